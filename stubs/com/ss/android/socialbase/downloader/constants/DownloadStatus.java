package com.ss.android.socialbase.downloader.constants;

// Stand-in for the ad SDK download library's status codes (no registry serves it).
public class DownloadStatus {
    public static final int FAILED = -1;
    public static final int PAUSED = -2;
    public static final int SUCCEEDED = -3;
    public static final int CANCELED = -4;
    public static final int PENDING = 1;
    public static final int PREPARE = 2;
    public static final int RUNNING = 4;

    public static boolean isDownloading(int status) {
        return status > 0 && status < 11;
    }
}
