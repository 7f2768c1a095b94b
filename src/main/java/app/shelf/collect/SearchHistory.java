/*
 * Keeps the keywords as one JSON array string under a single preference key; save reads the whole
 * list, moves the keyword to the front, trims and writes it back, while getAll yields an empty
 * list when the stored text is missing or cannot be parsed.
 */
package app.shelf.collect;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

import app.net.util.PrefsUtil;

/**
 * The TXT search page's keyword history in the preferences: newest first, each keyword once, at
 * most MAX_SIZE of them.
 */
public class SearchHistory {
    private static final String KEY = "txt_search_history";
    private static final int MAX_SIZE = 20;

    public static synchronized void save(String keyword) {
        List<String> keywords = getAll();
        // Removing before inserting keeps each keyword once: saving "a" into [b, a, c] gives [a,
        // b, c].
        keywords.remove(keyword);
        keywords.add(0, keyword);
        // Drops entries from the end, the oldest, until at most 20 remain.
        while (keywords.size() > MAX_SIZE) {
            keywords.remove(keywords.size() - 1);
        }
        PrefsUtil.putString(KEY, new JSONArray(keywords).toString());
    }

    public static synchronized List<String> getAll() {
        List<String> keywords = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(PrefsUtil.getString(KEY, "[]"));
            for (int i = 0; i < array.length(); i++) {
                keywords.add(array.getString(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return keywords;
    }

    public static synchronized void clear() {
        PrefsUtil.remove(KEY);
    }
}
