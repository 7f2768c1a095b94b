package ebook.lib.app.core.listener;

/**
 * Hears a file list's selection change.
 */
public interface SelectListener {
    /**
     * Carries no arguments; the listener reads the new selection from the list itself.
     */
    void onSelectChanged();
}
