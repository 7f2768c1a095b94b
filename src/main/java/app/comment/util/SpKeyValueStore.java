/*
 * Backs the KeyValueStore with a private SharedPreferences file opened by name; each write or
 * removal is its own edit, applied without waiting for the disk.
 */
package app.comment.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A KeyValueStore in a named preferences file.
 */
public class SpKeyValueStore implements KeyValueStore {
    private final SharedPreferences preferences;

    public SpKeyValueStore(Context context, String name) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    @Override
    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    @Override
    public void putString(String key, String value) {
        // apply changes memory at once, so a later getString already sees the value before the
        // disk write ends.
        preferences.edit().putString(key, value).apply();
    }

    @Override
    public void remove(String key) {
        preferences.edit().remove(key).apply();
    }

    @Override
    public boolean contains(String key) {
        return preferences.contains(key);
    }
}
