package com.ss.android.downloadlib;

// Stand-in for the ad SDK download library's AsyncTaskRunner (no registry serves it).
public class AsyncTaskRunner {
}
