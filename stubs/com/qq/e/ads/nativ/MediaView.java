/*
 * Stand-in for the GDT ad SDK's video view of a native ad (com.qq.e, not served by any registry);
 * the placeholder ads play no video in it.
 */

package com.qq.e.ads.nativ;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
