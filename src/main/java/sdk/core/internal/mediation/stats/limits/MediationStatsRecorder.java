package sdk.core.internal.mediation.stats.limits;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps the limits of each network within a placement (count, limit, bidding limit, most shows),
 * as the remote config gives them, for the SDK's mediation statistics.
 */
public class MediationStatsRecorder {
    private static final MediationStatsRecorder instance = new MediationStatsRecorder();
    /**
     * Keyed "kind|placement|network", e.g. recordBidLimit("p1", "n2", 4) stores "bidLimit|p1|n2"
     * -> 4. A repeat replaces the value.
     */
    private final Map<String, Integer> values = new ConcurrentHashMap<>();

    public static MediationStatsRecorder getInstance() {
        return instance;
    }

    public void recordSlot(String placementId, String adnId, int count) {
        put("slot", placementId, adnId, count);
    }

    public void recordSlotLimit(String placementId, String adnId, int limit) {
        put("slotLimit", placementId, adnId, limit);
    }

    public void recordBidLimit(String placementId, String adnId, int limit) {
        put("bidLimit", placementId, adnId, limit);
    }

    public void recordMaxShow(String placementId, String adnId, int maxShow) {
        put("maxShow", placementId, adnId, maxShow);
    }

    private void put(String kind, String placementId, String adnId, int value) {
        // The kind prefix keeps the four settings of one network apart. A null network id prints
        // as "null". This map is separate from StatsRecorder's, even where the kinds share a name.
        values.put(kind + "|" + placementId + "|" + adnId, value);
    }
}
