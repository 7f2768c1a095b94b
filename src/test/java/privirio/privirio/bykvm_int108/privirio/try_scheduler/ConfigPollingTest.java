package privirio.privirio.bykvm_int108.privirio.try_scheduler;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import mediation.sdk.core.common.ConfigHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import privirio.privirio.bykvm_int108.bykvm_if122.privirio.url_encrypt.UrlEncryptor;
import sdk.core.internal.base.AppContext2;

import app.net.MainThreadRule;

/** The config polling the app starts, and the URL encryptor that nothing configures. */
@RunWith(RobolectricTestRunner.class)
public class ConfigPollingTest {
    @Rule
    public final MainThreadRule mainThread = new MainThreadRule();

    /**
     * The ANR watcher's checks run on the "apm-monitor" thread and call SystemClock.sleep, which
     * moves Robolectric's shared clock; a move inside an idle below would run the poll early.
     * Robolectric's reset empties and resumes the looper after the test.
     */
    @Before
    public void pauseTheAnrWatcher() {
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            // The thread is matched by name; if the thread is renamed, the watcher keeps running
            // and the timings below can fire early.
            if ("apm-monitor".equals(looper.getThread().getName())) {
                shadowOf(looper).pause();
            }
        }
    }

    @After
    public void reset() {
        // The singleton outlives the test, so a config left here would already be present when the
        // next test starts.
        AppContext2.getInstance().extraConfig = null;
    }

    @Test
    public void pollingStartedWithTheAppHandsTheRemoteExtraConfigOnOnceItIsThere() {
        final List<String> handled = new ArrayList<>();
        ConfigHolder.setHandler(handled::add);

        // Nothing is handed on while extraConfig is still null.
        ShadowLooper.idleMainLooper();
        assertEquals(0, handled.size());
        AppContext2.getInstance().extraConfig = "{\"a\":1}";
        // The next poll falls between 14999 and 15001 ms after this point; the 14999 ms step stops
        // just short of it.
        ShadowLooper.idleMainLooper(14999, TimeUnit.MILLISECONDS);
        assertEquals(0, handled.size());
        // This 2 ms step (15001 ms in all) runs the poll.
        ShadowLooper.idleMainLooper(2, TimeUnit.MILLISECONDS);
        assertEquals(List.of("{\"a\":1}"), handled);
        // A handled config is not polled again.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertEquals(1, handled.size());
    }

    @Test
    public void urlsStayUnchangedWhileNoEncryptionIsConfigured() {
        String url = "https://ads.test/path?a=1&b=2";
        // With an empty list the URL comes back exactly as given, query included.
        assertEquals(url, UrlEncryptor.encryptUrl(url, new ArrayList<>()));
    }
}
