/*
 * Stands in for a device vendor's identifier client (the ROM's id content provider, here under a
 * renamed package). No such provider exists off the vendor's devices, so every value stays null:
 * the vendor answers "not supported" and the caller's fallback runs.
 */
package app.settings;

import android.content.Context;

public class ConfigManager {
    public static Context appContext;
    public static String baseValue;
    public static String firstValue;
    public static String secondValue;
    public static Object rootObserver;
    public static Object primaryObserver;
    public static Object secondaryObserver;

    private static ConfigManager instance;

    public static synchronized ConfigManager getInstance(Context context) {
        if (instance == null) {
            appContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
            instance = new ConfigManager();
        }
        return instance;
    }

    /** Asks the provider for the value of one slot; without a provider the slot stays empty. */
    public void requestValue(int type, String packageName) {
    }

    public static void registerObserver(Context context, int type, String packageName) {
    }
}
