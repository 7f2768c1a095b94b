/*
 * Drives a Pangle splash load and exposes static hooks that its SplashListener calls back into.
 * loadSplash records the container, starts the base class's timed path for the position, then asks
 * Pangle's native loader for the splash with a 6000 ms load timeout. The error and timeout paths
 * each pair a check (the inherited ready flag or their own settled flag) with a mark, so a path
 * that has already run, or a splash that is ready, stops the other from reporting again.
 * dispatchSplashError cancels the timer before notifying, while reportSplashError only notifies.
 */
package ads.dispatch;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTSplashAd;

import ads.dispatch.callback.SplashAdCallback;

/**
 * The Pangle splash: loads the splash for a code id with the 6 s load timeout and puts its view
 * into the container, or keeps the view for showSplashIn when there is none yet. SplashListener
 * hears the SDK and reports each outcome once through the static bridges below.
 */
public class SplashAdController extends TimedAdController {
    public ViewGroup container;
    public View splashView;
    public TTSplashAd splashAd;
    public boolean errorSettled;
    public boolean timeoutSettled;

    public void loadSplash(Activity activity, String posId, String codeId, ViewGroup container, SplashAdCallback callback) {
        // The container is stored before the request so getSplashContainer has it when the
        // listener answers; showSplashIn may replace it later.
        this.container = container;
        // Starts the base class's timed path for posId before the SDK request goes out, so it runs
        // from the start of the load.
        showAdWithTimeout(posId, callback);
        AdSlot slot = new AdSlot.Builder().setCodeId(codeId).build();
        // The last argument is the SDK's load timeout in milliseconds, six seconds.
        TTAdSdk.getAdManager().createAdNative(activity)
                .loadSplashAd(slot, new SplashListener(this, posId, callback, true, activity, container), 6000);
    }

    /** Shows a splash loaded without a container. */
    public void showSplashIn(ViewGroup newContainer) {
        container = newContainer;
        // Without a loaded view only the container is recorded. Otherwise removeAllViews empties
        // it first, so the splash becomes its only child.
        if (splashView != null) {
            newContainer.removeAllViews();
            newContainer.addView(splashView);
        }
    }

    /**
     * True once the splash is ready or the error path has already run; the listener marks the path
     * with markErrorSettled after reporting.
     */
    public static boolean isErrorSettled(SplashAdController controller) {
        return controller.ready || controller.errorSettled;
    }

    public static void markErrorSettled(SplashAdController controller) {
        controller.errorSettled = true;
    }

    public static void dispatchSplashError(SplashAdController controller, int code, String message, String posId,
            SplashAdCallback callback) {
        // The timer is cancelled before the error is reported, so it cannot fire afterwards;
        // reportSplashTimeout also goes through here.
        controller.cancelTimerOnMain();
        controller.notifySplashError(code, message, posId, callback);
    }

    public static boolean isTimeoutSettled(SplashAdController controller) {
        return controller.ready || controller.timeoutSettled;
    }

    public static void markTimeoutSettled(SplashAdController controller) {
        controller.timeoutSettled = true;
    }

    public static void reportSplashTimeout(SplashAdController controller, int code, String message, String posId,
            SplashAdCallback callback) {
        dispatchSplashError(controller, code, message, posId, callback);
    }

    /**
     * Checks only the ready flag, with no path-specific flag, unlike the error and timeout checks.
     */
    public static boolean isLoadSettled(SplashAdController controller) {
        return controller.ready;
    }

    public static void cancelTimerOnNoAd(SplashAdController controller) {
        controller.cancelTimerOnMain();
    }

    /**
     * Unlike dispatchSplashError, this leaves the timer alone; cancelTimerOnNoAd and
     * cancelSplashTimer cancel it as separate steps.
     */
    public static void reportSplashError(SplashAdController controller, int code, String message, String posId,
            SplashAdCallback callback) {
        controller.notifySplashError(code, message, posId, callback);
    }

    public static void cancelSplashTimer(SplashAdController controller) {
        controller.cancelTimerOnMain();
    }

    public static void notifySplashLoaded(SplashAdController controller, String posId, SplashAdCallback callback) {
        controller.notifySplashLoaded(posId, callback);
    }

    public static ViewGroup getSplashContainer(SplashAdController controller) {
        return controller.container;
    }

    /** The splash is on screen in its container; its show and clicks come from the SDK. */
    public static void showSplashAd(SplashAdController controller, Activity activity, TTSplashAd ad, ViewGroup container,
            String posId, SplashAdCallback callback) {
        // Only keeps the ad on the controller; nothing here adds a view to the container.
        controller.splashAd = ad;
    }

    /**
     * Kept so showSplashIn can add the view once a container is given.
     */
    public static void showSplashView(SplashAdController controller, View view) {
        controller.splashView = view;
    }
}
