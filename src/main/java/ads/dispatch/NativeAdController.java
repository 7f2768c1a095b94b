package ads.dispatch;

import android.app.Activity;

import com.fenrelia.gg.sdk.gdt.widget.view.TrGdtNativeUnifiedPage;

import ads.dispatch.callback.AdEventCallback;

/**
 * Native unified ad controller. SDK callbacks are forwarded to dispatcher notifications through
 * static bridges.
 */
public class NativeAdController extends TimedAdController {
    public static void notifyNativeError(NativeAdController controller, int errCode, String errMsg, String str, AdEventCallback adEventCallback) {
        controller.notifyNativeError(errCode, errMsg, str, adEventCallback);
    }

    public static void notifyNativeExposed(NativeAdController controller, android.view.View view, String str, AdEventCallback adEventCallback) {
        controller.notifyNativeRender(view, str, adEventCallback);
    }

    public static void dispatchNativeClick(NativeAdController controller, String str, AdEventCallback adEventCallback) {
        controller.notifyNativeClick(str, adEventCallback);
    }

    /**
     * Maps the view's onAdExposed to notifyNativeExposure. The names differ, so keep this pairing unchanged
     * when renaming.
     */
    public static void notifyNativeReady(NativeAdController controller, String str, AdEventCallback adEventCallback) {
        controller.notifyNativeExposure(str, adEventCallback);
    }

    /**
     * Maps SDK onLoaded to notifyNativeHidden.
     */
    public static void notifyNativeLoaded(NativeAdController controller, String str, AdEventCallback adEventCallback) {
        controller.notifyNativeHidden(str, adEventCallback);
    }

    @Override
    public void loadNativeUnified(Activity activity, final String str, String str2, final AdEventCallback adEventCallback) {
        super.loadNativeUnified(activity, str, str2, adEventCallback);
        // Logged before the SDK page is created, so the log entry comes before any callback.
        logNativeEvent(str, adEventCallback);
        new TrGdtNativeUnifiedPage(activity, new ads.sdk.core.dispatch.callback.AdEventCallback() {
            @Override
            public void onAdError(int errCode, String errMsg) {
                NativeAdController.notifyNativeError(NativeAdController.this, errCode, errMsg, str, adEventCallback);
            }

            public void onLoaded() {
                NativeAdController.notifyNativeLoaded(NativeAdController.this, str, adEventCallback);
            }

            public void onAdHidden() {
            }

            @Override
            public void onAdLoaded(android.view.View contentView) {
                NativeAdController.notifyNativeExposed(NativeAdController.this, contentView, str, adEventCallback);
            }

            public void onAdDismissed() {
            }

            @Override
            public void onAdClick() {
                NativeAdController.dispatchNativeClick(NativeAdController.this, str, adEventCallback);
            }

            @Override
            public void onAdExposed() {
                NativeAdController.notifyNativeReady(NativeAdController.this, str, adEventCallback);
            }
        }).loadAd(str2);
    }
}
