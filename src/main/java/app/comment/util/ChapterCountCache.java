/*
 * Caches per-chapter counts in memory, keyed by book and chapter, and loads missing entries
 * through a background ChapterCountTask. loadChapterCounts answers from the cache when it can.
 * Otherwise it records the key in pendingRequests so only one task per key runs at a time. The
 * task fetches and parses the JSON response, passes the list to the listener, stores it in
 * chapterCounts only when it is non-null, and then releases the pending key. getChapterCount reads
 * that shared cache synchronously and never starts a request.
 */
package app.comment.util;

import com.tr.comment.sdk.bean.TrChapterCount;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.comment.util.host.ChapterCountListener;

public class ChapterCountCache {

    /**
     * Backing data for decode; each call XORs a slice of this array with a key to rebuild one
     * string used as a separator or JSON field name.
     */
    private static short[] encoded = {9831, 2023, 1986, 2007, 1986, 7665, 7636, 7630, 7625, 3957, 3922, 3928, 3929, 3908, 521, 549, 575, 548, 574};

    /**
     * Created lazily by getInstance; it is public, so code outside this class can also assign it.
     */
    public static ChapterCountCache instance;
    public final MapCache<String, List<TrChapterCount>> chapterCounts = new MapCache<>();
    public final MapCache<String, String> pendingRequests = new MapCache<>();

    /**
     * The second null check inside the lock keeps two threads that both saw null from creating two
     * instances.
     */
    public static ChapterCountCache getInstance() {
        if (instance == null) {
            synchronized (ChapterCountCache.class) {
                if (instance == null) {
                    instance = new ChapterCountCache();
                }
            }
        }

        return instance;
    }

    /**
     * Looks for the entry whose index equals the argument with a linear scan. With a cached list
     * [(index 3, count 7)], index 3 gives 7 and index 4 gives 0. An uncached key, an empty list
     * and a missing index also give 0, so callers cannot tell "no data" from a real count of zero.
     */
    public int getChapterCount(String bookId,String chapterId,int index){
        if(chapterCounts!=null){
            String key = buildKey(bookId,chapterId);
            List<TrChapterCount> chapterCountList = chapterCounts.get(key);
            if(chapterCountList!=null&&chapterCountList.size()>0){
                for(TrChapterCount count:chapterCountList){
                    if(index == count.getIndex()){
                        return count.getCount();
                    }
                }
            }
        }
        return 0;
    }

    /**
     * Only the counts are cleared, not pendingRequests. A task still running afterwards will put
     * its result back into the cleared cache.
     */
    public void clearCache() {
        if (chapterCounts != null) {
            chapterCounts.clear();
        }
    }

    /**
     * On a cache hit the listener is called synchronously on the caller's thread with the cached
     * list, and no request is made.
     */
    public void loadChapterCounts(String sourceId, String bookId, String chapterId, ChapterCountListener listener) {
        String key = buildKey(bookId, chapterId);
        if (chapterCounts != null && chapterCounts.containsKey(key)) {
            if (listener != null) {
                listener.onChapterCountsLoaded(bookId, chapterId, chapterCounts.get(key));
            }
            return;
        }

        // A key with a request in flight starts no second task.
        if (pendingRequests != null) {
            // A caller that arrives while its key is pending returns without any callback. Only
            // the first caller's listener is told when the task finishes.
            if (pendingRequests.containsKey(key)) {
                return;
            } else {
                pendingRequests.put(key, bookId);
            }
        }

        // The task is given both maps so that it can store the result and release the pending key
        // when it finishes.
        new ChapterCountTask(sourceId, bookId, chapterId, listener, chapterCounts, pendingRequests).start(null);
    }

    public static String makeKey(String bookId, String chapterId) {
        return buildKey(bookId,chapterId);
    }

    public static String buildKey(String bookId, String chapterId) {
        // The key is bookId, a one-character separator and chapterId. String concatenation turns a
        // null id into the text "null" instead of throwing.
        return bookId + decode(0, 1, 9793) + chapterId;
    }

    /**
     * Runs the request on the calling thread; ChapterCountTask calls it from doInBackground.
     */
    public static List<TrChapterCount> requestChapterCounts(String sourceId, String bookId, String chapterId) {
        return parseChapterCounts(sourceId,bookId,chapterId);
    }

    /**
     * Returns null only when the request gives no JSON object. A response without the expected
     * object or array gives an empty list, and that empty list is then cached like a real result.
     */
    public static List<TrChapterCount> parseChapterCounts(String sourceId, String bookId, String chapterId) {
        JSONObject json = ApiClient.requestJson(ApiUrls.buildRequestUrl(sourceId, bookId, chapterId));
        if (json != null) {
            ArrayList<TrChapterCount> list = new ArrayList<>();
            JSONObject data = json.optJSONObject(decode(1, 5, 1955));
            if (data != null) {
                JSONArray array = data.optJSONArray(decode(5, 9, 7613));
                if (array != null && array.length() > 0) {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject obj = array.optJSONObject(i);
                        // Array elements that are not objects are skipped. Missing numeric fields
                        // read as 0 through optInt.
                        if (obj != null) {
                            int first = obj.optInt(decode(9, 14, 3900));
                            int second = obj.optInt(decode(14, 19, 586));
                            list.add(new TrChapterCount(first, second));
                        }
                    }
                }

            }
            return list;
        }
        return null;
    }

    /**
     * Builds a string of length end minus start, with end exclusive, by XORing encoded[start..end)
     * with key one element at a time. For example, decode(0, 1, k) yields a single character.
     */
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; ++i) {
            chars[i] = (char) (encoded[start + i] ^ key);
        }
        return new String(chars);
    }

    /**
     * One fetch for one book and chapter; it carries the shared maps so it can update them when it
     * completes.
     */
    public static class ChapterCountTask extends BaseTask2<List<TrChapterCount>> {
        public final String sourceId;
        public final String bookId;
        public final String chapterId;
        public final ChapterCountListener listener;
        public final MapCache<String, List<TrChapterCount>> cache;
        public final MapCache<String, String> pendingRequests;

        public ChapterCountTask(String sourceId, String bookId, String chapterId, ChapterCountListener listener,
                MapCache<String, List<TrChapterCount>> cache, MapCache<String, String> pendingRequests) {
            this.sourceId = sourceId;
            this.bookId = bookId;
            this.chapterId = chapterId;
            this.listener = listener;
            this.cache = cache;
            this.pendingRequests = pendingRequests;
        }

        @Override
        public List<TrChapterCount> doInBackground(Void... arr) {
            return requestChapterCounts(sourceId, bookId, chapterId);
        }

        /**
         * The listener is called before the cache is updated and receives null when the fetch
         * failed. A null list is not cached, but the pending key is removed in every case, so the
         * next load for this key retries.
         */
        @Override
        public void onPostExecute(List<TrChapterCount> list) {
            super.onPostExecute(list);
            if (listener != null) {
                listener.onChapterCountsLoaded(bookId, chapterId, list);
            }

            // The key is rebuilt with the same rule loadChapterCounts used, so the put and the
            // remove hit the entry that was marked pending.
            String key = makeKey(bookId, chapterId);
            if (list != null) {
                cache.put(key, list);
            }

            if (pendingRequests != null) {
                pendingRequests.remove(key);
            }
        }
    }

}
