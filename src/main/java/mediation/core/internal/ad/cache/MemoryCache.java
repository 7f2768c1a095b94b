package mediation.core.internal.ad.cache;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import sdk.core.internal.base.AppContext2;
import app.cache.store.CacheStore;
import app.cache.store.PrefsCacheStore;

/**
 * Keeps AppSettings in memory in front of a backing store.
 */
public class MemoryCache {
    private static short[] encoded = {
            4017, 4017, 4008, 3968, 3969, 3980, 3972, 3985, 3980, 3978,
            3979, 4022, 4001, 4014, 4026, 3854, 3473
    };

    private static String decode(int sta, int end, int key) {
        char[] chars = new char[end - sta];
        for (int i = 0; i < end - sta; ++i) {
            chars[i] = (char) (key ^ (int) encoded[sta + i]);
        }
        return new String(chars);
    }

    static {
        String tag = decode(0, 15, 0xFE5) + MemoryCache.class.getSimpleName();
    }

    /**
     * The holder builds one shared instance when it is first used; the public constructor still
     * allows more instances, each with its own map.
     */
    public static class Holder {
        public static MemoryCache instance = new MemoryCache();

        public static MemoryCache getInstance() {
            return instance;
        }
    }

    /**
     * Entries are read from this backing store when the map misses, and every change is written
     * through to it.
     */
    public CacheStore<AppSettings> store = new PrefsCacheStore(AppContext2.getContext());
    public Map<String, AppSettings> cache = new ConcurrentHashMap<>();

    /**
     *
     * @return instance of {@link MemoryCache}.
     */
    public static MemoryCache getInstance() {
        return Holder.getInstance();
    }

    public MemoryCache() {
    }

    /**
     * Remove an item by specific key.
     *
     * @param key item's key.
     */
    public void removeEntry(String key) {
        if (store != null) {
            if (cache != null) {
                cache.remove(key);
            }
            store.remove(key);
        }
    }

    /**
     * Remove an item by specific keys.
     *
     * @param primaryKey item's primaryKey.
     * @param secondaryKey item's secondaryKey.
     */
    public void removeEntryByKeys(String primaryKey, String secondaryKey) {
        if (store != null) {
            if (cache != null) {
                // The map key is primaryKey, a one-char separator and secondaryKey, which must
                // match getFullKey or this removal misses the entry.
                cache.remove(primaryKey + decode(15, 16, 0xF51) + secondaryKey);
            }
            store.removeWithSuffix(primaryKey, secondaryKey);
        }
    }

    /**
     * Get an item by specific key.
     *
     * @param key item's key.
     */
    public AppSettings getEntry(String key) {
        AppSettings dog = null;
        if (store != null) {
            if (cache != null) {
                dog = cache.get(key);
            }
            if (dog != null) {
                return dog;
            }
            dog = store.load(key);
            if (dog != null) {
                if (cache != null) {
                    // Caches under getFullKey rather than the lookup key, so a lookup key that
                    // differs from the full key misses the map every time and goes to the store
                    // again.
                    cache.put(dog.getFullKey(), dog);
                }
                return dog;
            }
        }
        return null;
    }

    /**
     * Get an AppSettings by specific keys.
     *
     * @param primaryKey item's primary key.
     * @param secondaryKey item's secondary key.
     */
    public AppSettings getEntryByKeys(String primaryKey, String secondaryKey) {
        AppSettings dog = null;
        if (store != null) {
            if (cache != null) {
                dog = cache.get(primaryKey + decode(16, 17, 0xDCE) + secondaryKey);
            }
            if (dog != null) {
                return dog;
            }

            dog = store.loadWithSuffix(primaryKey, secondaryKey);

            if (dog != null) {
                if (cache != null) {
                    cache.put(dog.getFullKey(), dog);
                }
                return dog;
            }
        }
        return null;
    }

    /**
     * @param dog The item which you want to save.
     */
    public void saveEntry(AppSettings dog) {
        AppSettings de;
        if (dog.hasSecondaryKey()) {
            de = this.getEntryByKeys(dog.getPrimaryKey(), dog.getSecondaryKey());
        } else {
            de = this.getEntry(dog.getPrimaryKey());
        }

        if (de == null) {
            if (store != null) {
                if (cache != null) {
                    cache.put(dog.getFullKey(), dog);
                }
                store.saveFull(dog);
            }
        } else {
            // Duplicate names in the stored settings keep only the last item for that name.
            Map<String, CacheItem> items = new HashMap<>();
            for (CacheItem item : de.getItems()) {
                items.put(item.getName(), item);
            }

            for (CacheItem item : dog.getItems()) {
                if (items.containsKey(item.getName())) {
                    CacheItem cachedItem = items.get(item.getName());
                    if (cachedItem != null) {
                        item.copyFrom(cachedItem);
                    }
                }
            }

            if (cache != null) {
                cache.put(dog.getFullKey(), dog);
            }

            this.updateEntry(dog);
        }
    }

    /**
     * @param dog The item which you want to save.
     */
    public void updateEntry(AppSettings dog) {
        if (store != null) {
            if (cache != null) {
                cache.put(dog.getFullKey(), dog);
            }
            store.saveBrief(dog);
        }
    }

    /**
     * @param settings The item which you want to save.
     * @param key  item's key.
     * @param value item's int value.
     */
    public void setEntryInt(AppSettings settings, String key, int value) {
        if (store != null) {
            settings.setItemInt(key, value);
            if (cache != null) {
                cache.put(settings.getFullKey(), settings);
            }
            store.saveBrief(settings);
        }
    }

    /**
     * @param settings The item which you want to save.
     * @param key  item's key.
     * @param value item's long value.
     */
    public void setEntryLong(AppSettings settings, String key, long value) {
        if (store != null) {
            settings.setItemLong(key, value);
            if (cache != null) {
                cache.put(settings.getFullKey(), settings);
            }
            store.saveBrief(settings);
        }
    }
}
