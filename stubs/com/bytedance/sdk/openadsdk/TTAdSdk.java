package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the Pangle ad SDK's entry (com.bytedance.sdk.openadsdk, not served by any
 * registry): it hands out the ad manager.
 */
public class TTAdSdk {
    private static final TTAdManager manager = new TTAdManager();

    public static TTAdManager getAdManager() {
        return manager;
    }
}
