/*
 * Stand-in for the ad wrapper's full-screen video ad holder of its media router (not in the first
 * commit, served by no registry): it holds the mediation SDK's full-screen video ad (GMFullVideoAd)
 * for the position. A fetch loads it (through the mediation server's bid) and reports it loaded
 * and cached, or its error; showAd puts it over the activity; its show, click and close reach
 * the listener. The media router's other holders behave the same.
 */

package ads.dispatch;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.v2.ad.GMFullVideoAd;

import ads.dispatch.callback.AdListener;

public class VideoAdHolder {
    private GMFullVideoAd ad;

    public void fetchAd(Activity activity, String type, String posId, final AdListener listener) {
        ad = new GMFullVideoAd(activity, posId);
        ad.loadAd(new AdSlot.Builder().setCodeId(posId).setAdCount(1).build(), new GMFullVideoAd.Listener() {
            @Override
            public void onAdLoaded() {
                listener.onAdLoaded();
                listener.onVideoCached();
            }

            @Override
            public void onAdLoadFail(AdError error) {
                listener.onError(error.code, error.message);
            }

            @Override
            public void onAdShow() {
                listener.onAdShow();
            }

            @Override
            public void onAdClick() {
                listener.onAdClick();
            }

            @Override
            public void onAdClosed() {
                listener.onAdClose();
            }
        });
    }

    public void showAd(Activity activity) {
        ad.showAd(activity);
    }
}
