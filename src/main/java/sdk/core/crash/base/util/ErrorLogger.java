package sdk.core.crash.base.util;

import android.util.Log;

/**
 * Logs the crash library's own failures; they never reach the app.
 */
public class ErrorLogger {

    public static void log(Throwable t) {
        Log.w("CrashSdk", t);
    }
}
