package ad.bidding.loader;

import com.bytedance.msdk.api.AdError;

import java.util.List;

import mediation.sdk.core.ads.model.AdCandidate;
import mediation.sdk.core.ads.model.SegmentConfig;

/**
 * The outcome of a bid load: its result code (1 to 7), how long it took, the segments to load, the
 * bid info, the answer's extras and, on failure, the error.
 */
public class BidResult {
    /**
     * Starts at 0, outside the 1 to 7 range, until a loader sets it.
     */
    public int resultCode;
    public long costTime;
    public List<SegmentConfig> adList;
    public String bidInfo;
    public String extraInfo;
    public boolean filtered;
    public List<AdCandidate> extraList;
    public AdError adError;
}
