package app.comic.indicator;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.shizhefei.view.indicator.Indicator;

/**
 * Text tabs of a fixed width, one per name.
 */
public class TabIndicatorAdapter extends Indicator.IndicatorAdapter {
    private final Context context;
    private final String[] names;
    private final int tabWidth;

    public TabIndicatorAdapter(Context context, String[] names, int tabWidth) {
        this.context = context;
        this.names = names;
        this.tabWidth = tabWidth;
    }

    @Override
    public int getCount() {
        return names.length;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tab = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        tab.setGravity(Gravity.CENTER);
        tab.setWidth(tabWidth);
        tab.setText(names[position]);
        return tab;
    }
}
