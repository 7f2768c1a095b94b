/*
 * Builds one centered TextView per title, each set to the fixed tab width; the tab count is the
 * title count.
 */
package app.comic.indicator;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.shizhefei.view.indicator.Indicator;

/**
 * Text tabs of one width for a tab strip.
 */
public class TabIndicatorAdapter extends Indicator.IndicatorAdapter {
    private final Context context;
    private final String[] titles;
    private final int tabWidth;

    public TabIndicatorAdapter(Context context, String[] titles, int tabWidth) {
        this.context = context;
        this.titles = titles;
        this.tabWidth = tabWidth;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view that is not a TextView is not reused; a new TextView is made instead.
        TextView tab = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        tab.setGravity(Gravity.CENTER);
        tab.setWidth(tabWidth);
        tab.setText(titles[position]);
        return tab;
    }
}
