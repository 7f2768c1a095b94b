/* Stand-in for the speech SDK's error factory (Baidu TTS, not served by any registry). */

package com.baidu.tts.core.error;

import com.baidu.tts.aop.tts.TtsError;
import com.baidu.tts.constants.ErrorCode;

public class ErrorFactory {
    private static final ErrorFactory INSTANCE = new ErrorFactory();

    public static ErrorFactory getInstance() {
        return INSTANCE;
    }

    public TtsError getError(ErrorCode code) {
        return new TtsError(code, 0, null, null);
    }

    public TtsError createError(ErrorCode code, String message) {
        return new TtsError(code, 0, message, null);
    }

    public TtsError createError(ErrorCode code, int detailCode) {
        return new TtsError(code, detailCode, null, null);
    }

    public TtsError createError(ErrorCode code, int detailCode, String message) {
        return new TtsError(code, detailCode, message, null);
    }

    public TtsError createError(ErrorCode code, Throwable throwable) {
        return new TtsError(code, 0, null, throwable);
    }

    public TtsError createError(ErrorCode code, int detailCode, String message, Throwable throwable) {
        return new TtsError(code, detailCode, message, throwable);
    }
}
