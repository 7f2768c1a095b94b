/*
 * Routes an ad request by its type string to one loader per type, but only after the readiness
 * check for that loader's SDK passes. The created loader is kept in a field so releaseAds can
 * destroy it later. Type strings are rebuilt by decode from index ranges of a short array, each
 * range with its own XOR key. Types that match no branch go to reportUnsupported. A sound flag is
 * stored and applied to the SplashAdLoader both when it is created and whenever the flag changes
 * later.
 */
package ads.dispatch;

import app.net.util.UnitConverter;
import ads.dispatch.callback.AdEventCallback;
import android.app.Activity;

public class AdDispatcher extends AdLoaderBase {

    /**
     * Masked characters for four type strings. The ranges [0,3), [3,5), [5,20) and [20,35) used in
     * dispatchAd, and their keys, must stay in step with this array.
     */
    private static short[] encoded = {885, 869, 892, 5541, 5551, 9257, 9258, 9274, 9233, 9260, 9263, 9248, 9248, 9259, 9276,
            9233, 9250, 9255, 9277, 9274, 1155, 1171, 1162, 1215, 1154, 1153, 1166, 1166, 1157, 1170, 1215, 1164, 1161,
            1171, 1172};

    /**
     * Each field holds the loader last created by its branch, so dispatching the same type again
     * overwrites the reference held here.
     */
    public BannerAdLoader interstitialAd;
    public InterstitialAdLoader rewardAd;
    public RewardAdLoader splashAd;
    public SplashAdLoader bannerAd;
    public VideoAdLoader loadAd;

    /**
     * Destroys each loader that exists and nulls its field, so a repeat call, or a call before any
     * dispatch, does nothing further.
     */
    public void releaseAds() {
        if (interstitialAd != null) {
            interstitialAd.destroyAd();
            interstitialAd = null;
        }
        if (rewardAd != null) {
            rewardAd.destroyAd();
            rewardAd = null;
        }
        if (splashAd != null) {
            splashAd.destroyAd();
            splashAd = null;
        }
        if (bannerAd != null) {
            bannerAd.destroyAd();
            bannerAd = null;
        }
        if (loadAd != null) {
            loadAd.destroyAd();
            loadAd = null;
        }
    }

    /**
     * @param activity the activity passed to the loaders
     * @param adType   the type of the ad
     * @param posId    the position id to load the ad
     * @param callback the callback to listen
     */
    public void dispatchAd(Activity activity, String adType, String posId, final AdEventCallback callback) {
        // Branches are tried in order, so a native-type match wins before any string comparison.
        // Each branch hands the callback to its readiness check and returns without creating a
        // loader if the check fails.
        if (AdTypeMatcher.isNativeType(adType)) {
            if (!isPrimarySdkReady(callback)) {
                return;
            }
            interstitialAd = new BannerAdLoader();
            interstitialAd.loadAd(activity, adType, posId, callback);
        } else if (decode(0, 3, 790).equals(adType)) {
            if (!isSecondarySdkReady(callback)) {
                return;
            }
            rewardAd = new InterstitialAdLoader();
            rewardAd.loadAd(activity, adType, posId, callback);
        } else if (decode(3, 5, 5570).equals(adType)) {
            if (!isTertiarySdkReady(callback)) {
                return;
            }
            splashAd = new RewardAdLoader();
            splashAd.loadAd(activity, adType, posId, callback);
        } else if (decode(5, 20, 9294).equals(adType)) {
            if (!isPrimarySdkReady(callback)) {
                return;
            }
            bannerAd = new SplashAdLoader();
            // The current flag is pushed before loadAd so the loader starts with it; later changes
            // arrive through setSoundEnabled.
            bannerAd.setSoundEnabled(soundEnabled);
            bannerAd.loadAd(activity, adType, posId, callback);
        } else if (decode(20, 35, 1248).equals(adType)) {
            if (!isSecondarySdkReady(callback)) {
                return;
            }
            loadAd = new VideoAdLoader();
            loadAd.loadAd(activity, adType, posId, callback);
        } else {
            reportUnsupported(callback);
        }
    }

    /**
     * Defaults to true; only the SplashAdLoader receives it.
     */
    public boolean soundEnabled = true;

    /**
     * Stores the flag for loaders created later and forwards it to the SplashAdLoader in bannerAd
     * if one exists.
     */
    public void setSoundEnabled(boolean enabled) {
        soundEnabled = enabled;
        if (null != bannerAd) {
            bannerAd.setSoundEnabled(soundEnabled);
        }
    }

    // Decodes the XOR-masked characters in [start, end) of encoded.
    private static String decode(int start, int end, int key) {
        // The result has end - start characters. For example, decode(0, 3, 790) XORs encoded[0..2]
        // with 790, each short widened to int and cast back to char.
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (encoded[start + i] ^ key);
        }
        return new String(chars);
    }

    /**
     * Both values are computed once, when the nested class is first loaded, so they do not follow
     * later screen changes. A width of 1080 gives a height of (int)(1080 / 6.2) = 174.
     */
    public static class BannerSizes {
        public static int screenWidth = UnitConverter.getScreenWidth();
        public static int bannerHeight = (int) (screenWidth / 6.2);
    }
}
