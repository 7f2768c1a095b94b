// Stand-in for the ad SDK download library's binder provider (no registry serves it): the cache
// binder that SqlDownloadCacheService serves.

package com.ss.android.socialbase.downloader.impls;

import com.ss.android.socialbase.downloader.downloader.BinderProvider;
import com.ss.android.socialbase.downloader.downloader.DownloadBinder;

public class DefaultBinderProvider implements BinderProvider {
    private final DownloadBinder downloadBinder = new DownloadCacheBinder();

    public DownloadBinder getDownloadBinder() {
        return downloadBinder;
    }
}
