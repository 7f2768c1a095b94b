/*
 * Stand-in for XPopup 2.x's popup base (com.lxj:xpopup, not served by Maven Central). show() lays
 * the popup over the activity's window: a dimmed shade filling the screen with the content,
 * inflated from getImplLayoutId(), placed by getContentGravity(). onCreate(), then the builder's
 * callback, run once, after the content is inflated and before the popup first shows.
 */

package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lxj.xpopup.interfaces.SimpleCallback;

public class BasePopupView extends FrameLayout {
    private boolean created;
    private boolean dismissOnTouchOutside = true;
    private SimpleCallback callback;

    public BasePopupView(Context context) {
        super(context);
        setBackgroundColor(Color.argb(128, 0, 0, 0));
    }

    /** The layout of the popup's content, or 0 when a subclass builds its content in code. */
    public int getImplLayoutId() {
        return 0;
    }

    /** Where the content sits on the screen. */
    protected int getContentGravity() {
        return Gravity.CENTER;
    }

    /** Runs once, when the content is in place. */
    public void onCreate() {
    }

    public void setDismissOnTouchOutside(boolean dismissOnTouchOutside) {
        this.dismissOnTouchOutside = dismissOnTouchOutside;
    }

    public void setPopupCallback(SimpleCallback callback) {
        this.callback = callback;
    }

    /**
     * Shows at once and ignores the back key, unlike XPopup 2.x, which animates in and dismisses
     * on back by default.
     */
    public BasePopupView show() {
        if (!created) {
            created = true;
            if (getImplLayoutId() != 0) {
                View content = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, false);
                LayoutParams params = new LayoutParams(content.getLayoutParams());
                params.gravity = getContentGravity();
                // A touch on the content must not reach the shade behind it.
                content.setClickable(true);
                addView(content, params);
            }
            onCreate();
            if (callback != null) {
                callback.onCreated(this);
            }
        }
        if (!isShow()) {
            ViewGroup decor = (ViewGroup) findActivity(getContext()).getWindow().getDecorView();
            decor.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return this;
    }

    public boolean isShow() {
        return getParent() != null;
    }

    public void dismiss() {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
            if (callback != null) {
                callback.onDismiss(this);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && dismissOnTouchOutside) {
            dismiss();
        }
        return true;
    }

    private static Activity findActivity(Context context) {
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Activity) context;
    }
}
