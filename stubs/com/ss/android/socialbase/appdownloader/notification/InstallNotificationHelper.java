package com.ss.android.socialbase.appdownloader.notification;

// Stand-in for the ad SDK download library's install notification state (no registry serves it).
public class InstallNotificationHelper {
    /** Whether an install notification is showing; none is posted here. */
    public static boolean a() {
        return false;
    }
}
