package com.ss.android.socialbase.downloader.downloader;

// Stand-in for the ad SDK download library's cache binder marker (no registry serves it).
public interface DownloadBinder {
}
