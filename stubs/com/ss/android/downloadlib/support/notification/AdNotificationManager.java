package com.ss.android.downloadlib.support.notification;

// Stand-in for the ad SDK download library's AdNotificationManager (no registry serves it).
public class AdNotificationManager {
}
