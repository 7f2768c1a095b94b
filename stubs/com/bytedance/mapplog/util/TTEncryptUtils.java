package com.bytedance.mapplog.util;

/**
 * Stand-in for the app-log library's native encryption (com.bytedance.mapplog, not served by any
 * registry; its native engine is not bundled): the first len bytes pass through unchanged.
 */
public class TTEncryptUtils {

    public static byte[] a(byte[] data, int len) {
        if (data == null) {
            return null;
        }
        byte[] out = new byte[len];
        System.arraycopy(data, 0, out, 0, len);
        return out;
    }
}
