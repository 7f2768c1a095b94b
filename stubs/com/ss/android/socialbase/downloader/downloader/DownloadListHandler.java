// Stand-in for the ad SDK download library's list handler (no registry serves it).

package com.ss.android.socialbase.downloader.downloader;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.util.List;

public interface DownloadListHandler {
    void handleDownloads(List<DownloadInfo> infos, int reason);
}
