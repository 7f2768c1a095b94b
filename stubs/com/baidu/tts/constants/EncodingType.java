package com.baidu.tts.constants;

/** Stand-in for one of the speech SDK's constants (Baidu TTS, not served by any registry). */
public enum EncodingType {
    OFFLINE("UTF-8");

    private final String charset;

    EncodingType(String charset) {
        this.charset = charset;
    }

    public String getCharset() {
        return charset;
    }
}
