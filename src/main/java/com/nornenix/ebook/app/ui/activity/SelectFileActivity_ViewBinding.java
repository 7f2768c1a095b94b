/*
 * Binds the import button, pager and tab indicator of the select file layout onto the activity's
 * fields, and routes debounced import clicks to menuClick. Each lookup fails with its decoded
 * description if the view is missing or has the wrong type.
 */
package com.nornenix.ebook.app.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.shizhefei.view.indicator.ScrollIndicatorView;

import muguayuedu.xsapps.cn.R;

public class SelectFileActivity_ViewBinding implements Unbinder {

    @UiThread
    public SelectFileActivity_ViewBinding(final SelectFileActivity target, View source) {
        // The import view is found once, then cast for the field and reused for the click
        // listener.
        View view = Utils.findRequiredView(source, R.id.a0x, decodeString(0, 41, 3792));
        target.mImportTxt = Utils.castView(view, R.id.a0x, decodeString(41, 59, 1612), TextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.menuClick();
            }
        });
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.a0z, decodeString(59, 77, 151), ViewPager.class);
        target.mIndicator = Utils.findRequiredViewAsType(source, R.id.a0y, decodeString(77, 95, 7842), ScrollIndicatorView.class);
    }

    /**
     * unbind is empty, so the activity's fields keep their views afterwards.
     */
    @Override
    public void unbind() {
        // No views are held by this binding, so there is nothing to release.
    }
    /**
     * Holds four descriptions back to back, in slices 0–41, 41–59, 59–77 and 77–95. Each slice
     * uses its own key.
     */
    private static short[] scrambledChars = {3766, 3769, 3765, 3772, 3764, 3824, 3831, 3773, 3737, 3773, 3744, 3775, 3746, 3748, 3716, 3752, 3748, 3831, 3824, 3761, 3774, 3764, 3824, 3773, 3765, 3748, 3768, 3775, 3764, 3824, 3831, 3773, 3765, 3774, 3749, 3731, 3772, 3769, 3763, 3771, 3831, 1578, 1573, 1577, 1568, 1576, 1644, 1643, 1569, 1541, 1569, 1596, 1571, 1598, 1592, 1560, 1588, 1592, 1643, 241, 254, 242, 251, 243, 183, 176, 250, 193, 254, 242, 224, 199, 246, 240, 242, 229, 176, 7876, 7883, 7879, 7886, 7878, 7810, 7813, 7887, 7915, 7884, 7878, 7883, 7873, 7875, 7894, 7885, 7888, 7813};
    // XOR-decodes a slice of the scrambled table.
    private static String decodeString(int i, int i2, int i3) {
        char[] cArr = new char[(i2 - i)];
        for (int i4 = 0; i4 < i2 - i; i4++) {
            cArr[i4] = (char) (scrambledChars[i + i4] ^ i3);
        }
        return new String(cArr);
    }
}
