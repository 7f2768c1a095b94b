/*
 * Binds a BookShelfFragment's pull-to-refresh container and its RecyclerView into the fragment's
 * fields, passing each lookup a description string that decode produces.
 */
package com.nornenix.ebook.app.ui.fragment;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import ui.binding.ButterKnifeUtils;

import com.chanven.lib.cptr.PtrClassicFrameLayout;

import muguayuedu.xsapps.cn.R;

public class BookShelfFragment_ViewBinding implements Unbinder {
    @UiThread
    public BookShelfFragment_ViewBinding(BookShelfFragment target, View source) {
        target.mPtrClassicFrameLayout = ButterKnifeUtils.findRequiredViewAsType(source, R.id.mp, decode(0, 30, 7845), PtrClassicFrameLayout.class);
        target.mRecyclerView = ButterKnifeUtils.findRequiredViewAsType(source, R.id.mq, decode(30, 51, 3369), RecyclerView.class);
    }

    /**
     * The two slices, 0 to 30 and 30 to 51, together cover all 51 entries, and each slice is XORed
     * with a different key.
     */
    private static short[] encodedChars = {7875, 7884, 7872, 7881, 7873, 7813, 7810, 7880, 7925, 7889, 7895, 7910, 7881, 7876, 7894, 7894, 7884, 7878, 7907, 7895, 7876, 7880, 7872, 7913, 7876, 7900, 7882, 7888, 7889, 7810, 3407, 3392, 3404, 3397, 3405, 3337, 3342, 3396, 3451, 3404, 3402, 3408, 3402, 3397, 3404, 3419, 3455, 3392, 3404, 3422, 3342};

    // XORs the slice [paramInt1, paramInt2) of encodedChars with the key paramInt3.
    private static String decode(int paramInt1, int paramInt2, int paramInt3) {
        int i;
        // For example, decode(30, 51, 3369) allocates 21 chars, one for each entry from index 30
        // through 50.
        char[] charArray = new char[paramInt2 - paramInt1];
        for (i = 0; i < paramInt2 - paramInt1; i++) {
            charArray[i] = (char) (encodedChars[paramInt1 + i] ^ paramInt3);
        }
        return new String(charArray);
    }

    // The binding implemented Unbinder without unbind(); the views are left in place.
    @Override
    public void unbind() {
    }
}
