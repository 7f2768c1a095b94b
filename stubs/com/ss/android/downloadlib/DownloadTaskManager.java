// Stand-in for the ad SDK download library's ad task list (no registry serves it): the download
// task of each clicked ad, by ad id. Its caller, the install tracking, uses the library's short
// member names.

package com.ss.android.downloadlib;

import com.ss.android.downloadlib.addownload.AdDownloadTask;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.util.concurrent.ConcurrentHashMap;

public class DownloadTaskManager {
    private static final DownloadTaskManager INSTANCE = new DownloadTaskManager();
    private final ConcurrentHashMap<Long, AdDownloadTask> tasks = new ConcurrentHashMap<>();

    public static DownloadTaskManager a() {
        return INSTANCE;
    }

    public void put(AdDownloadTask task) {
        tasks.put(task.adId, task);
    }

    public AdDownloadTask a(long adId) {
        return tasks.get(adId);
    }

    /** The download finished; its file holds this package. */
    public void a(DownloadInfo info, String packageName) {
        for (AdDownloadTask task : tasks.values()) {
            if (task.downloadId == info.getId()) {
                task.packageName = packageName;
            }
        }
    }

    /** The package was installed: its tasks are done. */
    public void b(DownloadInfo info, String packageName) {
        for (AdDownloadTask task : tasks.values()) {
            if ((info != null && task.downloadId == info.getId())
                    || (packageName != null && packageName.equals(task.packageName))) {
                tasks.remove(task.adId);
            }
        }
    }
}
