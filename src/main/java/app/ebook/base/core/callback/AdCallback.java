package app.ebook.base.core.callback;

/**
 * Told when an ad view has an ad event (shown, clicked or closed).
 */
public interface AdCallback {
    /**
     * Takes no argument, so the listener cannot tell which of the events came.
     */
    void onAdEvent();
}
