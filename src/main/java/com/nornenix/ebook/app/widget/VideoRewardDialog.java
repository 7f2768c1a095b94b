/*
 * Builds the reward popup's buttons in onCreate from the three values given to the constructor.
 * Both buttons dismiss the popup, and only the watch button also calls the listener.
 */
package com.nornenix.ebook.app.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lxj.xpopup.core.BasePopupView;

import muguayuedu.xsapps.cn.R;

/**
 * The popup offering a reward video: its watch button carries the given text and hands on to the
 * listener; the close button shows only when the popup may be closed.
 */
public class VideoRewardDialog extends BasePopupView {
    private final String title;
    private final boolean closeable;
    private final OnRewardListener listener;

    public VideoRewardDialog(Context context, String title, boolean closeable, OnRewardListener listener) {
        super(context);
        this.title = title;
        this.closeable = closeable;
        this.listener = listener;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.video_reward_dialog_ads;
    }

    @Override
    public void onCreate() {
        TextView watch = findViewById(R.id.reward_dialog_watch);
        // A null or empty title falls back to the default watch text.
        watch.setText(TextUtils.isEmpty(title) ? getContext().getString(R.string.reward_dialog_watch) : title);
        watch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, then calls the listener, which must not be null.
                dismiss();
                listener.onReward();
            }
        });
        View close = findViewById(R.id.reward_dialog_close);
        // When the popup is not closeable, the close button is gone, so the watch button is the
        // only way out among this popup's own views.
        close.setVisibility(closeable ? VISIBLE : GONE);
        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public interface OnRewardListener {
        void onReward();
    }
}
