/*
 * Binds the fragment's RecyclerView field from the inflated view by resource id. It passes a
 * decoded description string to the lookup helper. unbind is empty, so the field keeps its
 * reference after unbinding.
 */
package com.alretia.videoplayer.ui.fragment;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import ui.binding.ButterKnifeUtils;

import muguayuedu.xsapps.cn.R;

public class SameThHistoryTotalFragment_ViewBinding implements Unbinder {
    private static short[] encodedStrings = {6294, 6297, 6293, 6300, 6292, 6352, 6359, 6301, 6306, 6293, 6291, 6281, 6291, 6300, 6293, 6274, 6310, 6297, 6293, 6279, 6359};
    @UiThread
    public SameThHistoryTotalFragment_ViewBinding(SameThHistoryTotalFragment target, View source) {
        // Looks up R.id.a0q in source as a RecyclerView, with all 21 table chars decoded as the
        // description.
        target.mRecyclerView = ButterKnifeUtils.findRequiredViewAsType(source, R.id.a0q, decodeString(0, 21, 6384), RecyclerView.class);
    }

    @Override
    public void unbind() {
    }

    // Decodes an XOR-obfuscated string from encodedStrings[start, end).
    private static String decodeString(int start, int end, int salt) {
        // Each char is the table value XOR salt over [start, end).
        char[] arr = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            arr[i] = (char) (encodedStrings[start + i] ^ salt);
        }
        return new String(arr);
    }
}
