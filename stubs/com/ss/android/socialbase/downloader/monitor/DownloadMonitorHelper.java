// Stand-in for the ad SDK download library's failure reporter (no registry serves it).

package com.ss.android.socialbase.downloader.monitor;

import com.ss.android.socialbase.downloader.depend.DownloadMonitorListener;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

public class DownloadMonitorHelper {
    public static void reportFailure(DownloadMonitorListener listener, DownloadInfo info, BaseException e, int status) {
        DownloadMonitor.reportError(listener, info, e, status);
    }
}
