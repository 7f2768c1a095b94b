package mediation.sdk.core.ad.cache.entry;

import android.os.SystemClock;

import com.bytedance.msdk.base.TTBaseAd;

/**
 * A loaded ad kept for reuse, with the time (elapsed realtime) it was loaded.
 */
public class AdCacheEntry {
    public final TTBaseAd ad;
    private final long loadTime;

    public AdCacheEntry(TTBaseAd ad) {
        this.ad = ad;
        // Elapsed realtime keeps running in deep sleep and ignores wall-clock changes, so ages
        // must be measured against SystemClock.elapsedRealtime(), not currentTimeMillis.
        this.loadTime = SystemClock.elapsedRealtime();
    }

    public long getLoadTime() {
        return loadTime;
    }
}
