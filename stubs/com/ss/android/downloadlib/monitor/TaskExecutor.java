package com.ss.android.downloadlib.monitor;

// Stand-in for the ad SDK download library's guarded call (no registry serves it): runs the
// callable on the calling thread; an error is reported to the monitor and gives null.
public class TaskExecutor {
    public interface TaskCallable<T> {
        T call();
    }

    public static <T> T execute(TaskCallable<T> callable) {
        try {
            return callable.call();
        } catch (RuntimeException e) {
            ExceptionReporter.getInstance().logThrowable(e, null);
            return null;
        }
    }
}
