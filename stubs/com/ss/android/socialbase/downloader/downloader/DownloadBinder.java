package com.ss.android.socialbase.downloader.downloader;

import com.ss.android.socialbase.downloader.ipc.IDownloadService;

// Stand-in for the ad SDK download library's cache binder type (no registry serves it): the cache
// contract that SqlDownloadCacheService serves.
public interface DownloadBinder extends IDownloadService {
}
