/*
 * Stand-in for the ad wrapper SDK's poster ad (com.fenrelia.gg, not served by any registry). It
 * never goes to a network: a load shows the placeholder poster over the activity until a tap.
 */

package com.fenrelia.gg.ggs;

import android.app.Activity;

import ads.dispatch.BannerRouterAd;

public class SwlAdPosters {
    public void load(Activity activity, String placementId, Object options) {
        BannerRouterAd.showOverlay(activity, null);
    }
}
