package app.comment.util;

import app.account.task.BackgroundTask;
import app.bigdata.report.CallbackTask;

/**
 * The app's CallbackTask, started with a BackgroundTask of any result type, or subclassed.
 */
public class BaseTask2<T> extends CallbackTask<T> {

    /**
     * Unchecked: the task's result type is never checked against T, so a mismatch shows only where
     * the result is used.
     */
    @SuppressWarnings("unchecked")
    public BaseTask2<T> start(BackgroundTask task) {
        execute((BackgroundTask<T>) task);
        return this;
    }
}
