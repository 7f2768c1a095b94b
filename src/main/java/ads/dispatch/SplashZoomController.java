/*
 * Loads a splash ad through SplashAD with zoom-out support and reports to a SplashAdCallback
 * through the inherited notify methods. loadSplash and loadSplashAndShow both go through
 * showSplashInternal, which saves the activity, container and listener and arms the 6 s timeout.
 * It then creates the SplashAD and picks a fetch call from showAfterLoad, the container and
 * SplashConfig.fullScreen. Each callback returns early once a fired timeout has set ready.
 * zoomedOut, set in onZoomOut, makes dismissSplash call SplashZoomOutHelper first and makes
 * onADDismissed be ignored.
 */
package ads.dispatch;

import android.app.Activity;
import android.os.SystemClock;
import android.view.ViewGroup;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADZoomOutListener;
import com.qq.e.comm.util.AdError;

import ads.dispatch.callback.SplashAdCallback;
import ads.dispatch.platform.gdt.zoom.SplashZoomOutHelper;
import config.SplashConfig;

public class SplashZoomController extends TimedAdController {

    public SplashAD splashAd;
    public Activity activity;
    public ViewGroup container;
    public boolean zoomedOut;
    /**
     * Holds the expireTimestamp from onADLoaded, which showSplashIn compares with
     * SystemClock.elapsedRealtime.
     */
    public long loadedTime;
    public SplashAdCallback listener;

    public static boolean isExposed(SplashZoomController controller) {
        // Every is... helper in this class returns the same ready flag; only the caller differs.
        return controller.ready;
    }

    public static void dispatchClick(SplashZoomController controller, String posId, SplashAdCallback callback) {
        controller.notifySplashClick(posId, callback);
    }

    public static boolean isLoaded(SplashZoomController controller) {
        return controller.ready;
    }

    public static void cancelTimerOnLoad(SplashZoomController controller) {
        controller.cancelTimerOnMain();
    }

    public static boolean isDismissed(SplashZoomController controller) {
        return controller.ready;
    }

    public static boolean isErrored(SplashZoomController controller) {
        return controller.ready;
    }

    public static void cancelTimerOnError(SplashZoomController controller) {
        controller.cancelTimerOnMain();
    }

    public static boolean isPresented(SplashZoomController controller) {
        return controller.ready;
    }

    public static boolean isClicked(SplashZoomController controller) {
        return controller.ready;
    }

    public static long setLoadedTime(SplashZoomController controller, long time) {
        controller.loadedTime = time;
        return controller.loadedTime;
    }

    public static void dispatchNoAd(SplashZoomController controller, int errCode, String strOther, String posId, SplashAdCallback callback) {
        controller.notifySplashError(errCode, strOther, posId, callback);
    }

    public static void requestDismiss(SplashZoomController controller, String posId) {
        controller.dismissSplash(posId);
    }

    public static void dispatchExposure(SplashZoomController controller, String posId, SplashAdCallback callback) {
        controller.notifySplashExposure(posId, callback);
    }

    public static boolean isReady(SplashZoomController controller) {
        return controller.ready;
    }

    public static boolean setZoomedOut(SplashZoomController controller, boolean value) {
        controller.zoomedOut = value;
        return controller.zoomedOut;
    }

    public static void dispatchSettled(SplashZoomController controller, String posId, SplashAdCallback callback) {
        controller.notifySplashLoaded(posId, callback);
    }

    public void loadSplash(Activity activity, String posId, String placementId2, ViewGroup container, SplashAdCallback listener) {
        // Passes the container with showAfterLoad false, which leads to fetchAndShowIn or
        // fetchFullScreenAndShowIn on that container.
        showSplashInternal(activity, posId, placementId2, container, listener, false);
    }

    public void loadSplashAndShow(Activity activity, String posId, String placementId2, SplashAdCallback listener) {
        // Passes a null container with showAfterLoad true, which leads to fetchAdOnly or
        // fetchFullScreenAdOnly; the ad is shown later through showSplashIn.
        showSplashInternal(activity, posId, placementId2, null, listener, true);
    }

