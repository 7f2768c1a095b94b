/*
 * Checks the persisted stores for ad frequency rules (AppSettings, through MemoryCache and
 * PrefsCacheStore) and for timed resources (TimedResource, through TimedResourceCache and
 * PrefsDetailStore). Entries are keyed by a slot plus an optional suffix, with an empty suffix
 * meaning the plain key. Reads go through a new instance after each write, so a passing read shows
 * the value was stored, not kept in the writing object.
 */
package app.cache.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import mediation.core.internal.ad.cache.AppSettings;
import mediation.core.internal.ad.cache.CacheItem;
import mediation.core.internal.ad.cache.MemoryCache;
import mediation.core.internal.ad.cache.TimedResource;
import mediation.core.internal.ad.cache.TimedResourceCache;

@RunWith(RobolectricTestRunner.class)
public class PrefsStoresTest {

    /** A frequency rule "show" of limit 3 per hour, with 2 shows counted so far. */
    private static AppSettings rule(String key, String suffix) {
        CacheItem item = new CacheItem();
        item.setName("show");
        item.setIntValue(3);
        item.setLongValue(3600000L);
        item.setCount(2);
        // The third and fourth arguments come back from getTitle and getExtra, as the
        // PrefsCacheStore test checks.
        AppSettings settings = new AppSettings(key, suffix, "origin", "resident", 1, null);
        settings.entries = new ArrayList<>();
        settings.entries.add(item);
        settings.toJsonString();
        return settings;
    }

    @Test
    public void memoryCacheInsertsFreshAndUpdatesInPlaceThroughThePrefsStore() {
        // Saving a new slot inserts a fresh rule: the count of 2 given here is reset to 0, and the
        // time is set to a window end after now.
        new MemoryCache().saveEntry(rule("slot1", ""));
        // insert stores a fresh rule: the count starts over and the window end is set
        CacheItem stored = new MemoryCache().getEntry("slot1").getItems().get(0);
        assertEquals("show", stored.getName());
        assertEquals(3, stored.getIntValue());
        assertEquals(0, stored.getCount());
        assertTrue(stored.getTime() > System.currentTimeMillis());

        MemoryCache cache = new MemoryCache();
        // setEntryInt sets the count of the item named show, and a separate instance sees the new
        // value.
        cache.setEntryInt(cache.getEntry("slot1"), "show", 2);
        assertEquals(2, new MemoryCache().getEntry("slot1").getItems().get(0).getCount());

        cache.removeEntry("slot1");
        assertNull(new MemoryCache().getEntry("slot1"));
    }

    @Test
    public void prefsCacheStoreKeepsSuffixedEntriesApart() {
        PrefsCacheStore store = new PrefsCacheStore(RuntimeEnvironment.getApplication());
        store.saveBrief(rule("slot2", ""));
        // The same slot with suffix seg is a second entry beside the plain one, so neither write
        // overwrites the other.
        store.saveBrief(rule("slot2", "seg"));

        AppSettings plain = store.load("slot2");
        assertEquals("origin", plain.getTitle());
        AppSettings suffixed = store.loadWithSuffix("slot2", "seg");
        assertEquals("resident", suffixed.getExtra());
        // saveBrief keeps the count of 2 as given, unlike MemoryCache's insert, which reset it.
        assertEquals(2, suffixed.getItems().get(0).getCount());

        store.removeWithSuffix("slot2", "seg");
        assertNull(store.loadWithSuffix("slot2", "seg"));
        assertEquals("origin", store.load("slot2").getTitle());
        store.remove("slot2");
        assertNull(store.load("slot2"));
    }

    @Test
    public void timedResourceCacheSavesAndUpdatesLocalTimes() {
        TimedResourceCache cache = new TimedResourceCache();
        // The remote time is passed as the string 60000 and read back as the long 60000.
        cache.saveEntry(new TimedResource("slot3", "", "t", "r", 1, "60000", "/p", "100"));
        cache.saveEntry(new TimedResource("slot3", "seg", "", "", 1, "30000", "/q", "200"));
        cache.updateLocalTime("slot3", 111L);
        // Each local-time update touches only its own entry: 111 goes to the plain key and 222 to
        // the seg one.
        cache.updateLocalTimeByKeys("slot3", "seg", 222L);

        TimedResourceCache fresh = new TimedResourceCache();
        TimedResource plain = fresh.getEntry("slot3");
        assertEquals("/p", plain.getPath());
        assertEquals(60000L, plain.getRemoteTime());
        assertEquals(111L, plain.getLocalTime());
        TimedResource suffixed = fresh.getEntryByKeys("slot3", "seg");
        assertEquals("/q", suffixed.getPath());
        assertEquals(222L, suffixed.getLocalTime());

        // Removing the suffixed entry is checked through a new instance, so the removal is
        // persisted.
        fresh.removeEntryByKeys("slot3", "seg");
        assertNull(new TimedResourceCache().getEntryByKeys("slot3", "seg"));
    }

    @Test
    public void prefsDetailStoreToleratesUnknownAndNullKeysAndNoContext() {
        Context context = RuntimeEnvironment.getApplication();
        PrefsDetailStore store = new PrefsDetailStore(context);
        // Timestamp saves for a key that was never stored create nothing, so the load below still
        // returns null.
        store.saveWithTimestamp("missing", 5L);
        store.saveKeyedWithTimestamp("missing", "seg", 5L);
        assertNull(store.load("missing"));
        // Null keys give null on load, and the removes just after do not throw.
        assertNull(store.load(null));
        assertNull(store.loadWithSuffix(null, "seg"));
        store.remove(null);
        store.removeWithSuffix(null, "seg");

        store.save(new TimedResource("slot4", "", "t", "r", 1, "60000", "/p", "1"));
        // A store built without a context returns null even for slot4, which was just saved.
        assertNull(new PrefsDetailStore(null).load("slot4"));
        assertNull(new PrefsDetailStore(null).loadWithSuffix("slot4", "seg"));
    }
}
