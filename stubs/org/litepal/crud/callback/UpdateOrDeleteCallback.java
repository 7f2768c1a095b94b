package org.litepal.crud.callback;

/**
 * Stands in for LitePal's UpdateOrDeleteCallback (org.litepal:core, not served by the registry):
 * receives the number of rows an async update or delete touched, on the main thread.
 */
public interface UpdateOrDeleteCallback {
    void onFinish(int rowsAffected);
}
