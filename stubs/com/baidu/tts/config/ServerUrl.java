package com.baidu.tts.config;

/**
 * Stand-in for the speech SDK's server addresses (Baidu TTS, not served). It names no real host:
 * the stats report goes to a reserved ".invalid" name until the SDK's settings give another.
 */
public enum ServerUrl {
    REPORT("http://tts-report.invalid/stats");

    private final String url;

    ServerUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
