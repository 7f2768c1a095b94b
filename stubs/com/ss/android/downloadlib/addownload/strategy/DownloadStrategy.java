// Stand-in for the ad SDK download library's retention strategy contract (no registry serves it):
// true when the strategy took over the record.

package com.ss.android.downloadlib.addownload.strategy;

import com.ss.android.downloadad.api.info.AdDownloadRecord;

public interface DownloadStrategy {
    boolean handle(AdDownloadRecord record, int pos, StrategyCallback callback);
}
