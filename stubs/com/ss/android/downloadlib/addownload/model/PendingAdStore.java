// Stand-in for the ad SDK download library's store of installs no ad record matched (no registry
// serves it). Its only caller, the install tracking, uses the library's short member names.

package com.ss.android.downloadlib.addownload.model;

import android.text.TextUtils;
import android.util.Pair;

import com.ss.android.downloadad.api.info.AdDownloadRecord;

import java.util.LinkedHashMap;
import java.util.Map;

public class PendingAdStore {
    /** An installed package (a) and when it was seen (payload). */
    public static class PendingAdInfo {
        public final String a;
        public final String payload;

        PendingAdInfo(String packageName, String payload) {
            this.a = packageName;
            this.payload = payload;
        }
    }

    private static final PendingAdStore INSTANCE = new PendingAdStore();
    private final Map<String, PendingAdInfo> pending = new LinkedHashMap<>();

    public static PendingAdStore a() {
        return INSTANCE;
    }

    /** Remembers a package installed while no ad record named it. */
    public synchronized void a(String packageName) {
        if (!TextUtils.isEmpty(packageName)) {
            pending.put(packageName, new PendingAdInfo(packageName, String.valueOf(System.currentTimeMillis())));
        }
    }

    /** The install of the record's own package, with trigger 1, or null. */
    public synchronized Pair<PendingAdInfo, Integer> b(AdDownloadRecord record) {
        PendingAdInfo info = record.getPackageName() == null ? null : pending.get(record.getPackageName());
        return info == null ? null : new Pair<>(info, 1);
    }

    /** The latest install of another package, which may be the record's app under another name. */
    public synchronized PendingAdInfo a(AdDownloadRecord record) {
        PendingAdInfo latest = null;
        for (PendingAdInfo info : pending.values()) {
            latest = info;
        }
        return latest;
    }

    public synchronized void b(String packageName) {
        pending.remove(packageName);
    }
}
