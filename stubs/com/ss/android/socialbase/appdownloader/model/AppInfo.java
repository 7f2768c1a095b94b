package com.ss.android.socialbase.appdownloader.model;

// Stand-in for the ad SDK download library's AppInfo (no registry serves it).
public class AppInfo {
}
