package ad.bidding.loader;

import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.base.TTBaseAd;

import java.util.List;

import mediation.sdk.core.ads.model.PlacementConfig;
import mediation.sdk.core.ads.model.SegmentConfig;

/**
 * What a bid load asks for: the slot, its placement and segments, the ads already loaded, how many
 * ads to request and whether it is a bidding request.
 */
public class AdLoadRequest {
    /**
     * Fields are public and unchecked, and start null, 0 or false until the caller fills them.
     */
    public AdSlot adSlot;
    public PlacementConfig placementConfig;
    public List<SegmentConfig> configList;
    public List<TTBaseAd> params;
    public int extraParams;
    public boolean loadOptions;
}
