package com.ss.android.downloadad.api.constant;

// Stand-in for the ad SDK download library's constants (no registry serves it).
public class AdBaseConstants {
    /** Marks an int holding an ad's funnel type. */
    public @interface FunnelType {
    }
}
