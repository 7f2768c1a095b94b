// Stand-in for the ad SDK download library's notification permission check (no registry serves it).

package com.ss.android.socialbase.appdownloader.notification;

import androidx.core.app.NotificationManagerCompat;

import com.ss.android.socialbase.downloader.downloader.DownloadGlobals;

public class NotificationUtils {
    public static boolean isNotificationEnabled() {
        return DownloadGlobals.getAppContext() != null
                && NotificationManagerCompat.from(DownloadGlobals.getAppContext()).areNotificationsEnabled();
    }
}
