package com.ss.android.downloadlib.jump;

// Stand-in for the ad SDK download library's DownloadSettings (no registry serves it).
public class DownloadSettings {
}
