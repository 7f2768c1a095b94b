package com.nornenix.ebook.app.ui;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

/** What the screen tests do as a user: click, tap, swipe (waiting and rows: ScreenSupport). */
public final class Screens {
    private Screens() {
    }

    /**
     * A click, then the main looper runs (ButterKnife's click listeners take the next click only
     * after it ran).
     */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap at the given part (0..1) of the view's width and height. */
    public static void tap(View view, float fx, float fy) {
        float x = view.getWidth() * fx;
        float y = view.getHeight() * fy;
        long down = SystemClock.uptimeMillis();
        send(view, down, down, MotionEvent.ACTION_DOWN, x, y);
        // The up event shares the down event's time and point, so the view sees one 50 ms gesture
        // that does not move.
        send(view, down, down + 50, MotionEvent.ACTION_UP, x, y);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A sideways swipe across the middle of the view, from one part (0..1) of its width to another. */
    public static void swipe(View view, float fromFx, float toFx) {
        float y = view.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        send(view, down, down, MotionEvent.ACTION_DOWN, view.getWidth() * fromFx, y);
        for (int step = 1; step <= 4; step++) {
            // There are four equal moves. From 0.2 to 0.8 they land at 0.35, 0.5, 0.65 and 0.8 of
            // the width.
            float x = view.getWidth() * (fromFx + (toFx - fromFx) * step / 4);
            send(view, down, down + 20 * step, MotionEvent.ACTION_MOVE, x, y);
        }
        send(view, down, down + 100, MotionEvent.ACTION_UP, view.getWidth() * toFx, y);
        // Idling runs the handlers the gesture posted before the caller checks the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void send(View view, long down, long time, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(down, time, action, x, y, 0);
        view.dispatchTouchEvent(event);
        // obtain() takes the event from a shared pool. Recycling it after dispatch returns it, so
        // no view may keep the event.
        event.recycle();
    }
}
