/*
 * Lets callers close streams in finally blocks without a nested try, because close failures go to
 * ErrorLogger instead of being thrown.
 */
package sdk.core.crash.base.util;

import java.io.Closeable;

public class IoUtils {

    /** Closes quietly; null is ignored. */
    public static void close(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }
}
