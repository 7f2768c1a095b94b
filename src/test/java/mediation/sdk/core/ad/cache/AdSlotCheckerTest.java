/*
 * Checks the codes AdSlotChecker.checkAdAvailable returns for a cached entry against a new request
 * slot. It returns -1 when the cached ad may serve the request, and a distinct code for each
 * reason it may not.
 */
package mediation.sdk.core.ad.cache;

import static org.junit.Assert.assertEquals;

import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.base.TTBaseAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import mediation.sdk.core.ad.cache.entry.AdCacheEntry;

/** When a cached ad may serve a new request. */
@RunWith(RobolectricTestRunner.class)
public class AdSlotCheckerTest {

    @Test
    public void aCachedAdIsReusedOnlyWhileItFitsTheSlotAndHasNotExpired() {
        AdSlotChecker checker = new AdSlotChecker();
        AdSlot cachedSlot = new AdSlot.Builder().setCodeId("unit-1").setAdCount(1).build();
        AdSlot sameSlot = new AdSlot.Builder().setCodeId("unit-1").setAdCount(1).build();
        // Differs from the cached slot only in ad count (3 against 1), so that mismatch alone
        // yields 6.
        AdSlot otherSlot = new AdSlot.Builder().setCodeId("unit-1").setAdCount(3).build();
        TTBaseAd ad = new TTBaseAd();
        ad.setAdNetworkSlotId("s1");
        ad.setExpireAt(System.currentTimeMillis() + 60000L);
        AdCacheEntry entry = new AdCacheEntry(ad);

        assertEquals(-1, checker.checkAdAvailable(entry, sameSlot, cachedSlot, "t"));
        assertEquals(6, checker.checkAdAvailable(entry, otherSlot, cachedSlot, "t"));
        // An expiry one millisecond in the past already counts as expired and gives 1.
        ad.setExpireAt(System.currentTimeMillis() - 1L);
        assertEquals(1, checker.checkAdAvailable(entry, sameSlot, cachedSlot, "t"));
        // Expiry is moved forward again so that only the shown flag separates this case, which
        // gives 5.
        ad.setExpireAt(System.currentTimeMillis() + 60000L);
        ad.setHasShown(true);
        assertEquals(5, checker.checkAdAvailable(entry, sameSlot, cachedSlot, "t"));
        // With no entry at all, the result is 4 even though the slots match.
        assertEquals(4, checker.checkAdAvailable(null, sameSlot, cachedSlot, "t"));
    }
}
