/*
 * Wires AddBookFromShelfActivity's views from the given source view. It looks up the finish
 * button, the list and the clear button, and stores the first two in the target's fields. Clicks
 * on both buttons go to target.menuClick through ButterKnife's DebouncingOnClickListener. Each
 * lookup's description is decoded from stringKeys and used by ButterKnife in the error it throws
 * when a required view is missing.
 */
package com.nornenix.ebook.app.ui.activity;

import android.view.View;
import android.widget.Button;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import muguayuedu.xsapps.cn.R;

public class AddBookFromShelfActivity_ViewBinding implements Unbinder {

    @UiThread
    public AddBookFromShelfActivity_ViewBinding(final AddBookFromShelfActivity target, View source) {
        // The same a1k view is cast into mSelectFinishBT and also gets the click listener; a view
        // that is not a Button makes castView throw.
        View view = Utils.findRequiredView(source, R.id.a1k, decodeString(0, 46, 4010));
        target.mSelectFinishBT = Utils.castView(view, R.id.a1k, decodeString(46, 69, 7577), Button.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.menuClick(clicked);
            }
        });
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.a0i, decodeString(69, 90, 2098), RecyclerView.class);
        // view is reused for a1j, which gets a listener but no field, since menuClick tells the
        // buttons apart only by id.
        view = Utils.findRequiredView(source, R.id.a1j, decodeString(90, 108, 4210));
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.menuClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
    }


    /**
     * XORs stringKeys entries in [start, end) with mask; the slices 0–46, 46–69, 69–90 and 90–108
     * each use their own mask.
     */
    private static String decodeString(int start, int end, int mask) {
        char[] out = new char[end - start];
        for (int i = 0; i < (end - start); i++) {
            out[i] = (char) (stringKeys[start + i] ^ mask);
        }
        return new String(out);
    }

    private static short[] stringKeys = {4044, 4035, 4047, 4038, 4046, 3978, 3981, 4039, 4089, 4047, 4038, 4047, 4041, 4062, 4076, 4035, 4036, 4035, 4057, 4034, 4072, 4094, 3981, 3978, 4043, 4036, 4046, 3978, 4039, 4047, 4062, 4034, 4037, 4046, 3978, 3981, 4039, 4047, 4036, 4063, 4073, 4038, 4035, 4041, 4033, 3981, 7679, 7664, 7676, 7669, 7677, 7609, 7614, 7668, 7626, 7676, 7669, 7676, 7674, 7661, 7647, 7664, 7671, 7664, 7658, 7665, 7643, 7629, 7614, 2132, 2139, 2135, 2142, 2134, 2066, 2069, 2143, 2144, 2135, 2129, 2123, 2129, 2142, 2135, 2112, 2148, 2139, 2135, 2117, 2069, 4127, 4119, 4102, 4122, 4125, 4118, 4178, 4181, 4127, 4119, 4124, 4103, 4145, 4126, 4123, 4113, 4121, 4181};
}
