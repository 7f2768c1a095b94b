package app.account.task;

/**
 * The work and UI hooks that app.bigdata.report.CallbackTask runs: onPreExecute and onPostExecute on
 * the main thread, doInBackground on a pool thread.
 */
public abstract class BackgroundTask<T> {

    public void onPreExecute() {
    }

    /**
     * By default no work is done and the result is null.
     */
    public T doInBackground() {
        return null;
    }

    public void onPostExecute(T result) {
    }
}
