/*
 * The constructor finds the crop layout inside the source view and stores it on the target. It
 * then attaches one shared click listener to the two button views, and each click passes the
 * clicked view on to target.menuClick.
 */
package com.nornenix.ebook.app.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nornenix.ebook.app.widget.clip.ClipViewLayout;

import muguayuedu.xsapps.cn.R;

/**
 * Binds ClipImageActivity's crop view and routes its cancel and save buttons to menuClick.
 */
public class ClipImageActivity_ViewBinding implements Unbinder {

    @UiThread
    public ClipImageActivity_ViewBinding(final ClipImageActivity target, View source) {
        // findRequiredViewAsType fails at bind time if the view is absent or of another type,
        // instead of leaving the field null.
        target.clipViewLayout = Utils.findRequiredViewAsType(source, R.id.hf, "field 'clipViewLayout'",
                ClipViewLayout.class);
        // One listener serves both buttons, and debouncing drops a tap that follows another too
        // closely.
        DebouncingOnClickListener click = new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.menuClick(view);
            }
        };
        Utils.findRequiredView(source, R.id.gc, "method 'menuClick'").setOnClickListener(click);
        Utils.findRequiredView(source, R.id.gb, "method 'menuClick'").setOnClickListener(click);
    }

    @Override
    public void unbind() {
    }
}
