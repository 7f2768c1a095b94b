/*
 * Runs a BackgroundTask through AsyncTask. The task's doInBackground runs on the chosen executor,
 * and onPreExecute and onPostExecute are forwarded to the task's matching methods on the threads
 * AsyncTask uses for them. The callback is stored before executeOnExecutor, so onPreExecute, which
 * AsyncTask runs inside that call, already sees it.
 */
package app.bigdata.report;

import android.os.AsyncTask;

import app.account.task.BackgroundTask;

import java.util.concurrent.Executor;

public class CallbackTask<ResultType>
        extends AsyncTask<Void, Void, ResultType> {

    public BackgroundTask<ResultType> callback;

    @Override
    public ResultType doInBackground(Void... params) {

        return callback != null ? callback.doInBackground() : null;
    }

    public CallbackTask<ResultType> execute(final BackgroundTask<ResultType> task) {

        return executeOn(task, ThreadPoolManager.getInstance().getDefaultPool());
    }

    /**
     * As with any AsyncTask, one instance can be started only once; a second call throws
     * IllegalStateException.
     */
    public CallbackTask<ResultType> executeOn(final BackgroundTask<ResultType> task, final Executor executor) {
        callback = task;
        executeOnExecutor(executor);
        return this;
    }

    @Override
    public void onPostExecute(ResultType result) {
        super.onPostExecute(result);
        if (callback != null) {
            callback.onPostExecute(result);
        }
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        if (callback != null) {
            callback.onPreExecute();
        }
    }
}
