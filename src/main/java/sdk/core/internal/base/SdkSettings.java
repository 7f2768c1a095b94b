/*
 * Holds the ad SDK's process-wide configuration in one instance, which is created when the class
 * loads and reached through getInstance. Setters overwrite the stored value with the caller's
 * object by reference, except the two user-info setters, which can keep a value already stored.
 * Getters hand back those same references. A few values are worked out on each call instead of
 * stored: the app key reads the app id, the channel comes from whichever user info is present, and
 * the SDK version and request id are produced fresh.
 */
package sdk.core.internal.base;

import com.bytedance.msdk.api.UserInfoForSegment;
import com.bytedance.msdk.api.v2.GMConfigUserInfoForSegment;
import com.bytedance.msdk.api.v2.GMPrivacyConfig;

import java.util.Map;
import java.util.Set;
import java.util.UUID;

import build.meta.version.info.BuildInfo;

/**
 * The ad SDK's settings singleton: the publisher's init config as the initializer saves it. Values
 * the publisher never configured stay null.
 */
public class SdkSettings {
    /**
     * Built during class initialisation, so getInstance never returns null and every caller in the
     * class loader shares this one object.
     */
    private static final SdkSettings instance = new SdkSettings();

    /** Id the publisher configured for this device, reported with the device info. */
    private String configuredId;

    /** Value reported when the stats context holds no cached one. */
    private String defaultValue;

    private long initTime;
    private String appId;
    private String appName;
    /**
     * Primitive fields such as this one read 0 or false until their setter runs, unlike the object
     * fields, which read null.
     */
    private boolean allowShowNotify;
    private boolean allowShowPageWhenScreenLock;
    private int titleBarTheme;
    /**
     * Kept as the caller's array, not a copy, so changing the array after the call also changes
     * the stored setting.
     */
    private int[] directDownloadNetworkType;
    private String[] needClearTaskReset;
    private boolean useTextureView;
    private boolean paid;
    private String publisherDid;
    private boolean openAdnTest;
    private String pangleData;
    /**
     * Stored by reference like the other maps and sets here, so entries the caller adds later show
     * through.
     */
    private Map<String, Object> extraData;
    private GMPrivacyConfig privacyConfig;
    private GMConfigUserInfoForSegment userSegment;
    private UserInfoForSegment userSegmentAlt;
    private int pluginUpdateConfig;
    private String keywords;
    private Map<String, Object> localExtra;
    private boolean https;
    private Set<String> adapterConfigurationClasses;
    private Map<String, Map<String, String>> mediatedNetworkConfigurations;
    private Map<String, Map<String, String>> requestOptions;

    /**
     * Options of single networks (personalised ads, extra init values, toggles, levels, texts)
     * that a publisher sets through network option objects this app never builds.
     */
    private Boolean personalised;
    private String defaultAppId;
    private Object extraInitValue;
    /**
     * Boxed Boolean and Integer let null mean the option was never set, as distinct from an
     * explicit false or 0.
     */
    private Boolean primaryToggle;
    private Boolean secondaryToggle;
    private Boolean thirdToggle;
    private Boolean fourthToggle;
    private Integer primaryLevel;
    private Integer secondaryLevel;
    private int[] intOptions;
    private String textOption;
    private String[] textOptions;
    private String secondTextOption;

    public static SdkSettings getInstance() {
        return instance;
    }

