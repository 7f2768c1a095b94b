package app.callback;

import android.view.View;

/**
 * Hears a reading page's taps: where on the page (0..1 of its width and height) and whether the
 * tap was a long one. The view is the tapped one when the caller knows it, else null.
 */
public interface GestureCallback {
    /**
     * x and y are fractions, not pixels: 0.5, 0.5 is the centre.
     */
    void onTap(View view, float x, float y, boolean longTap);
}
