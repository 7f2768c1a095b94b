/*
 * Stand-in for the GroMore mediation SDK's init config, built with its Builder (com.bytedance.msdk, not served by any
 * registry).
 */

package com.bytedance.msdk.api.v2;

import java.util.Map;

public class GMAdConfig {
    private String appId;
    private String appName;
    private String publisherDid;
    private boolean openAdnTest;
    private boolean https;
    private Map<String, Object> localExtra;
    private GMPrivacyConfig privacyConfig;
    private GMConfigUserInfoForSegment userInfo;
    private final GMPangleOption pangleOption = new GMPangleOption();

    public String getAppId() { return appId; }
    public String getAppName() { return appName; }
    public String getPublisherDid() { return publisherDid; }
    public boolean isOpenAdnTest() { return openAdnTest; }
    public boolean isHttps() { return https; }
    public Map<String, Object> getLocalExtra() { return localExtra; }
    public GMPrivacyConfig getPrivacyConfig() { return privacyConfig; }
    public GMConfigUserInfoForSegment getGMConfigUserInfoForSegment() { return userInfo; }
    public GMPangleOption getGMPangleOption() { return pangleOption; }

    /**
     * This Builder sets only app id, name and user info, so other getters keep null or false,
     * unlike the SDK's Builder, which also sets publisher DID, ADN test and privacy.
     */
    public static class Builder {
        private final GMAdConfig config = new GMAdConfig();

        public Builder setAppId(String appId) { config.appId = appId; return this; }
        public Builder setAppName(String appName) { config.appName = appName; return this; }
        public Builder setConfigUserInfoForSegment(GMConfigUserInfoForSegment info) {
            config.userInfo = info;
            return this;
        }

        public GMAdConfig build() { return config; }
    }
}
