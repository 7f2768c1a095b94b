/*
 * Stand-in for the Pangle plugin framework's logger (com.bytedance.pangle, not served by any
 * registry): lines go to android.util.Log; debug lines are off.
 */

package com.bytedance.pangle.log;

import android.util.Log;

public class ZeusLogger {

    public static boolean isDebug() {
        return false;
    }

    public static void d(String tag, String msg) {
        if (isDebug()) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg, Throwable t) {
        Log.w(tag, String.valueOf(msg), t);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable t) {
        Log.e(tag, String.valueOf(msg), t);
    }
}
