package com.ss.android.downloadlib.action;

// Stand-in for the ad SDK download library's DeepLinkCallback (no registry serves it).
public interface DeepLinkCallback {
}
