/*
 * Starts the mediation SDK through AdSdkInitializer.initWithGMConfig with the device marked
 * online. The config request is caught by the MockWebServer behind the LocalProxy rule. The test
 * checks the request line, the headers and the body, then the retry schedule once every answer is
 * a 500. ConfigLoader.instance is cleared before and after, so the init builds a loader from this
 * test's context.
 */
package sdk.core.ad.base.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import com.bytedance.msdk.api.v2.GMAdConfig;
import com.bytedance.msdk.api.v2.GMConfigUserInfoForSegment;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.util.concurrent.TimeUnit;

import ad.custom.init.AdSdkInitializer;
import app.net.LocalProxy;
import app.net.MainThreadRule;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import sdk.core.internal.device.DeviceIds;

/** The mediation SDK's remote config request when the device is online. */
@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {
    @Rule
    public final MainThreadRule mainThread = new MainThreadRule();

    @Rule
    public LocalProxy proxy = new LocalProxy();

    /** The loader keeps this test's (online) context; the next app start makes a fresh one. */
    @After
    public void dropLoader() {
        // Cleared so a later app start does not reuse a loader bound to this online context.
        ConfigLoader.instance = null;
    }

    @Test
    public void theRequestCarriesDeviceAppAndSegmentInfoAndErrorsAreRetried() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        // Gives the active network the internet capability so the device reads as online.
        NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), online);
        // Five failures are queued: the first request, three immediate retries, and the one made
        // ten minutes later.
        for (int i = 0; i < 5; i++) {
            proxy.server.enqueue(new MockResponse().setResponseCode(500).setBody("down"));
        }
        GMConfigUserInfoForSegment user = new GMConfigUserInfoForSegment();
        user.setUserId("reader-42");
        user.setChannel("store-7");
        // Cleared before init so the loader is created now, after the network state above is set.
        ConfigLoader.instance = null;

        AdSdkInitializer.initWithGMConfig(new GMAdConfig.Builder().setAppId("app-1")
                .setConfigUserInfoForSegment(user).build(), app);

        RecordedRequest sent = proxy.server.takeRequest(5, TimeUnit.SECONDS);
        assertNotNull(sent);
        // The absolute URL in the request line shows the request reached the server as a proxy
        // request.
        assertEquals("POST http://mediation-config.invalid/api/config HTTP/1.1", sent.getRequestLine());
        // The app id is only looked for somewhere in the headers, so the header that carries it is
        // not pinned.
        assertTrue(sent.getHeaders().toMultimap().toString().contains("app-1"));
        String body = sent.getBody().readUtf8();
        assertTrue(body.contains(DeviceIds.getDeviceId()));
        assertTrue(body.contains(app.getPackageName()));
        assertTrue(body.contains("reader-42"));
        assertTrue(body.contains("store-7"));

        // A failed answer is retried three times at once, then again after ten minutes.
        for (int i = 0; i < 3; i++) {
            // These three takes are the immediate retries that follow the first failed request.
            assertNotNull(proxy.server.takeRequest(5, TimeUnit.SECONDS));
        }
        // No fifth request arrives within 500 ms, which shows the fourth failure does not retry at
        // once.
        assertNull(proxy.server.takeRequest(500, TimeUnit.MILLISECONDS));
        // The last failure may still be on its way to scheduling the retry when the clock moves.
        RecordedRequest again = null;
        // Each pass moves the main looper's clock ten minutes and waits 500 ms. It tries up to ten
        // times, because the retry may be posted only after an earlier idle.
        for (int i = 0; i < 10 && again == null; i++) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MINUTES);
            again = proxy.server.takeRequest(500, TimeUnit.MILLISECONDS);
        }
        assertNotNull(again);
    }
}
