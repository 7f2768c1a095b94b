package com.ss.android.socialbase.downloader.downloader;

// Stand-in for the ad SDK download library's service callback (no registry serves it).
public interface ServiceCallback {
}
