/*
 * Binds the two views of ChangeSourceActivity by id and assigns them to its public fields. Each
 * lookup passes the root view, the id, a description string rebuilt from the table below and the
 * expected class.
 */
package com.nornenix.ebook.app.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import ui.binding.ButterKnifeUtils;

import com.chanven.lib.cptr.PtrClassicFrameLayout;

import muguayuedu.xsapps.cn.R;

public class ChangeSourceActivity_ViewBinding implements Unbinder {
    @UiThread
    public ChangeSourceActivity_ViewBinding(ChangeSourceActivity target, View view) {
        target.mPtrClassicFrameLayout = ButterKnifeUtils.findRequiredViewAsType(view, R.id.zt, decryptString( 0, 30, 7647), PtrClassicFrameLayout.class);
        target.mRecyclerView = ButterKnifeUtils.findRequiredViewAsType(view, R.id.a0i, decryptString( 30, 51, 4896), RecyclerView.class);
    }

    /**
     * Nothing is cleared here, so the activity's fields keep their views after unbinding.
     */
    @Override
    public void unbind() {
    }

    /**
     * Rebuilds characters from entries string up to but excluding length, each XORed with base, as
     * in the activity.
     */
    private static String decryptString(final int string, final int length, final int base) {
        final char[] chars = new char[length - string];
        for (int index = 0; index < length - string; index++) {
            chars[index] = (char) (encryptedStrings[string + index] ^ base);
        }
        return new String(chars);
    }

    private static short[] encryptedStrings = { 7609, 7606, 7610, 7603, 7611, 7679, 7672, 7602, 7567, 7595, 7597, 7580, 7603, 7614, 7596, 7596, 7606, 7612, 7577, 7597, 7614, 7602, 7610, 7571, 7614, 7590, 7600, 7594, 7595, 7672, 4934, 4937, 4933, 4940, 4932, 4864, 4871, 4941, 4978, 4933, 4931, 4953, 4931, 4940, 4933, 4946, 4982, 4937, 4933, 4951, 4871 };

}
