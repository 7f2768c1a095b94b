package com.ss.android.downloadlib.action;

// Stand-in for the ad SDK download library's open-result callback (no registry serves it): told
// whether the app or installer just launched came up.
public interface EventParams {
    void onResult(boolean succeed);
}
