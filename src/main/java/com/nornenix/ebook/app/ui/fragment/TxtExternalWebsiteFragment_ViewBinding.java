/*
 * Binds the flexbox view with id m1 in the given source view to the target's mFlexboxLayout.
 */
package com.nornenix.ebook.app.ui.fragment;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;

import muguayuedu.xsapps.cn.R;

/**
 * Binds TxtExternalWebsiteFragment's box of site buttons.
 */
public class TxtExternalWebsiteFragment_ViewBinding implements Unbinder {

    @UiThread
    public TxtExternalWebsiteFragment_ViewBinding(TxtExternalWebsiteFragment target, View source) {
        // ButterKnife's findRequiredViewAsType throws when the view is missing or isn't a
        // FlexboxLayout, and the quoted field name goes into that error message.
        target.mFlexboxLayout = Utils.findRequiredViewAsType(source, R.id.m1, "field 'mFlexboxLayout'",
                FlexboxLayout.class);
    }

    @Override
    public void unbind() {
    }
}
