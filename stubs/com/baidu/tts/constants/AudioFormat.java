package com.baidu.tts.constants;

/** Stand-in for one of the speech SDK's constants (Baidu TTS, not served by any registry). */
public enum AudioFormat {
    PCM("pcm");

    private final String value;

    AudioFormat(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
