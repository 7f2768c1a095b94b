/*
 * Stand-in for the GDT ad SDK's splash ad (com.qq.e, not served by any registry). It never goes to
 * a network: a fetch answers loaded (valid for 30 minutes) on the main thread; showing puts the
 * placeholder ad into the container, reports it presented and exposed, ticks each second for five
 * seconds and then reports it dismissed. A tap on it reports a click. It does not zoom out.
 */

package com.qq.e.ads.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import muguayuedu.xsapps.cn.R;

public class SplashAD {
    private static final long SHOW_MILLIS = 5000L;
    private static final long VALID_MILLIS = 30 * 60 * 1000L;

    private final Activity activity;
    private final SplashADZoomOutListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public SplashAD(Activity activity, String posId, SplashADZoomOutListener listener, int fetchDelay) {
        this.activity = activity;
        this.listener = listener;
    }

    public void fetchAndShowIn(ViewGroup container) {
        fetchAdOnly();
        showAd(container);
    }

    public void fetchFullScreenAndShowIn(ViewGroup container) {
        fetchAndShowIn(container);
    }

    public void fetchAdOnly() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onADLoaded(SystemClock.elapsedRealtime() + VALID_MILLIS);
            }
        });
    }

    public void fetchFullScreenAdOnly() {
        fetchAdOnly();
    }

    public void showAd(final ViewGroup container) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                View ad = LayoutInflater.from(activity).inflate(R.layout.tr_ad_placeholder, container, false);
                ad.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onADClicked();
                    }
                });
                container.addView(ad);
                listener.onADPresent();
                listener.onADExposure();
                tick(SHOW_MILLIS);
            }
        });
    }

    private void tick(final long left) {
        if (left <= 0) {
            listener.onADDismissed();
            return;
        }
        listener.onADTick(left);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                tick(left - 1000L);
            }
        }, 1000L);
    }
}
