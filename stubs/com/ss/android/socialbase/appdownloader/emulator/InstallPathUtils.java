package com.ss.android.socialbase.appdownloader.emulator;

// Stand-in for the ad SDK download library's settings value unwrapping (no registry serves it): the
// values arrive plain here and pass through unchanged, as with the crypto stand-in.
public class InstallPathUtils {
    public static String decode(String value) {
        return value;
    }

    public static String decodeWithKey(String value, String key) {
        return value;
    }

    /** The configured installer package, else the fallback one. */
    public static String resolvePackageName(String configured, String fallback) {
        return configured == null || configured.isEmpty() ? fallback : configured;
    }
}
