package ads.dispatch.callback;

import android.view.View;

/** A native or banner ad's events, as the dispatch layer reports them; the ad view comes rendered. */
public interface AdEventCallback extends AdCallback {
    /**
     * The view comes rendered, ready to add to the app's layout.
     */
    void onRenderSuccess(View view);

    void onAdExposure();

    void onAdClick();

    void onAdClose();
}
