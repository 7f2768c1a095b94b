// Stand-in for the ad SDK download library's cache binder (no registry serves it): the first commit's
// cache contract (ipc.IDownloadService) served by SqlDownloadCacheService, answering from the
// downloads this process keeps (Downloader) and the chunk cache, which holds no rows here. Writes of
// rows and the queries whose key the contract's names do not show change and find nothing.

package com.ss.android.socialbase.downloader.impls;

import com.ss.android.socialbase.downloader.constants.DownloadStatus;
import com.ss.android.socialbase.downloader.downloader.DownloadBinder;
import com.ss.android.socialbase.downloader.downloader.DownloadGlobals;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.ipc.IDownloadCallback;
import com.ss.android.socialbase.downloader.ipc.IDownloadService;
import com.ss.android.socialbase.downloader.model.DownloadChunk;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public class DownloadCacheBinder extends IDownloadService.Stub implements DownloadBinder {
    private static Downloader downloader() {
        return Downloader.getInstance(null);
    }

    private static int status(int id) {
        DownloadInfo info = downloader().getDownloadInfo(id);
        return info == null ? 0 : info.getStatus();
    }

    private static List<DownloadInfo> query(Function<DownloadInfo, String> field, String value) {
        List<DownloadInfo> result = new ArrayList<>();
        for (DownloadInfo info : downloader().getAllDownloadInfos()) {
            if (value != null && value.equals(field.apply(info))) {
                result.add(info);
            }
        }
        return result;
    }

    @Override
    public void pauseAll() {
        for (DownloadInfo info : downloader().getAllDownloadInfos()) {
            downloader().pause(info.getId());
        }
    }

    @Override
    public void resumeAll() {
        for (DownloadInfo info : downloader().getAllDownloadInfos()) {
            downloader().resume(info.getId());
        }
    }

    @Override
    public boolean isDownloading(int id) {
        return DownloadStatus.isDownloading(status(id));
    }

    @Override
    public boolean isDownloadComplete(int id) {
        return status(id) == DownloadStatus.SUCCEEDED;
    }

    @Override
    public boolean isPaused(int id) {
        return status(id) == DownloadStatus.PAUSED;
    }

    @Override
    public boolean hasRunningTasks() {
        for (DownloadInfo info : downloader().getAllDownloadInfos()) {
            if (DownloadStatus.isDownloading(info.getStatus())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isServiceAlive() {
        return true;
    }

    @Override
    public DownloadInfo queryDownloadInfoById(int id) {
        return downloader().getDownloadInfo(id);
    }

    @Override
    public List<DownloadInfo> queryDownloadInfosByName(String name) {
        return query(DownloadInfo::getName, name);
    }

    @Override
    public List<DownloadInfo> queryDownloadInfosByUrl(String url) {
        return query(DownloadInfo::getUrl, url);
    }

    @Override
    public List<DownloadInfo> queryDownloadInfosByMimeType(String mimeType) {
        return query(DownloadInfo::getMimeType, mimeType);
    }

    @Override
    public List<DownloadInfo> queryDownloadInfosByPath(String path) {
        return query(DownloadInfo::getSavePath, path);
    }

    @Override
    public List<DownloadInfo> queryAllDownloadInfos() {
        return downloader().getAllDownloadInfos();
    }

    @Override
    public List<DownloadChunk> queryChunks(int id) {
        return DownloadGlobals.getDownloadCache().getDownloadChunks(id);
    }

    @Override
    public void removeDownloadInfo(int id) {
    }

    @Override
    public void insertChunk(DownloadChunk chunk) {
    }

    @Override
    public void updateChunk(DownloadChunk chunk) {
    }

    @Override
    public void updateChunkState(int id, int index, int hostIndex, int state) {
    }

    @Override
    public void updateChunkOffset(int id, int index, long offset) {
    }

    @Override
    public void updateChunkProgress(int id, int index, int hostIndex, long offset) {
    }

    @Override
    public void saveChunks(int id, List<DownloadChunk> chunks) {
    }

    @Override
    public void updateChunks(int id, List<DownloadChunk> chunks) {
    }

    @Override
    public boolean insertDownloadInfo(DownloadInfo info) {
        return false;
    }

    @Override
    public void updateDownloadInfo(DownloadInfo info) {
    }

    @Override
    public void registerCallback(IDownloadCallback callback) {
    }

    @Override
    public DownloadInfo queryDownloadInfo(int id, int value) {
        return null;
    }

    @Override
    public DownloadInfo queryDownloadInfoByTag(int id) {
        return null;
    }

    @Override
    public DownloadInfo queryDownloadInfoByUrl(int id, long value, String first, String second) {
        return null;
    }

    @Override
    public DownloadInfo queryDownloadInfoByGroup(int id) {
        return null;
    }

    @Override
    public DownloadInfo queryDownloadInfoByCategory(int id) {
        return null;
    }

    @Override
    public DownloadInfo queryDownloadInfoByPriority(int id) {
        return null;
    }

    @Override
    public DownloadInfo queryDownloadInfoByOffset(int id, long value) {
        return null;
    }

    @Override
    public DownloadInfo queryDownloadInfoByTime(int id, long value) {
        return null;
    }

    @Override
    public DownloadInfo queryDownloadInfoByStamp(int id, long value) {
        return null;
    }

    @Override
    public DownloadInfo queryDownloadInfoByOwner(int id, long value) {
        return null;
    }

    @Override
    public DownloadInfo queryDownloadInfoByHash(int id, long value) {
        return null;
    }
}
