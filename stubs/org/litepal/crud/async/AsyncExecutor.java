/*
 * Stands in for the base of LitePal's async executors (org.litepal:core, not served by the
 * registry): runs one database job on a background thread as soon as it is made, and hands its
 * result to the listener on the main thread, whether the listener comes before or after the end.
 */

package org.litepal.crud.async;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class AsyncExecutor<R> {
    private static final ExecutorService POOL = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "litepal-async");
        thread.setDaemon(true);
        return thread;
    });

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean done;
    private R result;
    private Runnable pending;

    protected AsyncExecutor(final Callable<R> job, final R onFailure) {
        POOL.execute(() -> {
            R r = onFailure;
            try {
                r = job.call();
            } catch (Exception e) {
                e.printStackTrace();
            }
            synchronized (this) {
                result = r;
                done = true;
                post();
            }
        });
    }

    /** Remembers the delivery to run on the main thread once the job has ended. */
    protected synchronized void listen(Runnable delivery) {
        pending = delivery;
        post();
    }

    protected synchronized R result() {
        return result;
    }

    private void post() {
        if (done && pending != null) {
            mainHandler.post(pending);
            pending = null;
        }
    }
}
