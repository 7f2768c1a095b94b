/*
 * Drives BidAdLoader end to end against the local mock server, with one enqueued response per
 * load. A frequency entry saved in MemoryCache under the request's code id and the segment's key
 * goes into the first request's body. Three server behaviours, a dropped connection, silence and
 * an empty body, are each checked as the result code and error code the loader hands to its
 * callback.
 */
package ad.bidding.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bytedance.msdk.api.AdSlot;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import app.net.LocalProxy;
import mediation.core.internal.ad.cache.AppSettings;
import mediation.core.internal.ad.cache.CacheItem;
import mediation.core.internal.ad.cache.MemoryCache;
import mediation.sdk.core.ads.model.PlacementConfig;
import mediation.sdk.core.ads.model.SegmentConfig;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.SocketPolicy;

/** A bidding load through the mediation ad request, on the failure answers it can get. */
@RunWith(RobolectricTestRunner.class)
public class BidRequestTest {

    @Rule
    public LocalProxy proxy = new LocalProxy();

    /**
     * Filled by the loader's callback. Each load takes exactly one entry, so the results of
     * successive loads stay in order.
     */
    private final LinkedBlockingQueue<BidResult> results = new LinkedBlockingQueue<>();

    /**
     * Builds a one-segment placement and a slot whose ids, unit-9 and slot-a, match the rule the
     * test saves, then starts the load and waits for its result.
     */
    private BidResult load() throws InterruptedException {
        SegmentConfig segment = new SegmentConfig();
        segment.setAdnId("net-a");
        segment.setAdnKey("slot-a");
        PlacementConfig placement = new PlacementConfig();
        placement.setSegments(new ArrayList<>(Collections.singletonList(segment)));
        AdLoadRequest request = new AdLoadRequest();
        request.adSlot = new AdSlot.Builder().setCodeId("unit-9").setLinkedId("link-1").build();
        request.placementConfig = placement;
        request.configList = placement.getSegmentList();
        request.extraParams = 1;
        request.loadOptions = true;
        new BidAdLoader().loadAd(request, results::add);
        // Returns null if no result arrives within 10 seconds, and the caller's field reads then
        // fail.
        return results.poll(10, TimeUnit.SECONDS);
    }

    @Test
    public void theRequestCarriesSlotSegmentAndGuardResultAndErrorsBecomeResultCodes() throws Exception {
        // The segment has shown its 2 of 2 ads in the current window.
        CacheItem item = new CacheItem();
        item.setName("day");
        item.setIntValue(2);
        item.setCount(2);
        item.setTime(System.currentTimeMillis() + 60000L);
        List<CacheItem> items = new ArrayList<>();
        items.add(item);
        // Keyed by unit-9 and slot-a, the same ids as the request that load builds, so the loader
        // can find this entry.
        AppSettings rule = new AppSettings("unit-9", "slot-a", "rule", "", 1, null);
        rule.entries = items;
        rule.toJsonString();
        MemoryCache.getInstance().saveEntry(rule);

        proxy.server.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AFTER_REQUEST));
        BidResult ioError = load();
        // Only the first request is taken from the server, and its body must hold the link id, the
        // segment's network id and the value 41041.
        String body = proxy.server.takeRequest().getBody().readUtf8();
        assertTrue(body.contains("link-1"));
        assertTrue(body.contains("net-a"));
        assertTrue(body.contains("41041"));
        assertEquals(5, ioError.resultCode);
        assertEquals(44404, ioError.adError.code);

        // With no response at all, the loader's own timeout must end the load within the 10 second
        // poll, or timeout is null.
        proxy.server.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.NO_RESPONSE));
        BidResult timeout = load();
        assertEquals(5, timeout.resultCode);
        assertEquals(44405, timeout.adError.code);

        // An empty answer is the request's own error -1, which bidding reports as 4.
        proxy.server.enqueue(new MockResponse().setBody(""));
        BidResult empty = load();
        assertEquals(4, empty.resultCode);
        assertEquals(-1, empty.adError.code);
    }
}
