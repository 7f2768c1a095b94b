package com.ss.android.downloadlib.addownload.strategy;

import com.ss.android.downloadad.api.info.AdDownloadRecord;

// Stand-in for the ad SDK download library's retention callback (no registry serves it): goes on
// with what the strategies were asked about.
public interface StrategyCallback {
    void proceed(AdDownloadRecord record);
}
