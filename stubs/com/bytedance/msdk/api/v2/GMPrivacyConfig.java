package com.bytedance.msdk.api.v2;

/**
 * Stand-in for the GroMore mediation SDK's privacy switches the publisher hands the networks
 * (com.bytedance.msdk, not served by any registry); the app only passes it on and reads none.
 */
public class GMPrivacyConfig {
}
