/*
 * Runs the request builder from ApiClient.create the way presenters use it. GET sends its params
 * in the query, while DEFAULT and POST send them as a form body. An optional loading dialog shows
 * during the request and closes after it. Result records the one callback a request gives. Because
 * MainThreadRule keeps the main looper paused, await idles the looper while polling so that
 * callbacks posted there can run.
 */
package app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** HttpRequest as the presenters use it, through a local proxy. */
@RunWith(RobolectricTestRunner.class)
public class HttpRequestTest {
    /**
     * The body runs on the paused main looper, where the loading dialog must be shown.
     */
    @Rule
    public final MainThreadRule mainThread = new MainThreadRule();

    @Rule
    public final LocalProxy proxy = new LocalProxy();
    private final MockWebServer server = proxy.server;



    /** Records the one answer a request gives. */
    static class Result implements RequestCallback {
        /**
         * json is set only on success and failure only on failure; done tells await that either
         * one has arrived.
         */
        JSONObject json;
        String failure;
        boolean done;

        @Override
        public void onSuccess(JSONObject json) {
            this.json = json;
            done = true;
        }

        @Override
        public void onFailure(String message) {
            failure = message;
            done = true;
        }

        /**
         * Polls at most 250 × 20 ms, about 5 s, idling the main looper each time so posted
         * callbacks run; it fails with "no callback" if none came.
         */
        Result await() throws InterruptedException {
            for (int i = 0; i < 250 && !done; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            assertTrue("no callback", done);
            return this;
        }
    }

    @Test
    public void getAndPostSendParamsAndHandAnswersToTheCallback() throws Exception {
        // The GET is answered with text that is not JSON, and the POST that follows with an empty
        // JSON object.
        server.enqueue(new MockResponse().setBody("not json"));
        server.enqueue(new MockResponse().setBody("{}"));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Map<String, String> params = new HashMap<>();
        params.put("page", "2");

        Result get = new Result();
        ApiClient.create(activity, ApiClient.RequestMethod.GET).setUrl("http://api.test/list")
                .setParams(params).setShowLoading(true).execute(get);
        // The loading dialog is already showing when execute returns, before any answer has
        // arrived.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        get.await();
        // A text that is not JSON is handed on as the failure message; the loading dialog closes.
        assertEquals("not json", get.failure);
        // The dialog is closed once the failure has been delivered.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        RecordedRequest sent = server.takeRequest();
        assertEquals("GET", sent.getMethod());
        // The GET request carries the params in its query string.
        assertEquals("2", HttpUrl.get(sent.getRequestLine().split(" ")[1]).queryParameter("page"));

        // DEFAULT is sent as a POST form; JSON without a success status fails with its own text.
        Result post = new Result();
        ApiClient.create(activity, ApiClient.RequestMethod.DEFAULT).setUrl("http://api.test/save")
                .setParams(params).execute(post);
        post.await();
        // An empty object has no success status, so onSuccess is never called and the raw text
        // becomes the failure message.
        assertNull(post.json);
        assertEquals("{}", post.failure);
        sent = server.takeRequest();
        assertEquals("POST", sent.getMethod());
        assertEquals("http://api.test/save", sent.getRequestLine().split(" ")[1]);
        // The POST sends the same params as a form body.
        assertEquals("page=2", sent.getBody().readUtf8());
    }

    @Test
    public void networkErrorsReachOnFailure() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(503));
        Result result = new Result();
        // A null context with no loading dialog still works; the 503 reaches onFailure with a
        // non-null message.
        ApiClient.create(null, ApiClient.RequestMethod.POST).setUrl("http://api.test/save").execute(result);
        assertNotNull(result.await().failure);
        assertNull(result.json);
    }
}
