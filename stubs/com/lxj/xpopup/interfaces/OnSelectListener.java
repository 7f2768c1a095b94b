package com.lxj.xpopup.interfaces;

/** Stand-in for XPopup 2.x's OnSelectListener (com.lxj:xpopup, not served): the picked row. */
public interface OnSelectListener {
    void onSelect(int position, String text);
}
