package ads.dispatch.listener;

/** The app's listener of an interstitial ad: ready, load finished, shown, clicked, closed, error. */
public interface AdCallbackSimple {
    /**
     * onAdComplete reports the ad being shown, as InterstitialAd maps its exposure.
     */
    void onAdReady();

    void onAdFinish();

    void onAdComplete();

    void onAdClick();

    void onAdError(int errorCode, String msg);

    void onAdDismiss();

    void onAdClosed();
}
