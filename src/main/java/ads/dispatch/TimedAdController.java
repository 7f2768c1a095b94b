/*
 * Gives each controller one load or cache timeout, plus two flags that let SDK callbacks see that
 * the timeout has already reported. startTimer cancels any earlier timer, resets ready and
 * waitingCache and starts a CountDownTimer. When it finishes with no ad showing, it sets ready and
 * reports a load failure. A video-cache wait with cache-before-show enabled instead calls
 * logStatus, sets waitingCache and clears ready. The *OnMain variants post to MainThreadRunner
 * when called off the main looper. The remaining load, show and lifecycle methods are empty, or
 * return false or fixed values, for subclasses to override.
 */
package ads.dispatch;

import android.app.Activity;
import android.os.CountDownTimer;
import android.os.Looper;

import com.fenrelia.gg.sdk.TrAdSdk;

import ads.dispatch.app.lifecycle.AdManager;
import ads.dispatch.callback.AdCallback;
import ads.dispatch.callback.AdCallbackSimple;
import ads.dispatch.callback.AdEventCallback;
import ads.dispatch.callback.AdListener;
import ads.dispatch.callback.RewardAdCallback;

public class TimedAdController extends AdEventDispatcher {
    public CountDownTimer timer;
    /**
     * Set when a timeout has fired while no ad was showing; subclass SDK callbacks check it and
     * return early.
     */
    public boolean ready = false;
    /**
     * Set only on a video-cache timeout that expires while the SDK reports cache-before-show. A
     * later cache callback must then be ignored, because logStatus has already reported the
     * outcome.
     */
    public boolean waitingCache = false;

    public static void startTimerFromRunnable(TimedAdController controller, String posId, long timeoutMillis, boolean videoCacheWait, AdCallback adCallback) {
        // Static bridge used by the Runnable that startTimerOnMain posts.
        controller.startTimer(posId, timeoutMillis, videoCacheWait, adCallback);
    }

    /**
     * Empty default; each subclass overrides only the load method it supports.
     */
    public void loadRewardVideo(Activity activity, String str, String str2, RewardAdCallback rewardAdCallback) {
    }

    public void onSplashShown(android.app.Activity activity) {
    }

    public void loadInterstitial(Activity activity, String str, String str2, AdCallbackSimple adCallbackSimple) {
    }

    public void loadNativeUnified(Activity activity, String str, String str2, AdEventCallback adEventCallback) {
    }

    public void cancelTimer() {
        // Logs on every call; a repeat call after the timer is cleared only logs.
        AdLogger.log(decryptString(0, 11, 5247));
        CountDownTimer countDownTimer = this.timer;
        if (countDownTimer != null) {
            countDownTimer.cancel();
            this.timer = null;
        }
    }

