package app.widget.section;

import android.widget.BaseAdapter;

/**
 * A list adapter whose rows are sections' header rows and their item rows.
 */
public abstract class SectionAdapter extends BaseAdapter {

    /**
     * True for a section's header row, false for an item row.
     */
    public abstract boolean isGroupPosition(int position);
}
