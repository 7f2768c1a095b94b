package com.ss.android.socialbase.appdownloader;

// Stand-in for the ad SDK download library's ResourceUtils (no registry serves it).
public class ResourceUtils {
}