    /**
     * Restarts the timeout for posId with timeoutMillis ms. videoCacheWait marks a video-cache wait. Both flags are
     * reset, so any earlier outcome is forgotten.
     */
    public final void startTimer(final String posId, final long timeoutMillis, final boolean videoCacheWait, final AdCallback adCallback) {
        AdLogger.log(posId + decryptString(11, 16, 3252) + timeoutMillis + (videoCacheWait ? decryptString(16, 24, 4360) : ""));
        // When this runs on the main thread, as startTimerOnMain arranges, the previous timer is
        // cancelled before the flags are reset, so its onFinish cannot fire afterwards.
        cancelTimerOnMain();
        this.ready = false;
        this.waitingCache = false;
        // Ticks once per second, but onTick does nothing; only onFinish matters. For example,
        // timeoutMillis=6000 gives one onFinish about 6 s after start.
        CountDownTimer countDownTimer = new CountDownTimer(timeoutMillis, 1000L) {
            // Table for the anonymous timer class; its own decryptString shadows the outer one, so
            // the slices below index this array and not the outer one.
            private static short[] encodedChars = {-5062, 1097, -5602, 1097, 8044, 1760, -24923, -16690, 16827, 16826, 16791, 16821, 16823, 16828, 16817};

            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                AdLogger.log(posId + decryptString(0, 7, 25023) + timeoutMillis + (videoCacheWait ? decryptString(7, 15, 16852) : ""));
                // While an ad is showing the timeout is ignored: ready stays false and nothing is
                // reported.
                if (AdManager.getInstance().isAdShowing()) {
                    return;
                }
                TimedAdController.this.ready = true;
                // With cache-before-show enabled, the timeout is reported through logStatus
                // instead of notifyLoadFailed, and ready is cleared again.
                if (videoCacheWait) {
                    if (TrAdSdk.isVideoCacheShow()) {
                        TimedAdController.this.ready = false;
                        TimedAdController.this.waitingCache = true;
                        TimedAdController.this.logStatus(posId);
                        return;
                    }
                    // A cache wait without cache-before-show is treated like a plain load timeout.
                    TimedAdController.this.notifyLoadFailed(posId, adCallback);
                    return;
                }
                TimedAdController.this.notifyLoadFailed(posId, adCallback);
            }

            // XOR-decodes the chars in [start, end) with the given key
            private static String decryptString(int start, int end, int key) {
                char[] stringChars = new char[end - start];
                for (int i = 0; i < end - start; i++) {
                    stringChars[i] = (char) (encodedChars[start + i] ^ key);
                }
                return new String(stringChars);

            }
        };
        this.timer = countDownTimer;
        countDownTimer.start();
    }

    public void cancelTimerOnMain() {
        // On the main thread the cancel happens at once; otherwise it is posted and runs later, so
        // a timer that finishes before then still reports.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            cancelTimer();
        } else {
            MainThreadRunner.post(new Runnable() {
                @Override
                public void run() {
                    cancelTimer();
                }
            });
        }
    }

    public final void startTimerOnMain(final String posId, final long timeoutMillis, final boolean videoCacheWait, final AdCallback adCallback) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            startTimer(posId, timeoutMillis, videoCacheWait, adCallback);
        } else {
            MainThreadRunner.post(new Runnable() {
                @Override
                public void run() {
                    startTimerFromRunnable(TimedAdController.this, posId, timeoutMillis, videoCacheWait, adCallback);
                }
            });
        }
    }

    public void showAdWithTimeout(String posId, AdCallback adCallback) {
        // Example: unless a callback cancels it, notifyLoadFailed fires about 6000 ms after this
        // call, provided no ad is showing then.
        startTimerOnMain(posId, 6000L, false, adCallback);
    }

    public void showAdWithVideoCache(String posId, AdCallback adCallback) {
        startTimerOnMain(posId, 8000L, true, adCallback);
    }

    public int quickDownloadPriority() {
        // Returns 1 when quick download is off and 0 when it is on; quickDownloadFlag computes the
        // same value.
        return !TrAdSdk.isAdQuickDownload() ? 1 : 0;
    }

    public int quickDownloadFlag() {
        return !TrAdSdk.isAdQuickDownload() ? 1 : 0;
    }

    public boolean canShowSplash(android.app.Activity activity) {
        // Default that never allows a splash show; subclasses override it.
        return false;
    }

    public void preloadAd(String posId, AdCallback adCallback) {
        startTimerOnMain(posId, 6000L, false, adCallback);
    }

    public void loadBanner(Activity activity, String str, String str2, AdListener adListener) {
    }

    public void loadNativeExpress(Activity activity, String str, String str2, AdEventCallback adEventCallback) {
    }

    public boolean showAdOnActivity(android.app.Activity activity) {
        // Default result when a subclass has no show logic; RewardVideoController's deferred path
        // returns this false.
        return false;
    }

    public void onPauseAd() {
    }

    public void onCloseAd() {
    }

    public void onDestroyAd() {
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
     * Slice [0,11) is the cancel log, and slices [11,16) and [16,24) are parts of the start log
     * built in startTimer.
     */
    private static short[] encodedChars = {5148, 5150, 5137, 5148, 5146, 5139, 5163, 5142, 5138, 5146, 5133, 21428, 22683, -32463, 26946, -3154, -4590, 4455, 4454, 4427, 4457, 4459, 4448, 4461};
}
