package com.bytedance.msdk.api;

/**
 * Stand-in for the GroMore mediation SDK's error value (com.bytedance.msdk, not served by any
 * registry): a code and a message.
 */
public class AdError {
    public int code;
    public String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /** The SDK's message for its own codes. */
    public static String getMessage(int code) {
        switch (code) {
            case 41041:
                return "ad show count limit reached";
            case 41042:
                return "ad show interval not reached";
            default:
                return "unknown error";
        }
    }
}