    public final void showSplashInternal(Activity activity, String posId, String placementId2, ViewGroup container, SplashAdCallback listener, boolean showAfterLoad) {
        this.activity = activity;
        this.container = container;
        this.listener = listener;
        // The timer is armed before the SplashAD exists, so the 6000 ms window covers SDK setup as
        // well as the fetch.
        showAdWithTimeout(posId, listener);
        logSplashEvent(posId, listener);
        splashAd = new SplashAD(activity, placementId2, new SplashADZoomOutListener() {
            @Override
            public void onADLoaded(long expireTimestamp) {
                if (isLoaded(SplashZoomController.this)) return;
                // The expiry is saved before the timer is cancelled, so showSplashIn can use it as
                // soon as the load is reported.
                setLoadedTime(SplashZoomController.this, expireTimestamp);
                cancelTimerOnLoad(SplashZoomController.this);
                dispatchSettled(SplashZoomController.this, posId, listener);
            }

            @Override
            public void onADPresent() {
                // Only the guard runs here; presentation itself is never reported.
                if (isPresented(SplashZoomController.this)) return;
            }

            @Override
            public void onNoAD(AdError error) {
                if (isErrored(SplashZoomController.this)) return;
                cancelTimerOnError(SplashZoomController.this);
                dispatchNoAd(SplashZoomController.this, error.getErrorCode(), error.getErrorMsg(), posId, listener);
            }

            @Override
            public void onZoomOut() {
                if (isReady(SplashZoomController.this)) return;
                // zoomedOut must be set before requestDismiss, because dismissSplash reads it to
                // choose the zoom-out path.
                setZoomedOut(SplashZoomController.this, true);
                requestDismiss(SplashZoomController.this, posId);
            }

            @Override
            public boolean isSupportZoomOut() {
                return true;
            }

            @Override
            public void onZoomOutPlayFinish() {
            }

            @Override
            public void onADDismissed() {
                // After a zoom-out the dismissal already went through onZoomOut, so a later
                // onADDismissed is dropped and notifySplashDismiss is not sent twice.
                if (isDismissed(SplashZoomController.this) || zoomedOut) return;
                requestDismiss(SplashZoomController.this, posId);
            }

            @Override
            public void onADClicked() {
                if (isClicked(SplashZoomController.this)) return;
                dispatchClick(SplashZoomController.this, posId, listener);
            }

            @Override
            public void onADTick(long expireDelta) {
            }

            @Override
            public void onADExposure() {
                if (isExposed(SplashZoomController.this)) return;
                dispatchExposure(SplashZoomController.this, posId, listener);
            }
        }, SplashConfig.fetchDelay);
        // Trace: loadSplashAndShow gives showAfterLoad true and a null container, which reaches
        // fetchAdOnly, or fetchFullScreenAdOnly when fullScreen is set; loadSplash gives false,
        // which reaches fetchAndShowIn or fetchFullScreenAndShowIn on the given container.
        if (showAfterLoad) {
            if (this.container != null) {
                if (SplashConfig.fullScreen) {
                    splashAd.fetchFullScreenAndShowIn(this.container);
                } else
                    splashAd.fetchAndShowIn(this.container);
            } else if (SplashConfig.fullScreen) {
                splashAd.fetchFullScreenAdOnly();
            } else splashAd.fetchAdOnly();
        } else if (SplashConfig.fullScreen) splashAd.fetchFullScreenAndShowIn(this.container);
        else splashAd.fetchAndShowIn(this.container);
    }

    public void showSplashIn(ViewGroup newContainer) {
        // Once elapsedRealtime reaches the saved expiry nothing is shown. Example:
        // loadedTime=50000 at 49000 goes on, and at 50000 it returns. Before onADLoaded loadedTime
        // is 0, so every call returns.
        if (SystemClock.elapsedRealtime() >= this.loadedTime) {
            return;
        } else if (newContainer != null) {
            // A null newContainer keeps the container saved by showSplashInternal.
            this.container = newContainer;
        }
        if (splashAd != null && this.container != null) this.splashAd.showAd(this.container);
    }

    public final void dismissSplash(String posId) {
        if (zoomedOut) {
            // Needs a saved container with at least one child and a live activity; after
            // loadSplashAndShow the container stays null unless showSplashIn supplied one.
            SplashZoomOutHelper.getInstance().startZoomOut(splashAd, container.getChildAt(0), activity.getWindow().getDecorView());
            // onZoomOut is sent only to a non-null listener, while notifySplashDismiss below
            // receives the listener as it is.
            if (listener != null) listener.onZoomOut();
        }
        notifySplashDismiss(posId, listener);
    }


}
