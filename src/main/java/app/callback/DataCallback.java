package app.callback;

/**
 * Receives the result of a step that finishes later.
 */
public interface DataCallback {
    /**
     * The result comes as Object, so the receiver must know its type.
     */
    void onData(Object data);
}
