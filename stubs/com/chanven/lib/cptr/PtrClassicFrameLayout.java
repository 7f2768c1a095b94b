/*
 * Stand-in for CommonPullToRefresh's layout with the classic header (com.chanven.lib:cptr, not
 * served); it behaves as PtrFrameLayout.
 */

package com.chanven.lib.cptr;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Adds no header view, unlike the library's classic layout, which adds its own default header.
 */
public class PtrClassicFrameLayout extends PtrFrameLayout {

    public PtrClassicFrameLayout(Context context) {
        super(context);
    }

    public PtrClassicFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
