package com.baidu.tts.config;

/**
 * Stand-in for the speech SDK's server addresses (Baidu TTS, not served). It names no real host:
 * the stats report and the model files go to reserved ".invalid" names.
 */
public enum ServerUrl {
    REPORT("http://tts-report.invalid/stats"),
    MODEL("http://tts-model.invalid/models/");

    private final String url;

    ServerUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
