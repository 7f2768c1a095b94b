package com.baidu.tts.constants;

/** Stand-in for one of the speech SDK's constants (Baidu TTS, not served by any registry). */
public enum AudioCodec {
    /** Index 0 of the audio source's codec options. */
    DEFAULT("0");

    private final String value;

    AudioCodec(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
