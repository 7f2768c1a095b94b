/*
 * Loads a native unified ad through TrGdtNativeUnifiedPage and forwards its events to the
 * AdEventCallback the caller supplies. loadNativeUnified runs the base load step and
 * logNativeEvent, then builds the page with an anonymous listener. Each listener callback goes
 * through one of the static helpers into an inherited notify method. The helper names do not
 * always match their targets: notifyNativeExposed calls notifyNativeRender, and notifyNativeLoaded
 * calls notifyNativeHidden.
 */
package ads.dispatch;

import android.app.Activity;

import com.fenrelia.gg.sdk.gdt.widget.view.TrGdtNativeUnifiedPage;

import ads.dispatch.callback.AdEventCallback;

public class NativeAdController extends TimedAdController {
    public static void notifyNativeError(NativeAdController controller, int errCode, String errMsg, String adType, AdEventCallback adEventCallback) {
        controller.notifyNativeError(errCode, errMsg, adType, adEventCallback);
    }

    public static void notifyNativeExposed(NativeAdController controller, android.view.View view, String adType, AdEventCallback adEventCallback) {
        controller.notifyNativeRender(view, adType, adEventCallback);
    }

    public static void dispatchNativeClick(NativeAdController controller, String adType, AdEventCallback adEventCallback) {
        controller.notifyNativeClick(adType, adEventCallback);
    }

    /**
     * Maps the view's onAdExposed to notifyNativeExposure. The names differ, so keep this pairing unchanged
     * when renaming.
     */
    public static void notifyNativeReady(NativeAdController controller, String adType, AdEventCallback adEventCallback) {
        controller.notifyNativeExposure(adType, adEventCallback);
    }

    public static void notifyNativeLoaded(NativeAdController controller, String adType, AdEventCallback adEventCallback) {
        // Reached from the page's onLoaded callback and forwards it to notifyNativeHidden.
        controller.notifyNativeHidden(adType, adEventCallback);
    }

    @Override
    public void loadNativeUnified(Activity activity, final String adType, String posId, final AdEventCallback adEventCallback) {
        // TimedAdController's loadNativeUnified, which this calls, has an empty body.
        super.loadNativeUnified(activity, adType, posId, adEventCallback);
        logNativeEvent(adType, adEventCallback);
        // adType and adEventCallback are captured here, so every event reports the type and
        // callback of this call; the page object is not kept, and only loadAd is called on it.
        new TrGdtNativeUnifiedPage(activity, new ads.sdk.core.dispatch.callback.AdEventCallback() {
            @Override
            public void onAdError(int errCode, String errMsg) {
                NativeAdController.notifyNativeError(NativeAdController.this, errCode, errMsg, adType, adEventCallback);
            }

            public void onLoaded() {
                NativeAdController.notifyNativeLoaded(NativeAdController.this, adType, adEventCallback);
            }

            // onAdHidden and onAdDismissed do nothing, so these page events never reach the
            // caller.
            public void onAdHidden() {
            }

            @Override
            public void onAdLoaded(android.view.View contentView) {
                // The loaded content view is passed on to notifyNativeRender.
                NativeAdController.notifyNativeExposed(NativeAdController.this, contentView, adType, adEventCallback);
            }

            public void onAdDismissed() {
            }

            @Override
            public void onAdClick() {
                NativeAdController.dispatchNativeClick(NativeAdController.this, adType, adEventCallback);
            }

            @Override
            public void onAdExposed() {
                NativeAdController.notifyNativeReady(NativeAdController.this, adType, adEventCallback);
            }
        }).loadAd(posId);
    }
}
