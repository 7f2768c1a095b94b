package ad.bidding.loader;

/**
 * Hears the result of a bid load; null when the request was incomplete.
 */
public interface Callback {
    /**
     * Implementations must handle a null result, which an incomplete request produces.
     */
    void onResult(BidResult result);
}
