/*
 * A spinner centred in a frame that starts hidden. showLoading and hideLoading only switch its
 * visibility, and isLoading reports whether it is currently showing.
 */
package com.milalor.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * A page's loading cover: a spinner over the page while it loads.
 */
public class PublicLoadingView extends FrameLayout {

    public PublicLoadingView(Context context) {
        this(context, null);
    }

    public PublicLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addView(new ProgressBar(context), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER));
        // Being clickable, the cover consumes taps while it is visible, so the views under it do
        // not receive them.
        setClickable(true);
        // Hidden until showLoading is called.
        setVisibility(GONE);
    }

    public void showLoading() {
        setVisibility(VISIBLE);
    }

    public void hideLoading() {
        setVisibility(GONE);
    }

    public boolean isLoading() {
        return getVisibility() == VISIBLE;
    }
}
