package app.ui.swipe;

import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * The base of a page-turn animation on a host view: the page size, the point the finger went down
 * and the point it is at now, the turn's direction, and a Scroller that carries the page on after
 * the finger lifts. The host draws through draw(), passes its touches to onTouchEvent() and its
 * computeScroll() to computeScroll().
 */
public abstract class SwipeBase {
    public enum Direction {
        PREV, NEXT
    }

    public final int width;
    public final int height;
    public final int shadowWidth;
    public final int shadowAlpha;
    public final ViewGroup hostView;
    public final SwipeListener listener;
    public final Scroller scroller;
    public int downX;
    public int downY;
    public int touchX;
    public int touchY;
    /**
     * Null until setDirection is first called.
     */
    public Direction direction;
    /**
     * Public, so any holder can lock the page; isLocked only reads the flag.
     */
    public boolean locked;

    public SwipeBase(int width, int height, int shadowWidth, int shadowAlpha, ViewGroup hostView,
                     SwipeListener listener) {
        this.width = width;
        this.height = height;
        this.shadowWidth = shadowWidth;
        this.shadowAlpha = shadowAlpha;
        this.hostView = hostView;
        this.listener = listener;
        // Made from the host's context; subclasses start it in finishSwipe and advance it from
        // computeScroll.
        this.scroller = new Scroller(hostView.getContext());
    }

    /** While locked the page takes no touches. */
    public boolean isLocked() {
        return locked;
    }

    /**
     * Only records the point; nothing is redrawn until the host invalidates.
     */
    public void moveTo(int x, int y) {
        touchX = x;
        touchY = y;
    }

    public void setDownPoint(int x, int y) {
        downX = x;
        downY = y;
    }

    public void setDirection(Direction direction) {
        this.direction = direction;
    }

    /** Starts carrying the page to its end place after the finger lifted. */
    public abstract void finishSwipe();

    public abstract void draw(Canvas canvas, View view);

    public abstract ViewGroup getFrontLayer();

    public abstract ViewGroup getBackLayer();

    public abstract boolean onTouchEvent(MotionEvent event);

    public abstract void computeScroll();
}
