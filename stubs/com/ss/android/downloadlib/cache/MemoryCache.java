package com.ss.android.downloadlib.cache;

// Stand-in for the ad SDK download library's MemoryCache (no registry serves it).
public class MemoryCache {
}
