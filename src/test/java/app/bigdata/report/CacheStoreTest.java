/*
 * Checks CacheStore's URL-keyed cache of CacheBean rows in LitePal. Writes for one URL update its
 * single row instead of adding more, and saveUrlData and saveOrUpdate report an insert apart from
 * an update. A value left in PrefsUtil under the URL is returned by findCache, moved into the
 * database, and later replaced by a fresh answer fetched through a local MockWebServer acting as
 * HTTP proxy.
 */
package app.bigdata.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.nornenix.ebook.app.bean.CacheBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

import app.net.util.PrefsUtil;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class CacheStoreTest {
    private static final String URL = "http://books.example/detail/7";

    @Test
    public void putReplaceAndDeleteKeepAtMostOneRowPerUrl() {
        CacheStore.putCache(true, URL, "first");
        CacheStore.replaceCache(true, URL, "second");
        // replaceCache overwrites the row put by putCache; the count check below proves no second
        // row was added.
        assertEquals("second", CacheStore.findCache(URL).getData());
        assertEquals(1, LitePal.count(CacheBean.class));

        CacheStore.deleteCacheByUrl(URL);
        assertNull(CacheStore.findCache(URL));
    }

    @Test
    public void saveOrUpdateInsertsOnceThenUpdatesOnlyTheGivenFields() {
        // saveUrlData answers true when it inserts a new row and false when it updates one, as the
        // call on v2 shows.
        assertTrue(CacheStore.saveUrlData(URL, "v1"));
        // A null data argument leaves the stored data as it was, so only the non-null fields are
        // written.
        assertFalse(CacheStore.saveOrUpdate(URL, null, "Mon, 01 Jan 2024", "k"));
        assertEquals("v1", CacheStore.findCache(URL).getData());
        assertFalse(CacheStore.saveUrlData(URL, "v2"));
        assertEquals("v2", CacheStore.findCache(URL).getData());
        assertEquals(1, LitePal.count(CacheBean.class));
    }

    @Test
    public void prefsEntryIsServedOnceMovedIntoTheDatabaseAndRefreshed() throws Exception {
        MockWebServer server = new MockWebServer();
        // the answer comes late, as over a network, after the prefs value has been stored
        server.enqueue(new MockResponse().setBody("{\"fresh\":1}").setBodyDelay(300, TimeUnit.MILLISECONDS));
        server.start();
        // Waiting first keeps the app start's own requests away from this server, so takeRequest
        // below gets the refresh.
        app.net.LocalProxy.awaitAppStart(); // the app start's requests end first
        // With the server set as the HTTP proxy, the request line carries the absolute URL, which
        // is what the GET assertion compares.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        try {
            PrefsUtil.putString(URL, "{\"saved\":1}");
            // The first read is served from prefs, and the entry is removed from prefs in the same
            // call.
            assertEquals("{\"saved\":1}", CacheStore.findCache(URL).getData());
            assertFalse(PrefsUtil.contains(URL));

            RecordedRequest request = server.takeRequest(10, TimeUnit.SECONDS);
            assertEquals("GET " + URL + " HTTP/1.1", request.getRequestLine());
            String data = null;
            // Polls for up to 100 rounds of 50 ms, about 5 s, until the delayed answer lands.
            for (int i = 0; i < 100 && !"{\"fresh\":1}".equals(data); i++) {
                Thread.sleep(50);
                // The refresh replaces the row (delete, then save), so a read may fall between the two.
                CacheBean cache = CacheStore.findCache(URL);
                data = cache == null ? null : cache.getData();
            }
            assertEquals("{\"fresh\":1}", data);
        } finally {
            // Clearing the proxy properties keeps later tests from routing through this server
            // once it is shut down.
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
            server.shutdown();
        }
    }
}
