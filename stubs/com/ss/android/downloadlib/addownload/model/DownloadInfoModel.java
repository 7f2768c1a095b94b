// Stand-in for the ad SDK download library's clicked-ad bundle (no registry serves it): an ad's id,
// model and configs, read as an ad description.

package com.ss.android.downloadlib.addownload.model;

import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.downloadad.api.download.AdDownloadModel;
import com.ss.android.downloadad.api.info.AdPackageInfo;

import org.json.JSONObject;

public class DownloadInfoModel implements AdPackageInfo {
    public final long id;
    public final DownloadModel model;
    public final DownloadEventConfig eventConfig;
    public final DownloadController controller;

    public DownloadInfoModel(long id, DownloadModel model, DownloadEventConfig eventConfig, DownloadController controller) {
        this.id = id;
        this.model = model;
        this.eventConfig = eventConfig;
        this.controller = controller;
    }

    @Override
    public long getAdId() {
        return id;
    }

    @Override
    public long getExtraValue() {
        return model.getExtraValue();
    }

    @Override
    public String getLogExtra() {
        return model.getLogExtra();
    }

    @Override
    public String getPackageName() {
        return model.getPackageName();
    }

    @Override
    public String getDownloadUrl() {
        return model.getDownloadUrl();
    }

    @Override
    public String getOpenUrl() {
        return model.getDeepLink() == null ? null : model.getDeepLink().getOpenUrl();
    }

    @Override
    public JSONObject getExtra() {
        return model.getExtra();
    }

    @Override
    public String getClickButtonTag() {
        return eventConfig == null ? null : eventConfig.getClickButtonTag();
    }

    @Override
    public String getRefer() {
        return eventConfig == null ? null : eventConfig.getRefer();
    }

    @Override
    public boolean isEnableV3Event() {
        return eventConfig != null && eventConfig.isEnableV3Event();
    }

    @Override
    public int getFlags() {
        return 0;
    }

    @Override
    public int getFunnelType() {
        return model instanceof AdDownloadModel ? ((AdDownloadModel) model).getFunnelType() : 1;
    }

    @Override
    public boolean isAd() {
        return model.isAd();
    }

    @Override
    public boolean isNewActivityEnabled() {
        return controller == null || controller.enableNewActivity();
    }

    @Override
    public DownloadModel getDownloadModel() {
        return model;
    }

    @Override
    public DownloadEventConfig getEventConfig() {
        return eventConfig;
    }

    @Override
    public DownloadController getDownloadController() {
        return controller;
    }

    @Override
    public int getModelType() {
        return model.getModelType();
    }

    @Override
    public long getCreateTime() {
        return 0;
    }

    @Override
    public boolean isDelegateAllowed() {
        return controller == null || controller.enableNewActivity();
    }

    @Override
    public boolean isAutoDownloadOnCardShow() {
        return controller != null && controller.isAutoDownloadOnCardShow();
    }
}
