/*
 * A rectangle-shaped native ad view that only supplies its own layout to the shared loading and
 * rendering logic.
 */
package com.fenrelia.gg.sdk.gdt.widget.view;

import android.content.Context;

import com.fenrelia.gg.sdk.R;

import ads.sdk.core.dispatch.callback.AdEventCallback;

public class TrGdtNativeUnifiedRectangle extends TrGdtNativeUnifiedAD {
    public TrGdtNativeUnifiedRectangle(Context context, AdEventCallback callback) {
        super(context, callback);
    }

    @Override
    public int getLayoutId() {
        return R.layout.tr_ad_sdk_gdt_native_unified_rectangle;
    }
}