    public String getConfiguredId() {
        return configuredId;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public void setInitTime(long initTime) {
        this.initTime = initTime;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    /** The publisher's app id, sent as the app key of the SDK's requests. */
    public String getAppKey() {
        // Reads the same field as getAppId, so setAppId changes both, and both are null before it
        // runs.
        return appId;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAllowShowNotify(boolean allow) {
        this.allowShowNotify = allow;
    }

    public void setAllowShowPageWhenScreenLock(boolean allow) {
        this.allowShowPageWhenScreenLock = allow;
    }

    public void setTitleBarTheme(int theme) {
        this.titleBarTheme = theme;
    }

    public void setDirectDownloadNetworkType(int[] types) {
        this.directDownloadNetworkType = types;
    }

    public void setNeedClearTaskReset(String[] activities) {
        this.needClearTaskReset = activities;
    }

    public void setUseTextureView(boolean use) {
        this.useTextureView = use;
    }

    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    public void setPublisherDid(String did) {
        this.publisherDid = did;
    }

    public void setOpenAdnTest(boolean open) {
        this.openAdnTest = open;
    }

    public void setPangleData(String data) {
        this.pangleData = data;
    }

    public void setExtraData(Map<String, Object> data) {
        this.extraData = data;
    }

    public GMPrivacyConfig getPrivacyConfig() {
        return privacyConfig;
    }

    public void setPrivacyConfig(GMPrivacyConfig config) {
        this.privacyConfig = config;
    }

    /** Keeps the user info; with replace false an earlier value is kept. */
    public void setUserInfo(GMConfigUserInfoForSegment info, boolean replace) {
        // Example: a first call with replace false stores info because nothing is stored yet; a
        // second call with replace false leaves it alone; a call with replace true and null info
        // clears it, after which a replace-false call can store again.
        if (replace || userSegment == null) {
            this.userSegment = info;
        }
    }

    public void setUserInfo(UserInfoForSegment info, boolean replace) {
        // Same rule as the overload above but on its own field, so both user-info kinds can be
        // held at once.
        if (replace || userSegmentAlt == null) {
            this.userSegmentAlt = info;
        }
    }

    public GMConfigUserInfoForSegment getUserSegment() {
        return userSegment;
    }

    public UserInfoForSegment getUserSegmentAlt() {
        return userSegmentAlt;
    }

    /** The channel of the publisher's user info, or null. */
    public String getChannel() {
        // The first user-info kind wins whenever it is set, even if its channel is null: with a
        // channel-less first kind and an alt that has a channel, null is returned.
        if (userSegment != null) {
            return userSegment.getChannel();
        }
        return userSegmentAlt != null ? userSegmentAlt.getChannel() : null;
    }

    public void setPluginUpdateConfig(int config) {
        this.pluginUpdateConfig = config;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public Map<String, Object> getLocalExtra() {
        return localExtra;
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
        this.localExtra = localExtra;
    }

    public void setHttps(boolean https) {
        this.https = https;
    }

    public void setAdapterConfigurationClasses(Set<String> classes) {
        this.adapterConfigurationClasses = classes;
    }

    public void setMediatedNetworkConfigurations(Map<String, Map<String, String>> configurations) {
        this.mediatedNetworkConfigurations = configurations;
    }

    public void setRequestOptions(Map<String, Map<String, String>> options) {
        this.requestOptions = options;
    }

    public String getSdkVersion() {
        // The constant comes from build.meta.version.info.BuildInfo, not from the device BuildInfo
        // in sdk.core.internal.device, which reports the phone's build values.
        return BuildInfo.SDK_VERSION;
    }

    /** A fresh id for each config request. */
    public String getRequestId() {
        // Gives a new random 36-character UUID string on every call, so a caller that needs the
        // same id twice must keep the first result.
        return UUID.randomUUID().toString();
    }

    /** The publisher has not turned the config request's identity off. */
    public boolean isConfigDisabled() {
        // A constant false with no field behind it, so no setter here changes it.
        return false;
    }

    public Boolean getPersonalised() {
        return personalised;
    }

    public String getDefaultAppId() {
        return defaultAppId;
    }

    public Object getExtraInitValue() {
        return extraInitValue;
    }

    public Boolean getPrimaryToggle() {
        return primaryToggle;
    }

    public Boolean getSecondaryToggle() {
        return secondaryToggle;
    }

    public Boolean getThirdToggle() {
        return thirdToggle;
    }

    public Boolean getFourthToggle() {
        return fourthToggle;
    }

    public Integer getPrimaryLevel() {
        return primaryLevel;
    }

    public Integer getSecondaryLevel() {
        return secondaryLevel;
    }

    public int[] getIntOptions() {
        return intOptions;
    }

    public String getTextOption() {
        return textOption;
    }

    public String[] getTextOptions() {
        return textOptions;
    }

    public String getSecondTextOption() {
        return secondTextOption;
    }
}
