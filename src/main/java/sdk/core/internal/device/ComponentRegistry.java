package sdk.core.internal.device;

/**
 * Registers the SDK's components once per process. The SDK's only component here is its
 * reporting, which needs no registration beyond marking the process started.
 */
public class ComponentRegistry {
    private static volatile boolean registered;

    public static void register() {
        // Repeat calls are harmless; the flag never goes back to false.
        registered = true;
    }
}
