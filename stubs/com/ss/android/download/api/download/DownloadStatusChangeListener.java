package com.ss.android.download.api.download;

// Stand-in for the ad SDK download library's DownloadStatusChangeListener (no registry serves it).
public interface DownloadStatusChangeListener {
}
