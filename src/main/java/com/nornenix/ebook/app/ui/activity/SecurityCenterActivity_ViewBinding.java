/*
 * Wires a debounced click on one required view of the security center layout to the activity's
 * menuClick, passing along the tapped view.
 */
package com.nornenix.ebook.app.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import muguayuedu.xsapps.cn.R;

public class SecurityCenterActivity_ViewBinding implements Unbinder {

    @UiThread
    public SecurityCenterActivity_ViewBinding(final SecurityCenterActivity target, View source) {
        // If the view is absent, Butterknife's lookup fails with the decoded description. The
        // debouncing listener drops rapid repeat taps, so menuClick runs once per burst.
        Utils.findRequiredView(source, R.id.vy, decodeString(0, 18, 3961)).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.menuClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        // No views are held by this binding, so there is nothing to release.
    }
    private static short[] scrambledChars = {3860, 3868, 3853, 3857, 3862, 3869, 3929, 3934, 3860, 3868, 3863, 3852, 3898, 3861, 3856, 3866, 3858, 3934};
    // XOR-decodes a slice of the scrambled table.
    private static String decodeString(int i, int i2, int i3) {
        // The slice runs from i up to but not including i2, giving i2 - i chars; decodeString(0,
        // 18, k) uses all 18 entries.
        char[] cArr = new char[(i2 - i)];
        for (int i4 = 0; i4 < i2 - i; i4++) {
            cArr[i4] = (char) (scrambledChars[i + i4] ^ i3);
        }
        return new String(cArr);
    }
}
