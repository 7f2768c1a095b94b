// Stand-in for the ad SDK download library's feature bits (no registry serves it): bits of the
// global "flags" setting.

package com.ss.android.socialbase.downloader.utils;

import com.ss.android.socialbase.downloader.setting.DownloadConfigStore;

public class DownloadFlags {
    public static boolean isEnabled(int bit) {
        return (DownloadConfigStore.obtainGlobal().optInt("flags", 0) & bit) != 0;
    }
}
