/*
 * Loads and shows a rewarded video through RewardVideoAD. loadRewardVideo saves posId and
 * callback, arms the 6 s load timeout through preloadAd, registers the foreground listener and
 * starts the SDK load. SDK callbacks go through the static helpers into inherited notify methods.
 * Each callback first checks ready, which TimedAdController sets when a timeout has fired and
 * reported, and then drops the event. onADLoad swaps the load timeout for an 8 s video-cache
 * timeout. showAdOnActivity either defers the show through pendingShow or shows at once with
 * showLoadedAd, which arms the 5 s countdown.
 */
package ads.dispatch;

import android.app.Activity;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import java.util.Map;

import ads.dispatch.callback.AdCallback;
import ads.dispatch.callback.RewardAdCallback;

public class RewardVideoController extends PendingAdController {
    public RewardVideoAD rewardVideoAd;
    public String posId;
    public RewardAdCallback callback;

    public static void dispatchReward(RewardVideoController controller, String positionId, RewardAdCallback rewardAdCallback) {
        controller.notifyRewardGranted(positionId, rewardAdCallback);
    }

    public static boolean isExposed(RewardVideoController controller) {
        // Every is... helper in this class returns the same ready flag; the name only tells which
        // SDK callback uses it.
        return controller.ready;
    }

    public static void dispatchClick(RewardVideoController controller, String positionId, RewardAdCallback rewardAdCallback) {
        controller.notifyRewardClick(positionId, rewardAdCallback);
    }

    public static boolean isRewarded(RewardVideoController controller) {
        return controller.ready;
    }

    public static void dispatchComplete(RewardVideoController controller, String positionId, RewardAdCallback rewardAdCallback) {
        controller.logRewardVideo(positionId, rewardAdCallback);
    }

    public static boolean isClicked(RewardVideoController controller) {
        return controller.ready;
    }

    public static void dispatchLoaded(RewardVideoController controller, String positionId, RewardAdCallback rewardAdCallback) {
        controller.notifyRewardLoaded(positionId, rewardAdCallback);
    }

    public static boolean isCompleted(RewardVideoController controller) {
        return controller.ready;
    }

    public static void dispatchClose(RewardVideoController controller, String positionId, RewardAdCallback rewardAdCallback) {
        controller.notifyRewardClose(positionId, rewardAdCallback);
    }

    public static boolean isClosed(RewardVideoController controller) {
        return controller.ready;
    }

    public static void dispatchVideoCached(RewardVideoController controller, String positionId, RewardAdCallback rewardAdCallback) {
        controller.notifyRewardCached(positionId, rewardAdCallback);
    }

    public static boolean isErrored(RewardVideoController controller) {
        return controller.ready;
    }

    public static void cancelTimerOnError(RewardVideoController controller) {
        // cancelTimerOnError, cancelTimerOnCached and cancelTimerOnLoad all make the same
        // cancelTimerOnMain call.
        controller.cancelTimerOnMain();
    }

    public static boolean isVideoCached(RewardVideoController controller) {
        return controller.ready;
    }

    /**
     * True only after a cache timeout has already been reported through logStatus.
     */
    public static boolean isTimedOut(RewardVideoController controller) {
        return controller.waitingCache;
    }

    public static void cancelTimerOnCached(RewardVideoController controller) {
        controller.cancelTimerOnMain();
    }

    public static boolean isLoadedFlag(RewardVideoController controller) {
        return controller.ready;
    }

    public static void cancelCountdownOnShow(RewardVideoController controller) {
        controller.cancelCountdown();
    }

    public static void dispatchError(RewardVideoController controller, int errCode, String errMsg, String positionId, RewardAdCallback rewardAdCallback) {
        controller.notifyRewardError(errCode, errMsg, positionId, rewardAdCallback);
    }

    public static void dispatchShow(RewardVideoController controller, String positionId, RewardAdCallback rewardAdCallback) {
        controller.notifyRewardShow(positionId, rewardAdCallback);
    }

    public static void dispatchVideoCacheShow(RewardVideoController controller, String positionId, AdCallback adCallback) {
        // Starts the 8000 ms timeout with videoCacheWait true, so its expiry takes the cache path
        // in TimedAdController.
        controller.showAdWithVideoCache(positionId, adCallback);
    }

    public static boolean isLoadedAlt(RewardVideoController controller) {
        return controller.ready;
    }

    public static void cancelTimerOnLoad(RewardVideoController controller) {
        controller.cancelTimerOnMain();
    }

    public static void dispatchExpose(RewardVideoController controller, String positionId, RewardAdCallback rewardAdCallback) {
        controller.notifyRewardExposure(positionId, rewardAdCallback);
    }

    public final boolean showLoadedAd(android.app.Activity activity) {
        RewardVideoAD rewardVideoAd = this.rewardVideoAd;
        // Returns false when nothing is loaded or the SDK reports the ad as no longer valid.
        if (rewardVideoAd == null || !rewardVideoAd.isValid()) {
            return false;
        }
        rewardVideoAd.showAD();
        // The field is cleared after showAD, so a second call returns false until the next load
        // instead of showing the same ad again.
        this.rewardVideoAd = null;
        // Uses the posId and callback saved by the last loadRewardVideo, because showAdOnActivity
        // receives neither of them.
        startCountdown(posId, callback);
        return true;
    }

