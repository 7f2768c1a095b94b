package app.widget.dialog;

/**
 * Called when the user confirms a dialog.
 */
public interface ClickListener {
    /**
     * Runs on the main thread from the dialog's confirm button.
     */
    void onClick();
}
