/*
 * Binds the pull-to-refresh frame and the RecyclerView to the activity's fields, using the same
 * ids as its @BindView annotations. Each lookup carries a description decoded from the short
 * table: slice 0–30 for the frame and slice 30–51 for the list. unbind is empty, so the fields
 * keep their views after it.
 */
package com.nornenix.ebook.app.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import ui.binding.ButterKnifeUtils;

import com.chanven.lib.cptr.PtrClassicFrameLayout;

import muguayuedu.xsapps.cn.R;

public class BookStoreModuleMoreActivity_ViewBinding implements Unbinder {
    private static short[] $ = {3312, 3327, 3315, 3322, 3314, 3254, 3249, 3323, 3270, 3298, 3300, 3285, 3322, 3319, 3301, 3301, 3327, 3317, 3280, 3300, 3319, 3323, 3315, 3290, 3319, 3311, 3321, 3299, 3298, 3249, 6902, 6905, 6901, 6908, 6900, 6832, 6839, 6909, 6850, 6901, 6899, 6889, 6899, 6908, 6901, 6882, 6854, 6905, 6901, 6887, 6839};

    @UiThread
    public BookStoreModuleMoreActivity_ViewBinding(BookStoreModuleMoreActivity bookStoreModuleMoreActivity, View view) {
        // findRequiredViewAsType receives both the id and the decoded description; a view that is
        // missing or of the wrong type fails here, not later in the activity.
        bookStoreModuleMoreActivity.mPtrClassicFrameLayout = ButterKnifeUtils.findRequiredViewAsType(view, R.id.zt, $(0, 30, 3222), PtrClassicFrameLayout.class);
        bookStoreModuleMoreActivity.mRecyclerView = ButterKnifeUtils.findRequiredViewAsType(view, R.id.a0i, $(30, 51, 6800), RecyclerView.class);
    }

    @Override
    public void unbind() {
    }

    // Decodes an XOR-encoded string from the table.
    private static String $(int start, int end, int key) {
        // Builds a string of end − start characters, XOR-ing each table entry with the key.
        char[] chars = new char[end - start];
        for (int j = 0; j < end - start; j++) {
            chars[j] = (char) (key ^ $[start + j]);
        }
        return new String(chars);
    }
}
