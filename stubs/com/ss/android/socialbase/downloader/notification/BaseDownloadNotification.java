// Stand-in for the ad SDK download library's notification base (no registry serves it): the download's
// state the notification shows, and posting it through DownloadNotificationManager.

package com.ss.android.socialbase.downloader.notification;

import android.app.Notification;

import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

public abstract class BaseDownloadNotification {
    private final int id;
    private String title;
    private int status;
    private long currentBytes;
    private long totalBytes;
    private long when = System.currentTimeMillis();
    private int showCount;
    private boolean ongoing;
    public Notification notification;

    public BaseDownloadNotification(int id, String title) {
        this.id = id;
        this.title = title;
    }

    public int getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public long getWhen() {
        return when;
    }

    public String getTitle() {
        return title;
    }

    public long getCurrentBytes() {
        return currentBytes;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    public int getShowCount() {
        return showCount;
    }

    public void markOngoing(boolean ongoing) {
        this.ongoing = ongoing;
    }

    public void updateDownloadInfo(DownloadInfo info) {
        if (info == null) {
            return;
        }
        status = info.getStatus();
        currentBytes = info.getCurBytes();
        totalBytes = info.getTotalBytes();
        if (info.getTitle() != null) {
            title = info.getTitle();
        }
    }

    public abstract void updateNotification(BaseException e, boolean indeterminate);

    public void showNotification(Notification notification) {
        if (notification == null) {
            return;
        }
        showCount++;
        DownloadNotificationManager.getInstance().notify(id, notification);
    }
}
