package ads.dispatch.callback;

/** A full-screen video ad's events, as the dispatch layer reports them. */
public interface AdListener extends AdCallback {
    /**
     * Loaded and video cached are reported as separate events.
     */
    void onAdLoaded();

    void onVideoCached();

    void onAdShow();

    void onAdClick();

    void onAdClose();
}
