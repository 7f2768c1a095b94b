package app.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;

import com.nornenix.ebook.app.app.AppContext;

/**
 * Confirm dialogs: a message with a confirm button and, when asked for, a cancel button.
 */
public class DialogUtils {
    /** The dialog last shown for this holder. */
    public AlertDialog dialog;

    public static String getString(int resId) {
        return AppContext.getContext().getString(resId);
    }

    public static void showDialog(Context context, String message, ClickListener onConfirm, boolean hasCancelButton) {
        // No title, the system OK text, and no cancel action or holder; a cancel button here only
        // closes the dialog.
        showDialog(context, null, message, null, onConfirm, null, null, hasCancelButton);
    }

    /**
     * Shows the dialog; {@code confirmText} null keeps the system's OK text, and a back press counts as
     * cancel. When {@code holder} is
     * given, it keeps the dialog so that its owner can dismiss it.
     */
    public static void showDialog(Context context, String title, String message, String confirmText,
                                  final ClickListener onConfirm, final OnCancelAction onCancel,
                                  DialogUtils holder, boolean hasCancelButton) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(confirmText != null ? confirmText : context.getString(android.R.string.ok),
                        (d, which) -> {
                            if (onConfirm != null) {
                                onConfirm.onClick();
                            }
                        });
        if (onCancel != null) {
            builder.setOnCancelListener(d -> onCancel.onClick());
        }
        if (hasCancelButton) {
            // A button click dismisses the dialog without a cancel event, so onCancel is called
            // here directly and runs only once.
            builder.setNegativeButton(android.R.string.cancel, (d, which) -> {
                if (onCancel != null) {
                    onCancel.onClick();
                }
            });
        }
        // Showing needs the main thread and an activity context.
        AlertDialog shown = builder.show();
        if (holder != null) {
            // The holder keeps only the latest dialog; an earlier one it held is not dismissed.
            holder.dialog = shown;
        }
    }
}
