/*
 * Builds a title bar in code as three stacked children of a frame: the tab strip and the title,
 * both centred, and a back arrow at the start edge. The tab strip starts hidden. The first call to
 * getTitleIndicatorView swaps it in for the title, and nothing here shows the title again. A tap
 * on the arrow forwards to the activity's back handling.
 */
package com.nornenix.ebook.app.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A screen's title bar: a back arrow that closes the activity, a title, and a tab strip
 * (TitleIndicatorView) for screens with pages.
 */
public class HeaderView extends FrameLayout {
    private final TextView backView;
    private final TextView titleView;
    private final TitleIndicatorView titleIndicatorView;

    public HeaderView(Context context) {
        this(context, null);
    }

    public HeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Turns 12 dp into pixels for the arrow's padding, e.g. 24 px at a density of 2.0; the
        // cast drops any fraction.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        titleIndicatorView = new TitleIndicatorView(context);
        titleIndicatorView.setVisibility(GONE);
        addView(titleIndicatorView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT,
                Gravity.CENTER));
        titleView = new TextView(context);
        titleView.setTextSize(18);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        backView = new TextView(context);
        backView.setText("\u2190");
        backView.setTextSize(20);
        backView.setPadding(pad, pad, pad, pad);
        backView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a context that is itself an Activity is handled; for any other context the
                // tap does nothing.
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).onBackPressed();
                }
            }
        });
        // Added last, so it is drawn above the centred children and gets the tap where they
        // overlap.
        addView(backView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.START | Gravity.CENTER_VERTICAL));
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public TextView getTitleView() {
        return titleView;
    }

    /** The tab strip; asking for it shows it in place of the title. */
    public TitleIndicatorView getTitleIndicatorView() {
        titleView.setVisibility(GONE);
        titleIndicatorView.setVisibility(VISIBLE);
        return titleIndicatorView;
    }
}
