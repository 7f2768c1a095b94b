package com.nornenix.ebook.app.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A one-line message strip at the top of a page; hidden while it has no message.
 */
public class TopMsgView extends TextView {

    public TopMsgView(Context context) {
        this(context, null);
    }

    public TopMsgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.END);
        setVisibility(GONE);
    }

    public void showMsg(CharSequence msg) {
        setText(msg);
        setVisibility(TextUtils.isEmpty(msg) ? GONE : VISIBLE);
    }
}
