/*
 * Stand-in for XPopup 2.x's confirm popup (com.lxj:xpopup, not served): a title, a text, and
 * cancel / confirm buttons in the middle of the screen. Either button closes it; confirm calls
 * the OnConfirmListener, cancel the OnCancelListener. With a bound layout, the layout is the
 * content and its views named tv_title, tv_content, tv_cancel and tv_confirm are used.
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
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

public class ConfirmPopupView extends BasePopupView {
    protected final LinearLayout box;
    protected TextView titleView;
    protected TextView contentView;
    protected TextView cancelView;
    protected TextView confirmView;
    private final int bindLayoutId;
    private CharSequence title;
    private CharSequence content;
    private CharSequence confirmText;
    private OnConfirmListener confirmListener;
    private OnCancelListener cancelListener;

    public ConfirmPopupView(Context context) {
        this(context, 0);
    }

    public ConfirmPopupView(Context context, int bindLayoutId) {
        super(context);
        this.bindLayoutId = bindLayoutId;
        box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setBackgroundColor(Color.WHITE);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        box.setPadding(pad, pad, pad, pad);
        if (bindLayoutId == 0) {
            titleView = new TextView(context);
            titleView.setTextSize(18);
            box.addView(titleView);
            contentView = new TextView(context);
            box.addView(contentView);
            addBodyViews(box);
            LinearLayout buttons = new LinearLayout(context);
            buttons.setGravity(Gravity.END);
            cancelView = new TextView(context);
            cancelView.setText(android.R.string.cancel);
            cancelView.setPadding(pad, pad, pad, pad);
            buttons.addView(cancelView);
            confirmView = new TextView(context);
            confirmView.setText(android.R.string.ok);
            confirmView.setPadding(pad, pad, pad, pad);
            buttons.addView(confirmView);
            box.addView(buttons);
        }
    }

    /** Room for subclasses to add views between the text and the buttons. */
    protected void addBodyViews(LinearLayout box) {
    }

    @Override
    public int getImplLayoutId() {
        return bindLayoutId;
    }

    public ConfirmPopupView setTitleContent(CharSequence title, CharSequence content) {
        this.title = title;
        this.content = content;
        return this;
    }

    public ConfirmPopupView setListener(OnConfirmListener confirmListener, OnCancelListener cancelListener) {
        this.confirmListener = confirmListener;
        this.cancelListener = cancelListener;
        return this;
    }

    public ConfirmPopupView setConfirmText(CharSequence text) {
        this.confirmText = text;
        return this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (bindLayoutId == 0) {
            box.setClickable(true);
            addView(box, new LayoutParams((int) (getResources().getDisplayMetrics().widthPixels * 0.8f),
                    LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        } else {
            titleView = findNamed("tv_title");
            contentView = findNamed("tv_content");
            cancelView = findNamed("tv_cancel");
            confirmView = findNamed("tv_confirm");
        }
        if (titleView != null) {
            titleView.setText(title);
            titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        }
        if (contentView != null) {
            contentView.setText(content);
            contentView.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
        }
        if (confirmView != null) {
            if (confirmText != null) {
                confirmView.setText(confirmText);
            }
            confirmView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    onConfirmClicked();
                }
            });
        }
        if (cancelView != null) {
            cancelView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (cancelListener != null) {
                        cancelListener.onCancel();
                    }
                }
            });
        }
    }

    /** What the confirm button does after the popup closes. */
    protected void onConfirmClicked() {
        if (confirmListener != null) {
            confirmListener.onConfirm();
        }
    }

    private TextView findNamed(String name) {
        int id = getResources().getIdentifier(name, "id", getContext().getPackageName());
        return id == 0 ? null : (TextView) findViewById(id);
    }}
