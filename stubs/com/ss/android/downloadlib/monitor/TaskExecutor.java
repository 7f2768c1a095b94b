package com.ss.android.downloadlib.monitor;

// Stand-in for the ad SDK download library's TaskExecutor (no registry serves it).
public class TaskExecutor {
}
