// Stand-in for the ad SDK download library's app-download front (no registry serves it): the
// notification channel and the host's builder factory; the app sets neither, so both are null.

package com.ss.android.socialbase.appdownloader;

import android.content.Context;

import androidx.core.app.NotificationCompat;

public class AppDownloadManager {
    public interface NotificationBuilderFactory {
        NotificationCompat.Builder createBuilder(Context context, String channelId);
    }

    private static final AppDownloadManager INSTANCE = new AppDownloadManager();

    public static AppDownloadManager getInstance() {
        return INSTANCE;
    }

    public String getChannelId() {
        return null;
    }

    public NotificationBuilderFactory getNotificationBuilderFactory() {
        return null;
    }
}
