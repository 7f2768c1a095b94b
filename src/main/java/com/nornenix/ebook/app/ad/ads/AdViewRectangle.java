/*
 * Each load hides the slot, parses the config's ad list and picks the next ad in turn. It then
 * releases any earlier router and starts a new request for that ad. A rendered view replaces the
 * slot's content and shows it. A close, error or limit hides the slot again. Only shows, clicks
 * and closes reach the callback.
 */
package com.nornenix.ebook.app.ad.ads;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.json.JSONObject;

import java.util.List;

import ads.dispatch.AdRouter;
import ads.dispatch.callback.AdEventCallback;
import app.ads.model.AdRecord;
import app.config.AppSettings;
import app.ebook.base.core.callback.AdCallback;

/**
 * The rectangle ad slot of a page: load() takes the config's ads in turn and requests one through
 * the ad router; the slot shows once the ad view is rendered and hides again when it closes or
 * fails. Its shows, clicks and closes reach the callback.
 */
public class AdViewRectangle extends FrameLayout implements AdEventCallback {
    private AdRouter router;
    private AdCallback callback;
    /**
     * Rotation counter that lives across loads. With 3 ads, successive loads pick indexes 0, 1, 2,
     * then 0 again.
     */
    private int next;

    public AdViewRectangle(Context context) {
        super(context);
    }

    public AdViewRectangle(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    public void load(Activity activity, JSONObject config, AdCallback callback, String tag) {
        this.callback = callback;
        // Hidden from the start of each load, so an empty config or a failed request leaves the
        // slot hidden.
        setVisibility(GONE);
        List<AdRecord> ads = AppSettings.parseAdListFromConfig(config);
        if (ads == null || ads.isEmpty()) {
            return;
        }
        AdRecord ad = ads.get(next++ % ads.size());
        // Releases the previous router before the new one is created, so only the latest request
        // belongs to this slot.
        releaseAd();
        router = new AdRouter();
        router.tag = tag;
        router.loadAd(activity, ad.getTitle(), ad.getUrl(), this);
    }

    public void pause() {
    }

    public void resume() {
    }

    /**
     * Releases the router and drops any shown ad view.
     */
    public void destroy() {
        releaseAd();
        removeAllViews();
    }

    private void releaseAd() {
        if (router != null) {
            router.releaseAds();
            router = null;
        }
    }

    @Override
    public void onRenderSuccess(View view) {
        // A View can have only one parent, and addView throws if it still has one, so the view is
        // detached first.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        removeAllViews();
        addView(view);
        setVisibility(VISIBLE);
    }

    @Override
    public void onAdExposure() {
        notifyEvent();
    }

    @Override
    public void onAdClick() {
        notifyEvent();
    }

    @Override
    public void onAdClose() {
        removeAllViews();
        setVisibility(GONE);
        notifyEvent();
    }

    @Override
    public void onError(int code, String message) {
        // Errors and limits only hide the slot; the callback is not told.
        setVisibility(GONE);
    }

    @Override
    public void onIntervalLimited() {
        setVisibility(GONE);
    }

    @Override
    public void onCountLimited() {
        setVisibility(GONE);
    }

    private void notifyEvent() {
        if (callback != null) {
            callback.onAdEvent();
        }
    }
}
