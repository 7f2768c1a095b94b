package com.ss.android.socialbase.appdownloader.model;

// Stand-in for the ad SDK download library's installed app version (no registry serves it).
public class AppInfo {
    private final String versionName;
    private final int versionCode;

    public AppInfo(String versionName, int versionCode) {
        this.versionName = versionName;
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public int getVersionCode() {
        return versionCode;
    }
}
