/*
 * Stand-in for the GDT ad SDK's native ad container (com.qq.e, not served by any registry): the
 * frame an app puts around a native ad's views.
 */

package com.qq.e.ads.nativ.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class NativeAdContainer extends FrameLayout {
    public NativeAdContainer(Context context) {
        super(context);
    }

    public NativeAdContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
