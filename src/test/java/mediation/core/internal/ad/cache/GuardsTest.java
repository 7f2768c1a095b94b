/*
 * Tests two singleton guards that read rules kept in MemoryCache. FrequencyGuard blocks a
 * placement and segment once the stored count reaches the limit inside a window that has not
 * ended. TimestampGuard blocks until the pacing interval has passed since the last show. Frequency
 * rules are saved straight into MemoryCache, and pacing rules go through the guard's saveRule.
 * Each test uses its own placement (p1 or p2), so its rules never collide with the other test's.
 */
package mediation.core.internal.ad.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The per-segment frequency cap and pacing guards over their stored rules. */
@RunWith(RobolectricTestRunner.class)
public class GuardsTest {

    /**
     * Builds a rule with a single "day" item: the int value is the limit, the long value is a
     * window of 86400000 ms (one day), the count is the number already counted, and the time is
     * the end of the window.
     */
    private static AppSettings frequencyRule(String placement, String segment, int count, int limit, long windowEnd) {
        CacheItem item = new CacheItem();
        item.setName("day");
        item.setIntValue(limit);
        item.setLongValue(86400000L);
        item.setCount(count);
        item.setTime(windowEnd);
        List<CacheItem> items = new ArrayList<>();
        items.add(item);
        AppSettings rule = new AppSettings(placement, segment, "rule", "", 1, null);
        rule.entries = items;
        rule.toJsonString();
        return rule;
    }

    @Test
    public void aSegmentOverItsCountInTheWindowIsBlocked() {
        long inWindow = System.currentTimeMillis() + 60000L;
        // s1 sits at count 2 of limit 2 inside the window, so it is blocked even though it is not
        // over the limit. s2 sits at 1 of 2, so it passes.
        MemoryCache.getInstance().saveEntry(frequencyRule("p1", "s1", 2, 2, inWindow));
        MemoryCache.getInstance().saveEntry(frequencyRule("p1", "s2", 1, 2, inWindow));
        // s3 is far over its limit (5 of 2), but its window ended a second ago.
        MemoryCache.getInstance().saveEntry(frequencyRule("p1", "s3", 5, 2, System.currentTimeMillis() - 1000L));
        FrequencyGuard guard = FrequencyGuard.getInstance();

        assertFalse(guard.isAllowed("p1", "s1"));
        assertEquals("day", guard.queryCountInfo("p1", "s1").first);
        // The second value is "2", which here is both the count and the limit, so this check does
        // not tell the two apart.
        assertEquals("2", guard.queryCountInfo("p1", "s1").second);
        assertTrue(guard.isAllowed("p1", "s2"));
        // A window that has ended lets the request through and starts a new count.
        assertTrue(guard.isAllowed("p1", "s3"));
        // Letting s3 through writes a reset count of 0 back into the cached item.
        assertEquals(0, MemoryCache.getInstance().getEntryByKeys("p1", "s3").getItems().get(0).getCount());
        // No rule, no cap.
        assertTrue(guard.isAllowed("p1", "none"));
    }

    @Test
    public void aSegmentInsideItsPacingIntervalIsBlocked() {
        TimestampGuard guard = TimestampGuard.getInstance();
        long now = System.currentTimeMillis();
        // A 60000 ms interval with the last show 20 s ago is still inside pacing, so s1 is
        // blocked. s2's last show was 70 s ago, past the interval, so it passes.
        guard.saveRule(new TimedResource("p2", "s1", "pacing", "", 1, "60000", "rule", String.valueOf(now - 20000L)));
        guard.saveRule(new TimedResource("p2", "s2", "pacing", "", 1, "60000", "rule", String.valueOf(now - 70000L)));
        // Shown never: nothing to pace against.
        guard.saveRule(new TimedResource("p2", "s3", "pacing", "", 1, "60000", "rule"));

        assertFalse(guard.checkWindow("p2", "s1"));
        // The check is at least, not equal, because a few milliseconds pass between taking now and
        // making this query.
        assertTrue(guard.queryElapsedTime("p2", "s1") >= 20000L);
        assertTrue(guard.checkWindow("p2", "s2"));
        assertTrue(guard.checkWindow("p2", "s3"));
        // Once s2 has passed its check, the query for it gives -2 rather than roughly 70000.
        assertEquals(-2L, guard.queryElapsedTime("p2", "s2"));
    }
}
