package ads.dispatch.listener;

/** The app's listener of a full-screen video ad. */
public interface AdListener {
    /**
     * Loaded, shown and cached come as separate events.
     */
    void onAdLoaded();

    void onAdShow();

    void onVideoCached();

    void onAdComplete();

    void onAdSkip();

    void onAdClick();

    void onAdError(int errorCode, String msg);

    void onAdClose();
}
