package app.account;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Process-wide values kept in memory for this run of the app (server config fields, flags, objects
 * handed from one screen to the next).
 */
public class ConfigHelper {
    /**
     * Held only in memory, so every value is gone when the process ends.
     */
    private static final Map<String, Object> values = new ConcurrentHashMap<>();

    public static void put(String key, Object value) {
        // ConcurrentHashMap rejects null values, so a null value removes the key instead.
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
    }

    public static Object get(String key) {
        return values.get(key);
    }

    public static boolean contains(String key) {
        return values.containsKey(key);
    }

    public static void remove(String key) {
        values.remove(key);
    }

    /**
     * Set once the server has taken a change of the shelf.
     */
    public static void setFlag(boolean flag) {
        put("shelf_synced", flag);
    }

    /** Whether the server has taken the shelf's changes (see setFlag); the shelf sync sends it. */
    public static boolean isSyncEnabled() {
        // A missing or non-Boolean value reads as false.
        return Boolean.TRUE.equals(get("shelf_synced"));
    }

    public static void setSyncEnabled(boolean enabled) {
        setFlag(enabled);
    }
}
