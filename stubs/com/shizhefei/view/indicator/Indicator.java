/*
 * Stand-in for ViewPagerIndicator's (com.shizhefei, not served) tab strip contract: tabs come from
 * an IndicatorAdapter; a tap selects a tab and tells the OnItemSelectedListener.
 */

package com.shizhefei.view.indicator;

import android.view.View;
import android.view.ViewGroup;

public interface Indicator {

    void setAdapter(IndicatorAdapter adapter);

    IndicatorAdapter getIndicatorAdapter();

    void setCurrentItem(int item);

    void setCurrentItem(int item, boolean anim);

    int getCurrentItem();

    void setOnItemSelectListener(OnItemSelectedListener listener);

    interface OnItemSelectedListener {
        void onItemSelected(View selectItemView, int select, int preSelect);
    }

    /** Makes the tab views. */
    abstract class IndicatorAdapter {
        private Runnable observer;

        public abstract int getCount();

        public abstract View getView(int position, View convertView, ViewGroup parent);

        public void notifyDataSetChanged() {
            if (observer != null) {
                observer.run();
            }
        }

        void setObserver(Runnable observer) {
            this.observer = observer;
        }
    }
}
