package com.nornenix.ebook.app.widget;

import android.app.Activity;

import com.lxj.xpopup.core.BottomPopupView;

import muguayuedu.xsapps.cn.R;

/**
 * The bottom share sheet: four share ways, each closing the sheet and handing on to the listener.
 */
public class LieBianBottomShareDlg extends BottomPopupView {

    /** What the user chose in the sheet. */
    public interface ShareListener {
        /** Copy the text and link. */
        void onShareSimple();

        /** Share a picture to the first app. */
        void onShareWithPic();

        /** Share the picture as a file. */
        void onShareFile();

        /** Share a picture to the second app. */
        void onShareText();
    }

    /**
     * Not null-checked; each button calls it.
     */
    private final ShareListener listener;

    public LieBianBottomShareDlg(Activity activity, ShareListener listener) {
        super(activity);
        this.listener = listener;
    }

    @Override
    public int getImplLayoutId() {
        // This layout must hold share_copy, share_pic, share_file and share_text, or onCreate
        // throws on a null view.
        return R.layout.dlg_share_bottom;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Each button dismisses the sheet first and then calls the listener, so the sheet is
        // already closing when the listener runs.
        findViewById(R.id.share_copy).setOnClickListener(v -> {
            dismiss();
            listener.onShareSimple();
        });
        findViewById(R.id.share_pic).setOnClickListener(v -> {
            dismiss();
            listener.onShareWithPic();
        });
        findViewById(R.id.share_file).setOnClickListener(v -> {
            dismiss();
            listener.onShareFile();
        });
        findViewById(R.id.share_text).setOnClickListener(v -> {
            dismiss();
            listener.onShareText();
        });
    }
}
