/*
 * Stands in for OkServer 2.x's com.lzy.okserver.download.DownloadTask: downloads one URL to a file
 * through okhttp on a worker thread, resuming a partial file with a Range request, and tells its
 * listeners on the main thread.
 */
package com.lzy.okserver.download;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Request;
import okhttp3.Response;

/**
 * This stub task has no pause or remove, so no listener's onRemove is ever called, while
 * OkServer's task has both.
 */
public class DownloadTask {
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public final Progress progress;
    private final Request request;
    /**
     * Listeners are held in a list, so registering one twice reports each event twice, while
     * OkServer keys listeners by their tag, so a second listener with the same tag replaces the
     * first.
     */
    private final List<DownloadListener> listeners = new CopyOnWriteArrayList<>();

    public DownloadTask(Progress progress, Request request) {
        this.progress = progress;
        this.request = request;
    }

    public DownloadTask register(DownloadListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
        return this;
    }

    public DownloadTask save() {
        DownloadManager.getInstance().replace(progress);
        return this;
    }

    /** Starts or resumes the download, unless it is already running. */
    public synchronized void start() {
        if (progress.status == Progress.WAITING || progress.status == Progress.LOADING) {
            return;
        }
        progress.status = Progress.WAITING;
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                download();
            }
        });
    }

    /** Drops the partial file and downloads from the start. */
    public void restart() {
        synchronized (this) {
            if (progress.filePath != null) {
                new File(progress.filePath).delete();
            }
            progress.currentSize = 0;
            progress.totalSize = -1;
            progress.status = Progress.NONE;
        }
        start();
    }

    private void download() {
        File file = new File(progress.filePath);
        long done = file.exists() ? file.length() : 0;
        progress.currentSize = done;
        progress.status = Progress.LOADING;
        save();
        post(0);
        Request.Builder builder = request.newBuilder();
        if (done > 0) {
            builder.header("Range", "bytes=" + done + "-");
        }
        try (Response response = OkGo.getInstance().getOkHttpClient().newCall(builder.build()).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException(response.code() + " " + response.message());
            }
            boolean append = done > 0 && response.code() == 206;
            if (!append) {
                progress.currentSize = 0;
            }
            long length = response.body().contentLength();
            progress.totalSize = length < 0 ? -1 : progress.currentSize + length;
            file.getParentFile().mkdirs();
            try (InputStream in = response.body().byteStream();
                 FileOutputStream out = new FileOutputStream(file, append)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    progress.currentSize += n;
                    // A progress update is posted after every buffer read with no throttling,
                    // while OkServer spaces its progress updates apart in time.
                    post(1);
                }
            }
            progress.totalSize = progress.currentSize;
            progress.status = Progress.FINISH;
            save();
            post(3);
        } catch (Exception e) {
            progress.exception = e;
            progress.status = Progress.ERROR;
            save();
            post(2);
        }
    }

    private void post(final int what) {
        final File file = new File(progress.filePath);
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                for (DownloadListener listener : listeners) {
                    if (what == 0) {
                        listener.onStart(progress);
                    } else if (what == 1) {
                        listener.onProgress(progress);
                    } else if (what == 2) {
                        listener.onError(progress);
                    } else {
                        listener.onFinish(file, progress);
                    }
                }
            }
        });
    }
}
