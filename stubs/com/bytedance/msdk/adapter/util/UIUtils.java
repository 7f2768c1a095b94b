/*
 * Stand-in for the GroMore mediation SDK's screen helpers (com.bytedance.msdk, not served by any
 * registry): the display size in pixels and the density dpi of the context's resources.
 */

package com.bytedance.msdk.adapter.util;

import android.content.Context;
import android.util.DisplayMetrics;

public class UIUtils {

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    public static int getDensityDpi(Context context) {
        return metrics(context).densityDpi;
    }

    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }
}
