package com.nornenix.ebook.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The area of a book's page that holds its top comments, one under another.
 */
public class TopCommentLayout extends LinearLayout {

    public TopCommentLayout(Context context) {
        this(context, null);
    }

    public TopCommentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}
