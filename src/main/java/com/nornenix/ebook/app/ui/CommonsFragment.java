/*
 * Gives fragments a screen-width helper and a set of tip-dialog overloads. getWidthDpi reports the
 * width in density-independent units. The showTipDialog overloads fill in defaults and hand off to
 * ResourceUtil.showTipDialog. The service name used for the width lookup is built at run time by
 * decodeString from the stringKeys table.
 */
package com.nornenix.ebook.app.ui;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import app.net.util.ResourceUtil;
import app.widget.dialog.ClickListener;
import app.widget.dialog.OnCancelAction;

public abstract class CommonsFragment extends Fragment {

    //得到屏幕宽度（dp）
    public int getWidthDpi() {
        // Stays 0 if any step below throws, so callers get 0 instead of an exception, for example
        // when getActivity() returns null.
        int widthDp = 0;
        try {
            // The decoded name goes to getSystemService and the result is cast to WindowManager; a
            // result of another type throws ClassCastException, which the catch turns into 0.
            WindowManager wm = (WindowManager) getActivity().getSystemService(decodeString(0, 6, -2081));
            DisplayMetrics dm = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(dm);
            // Pixels are divided by density and truncated toward zero: 1080 px at density 2.75
            // gives 392.7, returned as 392.
            widthDp = (int) (dm.widthPixels / dm.density);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return widthDp;
    }

    //显示提示框
    public void showTipDialog(Context context, String tip, ClickListener listener) {
        // The short form shows the cancel button and passes null as the cancel action.
        showTipDialog(context, tip, listener, true);
    }

    //显示提示框
    public void showTipDialog(Context context, String tip, ClickListener listener, boolean hasCancelButton) {
        showTipDialog(context, tip, listener, null, hasCancelButton);
    }

    // 显示提示框
    public void showTipDialog(Context context, String tip, ClickListener listener, OnCancelAction onCancelAction, boolean hasCancelButton) {
        ResourceUtil.showTipDialog(context, tip, listener, onCancelAction, hasCancelButton);
    }


    /**
     * XORs each stringKeys entry in [start, end) with mask and keeps the low 16 bits as a char, so
     * the result has end - start chars; start > end throws NegativeArraySizeException.
     */
    private static String decodeString(int start, int end, int mask) {
        char[] out = new char[end - start];
        for (int i = 0; i < (end - start); i++) {
            out[i] = (char) (stringKeys[start + i] ^ mask);
        }
        return new String(out);
    }

    private static short[] stringKeys = {-2136, -2122, -2127, -2117, -2128, -2136};
}
