package com.nornenix.ebook.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * A text shown in a few lines; a tap shows all of it, another tap folds it again.
 */
public class ExpandableTextView extends TextView {
    /**
     * Cap on visible lines while folded; setExpanded puts this value back when folding.
     */
    private static final int COLLAPSED_LINES = 3;
    private boolean expanded;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Starts folded.
        setMaxLines(COLLAPSED_LINES);
        // A later setOnClickListener call replaces this listener and with it the tap toggle.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setExpanded(!expanded);
            }
        });
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        // Integer.MAX_VALUE removes the line cap.
        setMaxLines(expanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
    }
}
