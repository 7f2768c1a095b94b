package sdk.core.internal.device;

/**
 * The device's advertising id and whether the user limits ad tracking.
 */
public class AdIdInfo {
    public final String id;
    /**
     * True when the user has asked to limit ad tracking.
     */
    public final boolean isLimited;

    public AdIdInfo(String id, boolean isLimited) {
        this.id = id;
        this.isLimited = isLimited;
    }
}
