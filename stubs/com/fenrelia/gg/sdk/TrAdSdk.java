package com.fenrelia.gg.sdk;

/**
 * Stand-in for the ad wrapper SDK's entry class (com.fenrelia.gg, not in the first commit and not
 * served by any registry). It never goes to a network and shows no ads.
 */
public class TrAdSdk {

    /**
     * Whether the ads of this config key were already shown {@code max} times today. No ad is
     * shown through this stand-in, so no key has reached a cap.
     */
    public static boolean isDayMax(String key, int max) {
        return false;
    }
}
