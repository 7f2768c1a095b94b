/*
 * Creates one DnsCacheStore per site id on first request and hands back that same store
 * afterwards, so every caller for a site shares one loaded config.
 */
package app.solvinix;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * The process-wide DNS config stores, one per site id.
 */
public class MemoryCache {
    private static final MemoryCache INSTANCE = new MemoryCache();
    private final Map<Integer, DnsCacheStore> stores = new HashMap<>();

    public static MemoryCache getInstance() {
        return INSTANCE;
    }

    public synchronized DnsCacheStore getCacheStore(int siteId, Context context) {
        DnsCacheStore store = stores.get(siteId);
        if (store == null) {
            // The application context is kept because the store lives in a process-wide map.
            store = new DnsCacheStore(context.getApplicationContext(), siteId);
            stores.put(siteId, store);
        }
        return store;
    }
}
