/*
 * Stand-in for XPopup 2.x's centre list popup (com.lxj:xpopup, not served): an optional title and one
 * row per text, each with its icon when given; a tap closes the popup and reports the row.
 */

package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;

public class CenterListPopupView extends BasePopupView {
    private final LinearLayout box;

    public CenterListPopupView(Context context, CharSequence title, final String[] data, int[] iconIds,
                               final OnSelectListener listener) {
        super(context);
        box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setBackgroundColor(Color.WHITE);
        box.setClickable(true);
        int pad = (int) (14 * context.getResources().getDisplayMetrics().density);
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setTextSize(18);
            titleView.setPadding(pad, pad, pad, pad);
            box.addView(titleView);
        }
        for (int i = 0; i < data.length; i++) {
            TextView row = new TextView(context);
            row.setText(data[i]);
            row.setPadding(pad, pad, pad, pad);
            if (iconIds != null && i < iconIds.length) {
                row.setCompoundDrawablesWithIntrinsicBounds(iconIds[i], 0, 0, 0);
                row.setCompoundDrawablePadding(pad);
            }
            final int position = i;
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (listener != null) {
                        listener.onSelect(position, data[position]);
                    }
                }
            });
            box.addView(row);
        }
        int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f);
        addView(box, new LayoutParams(width, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /** The rows' container (title first when there is one). */
    public LinearLayout getListView() {
        return box;
    }
}
