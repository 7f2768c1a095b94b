package com.ss.android.download.api.download;

// Stand-in for the ad SDK download library's DefaultDownloadController (no registry serves it).
public class DefaultDownloadController {
}
