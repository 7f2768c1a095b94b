/*
 * Holds one placement's settings as plain fields filled through setters, plus its segments kept
 * twice: as the list in the order given and as a map from each segment's code to the segment.
 * setSegments is the one path that keeps the two in step, since it replaces the list and rebuilds
 * the map from it. The getters hand out the live list and map rather than copies.
 */
package mediation.sdk.core.ads.model;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One placement (ad unit) of the remote config with its timings and its segments in waterfall
 * order. Its order is the highest segment level seen, which also bounds its retries.
 */
public class PlacementConfig {
    private double weight;
    private String placementId;
    private String adType;
    private long priority;
    private int placementType;
    private int limit;
    private int maxCount;
    private long cacheExpiry;
    private long timeoutMs;
    private long delayMs;
    private long retryDelay;
    private long intervalMs;
    private int loadLimit;
    private int refreshInterval;
    private String unitId;
    private String slotName;
    private int level;
    private int order;
    private String filter;
    private boolean preload;
    private boolean cached;
    /**
     * Starts as an empty list, so getSegmentList is non-null before any setSegments call.
     */
    private List<SegmentConfig> segments = new ArrayList<>();
    /**
     * Final and only cleared and refilled, so a map taken from getSegmentMap sees later rebuilds;
     * LinkedHashMap keeps its values in list order.
     */
    private final Map<String, SegmentConfig> segmentMap = new LinkedHashMap<>();
    private String slotValue;
    private String userId;
    private String platform;
    private String sessionId;
    private String traceId;
    private String waterfallAbTest;

    public void setWeight(double weight) { this.weight = weight; }
    public String getId() { return placementId; }
    public void setPlacementId(String placementId) { this.placementId = placementId; }
    public void setAdType(String adType) { this.adType = adType; }
    public void setPriority(long priority) { this.priority = priority; }
    /**
     * Reads placementType, the value given to setPlacementType.
     */
    public int getType() { return placementType; }
    public void setPlacementType(int placementType) { this.placementType = placementType; }
    public void setLimit(int limit) { this.limit = limit; }
    public int getMaxCount() { return maxCount; }
    public long getCacheExpiry() { return cacheExpiry; }
    public void setCacheExpiry(long cacheExpiry) { this.cacheExpiry = cacheExpiry; }
    public void setTimeoutMs(long timeoutMs) { this.timeoutMs = timeoutMs; }
    public void setDelayMs(long delayMs) { this.delayMs = delayMs; }
    public void setRetryDelay(long retryDelay) { this.retryDelay = retryDelay; }
    public void setIntervalMs(long intervalMs) { this.intervalMs = intervalMs; }
    public void setLoadLimit(int loadLimit) { this.loadLimit = loadLimit; }
    public void setRefreshInterval(int refreshInterval) { this.refreshInterval = refreshInterval; }
    public void setUnitId(String unitId) { this.unitId = unitId; }
    public void setSlotName(String slotName) { this.slotName = slotName; }
    /**
     * Reads level as given to setLevel; it is not worked out from the segments.
     */
    public int getSegmentLevel() { return level; }
    public void setLevel(int level) { this.level = level; }
    /**
     * Returns the order field from setOrder; no separate retry count is stored.
     */
    public int getRetryLimit() { return order; }
    public void setOrder(int order) { this.order = order; }
    public void setFilter(String filter) { this.filter = filter; }
    public void setPreload(boolean preload) { this.preload = preload; }
    public void setCached(boolean cached) { this.cached = cached; }

    public List<SegmentConfig> getSegmentList() { return segments; }

    public void setSegments(List<SegmentConfig> segments) {
        // The list is kept as given, not copied, so later edits to it do not reach segmentMap. A
        // null list must not be passed in.
        this.segments = segments;
        // Clearing first drops codes left over from an earlier list.
        segmentMap.clear();
        for (SegmentConfig segment : segments) {
            // A later segment with the same code replaces the earlier one in the map, while the
            // list keeps both: list [A, B] where both have code "x" gives the map {x: B}.
            segmentMap.put(segment.getCode(), segment);
        }
    }

    /**
     * The live map; writing to it directly bypasses setSegments and lets it drift from the list.
     */
    public Map<String, SegmentConfig> getSegmentMap() { return segmentMap; }

    /**
     * Null when no segment in the current list has that code.
     */
    public SegmentConfig getSegmentConfig(String code) { return segmentMap.get(code); }

    /** Request context a loader fills in; the config itself does not give it. */
    public String getSlotValue() { return slotValue; }
    public String getUserId() { return userId; }
    public String getPlatform() { return platform; }
    public String getSessionId() { return sessionId; }
    public String getTraceId() { return traceId; }
    public String getWaterfallAbTest() { return waterfallAbTest; }
}
