package com.ss.android.downloadlib.action;

// Stand-in for the ad SDK download library's InstallStatusCallback (no registry serves it).
public interface InstallStatusCallback {
}
