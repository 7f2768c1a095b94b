package com.ss.android.downloadlib.addownload.model;

// Stand-in for the ad SDK download library's DownloadInfoModel (no registry serves it).
public class DownloadInfoModel {
}
