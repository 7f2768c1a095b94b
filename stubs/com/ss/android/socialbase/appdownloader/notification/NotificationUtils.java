package com.ss.android.socialbase.appdownloader.notification;

// Stand-in for the ad SDK download library's NotificationUtils (no registry serves it).
public class NotificationUtils {
}
