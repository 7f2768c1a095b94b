package app.comment.util;

import android.content.Context;

/**
 * A task that reports to a view.
 */
public class BaseTask<V> {
    protected Context context;
    protected V view;

    /**
     * Context and view are held as given for the task's lifetime.
     */
    public BaseTask(Context context, V view) {
        this.context = context;
        this.view = view;
    }
}
