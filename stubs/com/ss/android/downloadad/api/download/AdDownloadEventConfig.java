package com.ss.android.downloadad.api.download;

// Stand-in for the ad SDK download library's AdDownloadEventConfig (no registry serves it).
public class AdDownloadEventConfig {
}
