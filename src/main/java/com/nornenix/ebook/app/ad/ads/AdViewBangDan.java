package com.nornenix.ebook.app.ad.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The list-style ad slot of a book's page; an empty, hidden slot until the ad layer fills it.
 */
public class AdViewBangDan extends FrameLayout {

    public AdViewBangDan(Context context) {
        super(context);
    }

    public AdViewBangDan(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only the XML constructor hides the slot; a slot built in code starts visible.
        setVisibility(GONE);
    }
}
