package sdk.core.crash.base.util;

import android.util.Log;

/**
 * The crash library's internal log: its own failures go to android.util.Log and never reach the app.
 */
public class ErrorLogger {
    private static final String TAG = "ErrorLogger";

    public static void log(String msg) {
        // String.valueOf logs a null message as "null" instead of failing.
        Log.w(TAG, String.valueOf(msg));
    }

    public static void log(Throwable t) {
        Log.w(TAG, t);
    }
}
