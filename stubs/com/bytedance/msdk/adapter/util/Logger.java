/*
 * Stand-in for the GroMore mediation SDK's tagged logger (com.bytedance.msdk, not served by any
 * registry). Debug and info lines go to android.util.Log only in debug mode; errors always do.
 */

package com.bytedance.msdk.adapter.util;

import android.util.Log;

public class Logger {
    private static boolean debug;

    public static void openDebugMode() {
        debug = true;
    }

    public static boolean isDebug() {
        return debug;
    }

    public static void d(String tag, String msg) {
        if (debug) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void d(String tag, String msg, Throwable t) {
        if (debug) {
            Log.d(tag, String.valueOf(msg), t);
        }
    }

    public static void i(String tag, String msg) {
        if (debug) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
