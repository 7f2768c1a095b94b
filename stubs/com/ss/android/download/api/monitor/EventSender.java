package com.ss.android.download.api.monitor;

// Stand-in for the ad SDK download library's error sink contract (no registry serves it).
public interface EventSender {
    void logThrowable(Throwable throwable, String message);
}
