package com.bytedance.msdk.api.v2.ad.custom.init;

/**
 * Stand-in for the GroMore mediation SDK's base of a publisher's own network adapter
 * (com.bytedance.msdk, not served by any registry). The app ships no custom network adapter.
 */
public abstract class GMCustomAdapterConfiguration {
}
