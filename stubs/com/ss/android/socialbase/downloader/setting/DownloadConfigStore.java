// Stand-in for the ad SDK download library's settings (no registry serves it): one settings JSON;
// the host fills in none, so every key reads its default.

package com.ss.android.socialbase.downloader.setting;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

import org.json.JSONArray;
import org.json.JSONObject;

public class DownloadConfigStore {
    private static final DownloadConfigStore GLOBAL = new DownloadConfigStore(new JSONObject());

    private final JSONObject json;

    private DownloadConfigStore(JSONObject json) {
        this.json = json;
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
        return GLOBAL;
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

    private Object find(String key) {
        return json.opt(key);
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
