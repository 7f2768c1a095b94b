package com.ss.android.socialbase.appdownloader;

// Stand-in for the ad SDK download library's NotificationViewIds (no registry serves it).
public class NotificationViewIds {
}
