// Stand-in for the ad SDK download library's notification icon cache (no registry serves it).

package com.ss.android.socialbase.appdownloader.notification;

import android.graphics.Bitmap;
import android.util.SparseArray;

public class NotificationIconCache {
    private static final NotificationIconCache INSTANCE = new NotificationIconCache();
    private final SparseArray<Bitmap> icons = new SparseArray<>();

    public static NotificationIconCache getInstance() {
        return INSTANCE;
    }

    public synchronized Bitmap getIcon(int downloadId) {
        return icons.get(downloadId);
    }

    public synchronized void putIcon(int downloadId, Bitmap icon) {
        icons.put(downloadId, icon);
    }
}