    @Override
    public void loadRewardVideo(final Activity activity, final String positionId, final String sdkPositionId, final RewardAdCallback rewardAdCallback) {
        // PendingAdController does not override this, so it runs TimedAdController's empty
        // version.
        super.loadRewardVideo(activity, positionId, sdkPositionId, rewardAdCallback);
        // Saved for showLoadedAd and logStatus, which run outside this call.
        this.posId = positionId;
        this.callback = rewardAdCallback;
        // Arms the 6000 ms load timeout before the SDK request, so an SDK that never calls back
        // still ends in notifyLoadFailed, unless an ad is showing at that moment.
        preloadAd(positionId, rewardAdCallback);
        logRewardEvent(positionId, rewardAdCallback);
        // Only the first load registers a listener; later loads reuse it.
        registerForegroundListener();
        // Replaces any earlier RewardVideoAD, but that earlier listener still reports to this
        // controller with the positionId and callback of its own call.
        rewardVideoAd = new RewardVideoAD(activity, sdkPositionId, new RewardVideoADListener() {
            @Override
            public void onADLoad() {
                // Example: the load timeout fires at 6 s with no ad showing and sets ready to
                // true, so a late onADLoad returns here and neither cancels nor starts any timer.
                if (isLoadedAlt(RewardVideoController.this)) return;
                cancelTimerOnLoad(RewardVideoController.this);
                dispatchLoaded(RewardVideoController.this, positionId, rewardAdCallback);
                // Replaces the finished load wait with an 8000 ms cache wait; startTimer first
                // resets ready and waitingCache to false.
                dispatchVideoCacheShow(RewardVideoController.this, positionId, rewardAdCallback);
            }

            @Override
            public void onVideoCached() {
                if (isVideoCached(RewardVideoController.this)) return;
                // Both guards are needed: ready covers an ordinary timeout, and waitingCache
                // covers the cache-show case, where ready was cleared again after logStatus had
                // already sent notifyRewardCached.
                if (isTimedOut(RewardVideoController.this)) return;
                cancelTimerOnCached(RewardVideoController.this);
                dispatchVideoCached(RewardVideoController.this, positionId, rewardAdCallback);
            }

            @Override
            public void onADShow() {
                if (isLoadedFlag(RewardVideoController.this)) return;
                // The SDK has confirmed a show, so the 5 s countdown started in showLoadedAd is
                // stopped before it can report a request failure.
                cancelCountdownOnShow(RewardVideoController.this);
                dispatchShow(RewardVideoController.this, positionId, rewardAdCallback);
            }

            @Override
            public void onADExpose() {
                if (isExposed(RewardVideoController.this)) return;
                dispatchExpose(RewardVideoController.this, positionId, rewardAdCallback);
            }

            @Override
            public void onADClick() {
                if (isClicked(RewardVideoController.this)) return;
                dispatchClick(RewardVideoController.this, positionId, rewardAdCallback);
            }

            @Override
            public void onReward(Map<String, Object> map) {
                if (isRewarded(RewardVideoController.this)) return;
                dispatchReward(RewardVideoController.this, positionId, rewardAdCallback);
            }

            @Override
            public void onADClose() {
                if (isClosed(RewardVideoController.this)) return;
                dispatchClose(RewardVideoController.this, positionId, rewardAdCallback);
            }

            @Override
            public void onVideoComplete() {
                if (isCompleted(RewardVideoController.this)) return;
                dispatchComplete(RewardVideoController.this, positionId, rewardAdCallback);
            }

            @Override
            public void onError(AdError adError) {
                if (isErrored(RewardVideoController.this)) return;
                // Stops the pending load or cache timeout so it cannot report a second failure
                // after this error.
                cancelTimerOnError(RewardVideoController.this);
                dispatchError(RewardVideoController.this, adError.getErrorCode(), adError.getErrorMsg(), positionId, rewardAdCallback);
            }
        });
        rewardVideoAd.loadAD();
    }

    @Override
    public void logStatus(String positionId) {
        super.logStatus(positionId);
        // Runs when TimedAdController's cache timeout expires with cache-before-show enabled, and
        // also reports the video as cached to the saved callback, just as onVideoCached would.
        notifyRewardCached(positionId, callback);
    }

    @Override
    public boolean showAdOnActivity(android.app.Activity activity) {
        // When resumed is true the show is deferred: pendingShow is set, the base method returns
        // false, and the foreground listener shows the ad at the next onPause.
        if (isResumed()) {
            AdLogger.log(decryptString(0, 15, 3280));
            pendingShow = true;
            return super.showAdOnActivity(activity);
        }
        AdLogger.log(decryptString(15, 37, 12110));
        // Otherwise the ad is shown at once, and the result tells whether a valid loaded ad
        // existed.
        return showLoadedAd(activity);
    }

    @Override
    public void showAd(Activity activity) {
        showLoadedAd(activity);
    }

    // XOR-decodes the chars in [start, end) with the given key
    private static String decryptString(int start, int end, int key) {
        char[] stringChars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            stringChars[i] = (char) (encodedChars[start + i] ^ key);
        }
        return new String(stringChars);
    }

    /**
     * Slices [0,15) and [15,37) are the two log messages above; negative entries still decode,
     * because the (char) cast keeps only the low 16 bits.
     */
    private static short[] encodedChars = {25616, 24987, 3235, 3256, 3263, 3239, 31316, 26918, 23753, 21060, 31224, 21972, 16990, 22750, 24352, 12093, 12070, 12065, 12089, 22986, 19128, 32599, 29146, 23142, 30282, 25024, 32003, 31934, 12131, 17453, 29046, 19753, -22782, 12093, 12070, 12065, 12089};
}
