/*
 * Stand-in for the GroMore mediation SDK's obfuscated network checks (com.bytedance.msdk
 * internals, not served by any registry), over the app's network type: e() on Wi-Fi, f() on a
 * 4G mobile network.
 */

package sdk.core.internal.device;

import android.content.Context;

public class u {

    public static boolean e(Context context) {
        return NetworkUtils.getNetworkState(context) == 0;
    }

    public static boolean f(Context context) {
        return NetworkUtils.getNetworkState(context) == 4;
    }
}
