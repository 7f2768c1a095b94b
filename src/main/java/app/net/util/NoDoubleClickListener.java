package app.net.util;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that ignores a click coming within MIN_INTERVAL_MS of the one before.
 */
public abstract class NoDoubleClickListener implements View.OnClickListener {
    private static final long MIN_INTERVAL_MS = 500;
    private long lastClickTime = -MIN_INTERVAL_MS;

    public abstract void onNoDoubleClick(View view);

    @Override
    public void onClick(View view) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime >= MIN_INTERVAL_MS) {
            lastClickTime = now;
            onNoDoubleClick(view);
        }
    }
}
