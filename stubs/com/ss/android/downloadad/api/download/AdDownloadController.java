package com.ss.android.downloadad.api.download;

// Stand-in for the ad SDK download library's AdDownloadController (no registry serves it).
public class AdDownloadController {
}
