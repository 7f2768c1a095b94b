// Stand-in for the ad SDK download library's download worker (no registry serves it): fetches the
// task's URL over HTTP into its temp file through SegmentWriter (resuming with a Range request
// from the bytes already there), renames it to the target, and tells the task's listeners and its
// notification; a failed download (also a body that ends before its length) goes to the auto-retry.

package com.ss.android.socialbase.downloader.scheduler;

import com.ss.android.socialbase.appdownloader.notification.DownloadNotification;
import com.ss.android.socialbase.downloader.constants.DownloadStatus;
import com.ss.android.socialbase.downloader.depend.IDownloadListener;
import com.ss.android.socialbase.downloader.downloader.DownloadGlobals;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.exception.HttpStatusException;
import com.ss.android.socialbase.downloader.impls.DownloadRetryManager;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.DownloadTask;
import com.ss.android.socialbase.downloader.network.HttpResponseHeaders;
import com.ss.android.socialbase.downloader.segment.ChunkBuffer;
import com.ss.android.socialbase.downloader.segment.MemoryCache;
import com.ss.android.socialbase.downloader.segment.SegmentInfo;
import com.ss.android.socialbase.downloader.segment.SegmentStream;
import com.ss.android.socialbase.downloader.segment.SegmentWriter;
import com.ss.android.socialbase.downloader.utils.DownloadUtils;

import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Future;

public class EventSender implements Runnable {
    private final DownloadTask task;
    private volatile boolean paused;
    private volatile boolean canceled;
    private volatile boolean alive;
    private volatile Future future;
    private DownloadNotification notification;
    private int shownStatus;

    public EventSender(DownloadTask task) {
        this.task = task;
    }

    public void prepareEnqueue() {
        alive = true;
        task.getDownloadInfo().setStatus(DownloadStatus.PENDING);
    }

    public int getDownloadId() {
        return task.getDownloadId();
    }

    public DownloadTask getDownloadTask() {
        return task;
    }

    public Future getFuture() {
        return future;
    }

    public void setFuture(Future future) {
        this.future = future;
    }

    public void cancel() {
        canceled = true;
    }

    public void pause() {
        paused = true;
    }

    public boolean isAlive() {
        return alive;
    }

    public void updateLength(long totalLength) {
        task.getDownloadInfo().setTotalBytes(totalLength);
    }

    @Override
    public void run() {
        DownloadInfo info = task.getDownloadInfo();
        try {
            try {
                download(info);
            } catch (IOException e) {
                DownloadUtils.handleIOException(e, null);
            }
        } catch (BaseException e) {
            finish(info, DownloadStatus.FAILED, e);
        } finally {
            alive = false;
        }
    }

    private void download(DownloadInfo info) throws BaseException, IOException {
        long start = info.getCurBytes();
        info.setStatus(DownloadStatus.RUNNING);
        notifyListeners(info, null);
        HttpURLConnection connection = (HttpURLConnection) new URL(info.getUrl()).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        if (start > 0) {
            connection.setRequestProperty("Range", "bytes=" + start + "-");
        }
        int code = connection.getResponseCode();
        info.setHttpStatusCode(code);
        if (code >= 400) {
            connection.disconnect();
            throw new HttpStatusException(1004, code, "http status " + code);
        }
        if (code != 206) {
            start = 0;
        }
        long length = DownloadUtils.getContentLength(headersOf(connection));
        info.setTotalBytes(length < 0 ? -1 : start + length);
        SegmentInfo segment = new SegmentInfo(start, length < 0 ? -1 : start + length - 1);
        SegmentStream stream = new SegmentStream(connection.getInputStream(), start);
        segment.source = stream;
        SegmentWriter writer = new SegmentWriter(info, stream, segment);
        ChunkBuffer buffer = new ChunkBuffer(8192);
        try {
            MemoryCache cache = (MemoryCache) writer.getWriter();
            while (cache.pump(buffer)) {
                info.setCurBytes(segment.getCurrentOffset());
                if (canceled || paused) {
                    break;
                }
                notifyListeners(info, null);
            }
            writer.flush();
        } finally {
            writer.close();
            stream.close();
            connection.disconnect();
        }
        info.setCurBytes(segment.getCurrentOffset());
        if (canceled) {
            new File(info.getTempPath(), info.getTempName()).delete();
            info.setCurBytes(0);
            finish(info, DownloadStatus.CANCELED, null);
        } else if (paused) {
            finish(info, DownloadStatus.PAUSED, null);
        } else if (info.getCurBytes() < info.getTotalBytes()) {
            throw new EOFException("body ended at " + info.getCurBytes() + " of " + info.getTotalBytes());
        } else {
            File target = new File(info.getSavePath(), info.getName());
            target.delete();
            if (!new File(info.getTempPath(), info.getTempName()).renameTo(target)) {
                throw new BaseException(1038, "rename to " + target);
            }
            info.setTotalBytes(info.getCurBytes());
            finish(info, DownloadStatus.SUCCEEDED, null);
        }
    }

    private static HttpResponseHeaders headersOf(final HttpURLConnection connection) {
        return new HttpResponseHeaders() {
            @Override
            public String getHeader(String name) {
                return connection.getHeaderField(name);
            }
        };
    }

    private void finish(DownloadInfo info, int status, BaseException e) {
        info.setStatus(status);
        info.setFailedException(e);
        if (status == DownloadStatus.FAILED) {
            DownloadRetryManager.getInstance().onDownloadRetry(info);
        }
        notifyListeners(info, e);
        Downloader.getInstance(null).onTaskFinished(this);
    }

    /** Each new state of the download is shown in its notification. */
    private void showNotification(DownloadInfo info, BaseException e) {
        if (info.getStatus() == shownStatus) {
            return;
        }
        shownStatus = info.getStatus();
        if (notification == null) {
            notification = new DownloadNotification(DownloadGlobals.getAppContext(), info.getId(), info.getTitle(),
                    info.getSavePath(), info.getName(), info.getExtra());
        }
        notification.updateDownloadInfo(info);
        notification.updateNotification(e, info.getTotalBytes() <= 0);
    }

    private void notifyListeners(DownloadInfo info, BaseException e) {
        showNotification(info, e);
        for (IDownloadListener listener : task.getListeners()) {
            try {
                switch (info.getStatus()) {
                    case DownloadStatus.RUNNING:
                        if (info.getCurBytes() == 0 || e != null) {
                            listener.onStart(info);
                        } else {
                            listener.onProgress(info);
                        }
                        break;
                    case DownloadStatus.PAUSED:
                        listener.onPause(info);
                        break;
                    case DownloadStatus.CANCELED:
                        listener.onCanceled(info);
                        break;
                    case DownloadStatus.SUCCEEDED:
                        listener.onSuccessed(info);
                        break;
                    case DownloadStatus.FAILED:
                        listener.onFailed(info, e);
                        break;
                    default:
                        break;
                }
            } catch (Exception ignored) {
                // one listener's failure does not keep the others uninformed
            }
        }
    }
}
