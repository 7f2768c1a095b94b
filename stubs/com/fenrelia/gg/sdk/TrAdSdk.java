/*
 * Stand-in for the ad wrapper SDK's entry class (com.fenrelia.gg, not in the first commit and not
 * served by any registry). It never goes to a network; the ad types it knows are those of its
 * dispatch layer's type table (ads.dispatch.AdTypeMatcher). It starts the GDT SDK.
 */

package com.fenrelia.gg.sdk;

import android.app.Application;
import android.widget.ImageView;

import com.qq.e.comm.managers.ServiceManager;

import ads.dispatch.AdTypeMatcher;

public class TrAdSdk {
    private static Application app;

    /**
     * Starts the wrapper with the app, and with it the GDT SDK under the app's own id; the ad
     * loaders count it as ready from then on.
     */
    public static void init(Application application) {
        app = application;
        ServiceManager.getInstance().init(application, application.getPackageName());
    }

    public static Application getApp() {
        return app;
    }

    /**
     * Whether the ads of this config key were already shown {@code max} times today. No ad is
     * counted by this stand-in, so no key has reached a cap.
     */
    public static boolean isDayMax(String key, int max) {
        return false;
    }

    /** Whether an ad may be closed by the user: always. */
    public static boolean isOpenAdClose() {
        return true;
    }

    /** Whether a video ad waits for its cache before it shows: no, placeholders have no video. */
    public static boolean isVideoCacheShow() {
        return false;
    }

    /** Whether app downloads from an ad start without asking: no. */
    public static boolean isAdQuickDownload() {
        return false;
    }

    /** Whether the wrapper serves ads of this type. */
    public static boolean isTheAd(String type) {
        return AdTypeMatcher.isBannerType(type) || AdTypeMatcher.isSplashType(type)
                || AdTypeMatcher.isFullScreenType(type) || AdTypeMatcher.isNativeType(type)
                || AdTypeMatcher.isRewardType(type) || AdTypeMatcher.isInterstitialType(type)
                || AdTypeMatcher.isDrawType(type);
    }

    public static boolean isFullAdType(String type) {
        return AdTypeMatcher.isFullScreenType(type);
    }

    public static boolean isRewardAdType(String type) {
        return AdTypeMatcher.isRewardType(type);
    }

    /** Loads an ad image into the view; no network, so the view keeps what it shows. */
    public static void loadImageGlide(String url, ImageView imageView) {
    }
}
