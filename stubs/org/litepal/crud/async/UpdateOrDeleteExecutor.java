/*
 * Stands in for LitePal's UpdateOrDeleteExecutor (org.litepal:core, not served by the registry):
 * an async update or delete whose row count reaches the callback on the main thread (0 if it
 * failed).
 */

package org.litepal.crud.async;

import org.litepal.crud.callback.UpdateOrDeleteCallback;

import java.util.concurrent.Callable;

public class UpdateOrDeleteExecutor extends AsyncExecutor<Integer> {

    public UpdateOrDeleteExecutor(Callable<Integer> job) {
        super(job, 0);
    }

    public void listen(final UpdateOrDeleteCallback callback) {
        listen(() -> callback.onFinish(result()));
    }
}
