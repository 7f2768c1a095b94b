package mediation.sdk.core.ads.model;

import android.text.TextUtils;

import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomInitConfig;

/**
 * One ad network of the remote config: a bundled network has an app id and key; a publisher's
 * own (custom) network also has its name, the adapter class that initialises it and versions.
 */
public class AdNetworkInfo {
    private final String adnName;
    private final String appId;
    private final String appKey;
    private final String initClassName;
    private final String adapterVersion;
    private final String sdkVersion;
    private final String[] extras;
    private final String type;

    public AdNetworkInfo(String appId, String appKey) {
        // A bundled network has no init class, so isEnabled() is false for it.
        this(null, appId, appKey, null, null, null, null, null, null, null, null);
    }

    public AdNetworkInfo(String adnName, String appId, String appKey, String initClassName, String adapterVersion,
                         String sdkVersion, String extra1, String extra2, String extra3, String extra4, String type) {
        this.adnName = adnName;
        this.appId = appId;
        this.appKey = appKey;
        this.initClassName = initClassName;
        this.adapterVersion = adapterVersion;
        this.sdkVersion = sdkVersion;
        // Always four slots, any of which may be null.
        this.extras = new String[]{extra1, extra2, extra3, extra4};
        this.type = type;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    /** A custom network takes part only when the config names its init class. */
    public boolean isEnabled() {
        // An empty string counts the same as null here.
        return !TextUtils.isEmpty(initClassName);
    }

    public GMCustomInitConfig getInitConfig() {
        // A new config object is built on every call.
        return new GMCustomInitConfig(adnName, appId, appKey, initClassName);
    }
}
