package com.ss.android.downloadlib.addownload;

// Stand-in for the ad SDK download library's progress helper (no registry serves it).
public class DownloadProgressUtils {
    /** The percent of a download, kept within 0..100. */
    public static int calculatePercent(int downloadId, int percent) {
        return Math.max(0, Math.min(100, percent));
    }

    /** The bytes still to fetch, never below 0. */
    public static long calculateRemaining(int downloadId, long curBytes, long totalBytes) {
        return Math.max(0L, totalBytes - curBytes);
    }
}
