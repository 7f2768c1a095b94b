package com.ss.android.downloadlib.storage;

// Stand-in for the ad SDK download library's AdEventLogger (no registry serves it).
public class AdEventLogger {
}
