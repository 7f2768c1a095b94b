package app.comic.ui.ad;

import android.app.Activity;

import app.config.InsertAdManager;

/**
 * The ad a popup ad shows on its screen: the insert ad of InsertAdManager, which picks it from the
 * trial or side config, and lets it go again.
 */
public class AdManager {
    private final Activity activity;

    public AdManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * Shows the shared InsertAdManager's ad over this screen's activity.
     */
    public void show() {
        InsertAdManager.getInstance().showAd(activity);
    }

    /**
     * Releases the shared InsertAdManager's ad, whichever screen showed it.
     */
    public void release() {
        InsertAdManager.getInstance().release();
    }
}
