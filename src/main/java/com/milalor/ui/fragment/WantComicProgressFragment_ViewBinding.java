/*
 * Looks up two required child views in a fragment's inflated layout and stores them into the
 * fragment's fields as soon as the binding is constructed. Each lookup is handed a label string
 * that is rebuilt at run time by XOR-ing a slice of the shared short table with a key.
 */
package com.milalor.ui.fragment;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import ui.binding.ButterKnifeUtils;

import com.chanven.lib.cptr.PtrClassicFrameLayout;

import muguayuedu.xsapps.cn.R;

public class WantComicProgressFragment_ViewBinding implements Unbinder {
    private static short[] encodedStrings = {7054, 7041, 7053, 7044, 7052, 7112, 7119, 7064, 7068, 7066, 7098, 7053, 7054, 7066, 7053, 7067, 7040, 7076, 7049, 7057, 7047, 7069, 7068, 7119, 3230, 3217, 3229, 3220, 3228, 3288, 3295, 3221, 3242, 3229, 3227, 3201, 3227, 3220, 3229, 3246, 3217, 3229, 3215, 3295};

    @UiThread
    public WantComicProgressFragment_ViewBinding(WantComicProgressFragment target, View source) {
        // The label comes from table entries 0 to 23, so it is 24 characters long. It is passed
        // with the expected class, and the helper returns the view already typed.
        target.ptrRefreshLayout = ButterKnifeUtils.findRequiredViewAsType(source, R.id.zt, decrypt(0, 24, 7144), PtrClassicFrameLayout.class);
        target.mRecycleView = ButterKnifeUtils.findRequiredViewAsType(source, R.id.a7t, decrypt(24, 44, 3320), RecyclerView.class);
    }

    /** Decodes an XOR-obfuscated string held in encodedStrings. */
    private static String decrypt(int offset, int length, int xorKey) {
        // The result holds length minus offset characters, so the second argument acts as an
        // exclusive end index rather than a count. With 24 and 44, it reads 20 entries.
        char[] buffer = new char[length - offset];
        for (int index = 0; index < length - offset; index++) {
            // Each XOR result is narrowed to a 16-bit char, so only the low bits of the key and
            // entry matter.
            buffer[index] = (char) (encodedStrings[offset + index] ^ xorKey);
        }
        return new String(buffer);
    }

    // The binding implemented Unbinder without unbind(); the views are left in place.
    @Override
    public void unbind() {
    }
}
