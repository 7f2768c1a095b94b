/*
 * Gives an indicator pager one fragment page and one centred text tab per position; the fragment
 * list alone sets the page count, and the titles array is read by position only for the tab
 * labels, so a null or shorter array leaves the later tabs blank instead of failing.
 */
package app.pager.adapter;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.shizhefei.view.indicator.IndicatorViewPager;

import java.util.List;

/**
 * Pages of fragments with a text tab each, the tab's title from the titles array.
 */
public class TitledPagerAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
    private final String[] titles;
    private final List<Fragment> fragments;

    public TitledPagerAdapter(FragmentManager fragmentManager, String[] titles, List<Fragment> fragments) {
        super(fragmentManager);
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        // Reuses the recycled tab view when it is a TextView and builds a new one otherwise, so
        // every tab gets its gravity, padding and text set again.
        TextView tab = convertView instanceof TextView ? (TextView) convertView : new TextView(container.getContext());
        tab.setGravity(Gravity.CENTER);
        // The padding is 10 dp turned into pixels; at density 3 that gives 30 px at the sides and
        // 15 px at top and bottom.
        int pad = (int) (10 * container.getResources().getDisplayMetrics().density);
        tab.setPadding(pad, pad / 2, pad, pad / 2);
        tab.setText(titles != null && position < titles.length ? titles[position] : "");
        return tab;
    }

    @Override
    public Fragment getFragmentForPage(int position) {
        return fragments.get(position);
    }
}
