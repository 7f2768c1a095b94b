package com.bytedance.msdk.api.v2;

/**
 * Stand-in for the GroMore mediation SDK's callback for "the remote config has loaded" (com.bytedance.msdk, not served by any
 * registry).
 */
public interface GMSettingConfigCallback {
    void configLoad();
}
