package com.lxj.xpopup.interfaces;

/** Stand-in for XPopup 2.x's OnInputConfirmListener (com.lxj:xpopup, not served): gets the typed text. */
public interface OnInputConfirmListener {
    void onConfirm(String text);
}
