package com.nornenix.ebook.app.widget.pinnedheaderlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The list of a SectionAdapter (a catalogue with volume headers).
 */
public class SectionPinListView extends ListView {

    /**
     * Adds no behaviour to ListView; both constructors only pass on.
     */
    public SectionPinListView(Context context) {
        super(context);
    }

    public SectionPinListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
