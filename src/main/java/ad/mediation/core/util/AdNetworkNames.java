package ad.mediation.core.util;

/**
 * Names ad networks by their platform id in the SDK's logs.
 */
public class AdNetworkNames {

    public static String getName(int platformId) {
        // Only the id is known, so id 3 is logged as "network 3".
        return "network " + platformId;
    }
}
