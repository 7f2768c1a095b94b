package device.id.core.config;

/**
 * Debug switch of the device-id code; release builds keep it off.
 */
public class DebugFlags {

    /**
     * Always false, so any debug-only path behind it never runs.
     */
    public static boolean isDebugEnabled() {
        return false;
    }
}
