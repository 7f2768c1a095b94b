/*
 * Stands in for OkGo 3.x's com.lzy.okgo.model.Progress: the state of one download.
 */
package com.lzy.okgo.model;

import org.json.JSONException;
import org.json.JSONObject;

public class Progress {
    public static final int NONE = 0;
    public static final int WAITING = 1;
    public static final int LOADING = 2;
    public static final int PAUSE = 3;
    public static final int ERROR = 4;
    public static final int FINISH = 5;

    public String tag;
    public String url;
    public String filePath;
    public long totalSize = -1;
    public long currentSize;
    public int status = NONE;
    public Throwable exception;

    public JSONObject toJson() throws JSONException {
        return new JSONObject().put("tag", tag).put("url", url).put("filePath", filePath)
                .put("totalSize", totalSize).put("currentSize", currentSize).put("status", status);
    }

    public static Progress fromJson(JSONObject json) {
        Progress progress = new Progress();
        progress.tag = json.optString("tag");
        progress.url = json.optString("url");
        progress.filePath = json.optString("filePath", null);
        progress.totalSize = json.optLong("totalSize", -1);
        progress.currentSize = json.optLong("currentSize");
        progress.status = json.optInt("status");
        return progress;
    }
}
