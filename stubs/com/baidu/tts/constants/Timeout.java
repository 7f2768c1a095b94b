package com.baidu.tts.constants;

/** Stand-in for one of the speech SDK's constants (Baidu TTS, not served by any registry). */
public enum Timeout {
    DEFAULT(5000);

    private final long millis;

    Timeout(long millis) {
        this.millis = millis;
    }

    public long getMillis() {
        return millis;
    }
}
