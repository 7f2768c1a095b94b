package mediation.sdk.core.ads.model;

/**
 * One extra ad an answer offers besides the waterfall: its network, id, kind, request and price.
 */
public class AdCandidate {
    private String adnName;
    private String adId;
    private int originType;
    private int subAdType;
    private String reqId;
    /**
     * The price is kept as the answer's text, not parsed into a number.
     */
    private String price;

    public void setAdnName(String adnName) { this.adnName = adnName; }
    public void setAdId(String adId) { this.adId = adId; }
    public void setOriginType(int originType) { this.originType = originType; }
    public void setSubAdType(int subAdType) { this.subAdType = subAdType; }
    public void setReqId(String reqId) { this.reqId = reqId; }
    public void setPrice(String price) { this.price = price; }
}
