package com.lxj.xpopup.interfaces;

/** Stand-in for XPopup 2.x's OnCancelListener (com.lxj:xpopup, not served by Maven Central). */
public interface OnCancelListener {
    void onCancel();
}
