package com.ss.android.downloadad.api;

// Stand-in for the ad SDK download library's AdDownloadService (no registry serves it).
public interface AdDownloadService {
}
