package com.baidu.tts.constants;

/** Stand-in for one of the speech SDK's constants (Baidu TTS, not served by any registry). */
public enum ThresholdLevel {
    /** Milliseconds one online request may take. */
    DEFAULT(6000);

    private final int value;

    ThresholdLevel(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
