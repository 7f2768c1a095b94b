/*
 * Checks EventCacheStore, a per-type queue of ReportPayload objects with a counter and an enabled
 * flag per type, plus ReportPayload's JSON building and round trip. ReportSender.report puts a
 * plain payload under type 1 and an EventRecord under type 2. The @Before step empties both types,
 * so each test's size checks count only its own inserts.
 */
package app.cache.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

import ad.report.EventConfig;
import ad.report.EventRecord;
import ad.report.ReportPayload;
import ad.report.ReportSender;

@RunWith(RobolectricTestRunner.class)
public class EventQueueTest {

    /** The app's start queues the mediation SDK's own events; each test starts from an empty queue. */
    @Before
    public void emptyQueue() {
        EventCacheStore store = new EventCacheStore(RuntimeEnvironment.getApplication());
        // Removing whatever queryEvents returns for a type leaves that type empty, which the later
        // exact size checks rely on.
        store.removeEvents(1, store.queryEvents(1, 0, null));
        store.removeEvents(2, store.queryEvents(2, 0, null));
    }

    private static EventConfig config(String name) {
        EventConfig config = new EventConfig();
        config.eventName = name;
        // Every config carries the extra slot=s1, which ends up in the built payload JSON and is
        // what the tests check for.
        config.putExtra("slot", "s1");
        return config;
    }

    @Test
    public void reportSenderQueuesPayloadAndRealtimeRecord() {
        Context context = RuntimeEnvironment.getApplication();
        ReportSender.report(context, config("show"), Collections.singletonMap("k", "v"));

        EventCacheStore store = new EventCacheStore(context);
        List<ReportPayload> payloads = store.queryEvents(1, 0, null);
        assertEquals(1, payloads.size());
        assertFalse(payloads.get(0) instanceof EventRecord);
        assertEquals("s1", payloads.get(0).payload.optString("slot"));
        List<ReportPayload> records = store.queryEvents(2, 0, null);
        assertEquals(1, records.size());
        assertTrue(records.get(0) instanceof EventRecord);
    }

    @Test
    public void queueInsertsQueriesAndRemovesPerTypeWithCounters() {
        Context context = RuntimeEnvironment.getApplication();
        EventCacheStore store = new EventCacheStore(context);
        ReportPayload first = ReportPayload.create(context, config("a"), null);
        ReportPayload second = ReportPayload.create(context, config("b"), null);
        // Two inserts under type 1 are both kept and nothing appears under type 2, so types are
        // separate queues.
        store.insertEvent(1, first);
        store.insertEvent(1, second);
        assertEquals(2, store.queryEvents(1, 0, null).size());
        assertEquals(0, store.queryEvents(2, 0, null).size());

        // Removal goes by the given payload objects; the one left is matched to second through its
        // eventType.
        store.removeEvents(1, Collections.singletonList(first));
        List<ReportPayload> left = store.queryEvents(1, 0, null);
        assertEquals(1, left.size());
        assertEquals(second.eventType, left.get(0).eventType);

        store.setCounter(1, 5);
        store.setEnabled(2, true);
        // A new store instance reads the counter and flag, so they are persisted rather than held
        // per instance; a type never set reads 0 and false.
        EventCacheStore again = new EventCacheStore(context);
        assertEquals(5, again.getCounter(1));
        assertEquals(0, again.getCounter(2));
        assertTrue(again.isEnabled(2));
        assertFalse(again.isEnabled(1));
    }

    @Test
    public void payloadRoundTripAndExtras() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        EventConfig config = config("c");
        // An extra with a null value is dropped from the built JSON instead of being written as
        // null.
        config.putExtra("dropped", null);
        JSONObject built = ReportPayload.buildPayload(context, config, new JSONObject());
        assertEquals("s1", built.getString("slot"));
        assertFalse(built.has("dropped"));

        ReportPayload payload = ReportPayload.create(context, config, null);
        // fromJson rebuilds an object from an event type and the payload string; the EventRecord's
        // type gives back an EventRecord, so the type picks the class.
        ReportPayload back = ReportPayload.fromJson(payload.getEventType(), payload.payload.toString());
        assertFalse(back instanceof EventRecord);
        assertEquals(payload.payload.toString(), back.payload.toString());
        EventRecord record = EventRecord.create(context, config, null);
        assertTrue(ReportPayload.fromJson(record.eventType, record.payload.toString()) instanceof EventRecord);

        // An empty type or text that is not JSON yields null instead of throwing.
        assertNull(ReportPayload.fromJson("", payload.payload.toString()));
        assertNull(ReportPayload.fromJson("t", "not json"));
    }
}
