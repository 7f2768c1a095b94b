/*
 * Stand-in for XPopup 2.x's popup callback (com.lxj:xpopup, not served by Maven Central); see
 * BasePopupView for when it is called.
 */

package com.lxj.xpopup.interfaces;

import com.lxj.xpopup.core.BasePopupView;

public class SimpleCallback {

    /** The popup's content is in place, before it first shows. */
    public void onCreated(BasePopupView popupView) {
    }

    /** The popup has closed. */
    public void onDismiss(BasePopupView popupView) {
    }
}
