/*
 * Maps the app's network type code to a name and checks internet reachability through
 * ConnectivityManager.
 */
package sdk.core.internal.device;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

/**
 * The ad SDK's network state and its name, from the app's network type
 * (0 Wi-Fi, 2/3/4 mobile generation, -1 none).
 */
public class NetworkUtils {

    public static int getNetworkState(Context context) {
        return app.net.util.NetworkUtils.getNetworkType(context);
    }

    /** The active network can reach the internet. */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Each step tolerates null, so a missing connectivity service, no active network or no
        // capabilities all yield false.
        Network network = cm == null ? null : cm.getActiveNetwork();
        NetworkCapabilities capabilities = network == null ? null : cm.getNetworkCapabilities(network);
        return capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    public static String getNetworkName(Context context) {
        // Any other code, such as -1, gives none; for example, 3 gives 3g.
        switch (getNetworkState(context)) {
            case 0:
                return "wifi";
            case 2:
                return "2g";
            case 3:
                return "3g";
            case 4:
                return "4g";
            default:
                return "none";
        }
    }
}
