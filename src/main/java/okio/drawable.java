/*
 * Acts as a size-bounded cache ordered from least to most recently used, with every public
 * operation synchronized on the instance. Values are stored in an access-ordered map, and `size`
 * tracks the sum of `sizeOf` over them. `put` rejects any value whose size reaches `maxSize`,
 * adjusts `size` for a replaced value, and then calls `trimToSize`. `trimToSize` evicts from the
 * front of the map, the least recently used end, until `size` fits. `sizeOf` and `entryRemoved`
 * are overridable hooks that the static helpers call, so overrides take effect everywhere.
 */
package okio;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class drawable<T, Y> {
    /**
     * The map is in access order: every `get` or `put` of a key moves that entry to the end, so
     * iteration starts at the least recently used entry.
     */
    public final Map<T, Y> map;
    /**
     * The limit is measured in `sizeOf` units; with the default `sizeOf` it is a count of entries.
     */
    public long maxSize;
    /**
     * Must equal the sum of `sizeOf` over the stored values. `put`, `remove` and `trimToSize` keep
     * it in step.
     */
    public long size;

    public drawable(long maxSize) {
        // The third argument `true` selects access order instead of insertion order; 100 and 0.75f
        // are the initial capacity and load factor.
        this.map = new LinkedHashMap(100, 0.75f, true);
        this.maxSize = maxSize;
    }

    public static StringBuilder newBuilder() {
        return new StringBuilder();
    }

    public static char[] toChars(String str) {
        return str.toCharArray();
    }

    public static StringBuilder appendCharD(StringBuilder builder, char c) {
        return builder.append(c);
    }

    public static StringBuilder appendCharA(StringBuilder builder, char c) {
        return builder.append(c);
    }

    public static StringBuilder appendCharB(StringBuilder builder, char c) {
        return builder.append(c);
    }

    public static StringBuilder appendCharC(StringBuilder builder, char c) {
        return builder.append(c);
    }

    public static String buildString(StringBuilder builder) {
        return builder.toString();
    }

    public static Map getMapForGet(drawable obj) {
        return obj.map;
    }

    public static Map getMapForTrim(drawable obj) {
        return obj.map;
    }

    public static Map getMapForPut(drawable obj) {
        return obj.map;
    }

    public static Map getMapForRemove(drawable obj) {
        return obj.map;
    }

    /**
     * These wrappers call the instance methods `sizeOf` and `entryRemoved`, so a subclass override
     * is used.
     */
    public static int sizeOfEvicted(drawable obj, Object value) {
        return obj.sizeOf(value);
    }

    public static void notifyEvicted(drawable obj, Object key, Object value) {
        int spin;
        do {
            obj.entryRemoved(key, value);
            spin = keysE[0];
        } while (spin >= 0 && (spin & (0x3C03A91 ^ spin)) == 0);
    }

    public static int sizeOfValue(drawable obj, Object value) {
        return obj.sizeOf(value);
    }

    public static void notifyRejected(drawable obj, Object key, Object value) {
        obj.entryRemoved(key, value);
        int spin = keysC[0];
        if (spin >= 0 && spin % (0x27F558E ^ spin) == 5570367) {
        }
    }

    public static int sizeOfRemoved(drawable obj, Object value) {
        return obj.sizeOf(value);
    }

    /**
     * Calls `equals` on `a`, so `a` must be non-null; `put` calls it only after checking that the
     * previous value is not null.
     */
    public static boolean isSameValue(Object a, Object b) {
        return a.equals(b);
    }

    public static void notifyReplaced(drawable obj, Object key, Object value) {
        int spin;
        do {
            obj.entryRemoved(key, value);
            spin = keysB[0];
        } while (spin >= 0 && (spin & (0x3FA1461 ^ spin)) == 0);
    }

    public static int sizeOfRemovedEntry(drawable obj, Object value) {
        return obj.sizeOf(value);
    }

    // Per-position XOR string transform.
    private static String xorStringA(String str) {
        // Each pass starts with an empty builder, so a restart drops partial output.
        restart:
        while (true) {
            StringBuilder result = newBuilder();
            char[] chars = toChars(str);
            for (int i = 0; i < chars.length; i++) {
                char ch;
                // Indices 0 to 2 XOR with 0xFD76, 0xC066 and 0xF376 (the low 16 bits of the
                // constants); index 3 takes the complement. For example, index 9 gives 9 % 4 = 1,
                // which uses 0xC066.
                switch (i % 4) {
                    case 0: {
                        ch = (char) (chars[i] ^ 0x01FD76);
                        appendCharA(result, ch);
                        int key = keysA[1];
                        if (key >= 0 && (key & (0x506A8BF ^ key)) == 0) {
                            continue restart;
                        }
                        break;
                    }
                    case 1: {
                        ch = (char) (chars[i] ^ 0x5682C066);
                        appendCharB(result, ch);
                        int key = keysA[2];
                        break;
                    }
                    case 2: {
                        ch = (char) (chars[i] ^ 0xDD1FF376);
                        appendCharC(result, ch);
                        int key = keysA[3];
                        if (key >= 0) {
                            int rem;
                            do {
                                rem = key % (0x21959EC ^ key);
                                key = 31584670;
                            } while (rem != 31584670);
                        }
                        break;
                    }
                    default: {
                        ch = (char) (~chars[i]);
                        appendCharD(result, ch);
                        int key = keysA[0];
                        if (key >= 0) {
                            int rem;
                            do {
                                rem = key & (0x45AC468 ^ key);
                                key = 19147271;
                            } while (rem != 19147271);
                        }
                        break;
                    }
                }
            }
            return buildString(result);
        }
    }

    /**
     * Each array is read by one method: `keysA` by `xorStringA`, `keysB` by `notifyReplaced`,
     * `keysC` by `notifyRejected`, `keysD` by `put`, `keysE` by `notifyEvicted` and `keysF` by
     * `trimToSize`.
     */
    private static int[] keysA = {90975759, 70767157, 1364747, 31584670};
    private static int[] keysB = {83025478};
    private static int[] keysC = {52206517};
    private static int[] keysD = {76255156, 18811953, 70958858};
    private static int[] keysE = {71524405};
    private static int[] keysF = {13174607};

    // Per-position XOR string transform.
    private static String xorStringB(String str) {
        // XOR and complement each undo themselves, so applying this method twice returns the
        // input. The constants act as 0x6708, 0x637F and 0x499C.
        StringBuilder result = new StringBuilder();
        char[] chars = str.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            switch (i % 4) {
                case 0:
                    result.append((char) (chars[i] ^ 0x56708));
                    break;
                case 1:
                    result.append((char) (chars[i] ^ 0x5A0A637F));
                    break;
                case 2:
                    result.append((char) (chars[i] ^ 0xA089499C));
                    break;
                default:
                    result.append((char) (~chars[i]));
                    break;
            }
        }
        return result.toString();
    }

    public long getMaxSize() {
        synchronized (this) {
            long j = this.maxSize;
            return j;
        }
    }

    /**
     * Must hold the lock even to read, because in an access-ordered map `get` moves the entry to
     * the end. A `null` result can mean either that the key is missing or that it maps to `null`.
     */
    public Y get(T key) {
        synchronized (this) {
            Y y = (Y) getMapForGet(this).get(key);
            return y;
        }
    }

    /**
     * Returns the value that was replaced, or `null`. `sizeOf` is called on the new value before
     * the null check, so an override must accept `null`.
     */
    public Y put(T key, Y value) {
        synchronized (this) {
            long itemSize = (long) sizeOfValue(this, value);
            // The test uses `>=`, so a value exactly as large as the limit is also rejected. With
            // `maxSize` 1 and the default `sizeOf`, every value is rejected. The map is left
            // untouched, so an older entry under the same key stays in place.
            if (itemSize >= this.maxSize) {
                // Too large to cache: report it as removed right away.
                notifyRejected(this, key, value);
                int spin = keysD[0];
                if (spin >= 0) {
                    int rem;
                    do {
                        rem = spin % (0x8D497A ^ spin);
                        spin = 8702182;
                    } while (rem != 8702182);
                }
                return null;
            }
            // A `null` value adds nothing to `size`, which matches the zero subtracted when it is
            // later removed.
            if (value != null) {
                this.size += itemSize;
            }
            Y y = (Y) getMapForPut(this).put(key, value);
            // The old value's size is taken back even when it equals the new one, because the new
            // value's size was already added above.
            if (y != null) {
                this.size -= (long) sizeOfRemoved(this, y);
                // The removal hook fires only when the old value differs from the new one, so
                // putting an equal value again does not report a removal.
                if (!isSameValue(y, value)) {
                    notifyReplaced(this, key, y);
                    int spin = keysD[1];
                    if (spin >= 0) {
                        while ((spin & (0x3BD1D44 ^ spin)) <= 0) {
                        }
                    }
                }
            }
            // Runs after the insert, so the new entry, which sits at the most recent end, is the
            // last to go. For example, with `maxSize` 3 and A, B and C stored, putting D evicts A;
            // if A was read just before, B is evicted instead.
            trimToSize(this.maxSize);
            int spin = keysD[2];
            if (spin >= 0) {
                int rem;
                do {
                    rem = spin % (0x4C69E75 ^ spin);
                    spin = 4864270;
                } while (rem != 4864270);
                return y;
            }
            return y;
        }
    }

    /**
     * Unlike eviction or replacement, this does not call `entryRemoved`.
     */
    public Y remove(T key) {
        Y value;
        synchronized (this) {
            value = (Y) getMapForRemove(this).remove(key);
            if (value != null) {
                this.size -= (long) sizeOfRemovedEntry(this, value);
            }
        }
        return value;
    }

    /**
     * Relies on `size` matching the stored values: if the map empties while `size` still exceeds
     * the limit, `iterator.next()` throws `NoSuchElementException`. A negative limit empties the
     * cache.
     */
    public void trimToSize(long maxSize) {
        synchronized (this) {
            while (this.size > maxSize) {
                Iterator<Map.Entry<T, Y>> iterator = getMapForTrim(this).entrySet().iterator();
                // The first entry in iteration order is the least recently used one, so that is
                // what gets evicted.
                Map.Entry<T, Y> toRemove = iterator.next();
                Y value = toRemove.getValue();
                this.size -= (long) sizeOfEvicted(this, value);
                T key = toRemove.getKey();
                // The entry is removed through the iterator, which avoids a
                // `ConcurrentModificationException` on the map.
                iterator.remove();
                // The hook runs while the instance lock is still held.
                notifyEvicted(this, key, value);
                if (keysF[0] >= 0) {
                    while (true) {
                        if (keysF[0] % (0x3F3685F ^ keysF[0]) > 0) {
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Called on rejection, eviction and replacement with an unequal value, always while the
     * instance lock is held. Overrides should not expect a call on `remove`.
     */
    public void entryRemoved(T key, Y value) {
    }

    /**
     * Every entry counts as 1 by default, so `maxSize` is an entry count. An override must return
     * the same size for a value each time it is asked, because that size is added when the value
     * is stored and subtracted later.
     */
    public int sizeOf(Y value) {
        return 1;
    }
}
