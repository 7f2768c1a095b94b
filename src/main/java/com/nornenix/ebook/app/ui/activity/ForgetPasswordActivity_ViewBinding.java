/*
 * Looks up five views by resource id under the given root view, casts each to its expected type
 * and stores it in a field of the target activity, then routes clicks on a sixth view to the
 * target's menuClick. Each lookup passes a description string built at run time by decodeString
 * from a shared table of shorts, which Butter Knife's Utils puts into the exception it throws when
 * a required view is absent or has the wrong type.
 */
package com.nornenix.ebook.app.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nornenix.ebook.app.widget.ClearEditText;

import muguayuedu.xsapps.cn.R;

public class ForgetPasswordActivity_ViewBinding implements Unbinder {
    @UiThread
    public ForgetPasswordActivity_ViewBinding(final ForgetPasswordActivity target, View view) {
        target.mAccountET = Utils.findRequiredViewAsType(view, R.id.zu, decodeString(0, 18, 6759), TextView.class);
        target.mOldPasswordLayout = Utils.findRequiredViewAsType(view, R.id.zz, decodeString(18, 44, 3987), LinearLayout.class);
        target.mOldPasswordET = Utils.findRequiredViewAsType(view, R.id.zy, decodeString(44, 66, 2820), ClearEditText.class);
        target.mPasswordET = Utils.findRequiredViewAsType(view, R.id.a01, decodeString(66, 85, 7649), ClearEditText.class);
        target.mAgainPasswordET = Utils.findRequiredViewAsType(view, R.id.zw, decodeString(85, 109, 2833), ClearEditText.class);
        // DebouncingOnClickListener drops repeat clicks that arrive before the first one has been
        // handled, so a double tap runs menuClick once.
        Utils.findRequiredView(view, R.id.a03, decodeString(109, 127, 4735)).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.menuClick(clickedView);
            }
        });
    }

    /**
     * Consumed in consecutive slices [0,18), [18,44), [44,66), [66,85), [85,109) and [109,127),
     * each decoded with its own key.
     */
    private static short[] encodedStrings = {6657, 6670, 6658, 6667, 6659, 6727, 6720, 6666, 6694, 6660, 6660, 6664, 6674, 6665, 6675, 6690, 6707, 6720, 4085, 4090, 4086, 4095, 4087, 4019, 4020, 4094, 4060, 4095, 4087, 4035, 4082, 4064, 4064, 4068, 4092, 4065, 4087, 4063, 4082, 4074, 4092, 4070, 4071, 4020, 2914, 2925, 2913, 2920, 2912, 2852, 2851, 2921, 2891, 2920, 2912, 2900, 2917, 2935, 2935, 2931, 2923, 2934, 2912, 2881, 2896, 2851, 7559, 7560, 7556, 7565, 7557, 7617, 7622, 7564, 7601, 7552, 7570, 7570, 7574, 7566, 7571, 7557, 7588, 7605, 7622, 2935, 2936, 2932, 2941, 2933, 2865, 2870, 2940, 2896, 2934, 2928, 2936, 2943, 2881, 2928, 2914, 2914, 2918, 2942, 2915, 2933, 2900, 2885, 2870, 4626, 4634, 4619, 4631, 4624, 4635, 4703, 4696, 4626, 4634, 4625, 4618, 4668, 4627, 4630, 4636, 4628, 4696};

    /**
     * Precondition: 0 <= start <= end <= table length; end below start fails on the negative array
     * size, and a range past the table throws an index exception.
     */
    private static String decodeString(int start, int end, int key) {
        char[] result = new char[end - start];
        for (int i = 0; i < end - start; ++i) {
            // For decodeString(0, 18, 6759), 18 chars are built, char i being encodedStrings[i]
            // XOR 6759.
            result[i] = (char) (encodedStrings[start + i] ^ key);
        }
        return new String(result);
    }

    // The binding implemented Unbinder without unbind(); the views are left in place.
    @Override
    public void unbind() {
    }
}
