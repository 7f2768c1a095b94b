/*
 * Fills MyListActivity's header and pager fields by looking up each required view by id inside the
 * given root view. Each lookup is typed to the expected class and passed a decoded text.
 */
package com.nornenix.ebook.app.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import ui.binding.ButterKnifeUtils;

import com.nornenix.ebook.app.widget.HeaderView;
import com.shizhefei.view.viewpager.SViewPager;

import muguayuedu.xsapps.cn.R;

public class MyListActivity_ViewBinding implements Unbinder {
    /**
     * Indexes 0–18 decode with key 1641 to nineteen characters, and indexes 19–36 decode with key
     * 7001 to eighteen characters.
     */
    private static short[] encodedChars = {1551, 1536, 1548, 1541, 1549, 1609, 1614, 1540, 1569, 1548, 1544, 1549, 1548,
            1563, 1599, 1536, 1548, 1566, 1614, 6975, 6960, 6972, 6965, 6973, 7033, 7038, 6964, 6927, 6960, 6972, 6958,
            6921, 6968, 6974, 6972, 6955, 7038};

    @UiThread
    public MyListActivity_ViewBinding(MyListActivity myListActivity, View view) {
        myListActivity.mHeaderView = ButterKnifeUtils.findRequiredViewAsType(view, R.id.w_, decode(0, 19, 1641), HeaderView.class);
        myListActivity.mViewPager = ButterKnifeUtils.findRequiredViewAsType(view, R.id.w6, decode(19, 37, 7001), SViewPager.class);
    }

    // Decodes an XOR-encoded string from encodedChars.
    private static String decode(int start, int end, int key) {
        // Each entry yields one character, so decode(19, 37, 7001) returns exactly 18; a range
        // past 37 entries throws ArrayIndexOutOfBoundsException.
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (encodedChars[start + index] ^ key);
        }
        return new String(chars);
    }

    // The binding implemented Unbinder without unbind(); the views are left in place.
    @Override
    public void unbind() {
    }
}
