package com.nornenix.ebook.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;

/**
 * A title bar's tab strip: with two or more pages it shows their tabs, with one page it shows a
 * plain title instead.
 */
public class TitleIndicatorView extends FrameLayout {
    private final ScrollIndicatorView indicator;
    private final TextView titleView;
    private IndicatorViewPager binder;

    public TitleIndicatorView(Context context) {
        this(context, null);
    }

    public TitleIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        indicator = new ScrollIndicatorView(context);
        indicator.setSplitAuto(true);
        addView(indicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        titleView = new TextView(context);
        titleView.setTextSize(18);
        titleView.setVisibility(GONE);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public ScrollIndicatorView getIndicator() {
        return indicator;
    }

    /** Joins the tabs to their pager; titleRes is shown when there is only one page. */
    public void setup(IndicatorViewPager binder, int titleRes) {
        this.binder = binder;
        // Reads the adapter count at call time, so the binder must have given the strip its
        // adapter before setup. A missing adapter counts as one page.
        boolean single = indicator.getIndicatorAdapter() == null || indicator.getIndicatorAdapter().getCount() < 2;
        indicator.setVisibility(single ? View.GONE : View.VISIBLE);
        titleView.setVisibility(single ? View.VISIBLE : View.GONE);
        // titleRes is a string resource id. It is set even when tabs show, so it is ready if the
        // view falls back to the title.
        titleView.setText(titleRes);
    }

    public void setCurrentItem(int item) {
        if (binder != null) {
            // With a binder the pager itself moves, without animation. Without one, only the tab
            // strip's selection moves.
            binder.setCurrentItem(item, false);
        } else {
            indicator.setCurrentItem(item);
        }
    }
}
