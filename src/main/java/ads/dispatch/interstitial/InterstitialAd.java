package ads.dispatch.interstitial;

import android.app.Activity;

import ads.dispatch.ConfigurableAdRouter;
import ads.dispatch.listener.AdCallbackSimple;

/**
 * The wrapper's interstitial ad for the app: a load passes the position's frequency limit
 * (interval, count) and goes to the configurable router; show and release go to the router too.
 * The router's events reach the app's listener.
 */
public class InterstitialAd implements ads.dispatch.callback.AdCallbackSimple {
    private final Activity activity;
    /**
     * This listener type is the app's; the class itself implements the callback interface of the
     * same simple name, hence the full name.
     */
    private final AdCallbackSimple listener;
    private final String tag;
    private ConfigurableAdRouter router;

    public InterstitialAd(Activity activity, AdCallbackSimple listener, String tag) {
        this.activity = activity;
        this.listener = listener;
        this.tag = tag;
    }

    /**
     * @param interval the least time between two loads of this position (below 1000: seconds)
     * @param count    the most loads of this position
     * @param enabled  handed to the router's ads
     */
    public void load(String type, String posId, int interval, int count, boolean enabled) {
        // Each load builds a new router with the given flag and tag.
        router = new ConfigurableAdRouter(enabled);
        router.tag = tag;
        // A limited load asks nothing of the router.
        if (router.isLimited(interval, count, this)) {
            return;
        }
        router.loadAd(activity, type, posId, this);
    }

    public void show(Activity activity) {
        if (router != null) {
            router.showAd(activity);
        }
    }

    public void release() {
        if (router != null) {
            router.releaseAds();
            router = null;
        }
    }

    @Override
    public void onAdLoaded() {
        // The app hears ready, then finish, in that order, for one load.
        listener.onAdReady();
        listener.onAdFinish();
    }

    @Override
    public void onAdExposure() {
        listener.onAdComplete();
    }

    @Override
    public void onAdClick() {
        listener.onAdClick();
    }

    @Override
    public void onAdClosed() {
        // Dismiss comes before closed.
        listener.onAdDismiss();
        listener.onAdClosed();
    }

    @Override
    public void onError(int code, String message) {
        listener.onAdError(code, message);
    }

    @Override
    public void onIntervalLimited() {
        // Both limits report code -1, with a message telling which limit stopped the load.
        listener.onAdError(LIMITED, "interval limit");
    }

    @Override
    public void onCountLimited() {
        listener.onAdError(LIMITED, "count limit");
    }

    /** The code a load stopped by the position's frequency limit reports. */
    public static final int LIMITED = -1;
}
