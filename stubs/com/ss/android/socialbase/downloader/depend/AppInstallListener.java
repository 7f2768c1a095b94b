package com.ss.android.socialbase.downloader.depend;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

// Stand-in for the ad SDK download library's install callback (no registry serves it).
public interface AppInstallListener {
    void a(DownloadInfo info, String packageName);
}
