// Stand-in for the ad SDK download library's dispatcher (no registry serves it): runs each added task
// as a worker through TaskScheduler.

package com.ss.android.socialbase.downloader.downloader;

import com.ss.android.socialbase.downloader.model.DownloadTask;
import com.ss.android.socialbase.downloader.scheduler.EventSender;
import com.ss.android.socialbase.downloader.scheduler.TaskScheduler;

import java.util.concurrent.ConcurrentHashMap;

public class DownloadDispatcher {
    private static final DownloadDispatcher INSTANCE = new DownloadDispatcher();
    private final TaskScheduler scheduler = new TaskScheduler();
    private final ConcurrentHashMap<Integer, DownloadTask> tasks = new ConcurrentHashMap<>();

    public static DownloadDispatcher getInstance() {
        return INSTANCE;
    }

    public void addTask(DownloadTask task) {
        tasks.put(task.getDownloadId(), task);
        scheduler.enqueue(new EventSender(task));
    }

    public DownloadTask findTask(int downloadId) {
        return tasks.get(downloadId);
    }

    public boolean isRunning(int downloadId) {
        return scheduler.isTaskRunning(downloadId);
    }

    public void pause(int downloadId) {
        scheduler.detachTask(downloadId);
    }

    public void cancel(int downloadId) {
        scheduler.cancelTask(downloadId);
    }

    public void remove(EventSender sender) {
        scheduler.removeTask(sender);
    }
}
