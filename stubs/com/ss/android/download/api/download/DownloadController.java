package com.ss.android.download.api.download;

// Stand-in for the ad SDK download library's DownloadController (no registry serves it).
public interface DownloadController {
}
