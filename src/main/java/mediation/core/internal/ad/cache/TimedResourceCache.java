/*
 * Keeps a single shared, process-wide instance that holds TimedResource objects in a
 * ConcurrentHashMap, in front of a PrefsDetailStore. Reads try the map, then load from the store
 * and put the result into the map under getFullKey. Writes update the map and then the store.
 * Lookups by primary and secondary key join the two with a one-char decoded separator, so they
 * find a map entry only when getFullKey produced the same string.
 */
package mediation.core.internal.ad.cache;

import android.text.TextUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import sdk.core.internal.base.AppContext2;
import app.cache.store.Cache;
import app.cache.store.PrefsDetailStore;

public class TimedResourceCache {
    private static short[] encoded = {
            7959, 7959, 7950, 7974, 7975, 7978, 7970, 7991, 7978, 7980,
            7981, 7952, 7943, 7944, 7964, 6879, 9680, 2708
    };

    private static String decode(int sta, int end, int key) {
        char[] chars = new char[end - sta];
        for (int i = 0; i < end - sta; ++i) {
            chars[i] = (char) (key ^ (int) encoded[sta + i]);
        }
        return new String(chars);
    }

    static {
        String tag = decode(0, 15, 0x1F43) + TimedResourceCache.class.getSimpleName();
    }

    /**
     * The instance is built the first time Holder is initialized, normally on the first
     * getInstance call. JVM class initialization makes that happen once.
     */
    public static class Holder {
        public static TimedResourceCache instance = new TimedResourceCache();

        public static TimedResourceCache getInstance() {
            return instance;
        }
    }

    /**
     * Built with AppContext2.getContext() when the singleton is created, so the context has to be
     * available before the first getInstance.
     */
    public Cache<TimedResource> store = new PrefsDetailStore(AppContext2.getContext());
    /**
     * ConcurrentHashMap rejects null keys and values, so a null key or a null getFullKey makes put
     * or get throw.
     */
    public Map<String, TimedResource> cache = new ConcurrentHashMap<>();


    public static TimedResourceCache getInstance() {
        return Holder.getInstance();
    }

    public TimedResourceCache() {
    }

    /**
     * Changes the cached object only if one is present, but always writes the time to the store,
     * even when nothing is cached.
     */
    public void updateLocalTime(String key, long time) {
        if (store != null) {
            TimedResource r = null;
            if (cache != null) {
                r = cache.get(key);
            }
            if (r != null) {
                r.setLocalTime(time);
            }
            store.saveWithTimestamp(key, time);
        }
    }

    public void removeEntry(String key) {
        if (store != null) {
            if (cache != null) {
                cache.remove(key);
            }
            store.remove(key);
        }
    }

    public void removeEntryByKeys(String primaryKey, String secondaryKey) {
        if (store != null) {
            if (cache != null) {
                cache.remove(primaryKey + decode(15, 16, 0x1A80) + secondaryKey);
            }
            store.removeWithSuffix(primaryKey, secondaryKey);
        }
    }

    /**
     * A loaded entry is cached under getFullKey, not under key. If the two differ, each call
     * misses the map and loads again. A null from the store is returned and not cached.
     */
    public TimedResource getEntry(String key) {
        if (store != null) {
            TimedResource r = null;
            if (cache != null) {
                r = cache.get(key);
            }
            if (r != null) {
                return r;
            }
            r = this.store.load(key);
            if (r != null) {
                cache.put(r.getFullKey(), r);
            }
            return r;
        }
        return null;
    }

    /**
     * Same lookup order as getEntry, with the map key joined from both parts.
     */
    public TimedResource getEntryByKeys(String primaryKey, String secondaryKey) {
        if (store != null) {
            TimedResource r = null;
            if (cache != null) {
                r = cache.get(primaryKey + decode(17, 18, 0xACB) + secondaryKey);
            }
            if (r != null) {
                return r;
            }
            r = this.store.loadWithSuffix(primaryKey, secondaryKey);
            if (r != null) {
                cache.put(r.getFullKey(), r);
            }
            return r;
        }
        return null;
    }

    /**
     * Like updateLocalTime, but both the map key and the store write use the key pair.
     */
    public void updateLocalTimeByKeys(String primaryKey, String secondaryKey, long time) {
        if (store != null) {
            TimedResource r = null;
            if (cache != null) {
                r = cache.get(primaryKey + decode(16, 17, 0x258F) + secondaryKey);
            }
            if (r != null) {
                r.setLocalTime(time);
            }
            store.saveKeyedWithTimestamp(primaryKey, secondaryKey, time);
        }
    }

    /**
     * An entry with an empty or null path is ignored: it is neither cached nor stored. res itself
     * must not be null, since getPath is called on it.
     */
    public void saveEntry(TimedResource res) {
        if (store != null && !TextUtils.isEmpty(res.getPath())) {
            if (cache != null) {
                cache.put(res.getFullKey(), res);
            }
            store.save(res);
        }
    }
}
