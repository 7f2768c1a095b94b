/*
 * Stand-in for the ad wrapper's full-screen video ad holder of its media router (not in the first
 * commit, served by no registry). It never goes to a network: a fetch is loaded and cached at once
 * (on the main thread); dismissAd shows the placeholder ad over the activity and reports the show;
 * a tap reports a click and closes it. The media router's other holders behave the same.
 */

package ads.dispatch;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import ads.dispatch.callback.AdListener;

public class VideoAdHolder {
    private AdListener listener;

    public void fetchAd(Activity activity, String type, String posId, AdListener listener) {
        this.listener = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                VideoAdHolder.this.listener.onAdLoaded();
                VideoAdHolder.this.listener.onVideoCached();
            }
        });
    }

    public void dismissAd(Activity activity) {
        BannerRouterAd.showOverlay(activity, new Runnable() {
            @Override
            public void run() {
                listener.onAdClick();
                listener.onAdClose();
            }
        });
        listener.onAdShow();
    }
}
