// Stand-in for the ad SDK download library's app-download front (no registry serves it): the
// notification channel and an optional host builder factory.

package com.ss.android.socialbase.appdownloader;

import android.content.Context;

import androidx.core.app.NotificationCompat;

public class AppDownloadManager {
    public interface NotificationBuilderFactory {
        NotificationCompat.Builder createBuilder(Context context, String channelId);
    }

    private static final AppDownloadManager INSTANCE = new AppDownloadManager();
    private String channelId;
    private NotificationBuilderFactory notificationBuilderFactory;

    public static AppDownloadManager getInstance() {
        return INSTANCE;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public NotificationBuilderFactory getNotificationBuilderFactory() {
        return notificationBuilderFactory;
    }

    public void setNotificationBuilderFactory(NotificationBuilderFactory factory) {
        this.notificationBuilderFactory = factory;
    }
}
