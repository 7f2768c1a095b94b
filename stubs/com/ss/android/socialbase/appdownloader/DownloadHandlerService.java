package com.ss.android.socialbase.appdownloader;

// Stand-in for the ad SDK download library's DownloadHandlerService (no registry serves it).
public class DownloadHandlerService {
}
