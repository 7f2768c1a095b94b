package com.nornenix.ebook.app.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import ads.dispatch.SkipViewHolder;
import ads.dispatch.SplashZoomController;
import ads.dispatch.callback.SplashAdCallback;
import app.ads.model.AdRecord;
import app.config.AppSettings;
import muguayuedu.xsapps.cn.R;

/**
 * The splash screen the app opens first. With a splash ad configured it shows the ad (the GDT
 * splash, which zooms out) under the skip view's countdown and goes on to the main screen when the
 * ad ends, fails, is skipped or the countdown runs out; with none it goes straight on.
 */
public class WelComeActivity extends Activity implements SplashAdCallback {
    /**
     * How long the skip view counts down. Once it ends, the splash is left whatever the ad is
     * doing.
     */
    private static final int COUNTDOWN_SECONDS = 5;

    protected ViewGroup container;
    private CountDownTimer countdown;
    private boolean done;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdRecord ad = splashAd();
        if (ad == null) {
            // Without an ad no layout is set and container stays null, so loadSplash is never
            // called.
            goOn();
            return;
        }
        setContentView(R.layout.splash_ads);
        container = findViewById(R.id.splash_container);
        final SkipViewHolder skip = new SkipViewHolder();
        View skipView = skip.createView(this);
        skipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                next();
            }
        });
        ((ViewGroup) findViewById(R.id.splash_root)).addView(skipView, skip.createLayoutParams());
        // Started before the ad loads, so an ad that never answers still ends the splash after 5
        // s.
        countdown = new CountDownTimer(COUNTDOWN_SECONDS * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up: 4,200 ms left shows 5 and 1 ms shows 1, so 0 never appears before
                // onFinish.
                skip.setCountdown((int) ((millisUntilFinished + 999) / 1000));
            }

            @Override
            public void onFinish() {
                next();
            }
        }.start();
        loadSplash(ad);
    }

    /** The configured splash ad, if ads may show. */
    static AdRecord splashAd() {
        AppSettings settings = AppSettings.getInstance();
        if (!settings.hasSplashConfig()) {
            return null;
        }
        List<AdRecord> ads = AppSettings.parseAdListFromConfig(settings.getSplashConfig());
        return ads == null || ads.isEmpty() ? null : ads.get(0);
    }

    protected void loadSplash(AdRecord ad) {
        new SplashZoomController().loadSplash(this, ad.getTitle(), ad.getUrl(), container, this);
    }

    /** Leaves the splash once. */
    private void next() {
        // Skip, countdown end, dismissal, error and limits can all arrive; only the first one goes
        // on.
        if (!done) {
            done = true;
            if (countdown != null) {
                // Stops the ticks from updating the skip view after the splash is left.
                countdown.cancel();
            }
            goOn();
        }
    }

    protected void goOn() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    public void onAdDismiss() {
        next();
    }

    @Override
    public void onError(int code, String message) {
        next();
    }

    @Override
    public void onIntervalLimited() {
        // A limited ad will not show now, so the splash is left at once.
        next();
    }

    @Override
    public void onCountLimited() {
        next();
    }

    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdExposure() {
    }

    @Override
    public void onAdClick() {
    }

    @Override
    public void onZoomOut() {
    }
}
