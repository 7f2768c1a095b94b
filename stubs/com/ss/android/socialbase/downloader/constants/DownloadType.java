package com.ss.android.socialbase.downloader.constants;

// Stand-in for the ad SDK download library's queue positions (no registry serves it).
public enum DownloadType {
    DEFAULT, HEAD, TAIL
}
