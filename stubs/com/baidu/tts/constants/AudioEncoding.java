package com.baidu.tts.constants;

/** Stand-in for one of the speech SDK's constants (Baidu TTS, not served by any registry). */
public enum AudioEncoding {
    DEFAULT("pcm-16bit");

    private final String value;

    AudioEncoding(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
