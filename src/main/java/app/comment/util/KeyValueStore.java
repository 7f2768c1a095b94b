package app.comment.util;

/**
 * The comment SDK's stored strings.
 */
public interface KeyValueStore {

    /**
     * defValue is returned when the key is absent.
     */
    String getString(String key, String defValue);

    void putString(String key, String value);

    void remove(String key);

    boolean contains(String key);
}
