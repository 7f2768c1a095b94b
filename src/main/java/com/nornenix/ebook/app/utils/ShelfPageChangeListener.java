/*
 * Forwards each newly selected ViewPager page position to ShareHelper and ignores scrolling
 * callbacks. The reversed flag chooses between the two calls.
 */
package com.nornenix.ebook.app.utils;

import androidx.viewpager.widget.ViewPager;

import app.account.ShareHelper;

public class ShelfPageChangeListener implements ViewPager.OnPageChangeListener {
    /**
     * This is fixed at construction, and the no-argument constructor sets it to false.
     */
    public final boolean reversed;

    public ShelfPageChangeListener() {
        this(false);
    }

    public ShelfPageChangeListener(boolean reversed) {
        this.reversed = reversed;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // When reversed, the position is stored unconditionally. Otherwise
        // updateStoredCountIfChanged is called.
        if (reversed) {
            ShareHelper.setStoredInt(position);
        } else {
            ShareHelper.updateStoredCountIfChanged(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
