package com.ss.android.downloadlib.addownload.reporter;

// Stand-in for the ad SDK download library's AdDownloadReporter (no registry serves it).
public class AdDownloadReporter {
}
