/*
 * Stand-in for the GDT ad SDK's logger (com.qq.e, not served by any registry): lines go to
 * android.util.Log under the tag "GDT".
 */

package com.qq.e.comm.util;

import android.util.Log;

public class GDTLogger {
    private static final String TAG = "GDT";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String msg, Throwable t) {
        Log.e(TAG, String.valueOf(msg), t);
    }
}
