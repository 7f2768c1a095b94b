package com.ss.android.download.api.monitor;

// Stand-in for the ad SDK download library's EventSender (no registry serves it).
public interface EventSender {
}
