package com.ss.android.download.api.model;

// Stand-in for the ad SDK download library's DeepLink (no registry serves it): the app link of an ad
// and its web fallback.
public class DeepLink {
    private final String openUrl;
    private final String webUrl;

    public DeepLink(String openUrl, String webUrl, String webTitle) {
        this.openUrl = openUrl;
        this.webUrl = webUrl;
    }

    public String getOpenUrl() {
        return openUrl;
    }

    public String getWebUrl() {
        return webUrl;
    }
}
