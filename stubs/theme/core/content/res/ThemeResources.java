/*
 * Stand-in for the skin library's resource getter (theme.core, not served): with no skin loaded
 * a colour is the app's own resource colour.
 */

package theme.core.content.res;

import android.content.Context;

import androidx.core.content.ContextCompat;

public final class ThemeResources {
    private ThemeResources() {
    }

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }
}
