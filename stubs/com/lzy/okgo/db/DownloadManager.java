/*
 * Stands in for OkGo 3.x's com.lzy.okgo.db.DownloadManager: the saved download records, kept in
 * the app's preferences by tag.
 */
package com.lzy.okgo.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;

import org.json.JSONObject;

/**
 * This stub keeps the download records as JSON in the app's shared preferences, while OkGo keeps
 * them in its SQLite database.
 */
public class DownloadManager {
    private static final DownloadManager INSTANCE = new DownloadManager();

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return OkGo.getInstance().getContext().getSharedPreferences("okgo_download", Context.MODE_PRIVATE);
    }

    public synchronized Progress get(String tag) {
        String json = prefs().getString(tag, null);
        if (json == null) {
            return null;
        }
        try {
            return Progress.fromJson(new JSONObject(json));
        } catch (Exception e) {
            return null;
        }
    }

    public synchronized void replace(Progress progress) {
        try {
            prefs().edit().putString(progress.tag, progress.toJson().toString()).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized void delete(String tag) {
        prefs().edit().remove(tag).apply();
    }
}
