package com.ss.android.socialbase.appdownloader.notification;

// Stand-in for the ad SDK download library's InstallNotificationHelper (no registry serves it).
public class InstallNotificationHelper {
}
