/*
 * Binds the fragment's recycler view from the inflated source view and passes a string built by
 * the local decode to the lookup; unbind is empty, so the field stays set after it is called.
 */
package com.nornenix.ebook.app.ui.fragment;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import ui.binding.ButterKnifeUtils;

import muguayuedu.xsapps.cn.R;

public class TxtDownloadCollectFragment_ViewBinding implements Unbinder {
    @UiThread
    public TxtDownloadCollectFragment_ViewBinding(TxtDownloadCollectFragment target, View source) {
        target.mRecyclerView = ButterKnifeUtils.findRequiredViewAsType(source, R.id.a0i, decode(0, 21, 9256), RecyclerView.class);
    }

    @Override
    public void unbind() {
    }

    /**
     * XORs each table entry in the slice with key, as in the fragment classes; here it is called
     * only once, over the whole 21-entry table.
     */
    private static String decode(int start, int end, int key) {
        char chars[] = new char[end - start];
        for (int i = 0; i < ((end - start)); i++) {
            chars[i] = ((char) (encodedChars[(start + i)] ^ key));
        }
        return new String(chars);
    }
    private static short[] encodedChars = { 9294, 9281, 9293, 9284, 9292, 9224, 9231, 9285, 9338, 9293, 9291, 9297,
            9291, 9284, 9293, 9306, 9342, 9281, 9293, 9311, 9231 
    };
}
