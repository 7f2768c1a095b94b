package com.ss.android.socialbase.downloader.downloader;

// Stand-in for the ad SDK download library's component init (no registry serves it).
public class DownloadComponentManager {
    public static void ensureInitialized() {
        DownloadGlobals.getExecutor();
    }
}
