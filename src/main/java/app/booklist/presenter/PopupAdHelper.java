package app.booklist.presenter;

import android.app.Activity;

import app.core.lib.common.popup.callback.PopupAdCallback;

/**
 * Shows a screen's popup ad through its PopupAdCallback. The ads work decides when one is due;
 * until then none is.
 */
public class PopupAdHelper {
    private final PopupAdCallback callback;

    public PopupAdHelper(Activity activity, PopupAdCallback callback) {
        this.callback = callback;
    }

    /** Whether a popup ad is due. */
    public static boolean shouldShow() {
        return false;
    }

    public void showPopup(Activity activity) {
        callback.showAd();
    }
}
