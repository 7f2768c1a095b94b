package com.ss.android.downloadad.api;

// Stand-in for the ad SDK download library's AdDownloadCallback (no registry serves it).
public interface AdDownloadCallback {
}
