package com.fenrelia.gg.sdk.gdt.widget.gdtv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import app.net.MainThreadRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ads.dispatch.platform.gdt.zoom.SplashZoomOutHelper;

/** Ad6: the zoomed-out splash window snaps to the nearer side after a drag; a tap is not stolen. */
@RunWith(RobolectricTestRunner.class)
public class ZoomOutWindowTest {
    @Rule
    public final MainThreadRule mainThread = new MainThreadRule();


    /**
     * Sends one event at height 300 and idles the main looper so a posted snap has finished before
     * getX is read. Returns whether the window took the touch.
     */
    private static boolean touch(TrSplashZoomOutLayout window, int action, float x) {
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, 300, 0);
        boolean stolen = window.onInterceptTouchEvent(event);
        event.recycle();
        shadowOf(Looper.getMainLooper()).idle();
        return stolen;
    }

    @Test
    public void windowSnapsToTheNearerSide() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TrSplashZoomOutLayout window = SplashZoomOutHelper.getInstance()
                .startZoomOut(null, new View(activity), activity.getWindow().getDecorView());
        shadowOf(Looper.getMainLooper()).idle();
        // With no span between minX and maxX, the drags below would move nothing.
        assertTrue(window.maxX > window.minX);

        // Dragged left, a little past the middle: it snaps to the left side and keeps the touch.
        float start = window.getX();
        touch(window, MotionEvent.ACTION_DOWN, start);
        // 60% of the span left of the start point.
        float left = start - (window.maxX - window.minX) * 0.6f;
        touch(window, MotionEvent.ACTION_MOVE, left);
        assertTrue(touch(window, MotionEvent.ACTION_UP, left));
        assertEquals(window.minX, window.getX(), 0.5f);

        // Dragged right of the middle: it snaps to the right side.
        touch(window, MotionEvent.ACTION_DOWN, 0);
        // 80% of maxX, right of the middle.
        float right = window.maxX * 0.8f;
        touch(window, MotionEvent.ACTION_MOVE, right);
        touch(window, MotionEvent.ACTION_UP, right);
        assertEquals(window.maxX, window.getX(), 0.5f);

        // A tap is left to the window's children.
        touch(window, MotionEvent.ACTION_DOWN, 10);
        // Down and up at the same x with no move is a tap, and is not intercepted.
        assertFalse(touch(window, MotionEvent.ACTION_UP, 10));
    }
}
