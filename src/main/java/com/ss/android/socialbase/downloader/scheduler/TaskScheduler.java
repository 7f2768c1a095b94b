/*
 * Keeps a map from download id to EventSender and hands each sender to an executor chosen by its
 * download's executor group. enqueue registers the sender, then submits it (keeping its Future) or
 * executes it depending on a per-download config flag, and reports failures through
 * DownloadMonitor with code 1003. cancelTask and detachTask cancel or pause a sender, try to drop
 * it from its executor, and unregister it. Map access goes through a lock on TaskScheduler.class,
 * shared by all instances, except the private sweep, which is called only while that lock is held.
 * The static two-thread executor is separate and is used only by execute.
 */
package com.ss.android.socialbase.downloader.scheduler;

import android.util.SparseArray;

import com.ss.android.socialbase.downloader.monitor.DownloadMonitor;
import com.ss.android.socialbase.downloader.downloader.DownloadGlobals;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.setting.DownloadConfigStore;
import com.ss.android.socialbase.downloader.utils.DownloadFlags;
import com.ss.android.socialbase.downloader.utils.DownloadUtils;
import com.ss.android.socialbase.downloader.model.DownloadTask;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskScheduler {

    // Must be initialized before executor, whose thread name is decoded from it
    private static short[] encryptedChars = {3081, 3106, 3130, 3107, 3105, 3106, 3116, 3113, 3090, 3074, 3101, 3090, 3097, 3109, 3135, 3112, 3116, 3113, 5598, 5583, 5595, 5597, 5579, 5617, 5593, 5575, 5594, 5574, 5617, 5575, 5568, 5594, 5579, 5596, 5596, 5595, 5598, 5594, 3829, 3825, 3829, 3837, 3783, 3820, 3809, 3816, 3837, 3783, 3816, 3828, 3839, 2862, 2851, 2876, 2851, 2862, 2863, 2837, 2874, 2854, 2879, 2861, 2851, 2852, 4331, 4342, 4331, 4333, 4347, 4346, 4321, 4348, 4305, 4329, 4348, 4321, 4347, 4350, 368, 353, 373, 371, 357, 351, 375, 361, 372, 360, 351, 361, 366, 372, 357, 370, 370, 373, 368, 372, 138, 151, 138, 140, 154, 155, 138, 207, 137, 142, 134, 131, 138, 139, 207, 140, 159, 154, 207, 155, 135, 157, 138, 142, 139, 207, 138, 151, 138, 140, 154, 155, 128, 157, 207, 156, 138, 157, 153, 134, 140, 138, 207, 134, 156, 207, 129, 154, 131, 131, 277, 264, 277, 275, 261, 260, 277, 336, 319, 319, 317, 868, 847, 855, 846, 844, 847, 833, 836, 884, 840, 850, 837, 833, 836, 880, 847, 847, 844, 869, 856, 837, 835, 853, 852, 837};

    /**
     * Two core and two maximum threads with an unbounded queue, so work is queued rather than
     * rejected for capacity; the 60 s keep-alive does not retire core threads because core timeout
     * is not enabled.
     */
    public static ExecutorService executor = new ThreadPoolExecutor(2, 2, 60L,
            TimeUnit.SECONDS, new LinkedBlockingQueue<>(),
            new NamedThreadFactory(decryptString(0, 18, 3149)));

    /**
     * Counts enqueues since the last sweep: it climbs from 0 to 500 over 500 enqueues, and the
     * next enqueue sweeps dead senders and resets it to 0, so a sweep happens once per 501
     * enqueues.
     */
    public int taskCount = 0;

    /**
     * Keyed by download id; putting a second sender with the same id replaces the first.
     */
    public volatile SparseArray<EventSender> tasks = new SparseArray<>();

    public static void execute(Runnable r) {
        executor.execute(r);
    }

    /**
     * Keys are collected first and removed afterwards because removing while walking by index
     * shifts later entries and would skip some; a null value throws inside the loop and ends the
     * sweep early. Callers must hold the class lock.
     */
    private void removeInactiveTasks() {
        try {
            List<Integer> removeKeys = new ArrayList<>();
            for (int i = 0; i < tasks.size(); i++) {
                int key = tasks.keyAt(i);
                if (!tasks.get(key).isAlive()) {
                    removeKeys.add(key);
                }
            }
            for (int i = 0; i < removeKeys.size(); i++) {
                try {
                    Integer id = removeKeys.get(i);
                    if (id != null) {
                        tasks.remove(id);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void cancelTask(int downloadId) {
        synchronized (TaskScheduler.class) {
            //cancel 时需要彻底清理完当前task缓存
            removeInactiveTasks();
            final EventSender task = tasks.get(downloadId);
            if (task != null) {
                // Cancelling before unregistering means the sender is told to stop before it
                // leaves the map; an unknown id does nothing more.
                task.cancel();
                removeFromExecutor(task);
                tasks.remove(downloadId);
            }
        }
    }

    public void enqueue(EventSender eventSender) {
        // Called before the sender is registered or handed to any executor.
        eventSender.prepareEnqueue();
        synchronized (TaskScheduler.class) {
            if (taskCount >= 500) {
                removeInactiveTasks();
                taskCount = 0;
            } else {
                taskCount++;
            }
            tasks.put(eventSender.getDownloadId(), eventSender);
        }
        DownloadTask downloadTask = eventSender.getDownloadTask();
        try {
            ExecutorService executor = DownloadGlobals.getDefaultExecutor();
            if (downloadTask != null) {
                if (downloadTask.getDownloadInfo() != null) {
                    // When the mime type equals a decoded constant and a global config flag
                    // (default 1) is 1, the value 3 is stored in the download's DB JSON under a
                    // decoded key.
                    if (decryptString(38, 51, 3736).equals(downloadTask.getDownloadInfo().getMimeType()) && DownloadConfigStore.getGlobalConfig().optInt(decryptString(51, 64, 2890), 1) == 1) {
                        downloadTask.getDownloadInfo().safePutToDBJsonData(decryptString(64, 78, 4238), 3);
                    }
                    // Groups 3 and 4 use their own executors; any other group keeps the default
                    // executor.
                    switch (downloadTask.getDownloadInfo().getExecutorGroup()) {
                        case 3:
                            executor = DownloadGlobals.getGroupThreeExecutor();
                            break;
                        case 4:
                            executor = DownloadGlobals.getGroupFourExecutor();
                            break;
                        default:
                            break;
                    }
                }
            }
            if (executor != null) {
                // The per-download flag defaults to false; when true, submit is used so the Future
                // can later be cancelled with interrupt, otherwise execute leaves no Future.
                if (DownloadConfigStore.forDownload(eventSender.getDownloadId()).optBoolean(decryptString(78, 98, 256), false)) {
                    Future future = executor.submit(eventSender);
                    eventSender.setFuture(future);
                } else {
                    executor.execute(eventSender);
                }
            } else {
                // A missing executor is reported with status 0 when the download has no info.
                DownloadMonitor.reportError(downloadTask.getMonitorDepend(), downloadTask.getDownloadInfo(), new BaseException(1003, decryptString(98, 148, 239)),
                        downloadTask.getDownloadInfo() != null ? downloadTask.getDownloadInfo().getStatus() : 0);
            }
        } catch (Exception e) {
            if (downloadTask != null) {
                DownloadMonitor.reportError(downloadTask.getMonitorDepend(), downloadTask.getDownloadInfo(),
                        new BaseException(1003, DownloadUtils.appendMessage(e, decryptString(159, 184, 800))),
                        downloadTask.getDownloadInfo() != null ? downloadTask.getDownloadInfo().getStatus() : 0);
            }
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            if (downloadTask != null) {
                DownloadMonitor.reportError(downloadTask.getMonitorDepend(), downloadTask.getDownloadInfo(), new BaseException(1003, decryptString(148, 159, 368)),
                        downloadTask.getDownloadInfo() != null ? downloadTask.getDownloadInfo().getStatus() : 0);
            }
            e.printStackTrace();
        }
    }

    /**
     * Picks the executor the same way enqueue does, so removal targets the pool that received the
     * sender. ThreadPoolExecutor.remove only drops a sender still waiting in the queue.
     */
    private void removeFromExecutor(EventSender eventSender) {
        if (eventSender == null) {
            return;
        }
        try {
            ExecutorService executor = DownloadGlobals.getDefaultExecutor();
            DownloadTask downloadTaskCampaign = eventSender.getDownloadTask();
            if (downloadTaskCampaign != null && downloadTaskCampaign.getDownloadInfo() != null) {
                switch (downloadTaskCampaign.getDownloadInfo().getExecutorGroup()) {
                    case 3:
                        executor = DownloadGlobals.getGroupThreeExecutor();
                        break;
                    case 4:
                        executor = DownloadGlobals.getGroupFourExecutor();
                        break;
                    default:
                        break;
                }
            }
            if (executor != null && executor instanceof ThreadPoolExecutor) {
                ((ThreadPoolExecutor) executor).remove(eventSender);
                // The running Future is interrupted only when this per-download flag, default
                // false, is set and a Future was stored.
                if (DownloadConfigStore.forDownload(eventSender.getDownloadId()).optBoolean(decryptString(18, 38, 5550), false)) {
                    final Future future = eventSender.getFuture();
                    if (future != null) {
                        future.cancel(true);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With flag 524288 enabled, the entry is found by identity, so only this exact sender is
     * removed and a newer sender registered under the same id stays; otherwise whatever is stored
     * under the id is removed.
     */
    public void removeTask(EventSender eventSender) {
        if (eventSender == null) {
            return;
        }
        synchronized (TaskScheduler.class) {
            try {
                if (DownloadFlags.isEnabled(524288)) {
                    int index = tasks.indexOfValue(eventSender);
                    if (index >= 0) {
                        tasks.removeAt(index);
                    }
                } else {
                    tasks.remove(eventSender.getDownloadId());
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Works like cancelTask but pauses instead of cancelling and returns the detached sender, or
     * null when none is registered.
     */
    public EventSender detachTask(int downloadId) {
        synchronized (TaskScheduler.class) {
            //detach 时需要彻底清理完当前task缓存
            removeInactiveTasks();
            final EventSender task = tasks.get(downloadId);
            if (task != null) {
                task.pause();
                removeFromExecutor(task);
                tasks.remove(downloadId);
                return task;
            }
            return null;
        }
    }

    /**
     * True only for a registered sender that is still alive; unlike the other lookups, no sweep
     * runs first.
     */
    public boolean isTaskRunning(int downloadId) {
        synchronized (TaskScheduler.class) {
            if (tasks != null && tasks.size() > 0) {
                EventSender task = tasks.get(downloadId);
                if (task != null && task.isAlive()) {
                    return true;
                }
                return false;
            } else {
                return false;
            }
        }
    }

    public List<Integer> getTaskIds() {
        synchronized (TaskScheduler.class) {
            //清理完没用到的task之后再进行内容输出
            removeInactiveTasks();
            List<Integer> activeIds = new ArrayList<>();
            for (int i = 0; i < tasks.size(); i++) {
                int key = tasks.keyAt(i);
                EventSender task = tasks.get(key);
                if (task != null) {
                    activeIds.add(task.getDownloadId());
                }
            }
            return activeIds;
        }
    }

    /**
     * Looks the sender up under the lock and updates it outside the lock. The null check covers
     * an entry that is missing.
     */
    public void updateTaskLength(int id, long totalLength) {
        EventSender task;
        synchronized (TaskScheduler.class) {
            task = tasks.get(id);
        }
        if (task != null) {
            task.updateLength(totalLength);
        }
    }

    /**
     * Same XOR scheme as in DelayedHandler: each short in [startIndex, endIndex) is XORed with key
     * and kept as a char.
     */
    private static String decryptString(int startIndex, int endIndex, int key) {
        char[] chars = new char[(endIndex - startIndex)];
        for (int j = 0; j < (endIndex - startIndex); j++) {
            chars[j] = (char) (encryptedChars[startIndex + j] ^ key);
        }
        return new String(chars);
    }
}
