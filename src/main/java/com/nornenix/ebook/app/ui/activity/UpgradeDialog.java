/*
 * Shows an offered update as an AlertDialog, then follows the download through UpgradeManager's
 * listener callbacks. bindBean builds and shows the dialog. Its positive button is rewired once
 * shown, so a click disables it and starts the update without closing the dialog. onProgress
 * rewrites the message as a percentage, onFailed shows a failure text and re-enables the button,
 * and onDownloaded or onRelease dismiss it. All callbacks share the dialog field and do nothing
 * while it is still null.
 */
package com.nornenix.ebook.app.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.nornenix.ebook.app.bean.NewVersionBean;

import java.io.File;

import app.bigdata.report.UpgradeManager;
import muguayuedu.xsapps.cn.R;

/**
 * The main screen's update dialog: shown when the update check offers a version, its button
 * starts the update, and it shows the download's progress. A forced update cannot be put off.
 */
public class UpgradeDialog implements UpgradeManager.UpgradeListener {
    private final Activity activity;
    private AlertDialog dialog;

    public UpgradeDialog(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void bindBean(NewVersionBean bean) {
        // A finishing activity cannot show a dialog, and a second offer while one is open would
        // stack another dialog on top.
        if (activity.isFinishing() || (dialog != null && dialog.isShowing())) {
            return;
        }
        // The message falls back to the title text when the bean's tips are empty. A forced update
        // also makes the dialog uncancelable by back or outside taps.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(R.string.update_title_report)
                .setMessage(TextUtils.isEmpty(bean.getTips2()) ? activity.getString(R.string.update_title_report) : bean.getTips2())
                .setCancelable(!bean.isForce_user())
                .setPositiveButton(R.string.update_button_report, null);
        // With no "later" button and no cancel, a forced dialog can only be left through the
        // update path.
        if (!bean.isForce_user()) {
            builder.setNegativeButton(R.string.update_later_report, null);
        }
        dialog = builder.create();
        // The positive button's listener is replaced after show, because the button exists only
        // then and the default handler would dismiss the dialog.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                // The dialog stays open while the update downloads, to show its progress.
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> {
                    // Disabled so repeated taps cannot start the update again; onFailed enables it
                    // once more.
                    v.setEnabled(false);
                    UpgradeManager.getInstance().handleUpgradeClick(activity);
                });
            }
        });
        dialog.show();
    }

    @Override
    public void onProgress(long progress, long max) {
        if (dialog != null && max > 0) {
            // Example: progress 512 of max 2048 gives 512*100/2048 = 25. The product is taken in
            // long before the int cast, and the max > 0 check avoids dividing by zero.
            dialog.setMessage(activity.getString(R.string.update_progress_report, (int) (progress * 100 / max)));
        }
    }

    @Override
    public void onFailed() {
        if (dialog != null && dialog.isShowing()) {
            dialog.setMessage(activity.getString(R.string.fo));
            // Re-enabling the button lets the user retry the update from the same dialog.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
        }
    }

    @Override
    public void onDownloaded(File file) {
        dismiss();
    }

    @Override
    public void onRelease() {
        dismiss();
    }

    @Override
    public void onPrepare() {
    }

    @Override
    public void onShow() {
    }

    private void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
