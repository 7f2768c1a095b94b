/*
 * Exercises HostBlockManager's host rewriting against its failure counting. A mapped host's URL is
 * rewritten to its target until failures on that target make the target skipped. Once every
 * threshold is reached, the counters reset and a config refresh is posted to the main looper. A
 * success on the target makes the mapping apply again. The second test runs the same path through
 * the app's HTTP client, with LocalProxy's server recording each request line. MainThreadRule
 * provides the main-thread setup both tests use.
 */
package app.solvinix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;

import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.mockwebserver.MockResponse;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.net.ApiClient;
import app.net.LocalProxy;
import app.net.MainThreadRule;

@RunWith(RobolectricTestRunner.class)
public class HostBlockManagerTest {
    @Rule
    public final LocalProxy proxy = new LocalProxy();
    @Rule
    public final MainThreadRule mainThread = new MainThreadRule();

    private static Request get(String url) {
        return new Request.Builder().url(url).build();
    }

    @Test
    public void rewritesMappedHostsUntilTheTargetKeepsFailing() {
        // The constructor argument is used as it stands.
        HostBlockManager manager = new HostBlockManager(7);
        manager.init(RuntimeEnvironment.getApplication(), true);
        DnsConfig config = manager.getDnsConfig();
        config.hostMapping.put("api.test", "127.0.0.1");
        config.updateIntervalSeconds = 0;
        // Worked trace with these thresholds: three failures on /list give failCount 3 (below 4)
        // and one failed path (below 2). The fourth failure, on /detail, gives 4 and 2, so every
        // threshold is met.
        config.failCountThreshold = 4;
        config.failPathThreshold = 2;
        config.failIpThreshold = 1;

        assertEquals("http://127.0.0.1/list?p=1", manager.rewriteUrl("http://api.test/list?p=1"));
        // Hosts with no mapping pass through unchanged.
        assertEquals("http://other.test/a", manager.rewriteUrl("http://other.test/a"));

        // Three failures on the mapped target: counted, below the threshold, and the target is now
        // skipped.
        for (int i = 0; i < 3; i++) {
            manager.onRequestFailure(get("http://127.0.0.1/list"), new IOException("reset"));
        }
        assertEquals(3, manager.failCount);
        assertEquals(1, manager.failedPaths.size());
        // After three failures the target is skipped, so the original host stays even though the
        // mapping is still present.
        assertEquals("http://api.test/list", manager.rewriteUrl("http://api.test/list"));

        // The fourth, on a second path, reaches every threshold: counters reset, a refresh runs.
        manager.onRequestFailure(get("http://127.0.0.1/detail"), new IOException("reset"));
        // Reaching the thresholds clears both counters at once.
        assertEquals(0, manager.failCount);
        assertEquals(0, manager.failedPaths.size());
        // The refresh is posted to the main looper; running its queue is what sets lastUpdateTime.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotEquals(0, manager.lastUpdateTime);

        // A success on the target clears its hits, so the mapping applies again.
        Response ok = new Response.Builder().request(get("http://127.0.0.1/list")).protocol(Protocol.HTTP_1_1)
                .code(200).message("OK").build();
        manager.onRequestSuccess(ok.request(), ok);
        // The success cleared the target's failures, so the mapping applies again.
        assertEquals("http://127.0.0.1/list", manager.rewriteUrl("http://api.test/list"));
    }

    /**
     * The app's start puts its HTTP client through the manager: the config's mapped host is asked
     * until it keeps failing, then the original host again.
     */
    @Test
    public void theAppsRequestsLeaveAMappedHostThatKeepsFailing() throws Exception {
        // The config comes from the shared cache store the app itself uses, which is why the
        // finally block removes the mapping for later tests.
        DnsConfig config = MemoryCache.getInstance().getCacheStore(0, RuntimeEnvironment.getApplication()).getConfig();
        config.hostMapping.put("api.test", "127.0.0.1");
        try {
            for (int i = 0; i < 4; i++) {
                // Each of the four requests is answered 503. The assertions below expect the first
                // three to reach the mapped address and the fourth to go back to the original
                // host.
                proxy.server.enqueue(new MockResponse().setResponseCode(503));
                ApiClient.requestUrl("http://api.test/list");
            }
            for (int i = 0; i < 3; i++) {
                // Through the proxy, each request line carries the full URL, which shows which
                // host each request was sent to.
                assertEquals("GET http://127.0.0.1/list HTTP/1.1", proxy.server.takeRequest().getRequestLine());
            }
            assertEquals("GET http://api.test/list HTTP/1.1", proxy.server.takeRequest().getRequestLine());
        } finally {
            config.hostMapping.remove("api.test");
        }
    }
}
