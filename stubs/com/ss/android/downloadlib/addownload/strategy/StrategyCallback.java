// Stand-in for the ad SDK download library's retention callback (no registry serves it): goes on
// with what the strategies were asked about.

package com.ss.android.downloadlib.addownload.strategy;

import com.ss.android.downloadad.api.info.AdDownloadRecord;

public interface StrategyCallback {
    void proceed(AdDownloadRecord record);
}
