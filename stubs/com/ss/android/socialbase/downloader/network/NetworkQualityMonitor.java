package com.ss.android.socialbase.downloader.network;

// Stand-in for the ad SDK download library's network quality sampler (no registry serves it); no
// samples are taken here, so the quality stays UNKNOWN.
public class NetworkQualityMonitor {
    public enum Quality {
        UNKNOWN
    }

    private static final NetworkQualityMonitor INSTANCE = new NetworkQualityMonitor();

    public static NetworkQualityMonitor getInstance() {
        return INSTANCE;
    }

    public Quality getCurrentQuality() {
        return Quality.UNKNOWN;
    }
}
