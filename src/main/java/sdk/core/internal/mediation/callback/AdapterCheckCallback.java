package sdk.core.internal.mediation.callback;

/**
 * Called once the networks named by a loaded config have been initialised.
 */
public interface AdapterCheckCallback {
    /**
     * Takes no arguments, so the callee learns nothing about which networks failed.
     */
    void loadConfig();
}
