/*
 * Stand-in for XPopup 2.x's bottom sheet popup (see BasePopupView): its content sits at the
 * bottom of the screen, full width.
 */

package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;

public class BottomPopupView extends BasePopupView {

    public BottomPopupView(Context context) {
        super(context);
    }

    @Override
    protected int getContentGravity() {
        return Gravity.BOTTOM;
    }
}
