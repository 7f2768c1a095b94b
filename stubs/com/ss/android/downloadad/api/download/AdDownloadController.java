// Stand-in for the ad SDK download library's ad controller (no registry serves it): how an ad's
// download behaves, filled by its builder.

package com.ss.android.downloadad.api.download;

import com.ss.android.download.api.download.DownloadController;

public class AdDownloadController implements DownloadController {
    private int linkMode;
    private int downloadMode;
    private boolean enableBackDialog;
    private boolean enableMultipleDownload;
    private boolean useNewWebView;
    private boolean enableShowComplianceDialog = true;
    private boolean enableAH = true;
    private boolean enableAM = true;

    @Override
    public boolean isEnableBackDialog() {
        return enableBackDialog;
    }

    @Override
    public int getLinkMode() {
        return linkMode;
    }

    @Override
    public int getDownloadMode() {
        return downloadMode;
    }

    @Override
    public void setDownloadMode(int downloadMode) {
        this.downloadMode = downloadMode;
    }

    @Override
    public boolean enableShowComplianceDialog() {
        return enableShowComplianceDialog;
    }

    @Override
    public boolean isAutoDownloadOnCardShow() {
        return false;
    }

    @Override
    public boolean enableNewActivity() {
        return true;
    }

    @Override
    public boolean enableAH() {
        return enableAH;
    }

    @Override
    public boolean enableAM() {
        return enableAM;
    }

    public static class Builder {
        private final AdDownloadController controller = new AdDownloadController();

        public Builder setLinkMode(int linkMode) {
            controller.linkMode = linkMode;
            return this;
        }

        public Builder setDownloadMode(int downloadMode) {
            controller.downloadMode = downloadMode;
            return this;
        }

        public Builder setIsEnableBackDialog(boolean enable) {
            controller.enableBackDialog = enable;
            return this;
        }

        public Builder setIsEnableMultipleDownload(boolean enable) {
            controller.enableMultipleDownload = enable;
            return this;
        }

        public Builder setShouldUseNewWebView(boolean use) {
            controller.useNewWebView = use;
            return this;
        }

        public Builder setEnableShowComplianceDialog(boolean enable) {
            controller.enableShowComplianceDialog = enable;
            return this;
        }

        public Builder setEnableAH(boolean enable) {
            controller.enableAH = enable;
            return this;
        }

        public Builder setEnableAM(boolean enable) {
            controller.enableAM = enable;
            return this;
        }

        public AdDownloadController build() {
            return controller;
        }
    }
}
