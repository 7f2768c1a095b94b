/*
 * Drives one full-screen video ad at a time through a single shared instance. A preload or a
 * loadAd passes a position id and a type to the inherited load methods, and doLoad builds a fresh
 * MediaAdRouter with this object as its callback. The router's events come back through the
 * callback methods, which forward them to the app listener and report load, finish or error to the
 * base. Close and error drop the router, so isAvailable and showAd stay false until the next load.
 */
package app.ads.state;

import android.app.Activity;

import com.fenrelia.gg.sdk.TrAdSdk;

import org.json.JSONObject;

import java.util.List;

import ads.dispatch.MediaAdRouter;
import ads.dispatch.listener.AdListener;
import app.ads.model.AdRecord;
import app.config.AppSettings;

/**
 * The full-screen video ad: loaded through the media router, parked when preloaded, shown on the
 * activity when a load asks for it; its events go to the app's listener.
 */
public class FullAdManager extends AdController implements ads.dispatch.callback.AdListener {
    private static FullAdManager instance;

    public MediaAdRouter router;
    public AdListener listener;

    public static synchronized FullAdManager getInstance() {
        if (instance == null) {
            instance = new FullAdManager();
        }
        return instance;
    }

    /** Preloads the trial config's first full-screen ad. */
    public void preload(String adKey) {
        // The record's url goes in as the position id and its title as the type; with no matching
        // record nothing is preloaded.
        AdRecord record = findRecord(true);
        if (record != null) {
            preload(record.getUrl(), record.getTitle(), adKey);
        }
    }

    /** Loads the ad and shows it on the activity once it is there. */
    public void loadAd(Activity activity, String type, String posId, AdListener listener, String adKey) {
        setActivity(activity);
        // Each loadAd with an activity replaces the listener, while the two-argument overload
        // keeps the old one, so a later preload's events still reach it.
        this.listener = listener;
        loadWithActivity(activity, posId, type, adKey);
    }

    /** Loads the ad to show later. */
    public void loadAd(String type, String posId, String adKey) {
        preload(posId, type, adKey);
    }

    /** The trial config's first full-screen (or, with full false, reward) ad. */
    static AdRecord findRecord(boolean full) {
        // The trial config is read and parsed again on every call, and the first record whose
        // title the SDK calls full-screen (or reward) wins; null when none match.
        JSONObject config = AppSettings.getInstance().getTrialConfig();
        List<AdRecord> records = AppSettings.parseAdListFromConfig(config);
        if (records != null) {
            for (AdRecord record : records) {
                if (full ? TrAdSdk.isFullAdType(record.getTitle()) : TrAdSdk.isRewardAdType(record.getTitle())) {
                    return record;
                }
            }
        }
        return null;
    }

    @Override
    public void doLoad(String posId, String type) {
        router = new MediaAdRouter();
        router.loadAd(activity, type, posId, this);
    }

    @Override
    public boolean canShow() {
        return showAd(activity);
    }

    @Override
    public boolean showAd(Activity activity) {
        // False when no activity is held or no router exists since the last close or error.
        return activity != null && router != null && router.showAd(activity);
    }

    @Override
    public boolean isAvailable() {
        return router != null;
    }

    @Override
    public void onAdLoaded() {
        if (listener != null) {
            listener.onAdLoaded();
        }
        // The listener hears of the load before the inherited onShow runs.
        onShow();
    }

    @Override
    public void onVideoCached() {
        if (listener != null) {
            listener.onVideoCached();
        }
    }

    @Override
    public void onAdShow() {
        if (listener != null) {
            listener.onAdShow();
        }
    }

    @Override
    public void onAdClick() {
        if (listener != null) {
            listener.onAdClick();
        }
    }

    @Override
    public void onAdClose() {
        // The router is cleared first, so isAvailable is already false when the listener hears of
        // the close; onFinish gets the time in whole epoch seconds.
        router = null;
        onFinish((int) (System.currentTimeMillis() / 1000));
        cancelLoad();
        if (listener != null) {
            // The listener always hears complete before close.
            listener.onAdComplete();
            listener.onAdClose();
        }
    }

    @Override
    public void onError(int code, String message) {
        // The router is cleared before the listener hears the error code and message.
        router = null;
        onError();
        if (listener != null) {
            listener.onAdError(code, message);
        }
    }

    @Override
    public void onIntervalLimited() {
    }

    @Override
    public void onCountLimited() {
    }
}
