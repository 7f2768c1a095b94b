// Stand-in for the ad SDK download library's ad event config (no registry serves it): the tags and
// labels an ad's download events carry, filled by its builder.

package com.ss.android.downloadad.api.download;

import com.ss.android.download.api.download.DownloadEventConfig;

public class AdDownloadEventConfig implements DownloadEventConfig {
    private String clickButtonTag;
    private String clickItemTag;
    private String clickStartLabel;
    private String clickPauseLabel;
    private String clickContinueLabel;
    private String clickInstallLabel;
    private String clickOpenLabel;
    private String storageDenyLabel;
    private String refer;
    private int downloadScene;
    private boolean enableClickEvent;
    private boolean enableNoChargeClickEvent;
    private boolean enableV3Event;

    @Override
    public String getClickButtonTag() {
        return clickButtonTag;
    }

    @Override
    public String getRefer() {
        return refer;
    }

    @Override
    public boolean isEnableV3Event() {
        return enableV3Event;
    }

    @Override
    public void setDownloadScene(int scene) {
        this.downloadScene = scene;
    }

    public static class Builder {
        private final AdDownloadEventConfig config = new AdDownloadEventConfig();

        public Builder setClickButtonTag(String tag) {
            config.clickButtonTag = tag;
            return this;
        }

        public Builder setClickItemTag(String tag) {
            config.clickItemTag = tag;
            return this;
        }

        public Builder setClickStartLabel(String label) {
            config.clickStartLabel = label;
            return this;
        }

        public Builder setClickPauseLabel(String label) {
            config.clickPauseLabel = label;
            return this;
        }

        public Builder setClickContinueLabel(String label) {
            config.clickContinueLabel = label;
            return this;
        }

        public Builder setClickInstallLabel(String label) {
            config.clickInstallLabel = label;
            return this;
        }

        public Builder setClickOpenLabel(String label) {
            config.clickOpenLabel = label;
            return this;
        }

        public Builder setStorageDenyLabel(String label) {
            config.storageDenyLabel = label;
            return this;
        }

        public Builder setRefer(String refer) {
            config.refer = refer;
            return this;
        }

        public Builder setDownloadScene(int scene) {
            config.downloadScene = scene;
            return this;
        }

        public Builder setIsEnableClickEvent(boolean enable) {
            config.enableClickEvent = enable;
            return this;
        }

        public Builder setIsEnableNoChargeClickEvent(boolean enable) {
            config.enableNoChargeClickEvent = enable;
            return this;
        }

        public Builder setIsEnableV3Event(boolean enable) {
            config.enableV3Event = enable;
            return this;
        }

        public AdDownloadEventConfig build() {
            return config;
        }
    }
}
