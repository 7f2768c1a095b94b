package com.bytedance.msdk.api.v2.ad.custom.bean;

/**
 * Stand-in for the GroMore mediation SDK's init config of a publisher's own (custom) network: its name, app id and key, and
 * the adapter class that initialises it (com.bytedance.msdk, not served by any
 * registry).
 */
public class GMCustomInitConfig {
    private final String adnName;
    private final String appId;
    private final String appKey;
    private final String adnInitClassName;

    public GMCustomInitConfig(String adnName, String appId, String appKey, String adnInitClassName) {
        this.adnName = adnName;
        this.appId = appId;
        this.appKey = appKey;
        this.adnInitClassName = adnInitClassName;
    }

    public String getADNName() { return adnName; }
    public String getAppId() { return appId; }
    public String getAppKey() { return appKey; }
    public String getAdnInitClassName() { return adnInitClassName; }
}
