// Stand-in for the ad SDK download library's ad store (no registry serves it): the models and
// configs of the ads bound in this run, and the ad download records, which AdDownloadStore keeps
// across runs.

package com.ss.android.downloadlib.addownload.model;

import android.text.TextUtils;

import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.downloadad.api.info.AdDownloadRecord;
import com.ss.android.downloadlib.addownload.AdDownloadManager;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DownloadAdManager {
    private static final DownloadAdManager INSTANCE = new DownloadAdManager();

    private final ConcurrentHashMap<Long, DownloadModel> models = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<Long, DownloadEventConfig> eventConfigs = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<Long, DownloadController> controllers = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<Long, AdDownloadRecord> records = new ConcurrentHashMap<>();
    private volatile boolean recordsLoaded;

    public static DownloadAdManager getInstance() {
        return INSTANCE;
    }

    public void saveModel(DownloadModel model) {
        if (model != null) {
            models.put(model.getId(), model);
        }
    }

    public void saveEventConfig(long id, DownloadEventConfig eventConfig) {
        if (eventConfig != null) {
            eventConfigs.put(id, eventConfig);
        }
    }

    public void saveController(long id, DownloadController controller) {
        if (controller != null) {
            controllers.put(id, controller);
        }
    }

    public DownloadModel getModel(long id) {
        return models.get(id);
    }

    public DownloadEventConfig getEventConfig(long id) {
        return eventConfigs.get(id);
    }

    public DownloadController getController(long id) {
        return controllers.get(id);
    }

    /** The bound model of the ad with its configs, or null when the ad was not bound. */
    public DownloadInfoModel getInfoModel(long id) {
        DownloadModel model = models.get(id);
        return model == null ? null : new DownloadInfoModel(id, model, eventConfigs.get(id), controllers.get(id));
    }

    /** Keeps the record and writes it to the persistent store. */
    public void saveRecord(AdDownloadRecord record) {
        if (record != null) {
            loadRecords();
            records.put(record.getAdId(), record);
            AdDownloadStore.getInstance().save(record);
        }
    }

    /** Reads the records of earlier runs once. */
    public void loadRecords() {
        if (recordsLoaded || AdDownloadManager.getContext() == null) {
            return;
        }
        synchronized (this) {
            if (!recordsLoaded) {
                for (AdDownloadRecord record : AdDownloadStore.getInstance().loadAll()) {
                    records.putIfAbsent(record.getAdId(), record);
                }
                recordsLoaded = true;
            }
        }
    }

    public ConcurrentHashMap<Long, AdDownloadRecord> getAllRecords() {
        loadRecords();
        return records;
    }

    public AdDownloadRecord getAdRecord(long adId) {
        loadRecords();
        return records.get(adId);
    }

    public AdDownloadRecord getRecordById(int downloadId) {
        for (AdDownloadRecord record : getAllRecords().values()) {
            if (record.getDownloadId() == downloadId) {
                return record;
            }
        }
        return null;
    }

    public AdDownloadRecord getRecord(DownloadInfo info) {
        return info == null ? null : getRecordById(info.getId());
    }

    public AdDownloadRecord getRecordByPackage(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return null;
        }
        for (AdDownloadRecord record : getAllRecords().values()) {
            if (packageName.equals(record.getPackageName())) {
                return record;
            }
        }
        return null;
    }

    /** Gives the records downloading this URL the package name found in the downloaded file. */
    public void updatePackageName(String url, String packageName) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(packageName)) {
            return;
        }
        for (AdDownloadRecord record : getAllRecords().values()) {
            if (url.equals(record.getDownloadUrl())) {
                record.setPackageName(packageName);
            }
        }
    }

    /** The records of this URL or package, by ad id. */
    public Map<Long, AdDownloadRecord> findRecords(String url, String packageName) {
        Map<Long, AdDownloadRecord> found = new HashMap<>();
        for (AdDownloadRecord record : getAllRecords().values()) {
            if ((url != null && url.equals(record.getDownloadUrl()))
                    || (packageName != null && packageName.equals(record.getPackageName()))) {
                found.put(record.getAdId(), record);
            }
        }
        return found;
    }

    public void removeRecords(List<Long> adIds) {
        for (Long adId : adIds) {
            records.remove(adId);
        }
        AdDownloadStore.getInstance().remove(adIds);
    }
}
