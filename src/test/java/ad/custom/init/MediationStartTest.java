package ad.custom.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bytedance.msdk.api.v2.GMAdConfig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import ad.report.ReportPayload;
import app.cache.store.EventCacheStore;
import app.net.MainThreadRule;
import mediation.sdk.core.ads.model.AdNetworkInfo;
import sdk.core.internal.base.AppContext2;
import sdk.core.internal.device.DeviceIds2;

/** The mediation SDK's start with the app (offline, as under the test host). */
@RunWith(RobolectricTestRunner.class)
public class MediationStartTest {
    @Rule
    public final MainThreadRule mainThread = new MainThreadRule();

    @Test
    public void theStartTracksTheIdInitialisesTheNetworksAndLoadsTheStoredConfigOffline() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Init already ran when the test application started.
        assertTrue(AppContext2.getSdkState().isInitReady());

        // The init session polls the device id every 500 ms and keeps it.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals(DeviceIds2.getDeviceId(app), InitTracker.getSavedAppId());

        // Started again with a custom network whose adapter class is missing: its init error is
        // reported, and with no network the stored config is loaded (its delay default is read).
        AppContext2.getInstance().maxDelayMs = 0L;
        AppContext2.getInstance().getMediationConfigs().put("own-net",
                new AdNetworkInfo("own-net", "id", "key", "no.such.Adapter", "1", "1", null, null, null, null, "1"));
        AdSdkInitializer.initWithGMConfig(new GMAdConfig.Builder().setAppId("app-1").build(), app);
        // Removed right after the start, so the fake network cannot reach later tests that share
        // AppContext2.
        AppContext2.getInstance().getMediationConfigs().clear();
        boolean reported = false;
        // Type 1 holds payload reports; the init error must appear in one of them.
        for (ReportPayload event : new EventCacheStore(app).queryEvents(1, 0, null)) {
            String text = event.payload.toString();
            reported |= text.contains("own-net") && text.contains("49013");
        }
        assertTrue(reported);
        // The config load finishes asynchronously. Poll every 20 ms for up to 5 s before
        // asserting.
        long deadline = System.currentTimeMillis() + 5000L;
        while (AppContext2.getInstance().maxDelayMs != 10000L && System.currentTimeMillis() < deadline) {
            Thread.sleep(20L);
        }
        assertEquals(10000L, AppContext2.getInstance().maxDelayMs);
    }
}
