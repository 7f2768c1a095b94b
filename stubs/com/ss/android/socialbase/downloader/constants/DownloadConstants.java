package com.ss.android.socialbase.downloader.constants;

// Stand-in for the ad SDK download library's constants (no registry serves it).
public class DownloadConstants {
    public static final String APP_DIR = "Download";
    public static final String APP_DIR_KEY = "download_dir";
    public static final String RETRY_MIME_TYPE = "application/vnd.android.package-archive";
}
