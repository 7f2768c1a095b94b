// Stand-in for the ad SDK download library's notification poster (no registry serves it).

package com.ss.android.socialbase.downloader.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.ss.android.socialbase.downloader.downloader.DownloadGlobals;

public class DownloadNotificationManager {
    private static final DownloadNotificationManager INSTANCE = new DownloadNotificationManager();

    public static DownloadNotificationManager getInstance() {
        return INSTANCE;
    }

    public void notify(int id, Notification notification) {
        NotificationManager manager = manager();
        if (manager == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && notification.getChannelId() != null
                && manager.getNotificationChannel(notification.getChannelId()) == null) {
            manager.createNotificationChannel(new NotificationChannel(notification.getChannelId(),
                    notification.getChannelId(), NotificationManager.IMPORTANCE_LOW));
        }
        manager.notify(id, notification);
    }

    public void cancelNotification(int id) {
        NotificationManager manager = manager();
        if (manager != null) {
            manager.cancel(id);
        }
    }

    private NotificationManager manager() {
        Context context = DownloadGlobals.getAppContext();
        return context == null ? null : (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
