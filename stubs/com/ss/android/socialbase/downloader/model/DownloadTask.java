// Stand-in for the ad SDK download library's task (no registry serves it): the info to fetch
// and the listeners told about it.

package com.ss.android.socialbase.downloader.model;

import com.ss.android.socialbase.downloader.depend.DownloadMonitorListener;
import com.ss.android.socialbase.downloader.depend.IDownloadListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DownloadTask {
    private final DownloadInfo downloadInfo;
    private final List<IDownloadListener> listeners = new CopyOnWriteArrayList<>();
    private DownloadMonitorListener monitorDepend;

    public DownloadTask(DownloadInfo downloadInfo) {
        this.downloadInfo = downloadInfo;
    }

    public int getDownloadId() {
        return downloadInfo.getId();
    }

    public DownloadInfo getDownloadInfo() {
        return downloadInfo;
    }

    public DownloadTask addListener(IDownloadListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
        return this;
    }

    public List<IDownloadListener> getListeners() {
        return listeners;
    }

    public DownloadMonitorListener getMonitorDepend() {
        return monitorDepend;
    }

}
