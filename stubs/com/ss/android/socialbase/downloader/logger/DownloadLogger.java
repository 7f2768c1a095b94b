// Stand-in for the ad SDK download library's logger (no registry serves it); writes to logcat.

package com.ss.android.socialbase.downloader.logger;

import android.util.Log;

public class DownloadLogger {
    private static int logLevel = Log.INFO;

    public static boolean isDebug() {
        return logLevel <= Log.DEBUG;
    }

    public static boolean isDebugEnabled() {
        return isDebug();
    }

    public static void setLogLevel(int level) {
        logLevel = level;
    }

    public static void verbose(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void b(String tag, String msg) {
        debug(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void log(String tag, String msg, Throwable t) {
        Log.i(tag, String.valueOf(msg), t);
    }
}
