/*
 * Stand-in for the GroMore mediation SDK's thread helper (com.bytedance.msdk, not served by any
 * registry): one serial "MSDK" thread with a looper, a small pool, and the main thread.
 */

package com.bytedance.msdk.adapter.util;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadHelper {
    private static final ThreadPoolExecutor pool = new ThreadPoolExecutor(2, 4, 30L, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>());
    private static Handler msdkHandler;
    private static Handler mainHandler;

    private static synchronized Handler msdk() {
        if (msdkHandler == null) {
            HandlerThread thread = new HandlerThread("msdk");
            thread.start();
            msdkHandler = new Handler(thread.getLooper());
        }
        return msdkHandler;
    }

    private static synchronized Handler main() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    public static void runOnMSDKThread(Runnable runnable) {
        msdk().post(runnable);
    }

    public static void postDelayOnMSDKThread(Runnable runnable, long delayMillis) {
        msdk().postDelayed(runnable, delayMillis);
    }

    public static void runOnThreadPool(Runnable runnable) {
        pool.execute(runnable);
    }

    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            main().post(runnable);
        }
    }

    /** The pool; a ThreadPoolExecutor, whose queue the SDK's debug log reads. */
    public static ExecutorService getMSDKExecutor() {
        return pool;
    }
}
