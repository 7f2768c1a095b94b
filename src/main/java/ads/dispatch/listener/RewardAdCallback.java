package ads.dispatch.listener;

/** The app's listener of a reward video: a full-screen video listener that also hears the reward. */
public interface RewardAdCallback {
    /**
     * Declares its own methods rather than extending AdListener, so the two types are not
     * interchangeable.
     */
    void onAdReward();

    void onAdLoaded();

    void onAdShow();

    void onVideoCached();

    void onAdStart();

    void onAdComplete();

    void onAdSkip();

    void onAdClick();

    void onAdError(int errorCode, String msg);

    void onAdClose();
}
