/*
 * Stand-in for the app's native crypto library (JNI, no library available here). It passes data
 * through unchanged, and its integrity check always fails, so the jobs behind it run on their
 * "check failed" path.
 */

package com.jni.crypt.project;

import android.content.Context;

public class CryptDesManager {

    public static boolean checkPushKeyId(Context context) {
        return false;
    }

    public static String encode(String text) {
        return text;
    }

    public static String decode(String text) {
        return text;
    }

    public static String encodeContent(String text) {
        return text;
    }

    public static String decodeContent(String text, boolean local) {
        return text;
    }

    /** Decodes the fields of a bean or of a list of beans in place. */
    public static void decodeClass(Object bean) {
    }
}
