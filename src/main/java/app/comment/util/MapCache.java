/*
 * Wraps a HashMap whose every access locks this instance, so threads share it one call at a time;
 * containsKey followed by get is two separate locked steps.
 */
package app.comment.util;

import java.util.HashMap;
import java.util.Map;

/**
 * A map that the main and background threads may share.
 */
public class MapCache<K, V> {
    private final Map<K, V> map = new HashMap<>();

    public synchronized V get(K key) {
        return map.get(key);
    }

    public synchronized void put(K key, V value) {
        map.put(key, value);
    }

    public synchronized boolean containsKey(K key) {
        return map.containsKey(key);
    }

    public synchronized void remove(K key) {
        map.remove(key);
    }

    public synchronized void clear() {
        map.clear();
    }
}
