package sdk.core.internal.mediation.stats.counts;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps the count settings of each placement and of each network within it, as the remote config
 * gives them, for the SDK's show statistics.
 */
public class StatsRecorder {
    private static final StatsRecorder instance = new StatsRecorder();
    /**
     * Keys are "kind|placement|network". A later value for the same key replaces the earlier one.
     */
    private final Map<String, Integer> values = new ConcurrentHashMap<>();

    public static StatsRecorder getInstance() {
        return instance;
    }

    public void recordCounts(String placementId, int maxCount) {
        // Placement-wide, so the network part is null: ("p1", 3) is stored as "counts|p1|null" ->
        // 3.
        put("counts", placementId, null, maxCount);
    }

    public void recordSlot(String placementId, String adnId, int count) {
        put("slot", placementId, adnId, count);
    }

    public void recordSlotLimit(String placementId, String adnId, int limit) {
        put("slotLimit", placementId, adnId, limit);
    }

    private void put(String kind, String placementId, String adnId, int value) {
        values.put(kind + "|" + placementId + "|" + adnId, value);
    }
}
