// Stand-in for the ad SDK download library's notification icon cache (no registry serves it):
// nothing here puts an icon in, so a download has none.

package com.ss.android.socialbase.appdownloader.notification;

import android.graphics.Bitmap;

public class NotificationIconCache {
    private static final NotificationIconCache INSTANCE = new NotificationIconCache();

    public static NotificationIconCache getInstance() {
        return INSTANCE;
    }

    public Bitmap getIcon(int downloadId) {
        return null;
    }
}
