package com.nornenix.ebook.app.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

/** What the screen tests do as a user: wait for the screen, tap, swipe, tap a list row. */
public final class Screens {
    private Screens() {
    }

    /**
     * Runs the main looper, its clock going on with the real one, until the condition holds
     * (background work included), at most 10 s.
     */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.call()) {
                return;
            }
            Thread.sleep(50);
        }
        assertTrue("timed out", condition.call());
    }

    /**
     * A click. ButterKnife's click listeners take the next click only after the main looper ran;
     * a test that ended right after a click leaves them shut, so they are opened first.
     */
    public static void click(View view) throws Exception {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap at the given part (0..1) of the view's width and height. */
    public static void tap(View view, float fx, float fy) {
        float x = view.getWidth() * fx;
        float y = view.getHeight() * fy;
        long down = SystemClock.uptimeMillis();
        send(view, down, down, MotionEvent.ACTION_DOWN, x, y);
        send(view, down, down + 50, MotionEvent.ACTION_UP, x, y);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A sideways swipe across the middle of the view, from one part (0..1) of its width to another. */
    public static void swipe(View view, float fromFx, float toFx) {
        float y = view.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        send(view, down, down, MotionEvent.ACTION_DOWN, view.getWidth() * fromFx, y);
        for (int step = 1; step <= 4; step++) {
            float x = view.getWidth() * (fromFx + (toFx - fromFx) * step / 4);
            send(view, down, down + 20 * step, MotionEvent.ACTION_MOVE, x, y);
        }
        send(view, down, down + 100, MotionEvent.ACTION_UP, view.getWidth() * toFx, y);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void send(View view, long down, long time, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(down, time, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Lays the list out and taps its row at the position. */
    public static void tapRow(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
