// Stand-in for the ad SDK download library's download service body (no registry serves it).

package com.ss.android.socialbase.downloader.downloader;

import android.app.Notification;
import android.content.Intent;
import android.os.IBinder;

import com.ss.android.socialbase.downloader.model.DownloadTask;

import java.lang.ref.WeakReference;

public interface ServiceDelegate {
    IBinder onBind(Intent intent);

    void setServiceRef(WeakReference serviceRef);

    void onStartCommand(Intent intent, int flags, int startId);

    void markStopped();

    boolean isForeground();

    void startForeground2(int id, Notification notification);

    void stopForeground2(boolean removeNotification);

    void cancelNotification(int id);

    boolean isStarted();

    void startService();

    void onTaskUpdated(DownloadTask task);

    void enqueueTask(DownloadTask task);

    void setServiceCallback(ServiceCallback serviceCallback);

    void onServiceIdle();
}
