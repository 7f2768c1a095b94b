package com.ss.android.download.api.download;

// Stand-in for the ad SDK download library's DefaultDownloadEventConfig (no registry serves it).
public class DefaultDownloadEventConfig {
}
