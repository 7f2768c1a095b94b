// Stand-in for the ad SDK download library's per-ad open rules (no registry serves it). The install
// tracking calls the library's short names c and d.

package com.ss.android.downloadlib.action;

import android.text.TextUtils;

import com.ss.android.downloadad.api.info.AdDownloadRecord;

public class AdModelManager {
    /** After the install, the ad's app link is tried when it has one. */
    public static boolean c(AdDownloadRecord record) {
        return !TextUtils.isEmpty(record.getOpenUrl());
    }

    /** The install of an ad's app is followed up. */
    public static boolean d(AdDownloadRecord record) {
        return record.isAd();
    }

    /** A failed app link falls back to opening the app by its package, when the ad names one. */
    public static boolean isFallbackEnabled(AdDownloadRecord record) {
        return !TextUtils.isEmpty(record.getPackageName());
    }
}
