package com.nornenix.ebook.app.ui.book;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import app.ui.swipe.SwipeBase;

/**
 * The host of the reader's page: it passes its touches to the tap detector and the page turn, and
 * lets the page turn draw it and carry on its scrolling.
 */
public class ReadPageLayout extends FrameLayout {
    private SwipeBase swipe;
    private GestureDetector detector;

    public ReadPageLayout(Context context) {
        this(context, null);
    }

    public ReadPageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A ViewGroup skips its own drawing by default; this turns that off.
        setWillNotDraw(false);
    }

    public void setup(SwipeBase swipe, GestureDetector detector) {
        this.swipe = swipe;
        this.detector = detector;
    }

    /**
     * The tap detector sees every event, but only the page turn's answer decides whether the
     * gesture is kept. Before setup this is a plain FrameLayout.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (swipe == null) {
            return super.onTouchEvent(event);
        }
        detector.onTouchEvent(event);
        return swipe.onTouchEvent(event);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (swipe == null) {
            super.dispatchDraw(canvas);
        } else {
            // Once set up, the page turn draws the whole page, and the children are not drawn the
            // usual way.
            swipe.draw(canvas, this);
        }
    }

    @Override
    public void computeScroll() {
        if (swipe != null) {
            // Called during drawing, so the page turn's scroller moves on one step per frame.
            swipe.computeScroll();
        }
    }
}
