package sdk.core.crash.base.util;

import android.util.Log;

/**
 * The crash library's internal log: lines go to android.util.Log.
 */
public class ErrorLogger {
    private static final String TAG = "ErrorLogger";

    public static void log(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }
}
