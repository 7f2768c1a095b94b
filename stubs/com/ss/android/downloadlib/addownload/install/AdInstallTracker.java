// Stand-in for the ad SDK download library's install tracker (no registry serves it): the packages
// whose install is awaited, by ad id. Its only caller, the install tracking, uses the library's short
// member names.

package com.ss.android.downloadlib.addownload.install;

import android.text.TextUtils;

import com.ss.android.downloadad.api.info.AdDownloadRecord;

import java.util.concurrent.ConcurrentHashMap;

public class AdInstallTracker {
    private static final AdInstallTracker INSTANCE = new AdInstallTracker();
    private final ConcurrentHashMap<String, Long> awaited = new ConcurrentHashMap<>();

    public static AdInstallTracker a() {
        return INSTANCE;
    }

    /** Starts waiting for the install of a downloaded APK. */
    public void a(int downloadId, long adId, long extraValue, String packageName, String appName, String logExtra,
            String apkPath) {
        if (!TextUtils.isEmpty(packageName)) {
            awaited.put(packageName, adId);
        }
    }

    /** Starts waiting for the install of a record's app. */
    public void a(AdDownloadRecord record) {
        if (!TextUtils.isEmpty(record.getPackageName())) {
            awaited.put(record.getPackageName(), record.getAdId());
        }
    }

    /** The package was installed. */
    public void b(String packageName) {
        awaited.remove(packageName);
    }
}
