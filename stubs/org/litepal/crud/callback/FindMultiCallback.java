/*
 * Stands in for LitePal's FindMultiCallback (org.litepal:core, not served by the registry):
 * receives the rows of an async find on the main thread.
 */

package org.litepal.crud.callback;

import java.util.List;

public interface FindMultiCallback<T> {
    void onFinish(List<T> list);
}
