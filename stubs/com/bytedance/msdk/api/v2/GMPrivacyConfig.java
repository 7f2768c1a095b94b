package com.bytedance.msdk.api.v2;

/**
 * Stand-in for the GroMore mediation SDK's privacy switches the publisher hands the networks; this app sets none, so the
 * defaults (everything allowed) apply (com.bytedance.msdk, not served by any
 * registry).
 */
public class GMPrivacyConfig {

    public boolean isCanUsePhoneState() {
        return true;
    }
}
