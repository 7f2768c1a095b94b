/*
 * Stand-in for the ad wrapper's banner ad loader of one network (the wrapper's per-network loaders
 * are not in the first commit and no registry serves them). It never goes to a network: a load
 * renders the placeholder ad view on the main thread and hands it over; once on screen it reports
 * its exposure, and a tap reports a click. The dispatcher's other loaders behave the same.
 */

package ads.dispatch;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;

import ads.dispatch.callback.AdEventCallback;
import muguayuedu.xsapps.cn.R;

public class BannerAdLoader {
    private AdEventCallback callback;
    private View adView;

    public void loadAd(final Activity activity, String type, String posId, AdEventCallback callback) {
        this.callback = callback;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (BannerAdLoader.this.callback == null) {
                    return;
                }
                adView = LayoutInflater.from(activity).inflate(R.layout.tr_ad_placeholder, null);
                adView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (BannerAdLoader.this.callback != null) {
                            BannerAdLoader.this.callback.onAdClick();
                        }
                    }
                });
                adView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View v) {
                        if (BannerAdLoader.this.callback != null) {
                            BannerAdLoader.this.callback.onAdExposure();
                        }
                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {
                    }
                });
                BannerAdLoader.this.callback.onRenderSuccess(adView);
            }
        });
    }

    public void destroyAd() {
        callback = null;
        BannerRouterAd.removeOverlay(adView);
        adView = null;
    }
}
