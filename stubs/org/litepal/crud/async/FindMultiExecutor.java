/*
 * Stands in for LitePal's FindMultiExecutor (org.litepal:core, not served by the registry): an
 * async find whose rows reach the callback on the main thread (an empty list if the query failed).
 */

package org.litepal.crud.async;

import org.litepal.crud.callback.FindMultiCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class FindMultiExecutor<T> extends AsyncExecutor<List<T>> {

    public FindMultiExecutor(Callable<List<T>> job) {
        super(job, new ArrayList<T>());
    }

    public void listen(final FindMultiCallback<T> callback) {
        listen(() -> callback.onFinish(result()));
    }
}
