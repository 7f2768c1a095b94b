package com.bytedance.msdk.api.v2;

/**
 * Stand-in for the GroMore mediation SDK's network app id and key a publisher passes for a fallback request (com.bytedance.msdk, not served by any
 * registry).
 */
public class GMNetworkRequestInfo {
    private final String appId;
    private final String appKey;

    public GMNetworkRequestInfo(String appId, String appKey) {
        this.appId = appId;
        this.appKey = appKey;
    }

    public String getAppId() { return appId; }
    public String getAppKey() { return appKey; }
}
