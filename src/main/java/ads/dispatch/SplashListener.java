/*
 * Receives splash results from TTAdNative and forwards them to a SplashAdController, which holds
 * the timer, the container and the checks for earlier outcomes. onError and onTimeout each return
 * early when the controller's check returns true; otherwise they mark the outcome and dispatch it.
 * onSplashAdLoad reports a null ad as error 83006. For any other ad it attaches an interaction
 * listener, cancels the timer, notifies the load and places the splash view according to
 * showInContainer.
 */
package ads.dispatch;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.MainThread;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;

import ads.dispatch.callback.SplashAdCallback;

public class SplashListener implements TTAdNative.SplashAdListener {
    public final SplashAdController controller;
    public final Activity activity;
    public final ViewGroup container;
    public final String posId;
    public final SplashAdCallback callback;
    public final boolean showInContainer;

    /**
     * The stored values are passed unchanged to each controller call; showInContainer picks the
     * placement branch in onSplashAdLoad.
     */
    public SplashListener(SplashAdController controller, String posId, SplashAdCallback callback, boolean showInContainer, Activity activity, ViewGroup container) {
        this.controller = controller;
        this.posId = posId;
        this.callback = callback;
        this.showInContainer = showInContainer;
        this.activity = activity;
        this.container = container;
    }

    @MainThread
    @Override
    public void onError(int code, String message) {
        if (SplashAdController.isErrorSettled(controller)) return;
        // The mark is set before the dispatch, so the outcome is recorded even if the callback
        // work that follows throws.
        SplashAdController.markErrorSettled(controller);
        SplashAdController.dispatchSplashError(controller, code, message, posId, callback);
    }

    @MainThread
    @Override
    public void onTimeout() {
        if (SplashAdController.isTimeoutSettled(controller)) return;
        SplashAdController.markTimeoutSettled(controller);
        // Reports with the fixed code 83005 and the message decoded from slice [17,30).
        SplashAdController.reportSplashTimeout(controller, 83005, decryptString(17, 30, 28220), posId, callback);
    }

    @MainThread
    @Override
    public void onSplashAdLoad(TTSplashAd ad) {
        if (SplashAdController.isLoadSettled(controller)) return;
        if (ad == null) {
            // A null ad stops the timer and is reported as error 83006; no interaction listener is
            // attached.
            SplashAdController.cancelTimerOnNoAd(controller);
            SplashAdController.reportSplashError(controller, 83006, decryptString(0, 17, 20756), posId, callback);
            return;
        }
        // Interaction events from the shown ad go to a SplashInteractionListener built from this
        // listener.
        ad.setSplashInteractionListener(new SplashInteractionListener(this));
        SplashAdController.cancelSplashTimer(controller);
        SplashAdController.notifySplashLoaded(controller, posId, callback);
        // With showInContainer, the view goes into the controller's container when it exists and
        // into showSplashView when it does not; without showInContainer the controller's container
        // is used directly, so it must be non-null there.
        if (showInContainer) {
            if (SplashAdController.getSplashContainer(controller) != null) {
                SplashAdController.getSplashContainer(controller).removeAllViews();
                SplashAdController.getSplashContainer(controller).addView(ad.getSplashView());
                SplashAdController.showSplashAd(controller, activity, ad, container, posId, callback);
            } else {
                SplashAdController.showSplashView(controller, ad.getSplashView());
            }
        } else {
            SplashAdController.getSplashContainer(controller).removeAllViews();
            SplashAdController.getSplashContainer(controller).addView(ad.getSplashView());
            SplashAdController.showSplashAd(controller, activity, ad, container, posId, callback);
        }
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
     * Slice [0,17) holds the no-ad message and [17,30) the timeout message.
     */
    private static short[] encodedChars = {-9501, 15702, 13060, 907, -20968, 7762, 14139, -8512, 1994, 10128, 3947, 1374, 7982, 20858, 20833, 20856, 20856, 28255, 28239, 28246, 28188, 28243, 28242, 28264, 28245, 28241, 28249, 28243, 28233, 28232};
}
