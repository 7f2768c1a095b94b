package app.widget.dialog;

/**
 * Called when the user cancels a dialog.
 */
public interface OnCancelAction {
    /**
     * DialogUtils calls it from both the cancel button and a back press.
     */
    void onClick();
}
