package app.comment.util;

import com.tr.comment.sdk.TrCommentSdk;

/**
 * Converts sizes with the screen density.
 */
public class DensityUtil {

    public static int dpToPx(float dp) {
        float density = TrCommentSdk.getAppContext().getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
