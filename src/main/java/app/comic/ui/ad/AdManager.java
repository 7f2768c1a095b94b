package app.comic.ui.ad;

import android.app.Activity;

/**
 * The ad a popup ad shows on its screen. The ads work fills in what is shown; until then there
 * is no ad to show and nothing to let go.
 */
public class AdManager {
    public AdManager(Activity activity) {
    }

    public void show() {
    }

    public void release() {
    }
}
