/*
 * Checks ApiClient's blocking calls against the proxied MockWebServer. post sends a URL-encoded
 * form and returns the parsed JSON, or null when the answer is not JSON. getJson serves a cached
 * answer while it is younger than the given max age and asks the server otherwise. On a failed
 * request it returns the stale cached copy or null, depending on its flag, and runs the failure
 * task each time.
 */
package app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.shelf.ShelfTask;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The blocking API calls, through a local proxy, with the response cache in CacheStore. */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {
    @Rule
    public final LocalProxy proxy = new LocalProxy();
    private final MockWebServer server = proxy.server;



    @Test
    public void postSendsTheFormAndReturnsTheJson() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"ok\":true}"));
        // The second post gets this non-JSON text and returns null.
        server.enqueue(new MockResponse().setBody("<html>"));
        Map<String, String> params = new HashMap<>();
        params.put("phone", "13800000000");

        assertTrue(ApiClient.post("http://api.test/login", params).getBoolean("ok"));
        RecordedRequest sent = server.takeRequest();
        assertEquals("POST", sent.getMethod());
        assertEquals("http://api.test/login", sent.getRequestLine().split(" ")[1]);
        // A single form field is encoded as name=value.
        assertEquals("phone=13800000000", sent.getBody().readUtf8());

        assertNull(ApiClient.post("http://api.test/login", params));
    }

    @Test
    public void getJsonServesFreshCacheAndFallsBackToStaleOnError() throws Exception {
        String url = "http://api.test/book/1";
        AtomicInteger failures = new AtomicInteger();
        // The failure task counts its calls, so the test can tell how often getJson reported an
        // error.
        ShelfTask onFail = failures::incrementAndGet;
        server.enqueue(new MockResponse().setBody("{\"v\":1}"));
        server.enqueue(new MockResponse().setBody("{\"v\":2}"));
        // These two 500s serve the two calls that take the onFail task.
        server.enqueue(new MockResponse().setResponseCode(500));
        server.enqueue(new MockResponse().setResponseCode(500));

        // The first call goes to the server and caches v=1 under the URL.
        assertEquals(1, ApiClient.getJson(url, true, 60_000L).getInt("v"));
        // Younger than the max age: from the cache, no request.
        assertEquals(1, ApiClient.getJson(url, true, 60_000L).getInt("v"));
        // Only one request so far, which proves that the second call was served from the cache.
        assertEquals(1, server.getRequestCount());
        // No max age: always asks, and caches the new answer.
        assertEquals(2, ApiClient.getJson(url, true, 0L).getInt("v"));

        // With the stale flag true, a failed request falls back to the cached v=2 and still runs
        // onFail.
        JSONObject stale = ApiClient.getJson(url, true, 0L, true, onFail);
        assertEquals(2, stale.getInt("v"));
        // With the flag false, the same failure returns null.
        assertNull(ApiClient.getJson(url, true, 0L, false, onFail));
        assertEquals(2, failures.get());
        // Four requests in all: the first fetch, the max-age-0 fetch and the two failing ones; the
        // cache hit made none.
        assertEquals(4, server.getRequestCount());
        // An HTML body does not count as valid data.
        assertFalse(ApiClient.isValidData("<html>"));
    }
}
