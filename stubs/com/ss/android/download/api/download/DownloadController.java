package com.ss.android.download.api.download;

// Stand-in for the ad SDK download library's DownloadController (no registry serves it): how an ad's
// download behaves.
public interface DownloadController {
    boolean isEnableBackDialog();

    int getLinkMode();

    int getDownloadMode();

    void setDownloadMode(int downloadMode);

    boolean enableShowComplianceDialog();

    boolean isAutoDownloadOnCardShow();

    boolean enableNewActivity();

    boolean enableAH();

    boolean enableAM();
}
