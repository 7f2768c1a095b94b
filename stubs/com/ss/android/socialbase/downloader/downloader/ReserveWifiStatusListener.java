// Stand-in for the ad SDK download library's wait-for-Wi-Fi listener (no registry serves it).

package com.ss.android.socialbase.downloader.downloader;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

public interface ReserveWifiStatusListener {
    void onStatusChanged(DownloadInfo info, int status, int reason);
}
