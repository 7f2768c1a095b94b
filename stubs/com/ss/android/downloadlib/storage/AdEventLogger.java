// Stand-in for the ad SDK download library's ad event sender (no registry serves it): each event is
// one JSON (tag, label, the ad's id and log extra, the extra data) handed to the host's event logger.

package com.ss.android.downloadlib.storage;

import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.downloadad.api.info.AdPackageInfo;
import com.ss.android.downloadlib.addownload.AdDownloadManager;

import org.json.JSONException;
import org.json.JSONObject;

public class AdEventLogger {
    private static final AdEventLogger INSTANCE = new AdEventLogger();

    public static AdEventLogger getInstance() {
        return INSTANCE;
    }

    public void logEvent(String label, JSONObject extra, AdPackageInfo info) {
        logEvent(info == null ? null : info.getClickButtonTag(), label, extra, info);
    }

    public void logEvent(JSONObject extra, AdPackageInfo info) {
        logEvent(null, extra, info);
    }

    public void logEvent(String tag, String label, JSONObject extra, AdPackageInfo info) {
        send(tag, label, info == null ? 0 : info.getAdId(), info == null ? null : info.getLogExtra(), extra);
    }

    public void sendModelEvent(String label, DownloadModel model, DownloadEventConfig eventConfig,
            DownloadController controller) {
        send(eventConfig == null ? null : eventConfig.getClickButtonTag(), label, model.getId(), model.getLogExtra(), null);
    }

    /** Reports the ad's status code (0 real-time download, 2 opened, ...). */
    public void updateStatus(long adId, int status) {
        JSONObject extra = new JSONObject();
        try {
            extra.put("status", status);
        } catch (JSONException ignored) {
            // a plain int always fits
        }
        send(null, "status", adId, null, extra);
    }

    private void send(String tag, String label, long adId, String logExtra, JSONObject extra) {
        JSONObject event = new JSONObject();
        try {
            event.put("tag", tag);
            event.put("label", label);
            event.put("ad_id", adId);
            event.put("log_extra", logExtra);
            event.put("extra", extra);
        } catch (JSONException ignored) {
            // the keys are plain strings
        }
        AdDownloadManager.getEventLogger().onEvent(event);
    }
}
