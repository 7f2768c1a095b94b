package app.net.util;

import android.util.DisplayMetrics;

import com.nornenix.ebook.app.app.AppContext;

/**
 * Converts dp to pixels and reads the screen size.
 */
public class UnitConverter {

    private static DisplayMetrics metrics() {
        return AppContext.getContext().getResources().getDisplayMetrics();
    }

    public static int dpToPx(float dp) {
        return Math.round(dpToPxF(dp));
    }

    public static float dpToPxF(float dp) {
        return dp * metrics().density;
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }
}
