/*
 * Wraps one private SharedPreferences file and writes each change through a fresh editor with
 * apply.
 */
package sdk.core.internal.device;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One named SharedPreferences file of the ad SDK.
 */
public class PrefsFile {
    private final SharedPreferences prefs;

    private PrefsFile(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    /**
     * Opens the private preferences file of that name; the framework keeps one instance per name.
     */
    public static PrefsFile get(String name, Context context) {
        // Wrappers made by separate calls with the same name therefore see each other's writes.
        return new PrefsFile(context.getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void putString(String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read right after sees the new value, but a process kill just after may lose it.
        prefs.edit().putString(key, value).apply();
    }

    /**
     * Reads null when the key is absent; a key stored as another type makes SharedPreferences
     * throw ClassCastException, as in every getter here.
     */
    public String getString(String key) {
        return prefs.getString(key, null);
    }

    public long getLong(String key) {
        return prefs.getLong(key, 0L);
    }

    public long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    /**
     * Same as putString; the put overloads pick the stored type from the argument, so a later read
     * must use the matching getter.
     */
    public void put(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public void put(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public void put(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public void put(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    /**
     * Removes every key of this file only, leaving other preference files untouched.
     */
    public void clear() {
        prefs.edit().clear().apply();
    }

    public int getInt(String key) {
        return prefs.getInt(key, 0);
    }

    public boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public void remove(String key) {
        prefs.edit().remove(key).apply();
    }
}
