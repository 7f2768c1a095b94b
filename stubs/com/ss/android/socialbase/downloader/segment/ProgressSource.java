package com.ss.android.socialbase.downloader.segment;

// Stand-in for the ad SDK download library's segment reader position (no registry serves it).
public interface ProgressSource {
    long getCurrentOffset();
}
