package com.ss.android.socialbase.downloader.impls;

// Stand-in for the ad SDK download library's service proxy (no registry serves it): no separate
// download process runs here.
public class DownloadProxy {
    private static final DownloadProxy INSTANCE = new DownloadProxy();

    public static DownloadProxy get(boolean independentProcess) {
        return INSTANCE;
    }

    public boolean isServiceAlive() {
        return false;
    }
}
