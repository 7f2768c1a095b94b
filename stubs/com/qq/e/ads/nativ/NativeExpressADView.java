/*
 * Stand-in for the GDT ad SDK's rendered native express ad (com.qq.e, not served by any registry):
 * the placeholder ad view. render() reports success; once on screen it reports its exposure; a tap
 * reports a click.
 */

package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import muguayuedu.xsapps.cn.R;

public class NativeExpressADView extends FrameLayout {
    private NativeExpressAD.NativeExpressADListener listener;
    private boolean exposed;

    public NativeExpressADView(Context context, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.listener = listener;
        addView(LayoutInflater.from(context).inflate(R.layout.tr_ad_placeholder, this, false));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NativeExpressADView.this.listener != null) {
                    NativeExpressADView.this.listener.onADClicked(NativeExpressADView.this);
                }
            }
        });
    }

    public void render() {
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRenderSuccess(NativeExpressADView.this);
                }
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!exposed && listener != null) {
            exposed = true;
            listener.onADExposure(this);
        }
    }

    public void destroy() {
        listener = null;
        removeAllViews();
    }
}
