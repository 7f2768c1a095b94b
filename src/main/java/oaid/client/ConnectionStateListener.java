package oaid.client;

/**
 * Told when the OAID service connection is made.
 */
public interface ConnectionStateListener {
    /**
     * Carries whether the connection was made.
     */
    void connectSuccess(boolean connected);
}
