/*
 * Stand-in for the ad wrapper's banner ad of its configurable router (the wrapper's per-network
 * ads are not in the first commit and no registry serves them). It never goes to a network: a
 * prepare is loaded at once (on the main thread); a show puts the placeholder ad over the activity
 * and reports its exposure; a tap reports a click and closes it. The insert and video ads of the
 * router behave the same.
 */

package ads.dispatch;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ads.dispatch.callback.AdCallbackSimple;
import muguayuedu.xsapps.cn.R;

public class BannerRouterAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdCallbackSimple callback;
    private View adView;

    public BannerRouterAd(boolean enabled) {
    }

    public void prepareAd(Activity activity, String type, String posId, final AdCallbackSimple callback) {
        this.callback = callback;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (BannerRouterAd.this.callback != null) {
                    BannerRouterAd.this.callback.onAdLoaded();
                }
            }
        });
    }

    public void showAd(Activity activity) {
        if (callback == null) {
            return;
        }
        adView = showOverlay(activity, new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onAdClick();
                    callback.onAdClosed();
                }
            }
        });
        callback.onAdExposure();
    }

    public void clearAd() {
        removeOverlay(adView);
        adView = null;
        callback = null;
    }

    /**
     * Puts the placeholder ad over the activity's content; a tap removes it and then runs onTap
     * (which may be null). Returns the ad view.
     */
    public static View showOverlay(Activity activity, final Runnable onTap) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        final View ad = LayoutInflater.from(activity).inflate(R.layout.tr_ad_placeholder, content, false);
        ad.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeOverlay(ad);
                if (onTap != null) {
                    onTap.run();
                }
            }
        });
        content.addView(ad);
        return ad;
    }

    public static void removeOverlay(View ad) {
        if (ad != null && ad.getParent() != null) {
            ((ViewGroup) ad.getParent()).removeView(ad);
        }
    }
}
