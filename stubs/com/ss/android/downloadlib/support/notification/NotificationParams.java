package com.ss.android.downloadlib.support.notification;

// Stand-in for the ad SDK download library's notification request (no registry serves it).
public class NotificationParams {
    public int type;
    public int mode;
    public String text;
}
