package ads.dispatch;

import ads.dispatch.callback.AdListener;
import android.app.Activity;

/**
 * Routes video ad types to four holders.
 */
public class MediaAdRouter extends AdLoaderBase {

    private static short[] encoded = {8050, 8056, 8010, 8036, 8037, 8038, 8037, 8049, 8059, 8009, 8053, 8039, 8038, 8037,
            8038};

    public VideoAdHolder videoAd;
    public RewardVideoAdHolder rewardVideoAd;
    public SplashVideoAdHolder splashVideoAd;
    public InterstitialVideoAdHolder interstitialVideoAd;

    /**
     * Drops the references only; no release method is called on the holders.
     */
    public void releaseAds() {
        if (videoAd != null) {
            videoAd = null;
        }
        if (rewardVideoAd != null) {
            rewardVideoAd = null;
        }
        if (splashVideoAd != null) {
            splashVideoAd = null;
        }
        if (interstitialVideoAd != null) {
            interstitialVideoAd = null;
        }
    }

    /**
     * @param activity the activity passed to the ad holders
     * @param adType   the type of the ad
     * @param posId    the position id to load the ad
     * @param callback the callback to listen
     */
    public void loadAd(Activity activity, String adType, String posId, final AdListener callback) {
        if (AdTypeMatcher.isFullScreenType(adType)) {
            if (!isPrimarySdkReady(callback)) {
                return;
            }
            videoAd = new VideoAdHolder();
            videoAd.fetchAd(activity, adType, posId, callback);
        } else if (AdTypeMatcher.isBannerType(adType)) {
            if (!isSecondarySdkReady(callback)) {
                return;
            }
            rewardVideoAd = new RewardVideoAdHolder();
            rewardVideoAd.fetchAd(activity, adType, posId, callback);
        } else if (decode(0, 7, 7957).equals(adType)) {
            if (!isTertiarySdkReady(callback)) {
                return;
            }
            splashVideoAd = new SplashVideoAdHolder();
            splashVideoAd.fetchAd(activity, adType, posId, callback);
        } else if (decode(7, 15, 7958).equals(adType)) {
            if (!isTertiarySdkReady(callback)) {
                return;
            }
            interstitialVideoAd = new InterstitialVideoAdHolder();
            interstitialVideoAd.fetchAd(activity, adType, posId, callback);
        } else {
            reportUnsupported(callback);
        }
    }

    /**
     * Shows the first held ad over the activity and releases the reference to it.
     *
     * @param activity the activity passed to the ad
     * @return true if an ad was held
     */
    public boolean showAd(Activity activity) {
        if (videoAd != null) {
            videoAd.showAd(activity);
            videoAd = null;
            return true;
        } else if (rewardVideoAd != null) {
            rewardVideoAd.showAd(activity);
            rewardVideoAd = null;
            return true;
        } else if (splashVideoAd != null) {
            splashVideoAd.showAd(activity);
            splashVideoAd = null;
            return true;
        } else if (interstitialVideoAd != null) {
            interstitialVideoAd.showAd(activity);
            interstitialVideoAd = null;
            return true;
        }
        return false;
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
     * flags of media ads.
     */
    public static class MediaFlags {
        public static boolean enabled = true;
    }
}
