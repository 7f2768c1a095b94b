package app.net.util;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that drops a second click coming within half a second of the last one.
 */
public abstract class NoDoubleClickListener implements View.OnClickListener {
    private static final long MIN_INTERVAL_MS = 500;
    private long lastClick = -MIN_INTERVAL_MS;

    @Override
    public final void onClick(View view) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClick >= MIN_INTERVAL_MS) {
            lastClick = now;
            onNoDoubleClick(view);
        }
    }

    public abstract void onNoDoubleClick(View view);
}
