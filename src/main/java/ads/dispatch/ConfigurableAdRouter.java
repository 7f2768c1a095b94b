/*
 * Loads one of three router ads chosen by a masked type string and shows whichever one is held.
 * Every ad it creates receives the enabled flag fixed at construction. Each load branch runs an
 * SDK readiness check first and returns without creating an ad if it fails. showAd and releaseAds
 * act only on the fields filled by loadAd, so showAd does nothing until a load has succeeded.
 */
package ads.dispatch;

import app.net.util.UnitConverter;
import ads.dispatch.callback.AdCallbackSimple;
import android.app.Activity;

public class ConfigurableAdRouter extends AdLoaderBase {

    private static short[] encoded = {9117, 9118, 9102, 6531, 6547, 6538, 4138, 4128};

    /**
     * Final, so every ad created by this router gets the same value.
     */
    public final boolean enabled;

    public ConfigurableAdRouter(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Loading a type replaces only that type's field, so more than one field can be set at once.
     */
    public BannerRouterAd bannerAd;
    public InsertRouterAd insertAd;
    public VideoRouterAd videoAd;

    public void releaseAds() {
        if (bannerAd != null) {
            bannerAd.clearAd();
            bannerAd = null;
        }
        if (insertAd != null) {
            insertAd.clearAd();
            insertAd = null;
        }
        if (videoAd != null) {
            videoAd.clearAd();
            videoAd = null;
        }
    }

    /**
     * Shows at most one ad, chosen by fixed priority: banner, then insert, then video. The shown
     * ad stays referenced, so another call invokes showAd on the same ad until releaseAds clears
     * it.
     */
    public void showAd(Activity activity) {
        if (bannerAd != null) {
            bannerAd.showAd(activity);
        } else if (insertAd != null) {
            insertAd.showAd(activity);
        } else if (videoAd != null) {
            videoAd.showAd(activity);
        }
    }

    /**
     * @param activity the activity passed to the ads
     * @param adType   the type of the ad
     * @param posId    the position id to load the ad
     * @param callback the callback to listen
     */
    public void loadAd(Activity activity, String adType, String posId, AdCallbackSimple callback) {
        // Ranges [0,3), [3,6) and [6,8) each pair with their own key. A null adType fails every
        // equals and ends in reportUnsupported.
        if (decode(0, 3, 9210).equals(adType)) {
            if (!isPrimarySdkReady(callback)) {
                return;
            }
            bannerAd = new BannerRouterAd(enabled);
            bannerAd.prepareAd(activity, adType, posId, callback);
        } else if (decode(3, 6, 6624).equals(adType)) {
            if (!isSecondarySdkReady(callback)) {
                return;
            }
            insertAd = new InsertRouterAd(enabled);
            insertAd.prepareAd(activity, adType, posId, callback);
        } else if (decode(6, 8, 4173).equals(adType)) {
            if (!isTertiarySdkReady(callback)) {
                return;
            }
            videoAd = new VideoRouterAd(enabled);
            videoAd.prepareAd(activity, adType, posId, callback);
        } else {
            reportUnsupported(callback);
        }
    }

    // Decodes the XOR-masked characters in [start, end) of encoded.
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (encoded[start + i] ^ key);
        }
        return new String(chars);
    }

    /**
     * padding is a mutable static that starts at 0; screenWidth is read once, when the class is
     * loaded.
     */
    public static class RouterSizes {
        public static int screenWidth = UnitConverter.getScreenWidth();
        public static int padding = 0;
    }
}
