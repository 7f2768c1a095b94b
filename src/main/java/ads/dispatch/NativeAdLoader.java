/*
 * Requests one native express ad through the com.qq.e NativeExpressAD API and forwards its
 * lifecycle to the callback through inherited notify methods. The request returns at once. Later
 * the listener receives a list, keeps the first view and renders it, and only a successful render
 * reaches notifyNativeRender. An empty list, a failed render and a no-ad result all go to
 * notifyNativeError, each with its own code. onDestroyAd frees the view and also runs on close
 * when TrAdSdk.isOpenAdClose() is true.
 */
package ads.dispatch;

import ads.dispatch.callback.AdEventCallback;
import android.app.Activity;
import android.view.View;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;
import com.fenrelia.gg.sdk.TrAdSdk;

import java.util.List;

public class NativeAdLoader extends TimedAdController {

    private static short[] encoded = {20805, -18704, -18270, -30675, 9662, -27148, -17251, 21862, -29588, -21450,
            -9506, -9509, -9535, -9530, -27512, -24376};

    /**
     * Holds only the first view of the loaded list; it is set in onADLoaded and cleared by
     * onDestroyAd.
     */
    public NativeExpressADView nativeAdView;

    /**
     * Requests a native express ad.
     *
     * @param activity the activity
     * @param type     the ad type
     * @param posId    position id of the ad
     * @param callback the callback for loading event
     */
    @Override
    public void loadNativeUnified(Activity activity, final String type, String posId, final AdEventCallback callback) {
        // The parent's version runs before the request is logged and the SDK object is built.
        super.loadNativeUnified(activity, type, posId, callback);
        logNativeRequest(type, callback);
        NativeExpressAD nad = new NativeExpressAD(activity, createAdSize(), posId, new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onADLoaded(List<NativeExpressADView> list) {
                // A null or empty list is reported with code 83008, and nothing is rendered.
                if (list == null || list.size() == 0) {
                    notifyNativeError(83008, decode(0, 16, -9550), type, callback);
                    return;
                }
                // Only index 0 is kept; any further views in the list are neither stored nor
                // destroyed here.
                nativeAdView = list.get(0);
                //display the ad
                nativeAdView.render();
            }

            @Override
            public void onRenderSuccess(NativeExpressADView view) {
                notifyNativeRender(view, type, callback);
            }

            @Override
            public void onRenderFail(NativeExpressADView view) {
                // A render failure reports code -1 with an empty message, so the message cannot
                // tell causes apart.
                notifyNativeError(-1, "", type, callback);
            }

            @Override
            public void onADExposure(NativeExpressADView view) {
                // Exposure is forwarded through notifyNativeExposure.
                notifyNativeExposure(type, callback);
            }

            @Override
            public void onADClicked(NativeExpressADView view) {
                notifyNativeClick(type, callback);
            }

            @Override
            public void onADClosed(NativeExpressADView view) {
                // When the check is false, closing neither destroys the view nor reports hiding to
                // the callback.
                if (TrAdSdk.isOpenAdClose()) {
                    onDestroyAd();
                    // The view is destroyed before the callback is told, so the callback already
                    // sees nativeAdView as null.
                    notifyNativeHidden(type, callback);
                }
            }

            @Override
            public void onADLeftApplication(NativeExpressADView view) {
            }

            @Override
            public void onNoAD(AdError error) {
                notifyNativeError(error.getErrorCode(), error.getErrorMsg(), type, callback);
            }

        });
        // Video creatives autoplay muted, using autoplay policy value 1.
        nad.setVideoOption(new VideoOption.Builder()
                .setAutoPlayPolicy(1)
                .setAutoPlayMuted(true)
                .build());
        // Asks for a single ad; results arrive later through the listener above.
        nad.loadAD(1);
    }

    @Override
    public void onDestroyAd() {
        // Runs the parent cleanup first, then destroys the view and clears the field, so repeating
        // the call does not destroy the view twice.
        super.onDestroyAd();
        if (nativeAdView != null) {
            nativeAdView.destroy();
            nativeAdView = null;
        }
    }

    /**
     * Full width with automatic height, so the SDK decides the height.
     */
    public final ADSize createAdSize() {
        return new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT);
    }

    // Decodes the XOR-masked characters in [start, end) of encoded.
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (encoded[start + i] ^ key);
        }
        return new String(chars);
    }

}
