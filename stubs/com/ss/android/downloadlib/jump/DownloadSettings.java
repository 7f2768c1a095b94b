// Stand-in for the ad SDK download library's per-ad settings (no registry serves it): the settings
// of the ad's download, or the global ones for an ad not downloading yet.

package com.ss.android.downloadlib.jump;

import com.ss.android.downloadad.api.info.AdDownloadRecord;
import com.ss.android.downloadad.api.info.AdPackageInfo;
import com.ss.android.socialbase.downloader.setting.DownloadConfigStore;

public class DownloadSettings {
    public static DownloadConfigStore getDownloaderFor(AdPackageInfo info) {
        return info instanceof AdDownloadRecord
                ? DownloadConfigStore.obtain(((AdDownloadRecord) info).getDownloadId())
                : DownloadConfigStore.obtainGlobal();
    }
}
