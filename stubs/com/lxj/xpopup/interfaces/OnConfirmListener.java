package com.lxj.xpopup.interfaces;

/** Stand-in for XPopup 2.x's OnConfirmListener (com.lxj:xpopup, not served by Maven Central). */
public interface OnConfirmListener {
    void onConfirm();
}
