package sdk.core.internal.device;

import android.content.Context;

/**
 * When the SDK started in this process, for its reports.
 */
public class AppLifecycle {
    private static volatile long startTime;

    public static void init(Context context) {
        // This is wall-clock time; a later init replaces the earlier start.
        startTime = System.currentTimeMillis();
    }
}
