/*
 * Keeps a bounded least-recently-used map in a LinkedList ordered newest first, plus a HashSet of
 * the same keys so membership checks skip the list scan. get and put move the entry they touch to
 * the head and then drop at most one tail entry when the list exceeds getLimit or putLimit
 * respectively. Removing, evicting, clearing or overwriting an entry calls release on any key or
 * value that implements Releasable. Every list and set change happens while holding the instance
 * lock.
 */
package app.util;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.ListIterator;

/**
 * 最小可用的并发 LRU 缓存，所有操作在实例上同步。
 * <p>
 * 说明：
 * 1) 支持对实现可选接口的 key 和 value 进行释放；
 * 2) 容量由 getLimit（读取时）和 putLimit（写入时）控制，-1 表示不限，淘汰最近最少使用项。
 */
public final class LruCache2<KO, VO> {

    /**
     * Holds only the constructor's exception message, decoded by this class's own decodeString.
     */
    private static short[] encodedStrings = {9172, 9178, 9208, 9210, 9201, 9212, -9085, 17437, -19527, 29284, 18153, 28763, 18153, -18816, -22410};

    /**
     * Index 0 is the most recently used entry and the tail is the next eviction candidate.
     */
    public final LinkedList<Entry<KO, VO>> entries;
    /**
     * Mirrors the keys in entries; each insert and removal updates both, so containsKey needs no
     * list scan.
     */
    public final HashSet<KO> keys;

    /**
     * Checked only after a successful get. With the defaults, puts let the cache grow to 100, and
     * each later get hit trims one tail entry until the size is down to 10.
     */
    public volatile int getLimit;

    public volatile int putLimit;

    /**
     * Affects put only; get still moves every hit to the head.
     */
    public volatile boolean noReorder;

    public LruCache2() {
        this(10, 100);
    }

    public boolean containsKey(KO key) {
        synchronized (this) {
            return keys.contains(key);
        }
    }

    /**
     * A miss returns null without trimming; a hit costs a linear scan, since the set only confirms
     * presence.
     */
    public VO get(KO key) {
        synchronized (this) {
            if (keys.contains(key)) {
                ListIterator<Entry<KO, VO>> listIterator = entries.listIterator();
                while (listIterator.hasNext()) {
                    Entry<KO, VO> next = listIterator.next();
                    if (Entry.getKey(next).equals(key)) {
                        // previousIndex 0 means the match is already at the head, so no move is
                        // needed.
                        if (listIterator.previousIndex() != 0) {
                            listIterator.remove();
                            entries.addFirst(next);
                        }
                        int limit = getLimit;
                        // At most one entry is dropped per call, so after lowering a limit the
                        // cache shrinks gradually.
                        if (limit != -1 && entries.size() > limit) {
                            removeAt(entries.size() - 1);
                        }
                        return (VO) Entry.getValue(next);
                    }
                }
            }
            return null;
        }
    }

    public void put(KO key, VO value) {
        synchronized (this) {
            // A null key or value leaves the cache unchanged, with no trim.
            if (key != null && value != null) {
                if (keys.contains(key)) {
                    ListIterator<Entry<KO, VO>> listIterator = entries.listIterator();
                    while (true) {
                        if (listIterator.hasNext()) {
                            Entry<KO, VO> next = listIterator.next();
                            if (Entry.getKey(next).equals(key)) {
                                // Goes through update, which releases the old value unless the new
                                // value is the same object.
                                Entry.setValue(next, value);
                                if (!noReorder && listIterator.previousIndex() != 0) {
                                    listIterator.remove();
                                    entries.addFirst(next);
                                }
                                break;
                            }
                        } else {
                            break;
                        }
                    }
                } else {
                    keys.add(key);
                    entries.addFirst(new Entry<>(key, value));
                }
                int limit = putLimit;
                // With putLimit 0, a new key is inserted and then removed at once as the only tail
                // entry, releasing its key and value.
                if (limit != -1 && entries.size() > limit) {
                    removeAt(entries.size() - 1);
                }
            }
        }
    }

    /**
     * Indices outside 0 to size-1 are ignored; the nested size() call re-enters the same lock.
     */
    public void removeAt(int i) {
        synchronized (this) {
            if (i >= 0) {
                if (i < size()) {
                    Entry<KO, VO> remove = entries.remove(i);
                    keys.remove(Entry.getKey(remove));
                    Entry.releaseEntry(remove);
                }
            }
        }
    }

    public void remove(KO key) {
        synchronized (this) {
            if (keys.contains(key)) {
                ListIterator<Entry<KO, VO>> listIterator = entries.listIterator();
                while (true) {
                    if (listIterator.hasNext()) {
                        Entry<KO, VO> next = listIterator.next();
                        if (Entry.getKey(next).equals(key)) {
                            // The list entry and its set key are removed together so the two
                            // collections stay in step.
                            listIterator.remove();
                            keys.remove(Entry.getKey(next));
                            Entry.releaseEntry(next);
                            break;
                        }
                    } else {
                        break;
                    }
                }
            }
        }
    }

    /**
     * Removes every entry, releasing each key and value as removeAt does.
     */
    public void clear() {
        synchronized (this) {
            for (Entry<KO, VO> entry : entries) {
                Entry.releaseEntry(entry);
            }
            entries.clear();
            keys.clear();
        }
    }

    public int size() {
        int size;
        synchronized (this) {
            size = entries.size();
        }
        return size;
    }

    /**
     * -1 means no limit for that check; any value below -1 throws IllegalArgumentException.
     */
    public LruCache2(int readLimit, int writeLimit) {
        if (readLimit < -1 || writeLimit < -1) {
            throw new IllegalArgumentException(decodeString(0, 15, 9113));
        }
        this.entries = new LinkedList<>();
        this.keys = new HashSet<>();
        this.getLimit = readLimit;
        this.putLimit = writeLimit;
        this.noReorder = false;
    }

    private static String decodeString(int i, int i2, int i3) {
        char[] cArr = new char[i2 - i];
        int i4 = 0;
        while (i4 < i2 - i) {
            cArr[i4] = (char) (encodedStrings[i + i4] ^ i3);
            i4++;
        }
        return new String(cArr);
    }

    /**
     * Implemented by a key or value that must be notified when the cache drops or replaces it.
     */
    public interface Releasable {
        void release();
    }

    public static final class Entry<KI, VI> {

        public final KI key;
        public VI value;

        public static Object getKey(Entry entry) {
            return entry.key;
        }

        public static void setValue(Entry entry, Object newValue) {
            entry.update(newValue);
        }

        public static Object getValue(Entry entry) {
            return entry.value;
        }

        public static void releaseEntry(Entry entry) {
            entry.release();
        }

        private void update(VI newValue) {
            // A previous value other than the new one is released before the new one is stored.
            if (newValue != this.value) {
                releaseValue();
            }
            this.value = newValue;
        }

        /**
         * The key is released before the value.
         */
        public final void release() {
            releaseKey();
            releaseValue();
        }

        public final void releaseKey() {
            KI ki = this.key;
            if (ki instanceof Releasable) {
                ((Releasable) ki).release();
            }
        }

        public final void releaseValue() {
            VI vi = this.value;
            if (vi instanceof Releasable) {
                ((Releasable) vi).release();
            }
        }

        public Entry(KI ki, VI vi) {
            this.key = ki;
            this.value = vi;
        }
    }
}
