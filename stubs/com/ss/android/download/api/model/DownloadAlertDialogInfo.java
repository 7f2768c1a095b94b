// Stand-in for the ad SDK download library's dialog request (no registry serves it): what the host's
// UI factory shows and whom it tells about the clicks.

package com.ss.android.download.api.model;

import android.content.Context;
import android.content.DialogInterface;

public class DownloadAlertDialogInfo {
    public interface DialogClickListener {
        void onPositiveClick(DialogInterface dialog);

        void onNegativeClick(DialogInterface dialog);

        void onCancel(DialogInterface dialog);
    }

    public final Context context;
    public final String title;
    public final String message;
    public final String positiveText;
    public final String negativeText;
    public final DialogClickListener clickListener;
    public final int dialogType;

    private DownloadAlertDialogInfo(Builder builder) {
        context = builder.context;
        title = builder.title;
        message = builder.message;
        positiveText = builder.positiveText;
        negativeText = builder.negativeText;
        clickListener = builder.clickListener;
        dialogType = builder.dialogType;
    }

    public static class Builder {
        private final Context context;
        private String title;
        private String message;
        private String positiveText;
        private String negativeText;
        private DialogClickListener clickListener;
        private int dialogType;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveText(String positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        public Builder setNegativeText(String negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        public Builder setClickListener(DialogClickListener clickListener) {
            this.clickListener = clickListener;
            return this;
        }

        public Builder setDialogType(int dialogType) {
            this.dialogType = dialogType;
            return this;
        }

        public DownloadAlertDialogInfo build() {
            return new DownloadAlertDialogInfo(this);
        }
    }
}
