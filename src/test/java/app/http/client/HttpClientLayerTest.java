/*
 * Drives BodyRequest and QueryRequest against the MockWebServer that LocalProxy routes every
 * request to. Through the proxy, the request line carries the full URL each class built. into
 * turns the callback pair into a CompletableFuture, which completes with the HttpError answer or
 * with the IOException, so the test can block with a timeout. Responses are queued on the server
 * in the order the requests are made.
 */
package app.http.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import app.http.HttpError;
import app.http.callback.ResponseCallback;
import app.net.LocalProxy;

import java.io.IOException;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The ad server's request classes over okhttp, reached through a local proxy. */
@RunWith(RobolectricTestRunner.class)
public class HttpClientLayerTest {
    /**
     * Starts the server and points the JVM proxy settings at it for each test, then restores them
     * afterwards.
     */
    @Rule
    public final LocalProxy proxy = new LocalProxy();
    private final MockWebServer server = proxy.server;
    /**
     * A plain client with no proxy of its own reaches the server only through the JVM proxy
     * settings.
     */
    private final OkHttpClient client = new OkHttpClient();



    /** Waits for the callback's answer, or its failure as an IOException. */
    private static ResponseCallback into(CompletableFuture<Object> result) {
        // Either branch completes the future; CompletableFuture keeps only the first value, so
        // each request needs a fresh future.
        return new ResponseCallback() {
            @Override
            public void onFailure(BaseRequest request, IOException e) {
                result.complete(e);
            }

            @Override
            public void onResponse(BaseRequest request, HttpError response) {
                result.complete(response);
            }
        };
    }

    @Test
    public void bodyRequestPostsJsonWithHeadersByExecuteAndEnqueue() throws Exception {
        // The first queued response serves execute and the second serves enqueue.
        server.enqueue(new MockResponse().setBody("{\"a\":1}").addHeader("X-Got", "yes"));
        server.enqueue(new MockResponse().setResponseCode(500).setBody("down"));
        BodyRequest request = new BodyRequest(client);
        request.setConfigUrl("http://ads.test/config?x=1");
        request.addHeader("X-Key", "k1");
        request.setStringBody("{\"slot\":\"s\"}");

        // execute blocks and returns the answer on this thread.
        HttpError answer = request.execute();
        RecordedRequest sent = server.takeRequest();
        assertEquals("POST", sent.getMethod());
        // A request sent to a proxy has the absolute URL in its request line, so the second
        // space-separated token is the full URL, query included.
        assertEquals("http://ads.test/config?x=1", sent.getRequestLine().split(" ")[1]);
        assertEquals("k1", sent.getHeader("X-Key"));
        assertTrue(sent.getHeader("Content-Type").contains("json"));
        assertEquals("{\"slot\":\"s\"}", sent.getBody().readUtf8());
        assertTrue(answer.success);
        assertEquals("{\"a\":1}", answer.getBody());
        assertEquals("yes", answer.headers.get("X-Got"));

        CompletableFuture<Object> result = new CompletableFuture<>();
        request.enqueue(into(result));
        // A 500 still arrives through onResponse as an HttpError carrying its code and body, not
        // as an IOException.
        HttpError failed = (HttpError) result.get(10, TimeUnit.SECONDS);
        assertEquals(500, failed.code);
        assertEquals("down", failed.getBody());

        // A body cut off halfway reaches the failure callback.
        server.enqueue(new MockResponse().setBody("x".repeat(4096)).setSocketPolicy(SocketPolicy.DISCONNECT_DURING_RESPONSE_BODY));
        // The socket drops partway through the 4096-byte body, so reading it fails and onFailure
        // receives the IOException.
        CompletableFuture<Object> cut = new CompletableFuture<>();
        request.enqueue(into(cut));
        assertTrue(cut.get(10, TimeUnit.SECONDS) instanceof IOException);

        CompletableFuture<Object> noUrl = new CompletableFuture<>();
        // A request with no URL set ends in onFailure within a second.
        new BodyRequest(client).enqueue(into(noUrl));
        assertTrue(noUrl.get(1, TimeUnit.SECONDS) instanceof IOException);
    }

    @Test
    public void queryRequestMergesUrlAndAddedParamsIntoANoCacheGet() throws Exception {
        server.enqueue(new MockResponse().setBody("ok"));
        QueryRequest request = new QueryRequest(client);
        // The explicit port 8080 and the existing query x=1 must both survive the merge with the
        // added parameters.
        request.setConfigUrl("http://stats.test:8080/v1/q?x=1");
        request.addQueryParam("y", "two words");
        // A parameter with a null name is dropped; querySize of 2 below proves that only x and y
        // were sent.
        request.addQueryParam(null, "dropped");

        CompletableFuture<Object> result = new CompletableFuture<>();
        request.enqueue(into(result));
        HttpError answer = (HttpError) result.get(10, TimeUnit.SECONDS);
        assertEquals("ok", answer.getBody());

        RecordedRequest sent = server.takeRequest();
        assertEquals("GET", sent.getMethod());
        // The absolute URL is parsed from the request line so that each part can be checked.
        HttpUrl url = HttpUrl.get(sent.getRequestLine().split(" ")[1]);
        assertEquals("stats.test", url.host());
        assertEquals(8080, url.port());
        assertEquals("/v1/q", url.encodedPath());
        assertEquals("1", url.queryParameter("x"));
        // queryParameter decodes the value, so "two words" comes back even though the space was
        // encoded on the wire.
        assertEquals("two words", url.queryParameter("y"));
        assertEquals(2, url.querySize());
        // Every GET from QueryRequest carries Cache-Control with no-cache.
        assertNotNull(sent.getHeader("Cache-Control"));
        assertTrue(sent.getHeader("Cache-Control").contains("no-cache"));

        // A body cut off halfway reaches the failure callback.
        server.enqueue(new MockResponse().setBody("x".repeat(4096)).setSocketPolicy(SocketPolicy.DISCONNECT_DURING_RESPONSE_BODY));
        CompletableFuture<Object> cut = new CompletableFuture<>();
        request.enqueue(into(cut));
        assertTrue(cut.get(10, TimeUnit.SECONDS) instanceof IOException);
    }
}
