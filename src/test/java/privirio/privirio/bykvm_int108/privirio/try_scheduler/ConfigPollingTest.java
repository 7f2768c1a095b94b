package privirio.privirio.bykvm_int108.privirio.try_scheduler;

import static org.junit.Assert.assertEquals;

import android.os.Handler;
import android.os.Looper;

import mediation.sdk.core.common.ConfigHolder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import privirio.privirio.bykvm_int108.bykvm_if122.privirio.url_encrypt.UrlEncryptor;

/** The config polling task and the URL encryptor that nothing configures. */
@RunWith(RobolectricTestRunner.class)
public class ConfigPollingTest {

    @After
    public void reset() {
        ConfigHolder.setProvider(() -> null);
        ConfigHolder.setHandler(config -> { });
    }

    @Test
    public void pollingHandsTheConfigOnOnceItIsReadyAndThenStops() {
        final List<String> values = new ArrayList<>();
        values.add("");
        values.add("");
        values.add("{\"a\":1}");
        final List<String> handled = new ArrayList<>();
        ConfigHolder.setProvider(() -> values.isEmpty() ? "late" : values.remove(0));
        ConfigHolder.setHandler(handled::add);

        TaskManager.create(new Handler(Looper.getMainLooper()), RuntimeEnvironment.getApplication()).runTasks();
        ShadowLooper.idleMainLooper();
        assertEquals(0, handled.size());
        ShadowLooper.idleMainLooper(14999, TimeUnit.MILLISECONDS);
        assertEquals(0, handled.size());
        ShadowLooper.idleMainLooper(15001, TimeUnit.MILLISECONDS);
        assertEquals(List.of("{\"a\":1}"), handled);
        // A handled config is not polled again.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertEquals(1, handled.size());
    }

    @Test
    public void urlsStayUnchangedWhileNoEncryptionIsConfigured() {
        String url = "https://ads.test/path?a=1&b=2";
        assertEquals(url, UrlEncryptor.encryptUrl(url, new ArrayList<>()));
    }
}
