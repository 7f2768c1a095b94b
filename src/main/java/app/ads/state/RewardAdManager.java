package app.ads.state;

import android.app.Activity;

import ads.dispatch.RewardVideoController;
import ads.dispatch.listener.RewardAdCallback;
import app.ads.model.AdRecord;

/**
 * The reward video: loaded through the GDT reward video controller, parked when preloaded, shown
 * on the activity when a load asks for it; its events and the reward go to the app's listener.
 * The activity it holds is the screen ads show on.
 */
public class RewardAdManager extends AdController implements ads.dispatch.callback.RewardAdCallback {
    private static RewardAdManager instance;

    public RewardVideoController controller;
    public RewardAdCallback listener;

    /**
     * Created lazily, once; synchronized so concurrent callers share one manager.
     */
    public static synchronized RewardAdManager getInstance() {
        if (instance == null) {
            instance = new RewardAdManager();
        }
        return instance;
    }

    /** Preloads the trial config's first reward ad. */
    public void preload(String adKey) {
        // Same lookup as the full-screen ad, but it takes the first reward-type record in the
        // trial config.
        AdRecord record = FullAdManager.findRecord(false);
        if (record != null) {
            preload(record.getUrl(), record.getTitle(), adKey);
        }
    }

    /** Loads the video and shows it on the held activity once it is there. */
    public void loadAd(String type, String posId, RewardAdCallback listener, String adKey) {
        // Uses the activity already held; no activity is passed in here.
        this.listener = listener;
        loadWithActivity(activity, posId, type, adKey);
    }

    /** Loads the video to show later. */
    public void loadAd(String type, String posId, String adKey) {
        preload(posId, type, adKey);
    }

    @Override
    public void doLoad(String posId, String type) {
        controller = new RewardVideoController();
        // posId is given for both ids the controller takes.
        controller.loadRewardVideo(activity, posId, posId, this);
    }

    @Override
    public boolean canShow() {
        return showAd(activity);
    }

    @Override
    public boolean showAd(Activity activity) {
        // True only when a controller exists and shows the ad on a non-null activity.
        return activity != null && controller != null && controller.showAdOnActivity(activity);
    }

    @Override
    public boolean isAvailable() {
        return controller != null;
    }

    @Override
    public void onAdLoaded() {
        if (listener != null) {
            listener.onAdLoaded();
        }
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
            // The listener hears show and start together.
            listener.onAdStart();
        }
    }

    /**
     * Exposure is not passed on.
     */
    @Override
    public void onAdExposure() {
    }

    @Override
    public void onAdClick() {
        if (listener != null) {
            listener.onAdClick();
        }
    }

    @Override
    public void onReward() {
        if (listener != null) {
            // The reward reaches the listener by itself, apart from complete and close.
            listener.onAdReward();
        }
    }

    @Override
    public void onAdClose() {
        // Cleared before the listener runs, so it sees isAvailable false. Closing also reports
        // completion.
        controller = null;
        onFinish((int) (System.currentTimeMillis() / 1000));
        cancelLoad();
        if (listener != null) {
            listener.onAdComplete();
            listener.onAdClose();
        }
    }

    @Override
    public void onError(int code, String message) {
        controller = null;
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
