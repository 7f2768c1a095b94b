/*
 * Stand-in for the Pangle plugin framework's version check (com.bytedance.pangle, not served by any
 * registry).
 */

package com.bytedance.pangle.util;

import android.os.Build;

public class BuildUtils {

    public static boolean isLollipopOrAbove() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }
}
