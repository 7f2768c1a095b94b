package com.ss.android.download.api.download;

// Stand-in for the ad SDK download library's DownloadEventConfig (no registry serves it): how an ad's
// download events are tagged.
public interface DownloadEventConfig {
    String getClickButtonTag();

    String getRefer();

    boolean isEnableV3Event();

    void setDownloadScene(int scene);
}
