package mediation.core.internal.ad.cache;

/**
 * Entry point to the stored frequency and pacing records of the ad cache.
 */
public class RecordManager {
    private static final RecordManager instance = new RecordManager();

    public static RecordManager getInstance() {
        return instance;
    }

    /**
     * The stored frequency settings of a key, from memory or the prefs store; null when none.
     */
    public AppSettings getAppSettings(String key) {
        return MemoryCache.getInstance().getEntry(key);
    }

    /** Drops the stored frequency rule of the resource's key pair. */
    public void removeRule(AppSettings rule) {
        MemoryCache.getInstance().removeEntryByKeys(rule.getPrimaryKey(), rule.getSecondaryKey());
    }
}
