// Stand-in for the ad SDK download library's install callback (no registry serves it).

package com.ss.android.socialbase.downloader.depend;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

public interface AppInstallListener {
    void a(DownloadInfo info, String packageName);
}
