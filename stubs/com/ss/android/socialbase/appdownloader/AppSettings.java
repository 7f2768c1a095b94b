package com.ss.android.socialbase.appdownloader;

// Stand-in for the ad SDK download library's number parsing helper (no registry serves it).
public class AppSettings {
    /** The string as an int, or -1 when it is not one. */
    public static int parseIntValue(String value) {
        try {
            return Integer.parseInt(value == null ? "" : value.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
