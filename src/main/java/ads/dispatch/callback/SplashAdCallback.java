package ads.dispatch.callback;

/** A splash ad's events, as the dispatch layer reports them. */
public interface SplashAdCallback extends AdCallback {
    /**
     * Besides the splash's own events, onZoomOut reports a zoomed-out splash.
     */
    void onAdLoaded();

    void onAdExposure();

    void onAdClick();

    void onZoomOut();

    void onAdDismiss();
}
