/*
 * Stand-in for the ad wrapper SDK's rounded image view (com.fenrelia.gg, not served by any
 * registry): a plain ImageView.
 */

package com.fenrelia.gg.sdk.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class TrNiceImageView extends ImageView {
    public TrNiceImageView(Context context) {
        super(context);
    }

    public TrNiceImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
