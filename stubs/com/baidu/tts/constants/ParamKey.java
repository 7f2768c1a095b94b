package com.baidu.tts.constants;

/** Stand-in for the speech SDK's online form field names (Baidu TTS, not served by any registry). */
public enum ParamKey {
    INDEX("index"), SERIAL_NUMBER("serial_number"), CLIENT_TYPE("client_type"), CLIENT_ID("client_id"),
    ACCESS_TOKEN("access_token"), TOKEN_URL("token_url"), TEXT("text"), CONTEXT_INFO("context_info"),
    EXTRA_INFO("extra_info"), AUTH_TOKEN("auth_token"), PRODUCT_ID("product_id"), AUDIO_SOURCE("audio_source"),
    CODEC("codec"), TEXT_TYPE("text_type"), APP_ID("app_id"), SECRET_KEY("secret_key"), SPEAKER("speaker"),
    PITCH("pitch"), VOLUME("volume"), AUDIO_FORMAT("audio_format"), SPEED("speed"), LANGUAGE("language"),
    VOICE_STYLE("voice_style"), RATE("rate"), PLATFORM("platform"), SCENE("scene"), DEVICE_ID("device_id");

    private final String key;

    ParamKey(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return key;
    }
}
