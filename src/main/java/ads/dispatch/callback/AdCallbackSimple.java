package ads.dispatch.callback;

/** An interstitial ad's events, as the dispatch layer reports them. */
public interface AdCallbackSimple extends AdCallback {
    /**
     * Adds the interstitial's own events to the error and limit callbacks.
     */
    void onAdLoaded();

    void onAdExposure();

    void onAdClick();

    void onAdClosed();
}
