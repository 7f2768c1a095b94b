/*
 * Checks NetworkUtils against Robolectric's shadow connectivity and telephony services. It covers
 * the connected state, wifi detection, the network type codes, the operator string and the root
 * check, which follows Build.TAGS. The values set on the shadows are read back through
 * NetworkUtils' static methods; only getNetworkType is given a context.
 */
package app.net.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class NetworkUtilsTest {

    @Test
    public void reportsNetworkTypeOperatorAndRoot() {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // An active, connected wifi network counts as connected and as wifi, and its current type
        // code is 0.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(NetworkUtils.isNetworkConnected());
        assertTrue(NetworkUtils.isWifiConnected());
        assertEquals(0, NetworkUtils.getCurrentNetworkType());

        // A mobile network with the LTE subtype is not wifi, and getNetworkType maps it to 4.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, true, NetworkInfo.State.CONNECTED));
        assertFalse(NetworkUtils.isWifiConnected());
        assertEquals(4, NetworkUtils.getNetworkType(context));

        // With no active network the device counts as disconnected, and the type code is -1.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertFalse(NetworkUtils.isNetworkConnected());
        assertEquals(-1, NetworkUtils.getCurrentNetworkType());

        // The operator string set on the telephony shadow comes back unchanged.
        shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setNetworkOperator("46001");
        assertEquals("46001", NetworkUtils.getNetworkOperator());

        // Build.TAGS alone decides the result here: release-keys reads as not rooted and test-keys
        // as rooted.
        ReflectionHelpers.setStaticField(Build.class, "TAGS", "release-keys");
        assertFalse(NetworkUtils.isRooted());
        ReflectionHelpers.setStaticField(Build.class, "TAGS", "test-keys");
        assertTrue(NetworkUtils.isRooted());
    }
}
