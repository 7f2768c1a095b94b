/*
 * Measures as wide as its parent offers and as tall as the platform's status bar dimension.
 */
package com.nornenix.ebook.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A filler as tall as the system status bar, for screens drawn under it.
 */
public class StatusBarView extends View {

    public StatusBarView(Context context) {
        this(context, null);
    }

    public StatusBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // An id of 0 means the platform has no such dimension, and the view is then 0 px tall.
        int height = id == 0 ? 0 : getResources().getDimensionPixelSize(id);
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
    }
}
