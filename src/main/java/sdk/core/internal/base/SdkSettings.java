package sdk.core.internal.base;

/**
 * The ad SDK's settings singleton. Values the publisher never configured stay null.
 */
public class SdkSettings {
    private static final SdkSettings instance = new SdkSettings();

    /** Id the publisher configured for this device, reported with the device info. */
    private String configuredId;

    /** Value reported when the stats context holds no cached one. */
    private String defaultValue;

    public static SdkSettings getInstance() {
        return instance;
    }

    public String getConfiguredId() {
        return configuredId;
    }

    public String getDefaultValue() {
        return defaultValue;
    }
}
