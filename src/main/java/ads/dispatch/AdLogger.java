/*
 * Sends the dispatch layer's messages to logcat at debug level under one fixed tag.
 */
package ads.dispatch;

import android.util.Log;

/** The dispatch layer's log. */
public class AdLogger {
    private static final String TAG = "AdDispatch";

    public static void log(String message) {
        Log.d(TAG, message);
    }
}
