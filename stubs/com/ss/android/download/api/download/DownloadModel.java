package com.ss.android.download.api.download;

// Stand-in for the ad SDK download library's DownloadModel (no registry serves it).
public interface DownloadModel {
}
