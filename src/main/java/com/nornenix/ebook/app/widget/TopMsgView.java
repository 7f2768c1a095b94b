package com.nornenix.ebook.app.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A one-line message strip at the top of a page; it starts hidden.
 */
public class TopMsgView extends TextView {

    public TopMsgView(Context context) {
        this(context, null);
    }

    public TopMsgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Long messages stay on one line and end in an ellipsis.
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.END);
        // Callers must show it themselves.
        setVisibility(GONE);
    }
}
