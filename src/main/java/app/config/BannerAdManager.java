/*
 * Holds one banner ad view per manager: load inflates the page's ViewStub on first use and reloads
 * the banner config on every call; pause, resume and destroy forward the page's lifecycle and do
 * nothing before a load.
 */
package app.config;

import android.app.Activity;
import android.view.ViewStub;

import com.nornenix.ebook.app.ad.ads.AdViewRectangle;

import muguayuedu.xsapps.cn.R;

/**
 * A page's banner ad: the page's ViewStub becomes an ad slot that loads the banner config.
 */
public class BannerAdManager {
    private AdViewRectangle adView;

    public void load(Activity activity, ViewStub stub) {
        // A ViewStub can inflate only once, so later loads reuse the kept view.
        if (adView == null) {
            stub.setLayoutResource(R.layout.ad_banner_reader);
            adView = (AdViewRectangle) stub.inflate();
        }
        adView.load(activity, AppSettings.getInstance().getBannerConfig(), null, getClass().getSimpleName());
    }

    public void pause() {
        if (adView != null) {
            adView.pause();
        }
    }

    public void resume() {
        if (adView != null) {
            adView.resume();
        }
    }

    public void destroy() {
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
    }
}
