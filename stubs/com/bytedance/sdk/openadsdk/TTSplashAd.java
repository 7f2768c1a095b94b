/*
 * Stand-in for the Pangle ad SDK's splash ad (com.bytedance.sdk.openadsdk, not served by any
 * registry): its view is the placeholder ad. Once on screen it reports the show, a tap reports a
 * click, and five seconds after the show it reports the time over.
 */

package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import muguayuedu.xsapps.cn.R;

public class TTSplashAd {
    /** The interaction type of an ad that opens a landing page. */
    private static final int INTERACTION_BROWSER = 2;
    private static final long SHOW_MILLIS = 5000L;

    private final View view;
    private AdInteractionListener listener;

    TTSplashAd(Context context) {
        view = LayoutInflater.from(context).inflate(R.layout.tr_ad_placeholder, null);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAdClicked(view, INTERACTION_BROWSER);
                }
            }
        });
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (listener != null) {
                    listener.onAdShow(view, INTERACTION_BROWSER);
                }
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onAdTimeOver();
                        }
                    }
                }, SHOW_MILLIS);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public View getSplashView() {
        return view;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        /**
         * Never called here, unlike the Pangle splash, whose skip button reports it.
         */
        void onAdSkip();

        void onAdTimeOver();
    }
}
