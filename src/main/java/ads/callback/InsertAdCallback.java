package ads.callback;

/** The app's listener of the wrapper's own insert ad. */
public interface InsertAdCallback {
    /**
     * An interface, so the app implements all four, even events it ignores.
     */
    void onAdReady();

    void onAdError(int errorCode, String msg);

    void onADShow();

    void onAdClick();
}
