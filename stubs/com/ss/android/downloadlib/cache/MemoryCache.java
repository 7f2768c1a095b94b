// Stand-in for the ad SDK download library's cache of ads waiting for their install (no registry
// serves it). Its only caller, the install tracking, uses the library's short member names.

package com.ss.android.downloadlib.cache;

import com.ss.android.downloadad.api.info.AdDownloadRecord;

import java.util.concurrent.ConcurrentHashMap;

public class MemoryCache {
    private static final MemoryCache INSTANCE = new MemoryCache();
    private final ConcurrentHashMap<Long, AdDownloadRecord> waiting = new ConcurrentHashMap<>();

    public static MemoryCache a() {
        return INSTANCE;
    }

    /** The ad's file is downloaded; it now waits for the install. */
    public void d(AdDownloadRecord record) {
        waiting.put(record.getAdId(), record);
    }

    /** The ad's app was installed. */
    public void f(AdDownloadRecord record) {
        waiting.remove(record.getAdId());
    }
}
