package com.baidu.tts.constants;

/** Stand-in for one of the speech SDK's constants (Baidu TTS, not served by any registry). */
public enum SampleRate {
    HZ16K(16000), HZ24K(24000), DEFAULT(16000);

    private final int rate;

    SampleRate(int rate) {
        this.rate = rate;
    }

    public int getValue() {
        return rate;
    }

    public int getRate() {
        return rate;
    }
}
