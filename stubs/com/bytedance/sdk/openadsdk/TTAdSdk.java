package com.bytedance.sdk.openadsdk;

import com.bytedance.pangle.Zeus;

/**
 * Stand-in for the Pangle ad SDK's entry (com.bytedance.sdk.openadsdk, not served by any
 * registry): the SDK runs as a plugin, so its first use starts the plugin framework; then it hands
 * out the ad manager.
 */
public class TTAdSdk {
    private static final TTAdManager manager = new TTAdManager();

    public static TTAdManager getAdManager() {
        Zeus.init();
        return manager;
    }
}
