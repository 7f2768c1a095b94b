/*
 * Stands in for OkServer 2.x (com.lzy.okserver.OkDownload), which no registry serves: the
 * download tasks by tag. Files go to the app's external files "download" folder (or its files dir).
 */
package com.lzy.okserver;

import android.content.Context;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.download.DownloadTask;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

public class OkDownload {
    private static final OkDownload INSTANCE = new OkDownload();

    private final Map<String, DownloadTask> tasks = new HashMap<>();

    public static OkDownload getInstance() {
        return INSTANCE;
    }

    public synchronized boolean hasTask(String tag) {
        return tasks.containsKey(tag);
    }

    public synchronized DownloadTask getTask(String tag) {
        return tasks.get(tag);
    }

    /** A new task for the request's URL under this tag. */
    public static DownloadTask request(String tag, com.lzy.okgo.request.base.Request<?, ?> request) {
        Progress progress = new Progress();
        progress.tag = tag;
        progress.url = request.getUrl();
        progress.filePath = new File(folder(), fileName(request.getUrl(), tag)).getPath();
        return INSTANCE.add(progress, request.buildRequest());
    }

    /** The task of a saved record, to resume it. */
    public static DownloadTask restore(Progress progress) {
        if (progress.status == Progress.WAITING || progress.status == Progress.LOADING) {
            progress.status = Progress.PAUSE;
        }
        return INSTANCE.add(progress, new Request.Builder().url(progress.url).build());
    }

    private synchronized DownloadTask add(Progress progress, Request request) {
        DownloadTask task = new DownloadTask(progress, request);
        tasks.put(progress.tag, task);
        return task;
    }

    /**
     * OkServer's default folder is a "download" folder on shared external storage; this stub uses
     * the app's own.
     */
    private static File folder() {
        Context context = OkGo.getInstance().getContext();
        File external = context.getExternalFilesDir("download");
        return external != null ? external : new File(context.getFilesDir(), "download");
    }

    private static String fileName(String url, String tag) {
        HttpUrl httpUrl = HttpUrl.parse(url);
        String name = httpUrl == null || httpUrl.pathSize() == 0 ? "" : httpUrl.pathSegments().get(httpUrl.pathSize() - 1);
        return name.isEmpty() ? Integer.toHexString(tag.hashCode()) + ".apk" : name;
    }
}
