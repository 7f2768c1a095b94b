// Stand-in for the ad SDK download library's always-run retention strategy (no registry serves it).
// What it checks is not in the first commit; here it never takes over, so the chain goes on.

package com.ss.android.downloadlib.addownload.strategy;

import com.ss.android.downloadad.api.info.AdDownloadRecord;

public class AppSettings implements DownloadStrategy {
    @Override
    public boolean handle(AdDownloadRecord record, int pos, StrategyCallback callback) {
        return false;
    }
}
