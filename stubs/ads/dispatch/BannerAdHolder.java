/*
 * Stand-in for the ad wrapper's banner ad holder of its router (not in the first commit, served by
 * no registry): a request goes through the wrapper's typed dispatch (AdDispatcher), which makes the
 * loader of the network for the type; release releases it.
 */

package ads.dispatch;

import android.app.Activity;

import ads.dispatch.callback.AdEventCallback;

public class BannerAdHolder {
    private AdDispatcher dispatcher;

    public void requestAd(Activity activity, String type, String posId, AdEventCallback callback) {
        dispatcher = new AdDispatcher();
        dispatcher.dispatchAd(activity, type, posId, callback);
    }

    public void releaseAd() {
        if (dispatcher != null) {
            dispatcher.releaseAds();
            dispatcher = null;
        }
    }
}
