package app.net.util;

import com.nornenix.ebook.app.app.AppContext;

/**
 * Resource lookups through the application context.
 */
public class ResourceUtil {

    public static String getString(int resId) {
        return AppContext.getContext().getString(resId);
    }

    public static String getString(int resId, Object... formatArgs) {
        return AppContext.getContext().getString(resId, formatArgs);
    }

    public static int getColor(int resId) {
        return AppContext.getContext().getColor(resId);
    }
}
