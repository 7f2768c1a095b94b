/*
 * Stand-in for the GroMore mediation SDK's older (deprecated) init config; the app builds the newer GMAdConfig instead, so
 * every value stays at its default (com.bytedance.msdk, not served by any
 * registry).
 */

package com.bytedance.msdk.api;

import com.bytedance.msdk.api.v2.GMPrivacyConfig;

import java.util.Map;
import java.util.Set;

public class TTAdConfig {
    private String appId;
    private String appName;
    private String publisherDid;
    private boolean openAdnTest;
    private String pangleData;
    private Map<String, Object> extraData;
    private GMPrivacyConfig privacyConfig;
    private UserInfoForSegment userInfoForSegment;

    public String getAppId() { return appId; }
    public String getAppName() { return appName; }
    /**
     * These Pangle getters return fixed values in this stub, while the SDK's TTAdConfig returns
     * what its Builder was given.
     */
    public boolean isPangleAllowShowNotify() { return true; }
    public boolean isPangleAllowShowPageWhenScreenLock() { return false; }
    public int getPangleTitleBarTheme() { return 0; }
    public int[] getPangleDirectDownloadNetworkType() { return null; }
    public String[] getPangleNeedClearTaskReset() { return null; }
    public boolean isPangleUseTextureView() { return false; }
    public boolean isPanglePaid() { return false; }
    public String getPublisherDid() { return publisherDid; }
    public boolean isOpenAdnTest() { return openAdnTest; }
    public String getPangleData() { return pangleData; }
    public Map<String, Object> getExtraData() { return extraData; }
    public GMPrivacyConfig getPrivacyConfig() { return privacyConfig; }
    public Set<String> getAdapterConfigurationClasses() { return null; }
    public Map<String, Map<String, String>> getMediatedNetworkConfigurations() { return null; }
    public Map<String, Map<String, String>> getRequestOptions() { return null; }
    public UserInfoForSegment getUserInfoForSegment() { return userInfoForSegment; }
    public int getPanglePluginUpdateConfig() { return 0; }
    public String getPangleKeywords() { return null; }
}
