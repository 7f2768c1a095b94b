// Stand-in for the ad SDK download library's download front (no registry serves it): keeps the
// downloads by id and hands new, resumed and restarted ones to the download service.

package com.ss.android.socialbase.downloader.downloader;

import android.content.Context;

import com.ss.android.socialbase.downloader.constants.DownloadStatus;
import com.ss.android.socialbase.downloader.depend.IDownloadListener;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.DownloadTask;
import com.ss.android.socialbase.downloader.scheduler.EventSender;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class Downloader {
    private static final Downloader INSTANCE = new Downloader();
    private final ConcurrentHashMap<Integer, DownloadTask> tasks = new ConcurrentHashMap<>();

    public static Downloader getInstance(Context context) {
        if (context != null) {
            DownloadGlobals.init(context);
        }
        return INSTANCE;
    }

    /** Starts (or, for a known id, resumes) the download; returns its id. */
    public int download(DownloadInfo info, IDownloadListener listener) {
        DownloadTask task = tasks.get(info.getId());
        if (task == null) {
            task = new DownloadTask(info);
            tasks.put(info.getId(), task);
        }
        task.addListener(listener);
        start(task);
        return info.getId();
    }

    private void start(DownloadTask task) {
        if (DownloadDispatcher.getInstance().isRunning(task.getDownloadId())) {
            return;
        }
        DownloadGlobals.getServiceDelegate().enqueueTask(task);
    }

    public DownloadInfo getDownloadInfo(int id) {
        DownloadTask task = tasks.get(id);
        return task == null ? null : task.getDownloadInfo();
    }

    public List<DownloadInfo> getAllDownloadInfos() {
        List<DownloadInfo> result = new ArrayList<>();
        for (DownloadTask task : tasks.values()) {
            result.add(task.getDownloadInfo());
        }
        return result;
    }

    public DownloadTask getTask(int id) {
        return tasks.get(id);
    }

    public void pause(int id) {
        DownloadDispatcher.getInstance().pause(id);
    }

    public void resume(int id) {
        DownloadTask task = tasks.get(id);
        if (task != null && task.getDownloadInfo().getStatus() != DownloadStatus.SUCCEEDED) {
            start(task);
        }
    }

    public void restart(int id) {
        resume(id);
    }

    public void cancel(int id) {
        DownloadDispatcher.getInstance().cancel(id);
    }

    public void onTaskFinished(EventSender sender) {
        DownloadDispatcher.getInstance().remove(sender);
    }

    public boolean isDownloadServiceForeground(int id) {
        return DownloadGlobals.getServiceDelegate().isForeground();
    }

    public List<DownloadInfo> getSuccessedDownloadInfosWithMimeType(String mimeType) {
        List<DownloadInfo> result = new ArrayList<>();
        for (DownloadTask task : tasks.values()) {
            DownloadInfo info = task.getDownloadInfo();
            if (info.getStatus() == DownloadStatus.SUCCEEDED && mimeType != null && mimeType.equals(info.getMimeType())) {
                result.add(info);
            }
        }
        return result;
    }

    public ReserveWifiStatusListener getReserveWifiStatusListener() {
        return null; // the app sets none
    }

    public File getGlobalSaveDir() {
        Context context = DownloadGlobals.getAppContext();
        return context == null ? null : context.getExternalFilesDir("Download");
    }

    public File getGlobalSaveTempDir() {
        return getGlobalSaveDir();
    }
}
