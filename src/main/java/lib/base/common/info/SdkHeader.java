package lib.base.common.info;

/**
 * The token header the mediation core sends with its config request. The SDK's server hands it
 * out; this app has none, so it is empty.
 */
public class SdkHeader {
    /**
     * Public and mutable; code may set the header before the config request.
     */
    public static String value = "";
}
