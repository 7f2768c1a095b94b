package com.ss.android.download.api.model;

// Stand-in for the ad SDK download library's DownloadAlertDialogInfo (no registry serves it).
public class DownloadAlertDialogInfo {
}
