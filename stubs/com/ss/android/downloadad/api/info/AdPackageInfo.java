// Stand-in for the ad SDK download library's ad description (no registry serves it): what the
// click handling, jumps and events read from an ad, be it a stored record or a fresh model. An ad
// without extra data, tags, payload or retry count keeps the defaults.

package com.ss.android.downloadad.api.info;

import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;

import org.json.JSONObject;

import java.util.List;

public interface AdPackageInfo {
    long getAdId();

    long getExtraValue();

    String getLogExtra();

    String getPackageName();

    String getDownloadUrl();

    String getOpenUrl();

    JSONObject getExtra();

    default JSONObject getExtraJson() {
        return null;
    }

    String getClickButtonTag();

    String getRefer();

    boolean isEnableV3Event();

    int getFlags();

    int getFunnelType();

    boolean isAd();

    boolean isNewActivityEnabled();

    DownloadModel getDownloadModel();

    DownloadEventConfig getEventConfig();

    DownloadController getDownloadController();

    default List<String> getTags() {
        return null;
    }

    default Object getPayload() {
        return null;
    }

    default JSONObject getSecondaryExtra() {
        return null;
    }

    default JSONObject getTertiaryExtra() {
        return null;
    }

    default int getRetryCount() {
        return -1;
    }

    int getModelType();

    long getCreateTime();

    boolean isDelegateAllowed();

    boolean isAutoDownloadOnCardShow();
}
