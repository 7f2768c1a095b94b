// Stand-in for the ad SDK download library's binder provider (no registry serves it): this process runs
// the downloads itself, so it serves no cache binder.

package com.ss.android.socialbase.downloader.impls;

import com.ss.android.socialbase.downloader.downloader.BinderProvider;
import com.ss.android.socialbase.downloader.downloader.DownloadBinder;

public class DefaultBinderProvider implements BinderProvider {
    public DownloadBinder getDownloadBinder() {
        return null;
    }
}
