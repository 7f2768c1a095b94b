/*
 * Chooses one of three holders by ad type, gates each branch on an SDK readiness check, and keeps
 * the created holder so releaseAds can free it. Reward types match a branch that loads nothing and
 * calls nothing, so the callback receives no event for them. Other unmatched types go to
 * reportUnsupported.
 */
package ads.dispatch;

import app.net.util.UnitConverter;
import ads.dispatch.callback.AdEventCallback;
import android.app.Activity;

public class AdRouter extends AdLoaderBase {

    /**
     * Masked characters for three type strings, in ranges [0,3), [3,8) and [8,10); the first two
     * ranges lead to the same banner branch.
     */
    private static short[] encoded = {4314, 4298, 4307, 1315, 1331, 1322, 1325, 1314, 2893, 2887};

    public NativeAdLoader splashAd;
    public BannerAdHolder bannerAd;
    public InsertAdHolder interstitialAd;

    public void releaseAds() {
        if (splashAd != null) {
            splashAd.onDestroyAd();
            splashAd = null;
        }
        if (bannerAd != null) {
            bannerAd.releaseAd();
            bannerAd = null;
        }
        if (interstitialAd != null) {
            interstitialAd.releaseAd();
            interstitialAd = null;
        }
    }

    public void loadAd(Activity activity, String adType, String posId, final AdEventCallback callback) {
        // The native and reward checks run before the string comparisons, so a type matching
        // either never reaches them.
        if (AdTypeMatcher.isNativeType(adType)) {
            if (!isPrimarySdkReady(callback)) {
                return;
            }
            splashAd = new NativeAdLoader();
            splashAd.loadNativeUnified(activity, adType, posId, callback);
        } else if (AdTypeMatcher.isRewardType(adType)) {
            // no ad is loaded for this type
        } else if (decode(0, 3, 4281).equals(adType) || decode(3, 8, 1344).equals(adType)) {
            if (!isSecondarySdkReady(callback)) {
                return;
            }
            bannerAd = new BannerAdHolder();
            bannerAd.requestAd(activity, adType, posId, callback);
        } else if (decode(8, 10, 2858).equals(adType)) {
            if (!isTertiarySdkReady(callback)) {
                return;
            }
            interstitialAd = new InsertAdHolder();
            interstitialAd.requestAd(activity, adType, posId, callback);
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
     * Computed once, when the class is loaded. bannerHeight is a fixed 120 dp converted to pixels,
     * not a ratio of the width.
     */
    public static class AdSizes {
        public static int screenWidth = UnitConverter.getScreenWidth();
        public static int bannerHeight = UnitConverter.dpToPx(120.0F);
    }
}
