package app.http.log;

import android.util.Log;

/**
 * Debug log of the HTTP layer.
 */
public class Log2 {
    public static void log(String tag, String msg) {
        // String.valueOf turns a null message into the text null before it reaches Log.d.
        Log.d(tag, String.valueOf(msg));
    }
}
