package app.listener;

/**
 * Hears the reading lock: the reader locks after too much reading, or a chapter that needs
 * unlocking was reached; the reader tells whether a chapter is such a one.
 */
public interface ReadLockListener {
    void onLocked();

    void onChapterLocked();

    boolean isChapterLocked(String chapterId);
}
