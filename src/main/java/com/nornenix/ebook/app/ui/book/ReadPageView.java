package com.nornenix.ebook.app.ui.book;

import android.graphics.Canvas;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.novel.reader.core.ui.read.page.PageLayout;
import app.ui.swipe.SwipeContainer;
import app.ui.swipe.SwipeListener;

/**
 * The reader's page: the shown page on the front layer, the page being turned to on the back
 * layer. A drag to the left turns to the next page, to the right to the previous one: the
 * listener fills the back layer when the drag starts, and when the finger lifts the back page
 * becomes the front one (unless the drag was turned back). The turned page slides off, or in,
 * over the other.
 */
public class ReadPageView extends SwipeContainer {
    /**
     * The length of the slide after the finger lifts, in milliseconds.
     */
    private static final int FINISH_MS = 300;
    /** The layers were swapped for the finished turn and the turned page is sliding away. */
    private boolean committed;

    public ReadPageView(int width, int height, ViewGroup host, SwipeListener listener) {
        super(width, height, host, listener);
        // Each layer holds one TextView as its child 0, which text() relies on.
        addText(frontLayer);
        addText(backLayer);
    }

    private static void addText(ViewGroup layer) {
        TextView text = new TextView(layer.getContext());
        text.setTextSize(TypedValue.COMPLEX_UNIT_PX, PageLayout.getInstance().getContentPaint().getTextSize());
        text.setLineSpacing(PageLayout.getInstance().getLineSpace(), 1f);
        layer.addView(text, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private static TextView text(ViewGroup layer) {
        return (TextView) layer.getChildAt(0);
    }

    /** The text of the shown page. */
    public CharSequence getPageText() {
        return text(frontLayer).getText();
    }

    /** Puts the page being turned to on the back layer. */
    public void setBackText(CharSequence page) {
        text(backLayer).setText(page);
    }

    /** Shows a page at once, with no turn. */
    public void showPage(CharSequence page) {
        // The page goes to the back and the layers swap, so it becomes the front with no slide.
        setBackText(page);
        swapLayers();
        hostView.invalidate();
    }

    @Override
    public void finishSwipe() {
        // With no drag under way there is nothing to finish.
        if (!isDragging) {
            animating = false;
            return;
        }
        // When dragged is set, the page slides back to where the drag began and the layers stay.
        // Otherwise the layers swap and the page slides a full width on: width 1080 and downX 900
        // on a next turn end at -180.
        int endX = downX;
        if (!dragged) {
            swapLayers();
            committed = true;
            endX = direction == Direction.NEXT ? downX - width : downX + width;
        }
        // Only x moves; the y distance is 0.
        scroller.startScroll(touchX, touchY, endX - touchX, 0, FINISH_MS);
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // The commit ends with the slide, so the next drag starts uncommitted.
        if (!animating) {
            committed = false;
        }
    }

    @Override
    public void drawContent(Canvas canvas, View view) {
        drawLayer(canvas, frontLayer, 0);
    }

    @Override
    public void drawSwipeContent(Canvas canvas, View view) {
        int offset = touchX - downX;
        // The moving page is the old one on a next turn and the new one on a previous turn; once
        // the turn is committed the layers have swapped.
        boolean next = direction == Direction.NEXT;
        // Next and not committed moves the front (old) page; next and committed, the back (old
        // after the swap). Previous and not committed moves the back (new) page; previous and
        // committed, the front.
        ViewGroup moving = next != committed ? frontLayer : backLayer;
        ViewGroup still = moving == frontLayer ? backLayer : frontLayer;
        drawLayer(canvas, still, 0);
        // A page never moves right of its place. On a previous turn with width 1080, a drag of 300
        // draws the new page at -780, coming in from the left.
        drawLayer(canvas, moving, next ? Math.min(0, offset) : Math.min(0, offset - width));
    }

    /** Draws a layer where the host placed it, moved sideways by dx. */
    private static void drawLayer(Canvas canvas, ViewGroup layer, int dx) {
        // Save and restore keep the translation from reaching the next layer.
        canvas.save();
        canvas.translate(layer.getLeft() + dx, layer.getTop());
        layer.draw(canvas);
        canvas.restore();
    }
}
