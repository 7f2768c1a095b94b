package app.booklist.presenter;

import android.app.Activity;

import app.config.AppSettings;
import app.core.lib.common.popup.callback.PopupAdCallback;

/**
 * Shows a screen's popup ad through its PopupAdCallback: the insert ad, due when its trial or
 * side config may show.
 */
public class PopupAdHelper {
    private final PopupAdCallback callback;

    /**
     * The activity is not kept; showPopup takes its own.
     */
    public PopupAdHelper(Activity activity, PopupAdCallback callback) {
        this.callback = callback;
    }

    /** Whether a popup ad is due. */
    public static boolean shouldShow() {
        return AppSettings.getInstance().isTrialAvailable() || AppSettings.getInstance().hasSideConfig();
    }

    public void showPopup(Activity activity) {
        // Does not check shouldShow itself.
        callback.showAd();
    }
}
