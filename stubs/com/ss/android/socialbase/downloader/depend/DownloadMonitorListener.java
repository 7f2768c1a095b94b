// Stand-in for the ad SDK download library's monitor callback (no registry serves it).

package com.ss.android.socialbase.downloader.depend;

import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

public interface DownloadMonitorListener {
    void onError(DownloadInfo info, BaseException e, int status);
}
