// Stand-in for the ad SDK download library's settings (no registry serves it): a settings JSON
// per download id with the global JSON as fallback. The host fills them through setGlobal/put.

package com.ss.android.socialbase.downloader.setting;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.concurrent.ConcurrentHashMap;

public class DownloadConfigStore {
    private static final DownloadConfigStore GLOBAL = new DownloadConfigStore(new JSONObject(), null);
    private static final ConcurrentHashMap<Integer, DownloadConfigStore> STORES = new ConcurrentHashMap<>();

    private final JSONObject json;
    private final DownloadConfigStore fallback;

    private DownloadConfigStore(JSONObject json, DownloadConfigStore fallback) {
        this.json = json;
        this.fallback = fallback;
    }

    public static DownloadConfigStore getGlobal() {
        return GLOBAL;
    }

    public static DownloadConfigStore getInstance() {
        return GLOBAL;
    }

    public static DownloadConfigStore obtainGlobal() {
        return GLOBAL;
    }

    public static DownloadConfigStore getGlobalConfig() {
        return GLOBAL;
    }

    public static JSONObject getGlobalSettings() {
        return GLOBAL.json;
    }

    public static DownloadConfigStore obtain(int id) {
        DownloadConfigStore store = STORES.get(id);
        return store != null ? store : GLOBAL;
    }

    public static DownloadConfigStore obtain(DownloadInfo info) {
        return info == null ? GLOBAL : obtain(info.getId());
    }

    public static DownloadConfigStore obtainById(int id) {
        return obtain(id);
    }

    public static DownloadConfigStore forDownload(int id) {
        return obtain(id);
    }

    public static DownloadConfigStore forId(int id) {
        return obtain(id);
    }

    public static DownloadConfigStore getConfig(int id) {
        return obtain(id);
    }

    public static DownloadConfigStore a(int id) {
        return obtain(id);
    }

    public static DownloadConfigStore a(DownloadInfo info) {
        return obtain(info);
    }

    /** Sets one download's own settings; keys it lacks are read from the global settings. */
    public static void put(int id, JSONObject settings) {
        STORES.put(id, new DownloadConfigStore(settings, GLOBAL));
    }

    /** Replaces the global settings. */
    public static void setGlobal(JSONObject settings) {
        synchronized (GLOBAL.json) {
            for (java.util.Iterator<String> it = GLOBAL.json.keys(); it.hasNext(); ) {
                it.next();
                it.remove();
            }
            for (java.util.Iterator<String> it = settings.keys(); it.hasNext(); ) {
                String key = it.next();
                try {
                    GLOBAL.json.put(key, settings.opt(key));
                } catch (org.json.JSONException ignored) {
                }
            }
        }
        STORES.clear();
    }

    private Object find(String key) {
        Object value = json.opt(key);
        if (value == null && fallback != null) {
            return fallback.find(key);
        }
        return value;
    }

    public boolean has(String key) {
        return find(key) != null;
    }

    public int optInt(String key) {
        return optInt(key, 0);
    }

    public int optInt(String key, int fallbackValue) {
        Object value = find(key);
        return value instanceof Number ? ((Number) value).intValue() : fallbackValue;
    }

    public int getInt(String key) {
        return optInt(key, 0);
    }

    public int getInt(String key, int fallbackValue) {
        return optInt(key, fallbackValue);
    }

    public int a(String key, int fallbackValue) {
        return optInt(key, fallbackValue);
    }

    public long a(String key, long fallbackValue) {
        Object value = find(key);
        return value instanceof Number ? ((Number) value).longValue() : fallbackValue;
    }

    public double a(String key, double fallbackValue) {
        Object value = find(key);
        return value instanceof Number ? ((Number) value).doubleValue() : fallbackValue;
    }

    public boolean optBoolean(String key) {
        return optBoolean(key, false);
    }

    public boolean optBoolean(String key, boolean fallbackValue) {
        Object value = find(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        return value instanceof Number ? ((Number) value).intValue() == 1 : fallbackValue;
    }

    public boolean getBoolean(String key) {
        return optBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean fallbackValue) {
        return optBoolean(key, fallbackValue);
    }

    public int b(String key) {
        return optInt(key, 0);
    }

    public String optString(String key) {
        return optString(key, "");
    }

    public String optString(String key, String fallbackValue) {
        Object value = find(key);
        return value != null ? String.valueOf(value) : fallbackValue;
    }

    public JSONObject optJSONObject(String key) {
        Object value = find(key);
        return value instanceof JSONObject ? (JSONObject) value : null;
    }

    public JSONObject getJSONObject(String key) {
        return optJSONObject(key);
    }

    public JSONArray optJSONArray(String key) {
        Object value = find(key);
        return value instanceof JSONArray ? (JSONArray) value : null;
    }

    public JSONArray e(String key) {
        return optJSONArray(key);
    }
}
