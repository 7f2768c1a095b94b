/*
 * True for null or empty, so callers need no null check of their own.
 */
package sdk.core.internal.device;

import java.util.Collection;

public class ListUtils {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
