/*
 * Stand-in for CommonPullToRefresh's pull-to-refresh layout (com.chanven.lib:cptr, not served). Its
 * first child is the content. A downward drag, when the handler's checkCanDoRefresh allows it,
 * moves the content down; released past the threshold it starts a refresh and calls the
 * handler's onRefreshBegin. refreshComplete() ends it; autoRefresh() starts one without a pull.
 */

package com.chanven.lib.cptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Unlike the library's layout, this stub has no header view: the first child is the content, and
 * checkCanDoRefresh always gets a null header. The content also springs back on release, instead
 * of staying pulled down until refreshComplete.
 */
public class PtrFrameLayout extends FrameLayout {
    private PtrHandler handler;
    private boolean refreshing;
    private boolean disableWhenHorizontalMove;
    private float downX;
    private float downY;
    private boolean dragging;
    private final int touchSlop;
    private final int refreshOffset;

    public PtrFrameLayout(Context context) {
        this(context, null);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        refreshOffset = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    public void setPtrHandler(PtrHandler handler) {
        this.handler = handler;
    }

    /** When true, a mostly sideways drag does not start a pull. */
    public void disableWhenHorizontalMove(boolean disable) {
        this.disableWhenHorizontalMove = disable;
    }

    public View getContentView() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void autoRefresh() {
        startRefresh();
    }

    public void refreshComplete() {
        refreshing = false;
        View content = getContentView();
        if (content != null) {
            content.setTranslationY(0);
        }
    }

    private void startRefresh() {
        if (refreshing) {
            return;
        }
        refreshing = true;
        if (handler != null) {
            handler.onRefreshBegin(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                float dx = Math.abs(ev.getX() - downX);
                if (!refreshing && dy > touchSlop && !(disableWhenHorizontalMove && dx > dy)
                        && handler != null && handler.checkCanDoRefresh(this, getContentView(), null)) {
                    dragging = true;
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging) {
            return super.onTouchEvent(ev);
        }
        float dy = Math.max(0, ev.getY() - downY);
        View content = getContentView();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (content != null) {
                    content.setTranslationY(dy / 2);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (content != null) {
                    content.setTranslationY(0);
                }
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && dy >= refreshOffset) {
                    startRefresh();
                }
                return true;
            default:
                return true;
        }
    }
}
