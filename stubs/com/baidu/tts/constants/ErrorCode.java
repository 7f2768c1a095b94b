package com.baidu.tts.constants;

/** Stand-in for the speech SDK's error codes (Baidu TTS, not served by any registry). */
public enum ErrorCode {
    INVALID_PARAMETER(-1, "invalid parameter"),
    UNSUPPORTED_OPERATION(-2, "unsupported operation"),
    AUDIO_SOURCE_NULL(-3, "audio source is null"),
    AUTH_RESULT_NULL(-4, "no auth result"),
    OFFLINE_ENGINE_INIT_FAILED(-100, "offline engine init failed"),
    OFFLINE_SYNTHESIZE_EXCEPTION(-101, "offline synthesis threw"),
    OFFLINE_SYNTHESIZE_FAILED(-102, "offline synthesis failed"),
    ONLINE_SYNTHESIZE_FAILED(-200, "online synthesis failed"),
    ONLINE_REQUEST_FAILED(-201, "online request failed"),
    ONLINE_REQUEST_TIMEOUT(-202, "online request timed out"),
    ONLINE_TOKEN_INVALID(-203, "online token invalid"),
    ONLINE_URL_NULL(-204, "online url is null"),
    MODEL_INFO_NOT_FOUND(-300, "model info not found"),
    MODEL_FILE_IDS_EMPTY(-301, "model has no files"),
    MODEL_FILE_INFO_NOT_FOUND(-302, "model file info not found"),
    MODEL_RESOURCE_IDS_EMPTY(-303, "model has no resources"),
    MODEL_DOWNLOAD_FAILED(-304, "model download failed"),
    MODEL_CHECK_EXCEPTION(-305, "model check threw"),
    MODEL_DOWNLOAD_ERROR(-306, "model file download error"),
    TASK_SUBMIT_ERROR(-307, "task submit error"),
    NOT_INITIALIZED(-400, "synthesizer not initialized");

    private final int code;
    private final String description;

    ErrorCode(int code, String description) {
        this.code = code;
        this.description = description;
    }

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }
}
