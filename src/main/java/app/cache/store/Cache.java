package app.cache.store;

/**
 * Persistent store of timed cache entries, each under a key or a key with a suffix.
 */
public interface Cache<T> {

    void save(T resource);

    T load(String key);

    T loadWithSuffix(String key, String suffix);

    void remove(String key);

    void removeWithSuffix(String key, String suffix);

    /** Sets the local time of the stored entry. */
    void saveWithTimestamp(String key, long localTimestamp);

    /**
     * Like saveWithTimestamp, for the entry under the key with the suffix.
     */
    void saveKeyedWithTimestamp(String key, String suffix, long localTimestamp);
}
