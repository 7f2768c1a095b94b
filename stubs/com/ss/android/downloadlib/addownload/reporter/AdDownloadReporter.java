// Stand-in for the ad SDK download library's download-finished report (no registry serves it): an
// event to the host's event logger. Its only caller, the install tracking, uses the library's short
// member name.

package com.ss.android.downloadlib.addownload.reporter;

import com.ss.android.downloadlib.addownload.AdDownloadManager;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class AdDownloadReporter {
    public static void a(DownloadInfo info, long adId, String logExtra, String packageName) {
        JSONObject event = new JSONObject();
        try {
            event.put("label", "download_finished");
            event.put("ad_id", adId);
            event.put("log_extra", logExtra);
            event.put("package_name", packageName);
            event.put("download_id", info.getId());
        } catch (JSONException ignored) {
            // the keys are plain strings
        }
        AdDownloadManager.getEventLogger().onEvent(event);
    }
}
