package mediation.sdk.core.ads.model;

import java.util.Map;

/**
 * One network slot (segment) of a placement's waterfall, as the remote config or an ad answer
 * gives it. The network slot id is the segment's code and its guard key; the network id is its
 * network name. Segments sort by their level.
 */
public class SegmentConfig implements Comparable<SegmentConfig> {
    private String id;
    private String adnName;
    private String segmentId;
    private String slotId;
    private int segmentLevel;
    private int bidLimit;
    private int bidLimitValue;
    private String remark;
    private int percent;
    private int timeoutMs;
    private int count;
    private int limit;
    private int maxShow;
    private int placementType;
    private String format;
    private int type;
    private int weight;
    private Map<String, String> extraMap;
    private String extra;
    private AdMetaInfo metaInfo;

    public void setId(String id) { this.id = id; }

    /**
     * adnId and adnName are one field, so setting either changes both getters.
     */
    public String getAdnId() { return adnName; }
    public void setAdnId(String adnId) { this.adnName = adnId; }
    public String getAdnName() { return adnName; }
    public void setAdnName(String adnName) { this.adnName = adnName; }

    public String getSegmentId() { return segmentId; }
    public void setSegmentId(String segmentId) { this.segmentId = segmentId; }
    /**
     * adnKey and segmentId share one field, which is also the segment's code.
     */
    public void setAdnKey(String adnKey) { this.segmentId = adnKey; }
    public String getCode() { return segmentId; }

    public void setSlotId(String slotId) { this.slotId = slotId; }
    public int getSegmentLevel() { return segmentLevel; }
    public void setSegmentLevel(int level) { this.segmentLevel = level; }
    public int getBidLimit() { return bidLimit; }
    public void setBidLimit(int bidLimit) { this.bidLimit = bidLimit; }
    public void setBidLimitValue(int value) { this.bidLimitValue = value; }
    public void setRemark(String remark) { this.remark = remark; }
    public void setPercent(int percent) { this.percent = percent; }
    public void setTimeoutMs(int timeoutMs) { this.timeoutMs = timeoutMs; }
    public int getCount() { return count; }
    public void setCount(int count) { this.count = count; }
    public int getLimit() { return limit; }
    public int getMaxShow() { return maxShow; }
    public void setMaxShow(int maxShow) { this.maxShow = maxShow; }
    public void setPlacementType(int placementType) { this.placementType = placementType; }
    public void setFormat(String format) { this.format = format; }

    /** The segment's kind (0 waterfall, 1/3 preloaded, 2 bidding winner, 100 other), its layer. */
    public int getType() { return type; }
    public void setLayer(int layer) { this.type = layer; }
    public void setWeight(int weight) { this.weight = weight; }
    public void setExtraMap(Map<String, String> extraMap) { this.extraMap = extraMap; }
    public void setExtra(String extra) { this.extra = extra; }
    public void setMetaInfo(AdMetaInfo metaInfo) { this.metaInfo = metaInfo; }

    /** The answer's origin, sub type, sorts and rate: not given for config segments. */
    public boolean isEnabled() { return true; }
    public int getOriginType() { return 0; }
    public int getSubAdType() { return 0; }
    public int getShowSort() { return 0; }
    public int getLoadSort() { return 0; }
    public double getExchangeRate() { return 0; }

    @Override
    public int compareTo(SegmentConfig other) {
        // Ascending by level, so lower levels sort first. Integer.compare avoids the overflow a
        // subtraction could give. Equal levels compare as 0, so a sorted set would keep only one
        // of them.
        return Integer.compare(segmentLevel, other.segmentLevel);
    }
}
