/*
 * Stand-in for the GDT ad SDK's splash ad (com.qq.e, not served by any registry), built on the
 * SDK's own ad loader base (AbstractAD), so a fetch loads through the SDK's service manager and
 * plugin factory. It never goes to a network: a loaded fetch answers loaded (valid for 30 minutes)
 * on the main thread, a failed one no ad with the loader's error code; showing puts the
 * placeholder ad into the container, reports it presented and exposed, ticks each second for five
 * seconds and then reports it dismissed. A tap on it reports a click. It does not zoom out.
 */

package com.qq.e.ads.splash;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.ads.AbstractAD;
import com.qq.e.comm.pi.POFactory;
import com.qq.e.comm.util.AdError;

import muguayuedu.xsapps.cn.R;

public class SplashAD extends AbstractAD<POFactory> {
    private static final long SHOW_MILLIS = 5000L;
    private static final long VALID_MILLIS = 30 * 60 * 1000L;

    private final Activity activity;
    private final String posId;
    private final SplashADZoomOutListener listener;
    /** Where a loaded fetch shows the ad; null for a fetch only. */
    private ViewGroup showIn;

    /**
     * The fetchDelay is ignored in this stub, unlike the SDK, which uses it as the time limit of a
     * fetch.
     */
    public SplashAD(Activity activity, String posId, SplashADZoomOutListener listener, int fetchDelay) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void fetchAndShowIn(ViewGroup container) {
        showIn = container;
        load(activity, posId);
    }

    public void fetchFullScreenAndShowIn(ViewGroup container) {
        fetchAndShowIn(container);
    }

    public void fetchAdOnly() {
        showIn = null;
        load(activity, posId);
    }

    public void fetchFullScreenAdOnly() {
        fetchAdOnly();
    }

    public void showAd(final ViewGroup container) {
        mainHandler.post(new Runnable() {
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
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                tick(left - 1000L);
            }
        }, 1000L);
    }

    @Override
    public POFactory createAd(Context context, POFactory poFactory, String appId, String posId, String token) {
        return poFactory;
    }

    @Override
    public void onAdLoaded(POFactory result) {
        listener.onADLoaded(SystemClock.elapsedRealtime() + VALID_MILLIS);
        if (showIn != null) {
            showAd(showIn);
        }
    }

    @Override
    public void onError(int cause) {
        listener.onNoAD(new AdError(cause, "No ad"));
    }
}
