package com.ss.android.downloadlib.addownload;

// Stand-in for the ad SDK download library's per-ad download task (no registry serves it): which
// download serves the ad, the package it turned out to hold and whether that app got installed.
// Its only caller, the install tracking, uses the library's short member name.
public class AdDownloadTask {
    public final long adId;
    public final int downloadId;
    public volatile String packageName;
    public volatile boolean installed;

    public AdDownloadTask(long adId, int downloadId) {
        this.adId = adId;
        this.downloadId = downloadId;
    }

    /** The ad's app was installed. */
    public void f() {
        installed = true;
    }
}
