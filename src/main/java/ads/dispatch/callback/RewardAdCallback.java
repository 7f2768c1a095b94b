package ads.dispatch.callback;

/** A reward video's events, as the dispatch layer reports them. */
public interface RewardAdCallback extends AdCallback {
    /**
     * Show and exposure are separate events; onReward marks the earned reward.
     */
    void onAdLoaded();

    void onVideoCached();

    void onAdShow();

    void onAdExposure();

    void onAdClick();

    void onReward();

    void onAdClose();
}
