package com.bytedance.pangle.util;

import android.os.Build;

/**
 * Stand-in for the Pangle plugin framework's version check (com.bytedance.pangle, not served by any
 * registry).
 */
public class BuildUtils {

    public static boolean isLollipopOrAbove() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }
}
