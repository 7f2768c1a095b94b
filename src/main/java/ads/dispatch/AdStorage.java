package ads.dispatch;

import app.net.util.PrefsUtil;

/** Where the dispatch layer keeps its frequency-limit times and counts: the app's preferences. */
public class AdStorage {

    /**
     * A pass-through to the app's preferences, so keys share one store with other settings and
     * must not clash.
     */
    public static long getLong(String key, long defValue) {
        return PrefsUtil.getLong(key, defValue);
    }

    public static void putLong(String key, long value) {
        PrefsUtil.putLong(key, value);
    }

    public static int getInt(String key, int defValue) {
        return PrefsUtil.getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        PrefsUtil.putInt(key, value);
    }
}
