package com.baidu.tts.constants;

/** Stand-in for one of the speech SDK's constants (Baidu TTS, not served by any registry). */
public enum TimeoutConfig {
    DEFAULT(5000, 10000);

    private final long awaitTimeout;
    private final int httpTimeout;

    TimeoutConfig(long awaitTimeout, int httpTimeout) {
        this.awaitTimeout = awaitTimeout;
        this.httpTimeout = httpTimeout;
    }

    public long getAwaitTimeout() {
        return awaitTimeout;
    }

    public int getHttpTimeout() {
        return httpTimeout;
    }
}
