package app.core.lib.common.popup.callback;

/**
 * What a popup ad asks of its owner: show the ad, and let it go again.
 */
public interface PopupAdCallback {
    void showAd();

    /**
     * The counterpart of showAd; the owner lets go of what showAd took.
     */
    void releaseAd();
}
