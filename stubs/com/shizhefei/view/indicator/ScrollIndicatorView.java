/*
 * Stand-in for ViewPagerIndicator's (com.shizhefei, not served) scrolling tab strip: one view per
 * adapter position in a row; the selected tab is marked selected; a tap selects it and tells the
 * listener. With split-auto the tabs share the width equally.
 */

package com.shizhefei.view.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

public class ScrollIndicatorView extends HorizontalScrollView implements Indicator {
    private final LinearLayout tabs;
    private IndicatorAdapter adapter;
    private OnItemSelectedListener listener;
    private int current;
    private boolean splitAuto;

    public ScrollIndicatorView(Context context) {
        this(context, null);
    }

    public ScrollIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabs = new LinearLayout(context);
        addView(tabs, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setSplitAuto(boolean splitAuto) {
        this.splitAuto = splitAuto;
        setFillViewport(splitAuto);
        tabs.setLayoutParams(new LayoutParams(splitAuto ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT));
        buildTabs();
    }

    @Override
    public void setAdapter(IndicatorAdapter adapter) {
        this.adapter = adapter;
        adapter.setObserver(new Runnable() {
            @Override
            public void run() {
                buildTabs();
            }
        });
        buildTabs();
    }

    @Override
    public IndicatorAdapter getIndicatorAdapter() {
        return adapter;
    }

    private void buildTabs() {
        tabs.removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            View tab = adapter.getView(i, null, tabs);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurrentItem(position);
                }
            });
            LinearLayout.LayoutParams params = splitAuto
                    ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1)
                    : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            tabs.addView(tab, params);
        }
        if (current >= adapter.getCount()) {
            current = 0;
        }
        markSelected();
    }

    private void markSelected() {
        for (int i = 0; i < tabs.getChildCount(); i++) {
            tabs.getChildAt(i).setSelected(i == current);
        }
    }

    /** The tab view at the position, or null. */
    public View getItemView(int position) {
        return tabs.getChildAt(position);
    }

    @Override
    public void setCurrentItem(int item) {
        setCurrentItem(item, true);
    }

    /**
     * In this stub the anim argument is ignored, and the strip never scrolls to bring the chosen
     * tab into view. The library's ScrollIndicatorView scrolls to the selected tab.
     */
    @Override
    public void setCurrentItem(int item, boolean anim) {
        if (adapter == null || item < 0 || item >= adapter.getCount()) {
            return;
        }
        int previous = current;
        current = item;
        markSelected();
        if (previous != item && listener != null) {
            listener.onItemSelected(getItemView(item), item, previous);
        }
    }

    @Override
    public int getCurrentItem() {
        return current;
    }

    @Override
    public void setOnItemSelectListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }
}
