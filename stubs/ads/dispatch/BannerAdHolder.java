/*
 * Stand-in for the ad wrapper's banner ad holder of its router (not in the first commit, served by
 * no registry); a request behaves as the placeholder BannerAdLoader's load.
 */

package ads.dispatch;

import android.app.Activity;

import ads.dispatch.callback.AdEventCallback;

public class BannerAdHolder extends BannerAdLoader {
    public void requestAd(Activity activity, String type, String posId, AdEventCallback callback) {
        loadAd(activity, type, posId, callback);
    }

    public void releaseAd() {
        destroyAd();
    }
}
