package com.ss.android.downloadlib.addownload;

// Stand-in for the ad SDK download library's AdDownloadManager (no registry serves it).
public class AdDownloadManager {
}
