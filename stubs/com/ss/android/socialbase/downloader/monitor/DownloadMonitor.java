// Stand-in for the ad SDK download library's error monitor (no registry serves it): hands the error
// to the task's monitor listener.

package com.ss.android.socialbase.downloader.monitor;

import com.ss.android.socialbase.downloader.depend.DownloadMonitorListener;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

public class DownloadMonitor {
    public static void reportError(DownloadMonitorListener depend, DownloadInfo info, BaseException e, int status) {
        if (depend != null) {
            depend.onError(info, e, status);
        }
    }
}
