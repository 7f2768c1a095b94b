package mediation.sdk.core.ads.model;

import java.util.List;

/**
 * An ad answer: its ids and status, its meta info, its segment group (whose segments are the
 * answer's ad list) and its extra candidates (the extra list).
 */
public class AdResponse {
    private String requestId;
    private String statusMessage;
    private String traceId;
    private AdMetaInfo metaInfo;
    private SegmentGroup segmentGroup;
    private List<AdCandidate> candidates;
    private String extraInfo;
    private boolean filtered;

    public void setRequestId(String requestId) { this.requestId = requestId; }
    public void setStatusMessage(String statusMessage) { this.statusMessage = statusMessage; }
    public void setTraceId(String traceId) { this.traceId = traceId; }
    public AdMetaInfo getMetaInfo() { return metaInfo; }
    public void setMetaInfo(AdMetaInfo metaInfo) { this.metaInfo = metaInfo; }
    public void setSegmentGroup(SegmentGroup segmentGroup) { this.segmentGroup = segmentGroup; }
    public void setCandidates(List<AdCandidate> candidates) { this.candidates = candidates; }

    public List<SegmentConfig> getAdList() {
        // Null when the answer had no segment group. Otherwise the group's own list is returned,
        // not a copy.
        return segmentGroup == null ? null : segmentGroup.segments;
    }

    public List<AdCandidate> getExtraList() { return candidates; }

    /** Not part of the answers the parser reads. */
    public String getExtraInfo() { return extraInfo; }
    /**
     * Nothing in this class sets it, so it stays false unless set elsewhere.
     */
    public boolean isFiltered() { return filtered; }

    public static class SegmentGroup {
        private String groupId;
        private List<SegmentConfig> segments;

        public void setGroupId(String groupId) { this.groupId = groupId; }
        public void setSegments(List<SegmentConfig> segments) { this.segments = segments; }
    }
}
