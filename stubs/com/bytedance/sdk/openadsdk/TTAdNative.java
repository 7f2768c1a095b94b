/*
 * Stand-in for the Pangle ad SDK's ad loader (com.bytedance.sdk.openadsdk, not served by any
 * registry). It never goes to a network: a splash load answers on the main thread with a
 * placeholder splash ad.
 */

package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class TTAdNative {
    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    /**
     * Unlike Pangle, never calls onError or onTimeout.
     */
    public void loadSplashAd(AdSlot slot, final SplashAdListener listener, int timeout) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onSplashAdLoad(new TTSplashAd(context));
            }
        });
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }
}
