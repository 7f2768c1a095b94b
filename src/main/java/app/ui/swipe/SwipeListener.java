package app.ui.swipe;

/**
 * Hears a page swipe: whether there is a page before or after the shown one (asked when a drag
 * starts; fresh tells whether it is the first ask since the finger went down), and that a drag was
 * turned back.
 */
public interface SwipeListener {
    boolean hasPrevious(boolean fresh);

    boolean hasNext(boolean fresh);

    void onCancel();
}
