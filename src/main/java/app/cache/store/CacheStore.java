package app.cache.store;

/**
 * Persistent store of cache entries, each under a key or a key with a suffix.
 */
public interface CacheStore<T> {

    T load(String key);

    /**
     * The suffix names an entry separate from the one under the bare key.
     */
    T loadWithSuffix(String key, String suffix);

    /** Writes the entry as it stands (an update). */
    void saveBrief(T resource);

    /** Writes the entry as a fresh one (an insert). */
    void saveFull(T resource);

    void remove(String key);

    void removeWithSuffix(String key, String suffix);
}
