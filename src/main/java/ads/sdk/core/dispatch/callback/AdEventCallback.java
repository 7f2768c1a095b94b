package ads.sdk.core.dispatch.callback;

import android.view.View;

/** What a native (self-rendered) ad view reports: loaded with itself, error, exposure, click. */
public interface AdEventCallback {
    /**
     * The view arrives with the load, so the app adds it then.
     */
    void onAdLoaded(View view);

    void onAdError(int code, String message);

    void onAdExposed();

    void onAdClick();
}
