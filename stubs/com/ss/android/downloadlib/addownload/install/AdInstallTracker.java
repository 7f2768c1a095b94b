package com.ss.android.downloadlib.addownload.install;

// Stand-in for the ad SDK download library's AdInstallTracker (no registry serves it).
public class AdInstallTracker {
}
