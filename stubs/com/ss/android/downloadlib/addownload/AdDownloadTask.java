package com.ss.android.downloadlib.addownload;

// Stand-in for the ad SDK download library's AdDownloadTask (no registry serves it).
public class AdDownloadTask {
}
