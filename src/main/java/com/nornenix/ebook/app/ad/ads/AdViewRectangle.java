package com.nornenix.ebook.app.ad.ads;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import org.json.JSONObject;

import app.ebook.base.core.callback.AdCallback;

/**
 * The rectangle ad slot of a page. Until the ad layer fills it, it stays an empty, hidden slot:
 * load() with a config makes no request and shows nothing.
 */
public class AdViewRectangle extends FrameLayout {

    public AdViewRectangle(Context context) {
        super(context);
    }

    public AdViewRectangle(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    public void load(Activity activity, JSONObject config, AdCallback callback, String tag) {
        setVisibility(GONE);
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        removeAllViews();
    }
}
