package com.ss.android.downloadlib.action;

// Stand-in for the ad SDK download library's install check answer (no registry serves it); its
// caller uses the library's short name.
public interface InstallStatusCallback {
    void a(boolean installed);
}
