/*
 * Stand-in for the ad wrapper SDK's own insert (interstitial) ad (com.fenrelia.gg, not served by
 * any registry). It never goes to a network: a load is ready at once and shows the placeholder ad
 * over the activity; a tap reports a click and closes it.
 */

package com.fenrelia.gg.ggs;

import android.app.Activity;
import android.view.View;

import ads.callback.InsertAdCallback;
import ads.dispatch.BannerRouterAd;

public class SwlAdAdInsert {
    private final Activity activity;
    private final InsertAdCallback callback;
    private View adView;

    public SwlAdAdInsert(Activity activity, InsertAdCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void loadAd(String placementId) {
        callback.onAdReady();
        adView = BannerRouterAd.showOverlay(activity, new Runnable() {
            @Override
            public void run() {
                callback.onAdClick();
            }
        });
        callback.onADShow();
    }

    public void onDestroy() {
        BannerRouterAd.removeOverlay(adView);
        adView = null;
    }
}
