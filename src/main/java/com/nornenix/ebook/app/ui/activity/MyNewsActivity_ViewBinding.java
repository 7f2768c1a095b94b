/*
 * Assigns MyNewsActivity's pull-to-refresh frame, recycler list and loading view through required
 * lookups by id on the root view, each typed to its class and given a decoded text.
 */
package com.nornenix.ebook.app.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import ui.binding.ButterKnifeUtils;

import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.milalor.ui.widget.PublicLoadingView;

import muguayuedu.xsapps.cn.R;

public class MyNewsActivity_ViewBinding implements Unbinder {
    /**
     * Three texts share one array: indexes 0–29 use key 4490, 30–50 use key 2100 and 51–70 use key
     * 5368, giving 30, 21 and 20 characters.
     */
    private static short[] encodedChars = {4588, 4579, 4591, 4582, 4590, 4522, 4525, 4583, 4570, 4606, 4600, 4553, 4582,
            4587, 4601, 4601, 4579, 4585, 4556, 4600, 4587, 4583, 4591, 4550, 4587, 4595, 4581, 4607, 4606, 4525, 2130,
            2141, 2129, 2136, 2128, 2068, 2067, 2137, 2150, 2129, 2135, 2125, 2135, 2136, 2129, 2118, 2146, 2141, 2129,
            2115, 2067, 5278, 5265, 5277, 5268, 5276, 5336, 5343, 5269, 5300, 5271, 5273, 5276, 5265, 5270, 5279, 5294,
            5265, 5277, 5263, 5343};

    @UiThread
    public MyNewsActivity_ViewBinding(MyNewsActivity myNewsActivity, View view) {
        myNewsActivity.mPtrClassicFrameLayout = ButterKnifeUtils.findRequiredViewAsType(view, R.id.zt, decode(0, 30, 4490),
                PtrClassicFrameLayout.class);
        // Each lookup is by view id; the decoded text only describes the field for ButterKnifeUtils.d.
        myNewsActivity.mRecyclerView = ButterKnifeUtils.findRequiredViewAsType(view, R.id.a0i, decode(30, 51, 2100), RecyclerView.class);
        // Entries 51 to 70 with key 5368 give the twenty-character text for the loading view
        // lookup.
        myNewsActivity.mLoadingView = ButterKnifeUtils.findRequiredViewAsType(view, R.id.yj, decode(51, 71, 5368), PublicLoadingView.class);
    }

    // Decodes an XOR-encoded string from encodedChars.
    private static String decode(int start, int end, int key) {
        // Start and end must lie within the 71 entries, or indexing throws
        // ArrayIndexOutOfBoundsException; an end below start makes the array size negative and
        // throws NegativeArraySizeException.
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
