package com.ss.android.download.api.config;

// Stand-in for the ad SDK download library's NetworkCallback (no registry serves it).
public interface NetworkCallback {
}
