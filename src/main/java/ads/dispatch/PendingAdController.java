/*
 * Adds a deferred show tied to the app's foreground state, plus a 5 s show watchdog, to
 * TimedAdController. registerForegroundListener installs one AdManager.ForegroundListener per
 * controller, which keeps resumed in step with onResume and onPause. When pendingShow is set, the
 * next onPause calls the subclass's showAd and clears the flag. startCountdown and cancelCountdown
 * own countdownTimer: subclasses start it right after showing and cancel it from their show
 * callback.
 */
package ads.dispatch;

import android.os.CountDownTimer;

import ads.dispatch.app.lifecycle.AdManager;
import ads.dispatch.callback.AdCallback;

public abstract class PendingAdController extends TimedAdController {
    public AdManager.ForegroundListener foregroundListener;
    public boolean resumed;
    public boolean pendingShow;
    public CountDownTimer countdownTimer;

    /**
     * Static setter used from the anonymous listener; it returns the value just stored.
     */
    public static boolean setResumed(PendingAdController controller, boolean value) {
        controller.resumed = value;
        return controller.resumed;
    }

    public abstract void showAd(android.app.Activity activity);

    /**
     * After showAD, if no show callback cancels this within 5000 ms and no ad is busy,
     * notifyRequestFailed is sent.
     */
    public void startCountdown(final String str, final AdCallback adCallback) {
        // Cancelling first keeps at most one countdown alive per controller, so a repeated call
        // restarts the 5000 ms window instead of stacking a second one.
        cancelCountdown();
        CountDownTimer countDownTimer = new CountDownTimer(5000, 1000) {
            
            @Override
            public void onTick(long j) {
            }

            @Override
            public void onFinish() {
                if (!AdManager.getInstance().isAdBusy()) {
                    notifyRequestFailed(str, adCallback);
                }
            }
        };
        this.countdownTimer = countDownTimer;
        countDownTimer.start();
    }

    public void cancelCountdown() {
        CountDownTimer countDownTimer = this.countdownTimer;
        if (countDownTimer != null) {
            countDownTimer.cancel();
            // Clearing the field makes a later cancelCountdown a no-op.
            this.countdownTimer = null;
        }
    }

    public boolean isResumed() {
        return resumed;
    }

    public void registerForegroundListener() {
        // The listener is registered only once; on later calls the listener and pendingShow are
        // left as they are, and only the first call clears pendingShow.
        if (foregroundListener == null) {
            pendingShow = false;
            foregroundListener = new AdManager.ForegroundListener() {
                @Override
                public void onResume(android.app.Activity activity) {
                    PendingAdController.setResumed(PendingAdController.this, true);
                }

                @Override
                public void onPause(android.app.Activity activity) {
                    PendingAdController.setResumed(PendingAdController.this, false);
                    // A deferred show is consumed once: it runs at the first pause after
                    // pendingShow was set, and then the flag is cleared.
                    if (pendingShow) {
                        showAd(activity);
                        pendingShow = false;
                    }
                }
            };
            AdManager.getInstance().registerListener(foregroundListener);
        }
    }
}
