/*
 * Stand-in for the speech SDK's error value (Baidu TTS, not served by any registry): the error
 * code, an optional detail code from the engine, a message and the cause.
 */

package com.baidu.tts.aop.tts;

import com.baidu.tts.constants.ErrorCode;

public class TtsError {
    private final ErrorCode errorCode;
    private final int detailCode;
    private final String message;
    private final Throwable throwable;

    public TtsError(ErrorCode errorCode, int detailCode, String message, Throwable throwable) {
        this.errorCode = errorCode;
        this.detailCode = detailCode;
        this.message = message;
        this.throwable = throwable;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }

    /** The SDK's code: the detail code from the engine or server when there is one. */
    public int getCode() {
        return detailCode != 0 ? detailCode : errorCode.getCode();
    }

    public String getMessage() {
        StringBuilder text = new StringBuilder(errorCode.getDescription());
        if (message != null) {
            text.append(": ").append(message);
        }
        if (throwable != null) {
            text.append(" (").append(throwable).append(')');
        }
        return text.toString();
    }

    @Override
    public String toString() {
        return errorCode + "(" + getCode() + ") " + getMessage();
    }
}
