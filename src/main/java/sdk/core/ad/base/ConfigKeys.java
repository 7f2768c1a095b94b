package sdk.core.ad.base;

/**
 * Where the mediation core sends its config and ad requests. The SDK's server address is not in
 * the first commit, so the core names a reserved host that never resolves.
 */
public class ConfigKeys {
    /**
     * Requests to this host fail at name lookup.
     */
    private static final String CONFIG_URL = "http://mediation-config.invalid/api/config";

    public static String getConfigUrl() {
        return CONFIG_URL;
    }
}
