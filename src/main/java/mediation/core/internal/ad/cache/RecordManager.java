package mediation.core.internal.ad.cache;

/**
 * Entry point to the stored frequency and pacing records of the ad cache.
 */
public class RecordManager {
    /**
     * Created eagerly, so every caller shares one instance from class load.
     */
    private static final RecordManager instance = new RecordManager();

    public static RecordManager getInstance() {
        return instance;
    }

    /**
     * The stored frequency settings of a key, from memory or the prefs store; null when none.
     */
    public AppSettings getAppSettings(String key) {
        // Delegates to MemoryCache, which serves both the memory and the prefs lookups.
        return MemoryCache.getInstance().getEntry(key);
    }

    /** Whether a frequency rule from the config differs from the stored one. */
    public boolean needsUpdate(AppSettings rule) {
        return FrequencyGuard.getInstance().needsUpdate(rule);
    }

    /** Whether a pacing rule from the config differs from the stored one. */
    public boolean needsUpdate(TimedResource rule) {
        return TimestampGuard.getInstance().needsUpdate(rule);
    }

    public void saveRecord(AppSettings rule) {
        MemoryCache.getInstance().saveEntry(rule);
    }

    public void saveRecord(TimedResource rule) {
        TimestampGuard.getInstance().saveRule(rule);
    }

    /** Drops the placement's own frequency rule. */
    public void removeRecords(String placementId) {
        // The empty secondary key marks the placement's own rule, as opposed to rules keyed by a
        // second id.
        MemoryCache.getInstance().removeEntryByKeys(placementId, "");
    }

    /** Drops the placement's own pacing rule. */
    public void removeSlotRecords(String placementId) {
        // Same empty secondary key convention as removeRecords, on the pacing store.
        TimestampGuard.getInstance().deleteEntry(placementId, "");
    }

    /** Drops the stored frequency rule of the resource's key pair. */
    public void removeRule(AppSettings rule) {
        // Both keys come from the rule, so it removes exactly the stored entry the rule matches.
        MemoryCache.getInstance().removeEntryByKeys(rule.getPrimaryKey(), rule.getSecondaryKey());
    }
}
