// Stand-in for the ad SDK download library's background runner (no registry serves it): runs work
// off the main thread, now or after a delay; a task's failure goes to the library's exception reporter.

package com.ss.android.downloadlib;

import android.os.Handler;
import android.os.Looper;

import com.ss.android.downloadlib.monitor.ExceptionReporter;
import com.ss.android.socialbase.downloader.scheduler.NamedThreadFactory;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AsyncTaskRunner {
    private static final AsyncTaskRunner INSTANCE = new AsyncTaskRunner();
    private final ExecutorService executor = Executors.newFixedThreadPool(2, new NamedThreadFactory("ad-download"));
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static AsyncTaskRunner getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable runnable) {
        executor.execute(() -> {
            try {
                runnable.run();
            } catch (RuntimeException e) {
                ExceptionReporter.getInstance().logThrowable(e, null);
            }
        });
    }

    public void execute(Runnable runnable, long delayMillis) {
        mainHandler.postDelayed(() -> execute(runnable), delayMillis);
    }
}
