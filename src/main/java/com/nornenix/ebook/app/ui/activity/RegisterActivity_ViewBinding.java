/*
 * Wires RegisterActivity's views from a given root view. Each field is found by id and cast to its
 * declared type, and the lookup fails when the view is absent or of another type. The description
 * used in that failure is decoded from this class's table. The submit view's clicks go to
 * menuClick through a debouncing listener, so clicks that arrive before the listener re-enables
 * are dropped. unbind clears nothing, so the activity keeps its view references afterwards.
 */
package com.nornenix.ebook.app.ui.activity;

import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nornenix.ebook.app.widget.ClearEditText;
import com.nornenix.ebook.app.widget.HeaderView;

import muguayuedu.xsapps.cn.R;

public class RegisterActivity_ViewBinding implements Unbinder {
    @UiThread
    public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {

        // Descriptions come from consecutive slices of encodedStrings, 0–18, 18–36 and so on; each
        // slice's bounds and key belong together.
        target.headerView = Utils.findRequiredViewAsType(source, R.id.v2,
                decodeString(0, 18, 9076), HeaderView.class);
        target.mAccountET = Utils.findRequiredViewAsType(source, R.id.v1,
                decodeString(18, 36, 1917), ClearEditText.class);
        target.mPasswordET = Utils.findRequiredViewAsType(source,
                R.id.v_, decodeString(36, 55, 2244), ClearEditText.class);
        target.mPasswordConfirmET = Utils.findRequiredViewAsType(source,
                R.id.v9, decodeString(55, 81, 7184), ClearEditText.class);
        target.mEmailET = Utils.findRequiredViewAsType(source, R.id.v6,
                decodeString(81, 97, 9377), ClearEditText.class);
        target.mServiceCheckBox = Utils.findRequiredViewAsType(source, R.id.yd,
                decodeString(97, 121, 5045), CheckBox.class);
        // R.id.v7 is the only click target here, matching the single id in RegisterActivity's
        // @OnClick and the one case of menuClick's switch.
        Utils.findRequiredView(source, R.id.v7, decodeString(121, 139, 7412)).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.menuClick(v);
            }
        });
    }

    @Override
    public void unbind() {

    }

    /**
     * Slices are taken in order with no gaps, so changing one entry's length shifts every later
     * start used in the constructor.
     */
    private static short[] encodedStrings = { 8978, 8989, 8977, 8984, 8976, 9044, 9043, 8988, 8977, 8981, 8976, 8977, 8966, 8994, 8989, 8977, 8963, 9043, 1819, 1812, 1816, 1809, 1817, 1885, 1882, 1808, 1852, 1822, 1822, 1810, 1800, 1811, 1801, 1848, 1833, 1882, 2210, 2221, 2209, 2216, 2208, 2276, 2275, 2217, 2196, 2213, 2231, 2231, 2227, 2219, 2230, 2208, 2177, 2192, 2275, 7286, 7289, 7285, 7292, 7284, 7216, 7223, 7293, 7232, 7281, 7267, 7267, 7271, 7295, 7266, 7284, 7251, 7295, 7294, 7286, 7289, 7266, 7293, 7253, 7236, 7223, 9415, 9416, 9412, 9421, 9413, 9345, 9350, 9420, 9444, 9420, 9408, 9416, 9421, 9444, 9461, 9350, 5075, 5084, 5072, 5081, 5073, 5013, 5010, 5080, 5094, 5072, 5063, 5059, 5084, 5078, 5072, 5110, 5085, 5072, 5078, 5086, 5111, 5082, 5069, 5010, 7321, 7313, 7296, 7324, 7323, 7312, 7380, 7379, 7321, 7313, 7322, 7297, 7351, 7320, 7325, 7319, 7327, 7379 };

    // Decodes an entry of the XOR-encoded string table.
    private static String decodeString(int start, int end, int xor) {
        int length = end - start;
        char[] charArray = new char[length];
        for (int i = 0; i < length; i++) {
            charArray[i] = (char) (xor ^ encodedStrings[start + i]);
        }
        return new String(charArray);
    }

}
