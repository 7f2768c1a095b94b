package com.ss.android.download.api.config;

// Stand-in for the ad SDK download library's NetworkCallback (no registry serves it): the answer of
// a request posted through the host's network executor.
public interface NetworkCallback {
    void onResponse(String body);

    void onError(Throwable throwable);
}
