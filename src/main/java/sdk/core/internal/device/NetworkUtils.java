package sdk.core.internal.device;

import android.content.Context;

/**
 * The ad SDK's network state and its name, from the app's network type
 * (0 Wi-Fi, 2/3/4 mobile generation, -1 none).
 */
public class NetworkUtils {

    public static int getNetworkState(Context context) {
        return app.net.util.NetworkUtils.getNetworkType(context);
    }

    public static boolean isNetworkAvailable(Context context) {
        return getNetworkState(context) != -1;
    }

    public static String getNetworkName(Context context) {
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
