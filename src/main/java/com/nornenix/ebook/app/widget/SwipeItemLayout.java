/*
 * Lays each row's menu child just past the row's right edge and reveals it by scrolling the row
 * left by the menu's width. The list listener takes over mostly horizontal drags on a row and, on
 * lift, opens or closes that row by direction. A touch down anywhere else closes the row it last
 * opened.
 */
package com.nornenix.ebook.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list row whose first child is the content and whose second child is a menu behind it at the
 * right: a leftward swipe (through OnSwipeItemTouchListener on the list) opens the menu, a
 * rightward one or a swipe on another row closes it.
 */
public class SwipeItemLayout extends FrameLayout {

    public SwipeItemLayout(Context context) {
        super(context);
    }

    public SwipeItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private View menu() {
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View menu = menu();
        if (menu != null) {
            int width = menu.getMeasuredWidth();
            // The menu sits outside the row's bounds, e.g. at x 1080 to 1200 for a 1080 px row and
            // a 120 px menu, so it shows only once open scrolls the row to 120.
            menu.layout(right - left, 0, right - left + width, menu.getMeasuredHeight());
        }
    }

    public boolean isOpen() {
        // Any leftward scroll counts as open, not just a full one.
        return getScrollX() > 0;
    }

    public void open() {
        View menu = menu();
        scrollTo(menu == null ? 0 : menu.getWidth(), 0);
    }

    public void close() {
        scrollTo(0, 0);
    }

    /** Opens and closes the swipe rows of a RecyclerView. */
    public static class OnSwipeItemTouchListener implements RecyclerView.OnItemTouchListener {
        private final int touchSlop;
        private SwipeItemLayout openRow;
        private SwipeItemLayout touchedRow;
        private float downX;
        private float downY;

        public OnSwipeItemTouchListener(Context context) {
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = e.getX();
                    downY = e.getY();
                    View child = rv.findChildViewUnder(e.getX(), e.getY());
                    touchedRow = child instanceof SwipeItemLayout ? (SwipeItemLayout) child : null;
                    // A down on any other row, or between rows, closes the open row and takes the
                    // whole gesture, so the rest of it reaches onTouchEvent instead of the rows.
                    if (openRow != null && openRow != touchedRow) {
                        openRow.close();
                        openRow = null;
                        return true;
                    }
                    return false;
                case MotionEvent.ACTION_MOVE:
                    float dx = e.getX() - downX;
                    // Takes the gesture only over a row, and only when the horizontal travel
                    // exceeds both the slop and the vertical travel, e.g. dx -20 and dy 5 with a
                    // slop of 8.
                    return touchedRow != null && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(e.getY() - downY);
                default:
                    return false;
            }
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            int action = e.getActionMasked();
            if (touchedRow != null && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
                // Any leftward end position opens the row, so a tap with no travel (dx 0) closes
                // it.
                if (e.getX() - downX < 0) {
                    touchedRow.open();
                    openRow = touchedRow;
                } else {
                    touchedRow.close();
                    openRow = null;
                }
            }
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }
}
