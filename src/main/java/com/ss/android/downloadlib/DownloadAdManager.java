/*
 * Follows ad-driven app downloads from a finished download through installation and turns each
 * stage into logged JSON events. A singleton, registered in its constructor as install-result
 * callback and event-bus listener, gets download completions through onDownloadStarted, install
 * outcomes, install-listener calls and foreground or background switches. It updates
 * AdDownloadRecord state, saves records through AdDownloadStore and posts delayed runnables on
 * AsyncTaskRunner. Periodic passes (PendingAdsTask into reportPendingAds) scan stored records,
 * report the ones found installed and prune the ones whose configured wait windows have run out.
 * AdCheckTask, posted by scheduleCheckTask, grades md5, signature, storage and install permission,
 * logs the result, then chains scheduleAdCheck into reportOpenResult. The atomic record flags
 * installStarted and paused are flipped with compareAndSet, so each one-shot event fires at most
 * once per record.
 */
package com.ss.android.downloadlib;

import static com.ss.android.downloadlib.addownload.AdDownloadManager.getContext;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Environment;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.ss.android.downloadad.api.AdDownloadCallback;
import com.ss.android.downloadad.api.info.AdDownloadRecord;
import com.ss.android.downloadlib.action.AdModelManager;
import com.ss.android.downloadlib.action.DownloadActionHandler;
import com.ss.android.downloadlib.action.EventParams;
import com.ss.android.downloadlib.action.InstallCheckTask;
import com.ss.android.downloadlib.action.InstallStatusCallback;
import com.ss.android.downloadlib.action.ListenerHub;
import com.ss.android.downloadlib.addownload.AdDownloadManager;
import com.ss.android.downloadlib.addownload.AdDownloadTask;
import com.ss.android.downloadlib.addownload.install.AdInstallTracker;
import com.ss.android.downloadlib.addownload.model.AdDownloadStore;
import com.ss.android.downloadlib.addownload.model.PendingAdStore;
import com.ss.android.downloadlib.addownload.reporter.AdDownloadReporter;
import com.ss.android.downloadlib.addownload.resolver.AdUrlResolver;
import com.ss.android.downloadlib.cache.MemoryCache;
import com.ss.android.downloadlib.jump.DownloadJsonReporter;
import com.ss.android.downloadlib.jump.DownloadSettings;
import com.ss.android.downloadlib.jump.InstallHookUtils;
import com.ss.android.downloadlib.jump.JsonUtils2;
import com.ss.android.downloadlib.monitor.ExceptionReporter;
import com.ss.android.downloadlib.storage.AdEventLogger;
import com.ss.android.socialbase.appdownloader.InstallLauncher;
import com.ss.android.socialbase.appdownloader.InstallOutcome;
import com.ss.android.socialbase.appdownloader.UnknownSourceInstaller;
import com.ss.android.socialbase.appdownloader.notification.InstallNotificationHelper;
import com.ss.android.socialbase.downloader.constants.DownloadStatus;
import com.ss.android.socialbase.downloader.depend.AppInstallListener;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.event.DownloadEventBus;
import com.ss.android.socialbase.downloader.logger.DownloadLogger;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.network.NetworkQualityMonitor;
import com.ss.android.socialbase.downloader.notification.DownloadNotificationManager;
import com.ss.android.socialbase.downloader.setting.DownloadConfigStore;
import com.ss.android.socialbase.downloader.utils.DownloadUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DownloadAdManager implements AdDownloadCallback,
        UnknownSourceInstaller.InstallResultCallback, DownloadEventBus.DownloadEventListener, AppInstallListener {
    /**
     * Stays zero until a(int) first accepts a trigger, which is why that first pass waits 8 s
     * instead of 2 s.
     */
    public long lastScheduleTime;// 上次定时执行时间
    /**
     * Empty by default; passed as the tag to every DownloadLogger call in this class.
     */
    public static String logTag = "";
    /**
     * Holds the most recent AdCheckTask posted by scheduleCheckTask; cancelScheduledTask stamps it
     * and clears it under the instance lock.
     */
    public AdCheckTask pendingCheckTask;
    /**
     * JSON keys and event names in the outer class come from slices of this table; each nested or
     * anonymous class carries its own table and its own decode.
     */
    private static short[] encodedStrings = {};

    // Decodes a string from the XOR-encoded table.
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (encodedStrings[start + index] ^ key);
        }
        return new String(chars);
    }

    /**
     * Double-checked locking on the volatile instance field; the constructor registers listeners,
     * so each extra object built through the public constructor would register again.
     */
    public static DownloadAdManager getInstance() {
        if (instance == null) {
            synchronized (DownloadAdManager.class) {
                if (instance == null) {
                    instance = new DownloadAdManager();
                }
            }
        }
        return instance;
    }

    /**
     * Registering here routes install outcomes to onInstallResult and bus events to
     * onAppForeground and onAppBackground on this object.
     */
    public DownloadAdManager() {
        UnknownSourceInstaller.setResultCallback(this);
        DownloadEventBus.getInstance().register(this);
    }

    /**
     * 通过packageName确定目标apk安装的时候，对应下载文件的DownloadInfo
     *
     * @param downloadInfos DownloadInfo列表
     * @param packageName   所需apk包名
     * @return 对应的DownloadInfo
     */
    public static DownloadInfo findDownloadInfo(List<DownloadInfo> downloadInfos, String packageName) {
        if (downloadInfos != null && !downloadInfos.isEmpty() && !TextUtils.isEmpty(packageName)) {
            for (DownloadInfo downloadInfo : downloadInfos) {
                if (downloadInfo == null) {
                    continue;
                }
                if (packageName.equals(downloadInfo.getPackageName())) {
                    return downloadInfo;
                }
                // The fallback inspects the apk at the target path, which catches downloads whose
                // stored package name differs from the one inside the file.
                String targetPath = downloadInfo.getTargetFilePath();
                if (JsonUtils2.isApkOfPackage(getContext(), targetPath, packageName)) {
                    return downloadInfo;
                }

            }
        }
        return null;
    }

    /**
     * 处理pending状态的广告
     */
    @WorkerThread
    public class PendingAdsTask implements Runnable {
        /**
         * The cause code carried into reportPendingAds and written into install events;
         * onAppForeground passes 5 and onAppBackground passes 6.
         */
        public final int trigger;

        public PendingAdsTask(int trigger) {
            this.trigger = trigger;
        }

        @Override
        public void run() {
            try {
                // Records are loaded before the map is read so that the pass sees stored records;
                // a null or empty map ends the pass with nothing reported or removed.
                com.ss.android.downloadlib.addownload.model.DownloadAdManager.getInstance().loadRecords();

                ConcurrentHashMap<Long, AdDownloadRecord> models = com.ss.android.downloadlib.addownload.model.DownloadAdManager.getInstance().getAllRecords();
                if (models == null || models.isEmpty()) {
                    return;
                }

                // Goes through the static delegate because reportPendingAds is private to the
                // outer class.
                delegateProcessAdMap(DownloadAdManager.this, models, this.trigger);
            } catch (Exception exception) {
                // Failures are only printed, so one bad pass leaves later passes free to run on
                // the executor.
                exception.printStackTrace();
            }
        }
    }

    /**
     * 等待安装并检查apk状态
     */
    public class AdStatusTask implements Runnable {
        public final AdDownloadRecord adModel;

        public AdStatusTask(AdDownloadRecord adModel) {
            this.adModel = adModel;
        }

        @Override
        public void run() {
            try {
                // The flag stays set for the whole blocking wait, up to about five minutes, so
                // reportPendingAds skips this record meanwhile; the finally block clears it even
                // when the wait throws.
                this.adModel.setWaitingInstall(true);

                DownloadAdManager.delegateWaitAndCheck(DownloadAdManager.this, this.adModel);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                this.adModel.setWaitingInstall(false);
            }

        }
    }

    /**
     * 构造与安装相关的json
     */
    private JSONObject buildDownloadEventJson(AdDownloadRecord adModel, String packageName, int trigger) {
        JSONObject jsonObject = new JSONObject();
        try {
            DownloadInfo downloadInfo =
                    Downloader.getInstance(getContext()).getDownloadInfo(adModel.getDownloadId());
            jsonObject.putOpt(decode(57, 62, 6063), trigger);

            DownloadJsonReporter.putDownloadSettings(jsonObject, adModel.getDownloadId());
            DownloadJsonReporter.putAdInfo(adModel, jsonObject);

            // Yes/no flags in these events use 1 for true and 2 for false.
            int isHMA = adModel.isHma() ? 1 : 2;
            jsonObject.put(decode(62, 80, 4694), isHMA);
            int isDeepLink = adModel.isDeepLink() ? 1 : 2;
            jsonObject.put(decode(80, 102, 2385), isDeepLink);

            String adDeleteType;
            if (adModel.isAdDelete()) {
                adDeleteType = decode(102, 103, 2121);
            } else {
                adDeleteType = decode(103, 104, 3423);
            }
            jsonObject.putOpt(decode(104, 130, 9113), adDeleteType);

            // With no DownloadInfo only ad-level fields are written, and checkInstallStatus is
            // still called with the null info.
            if (downloadInfo != null) {
                DownloadAdManager.fillDownloadInfoJson(jsonObject, downloadInfo);
                try {
                    jsonObject.put(decode(130, 152, 845), downloadInfo.getUninstallResumeCount());
                    if (adModel.getCheckStartTime() > 0) {
                        // Elapsed time since scheduleCheckTask stamped the record: a start of
                        // 1,000,000 and a clock of 1,090,000 give 90,000 ms; a start of zero or
                        // less skips the field.
                        jsonObject.put(decode(152, 164, 3456), System.currentTimeMillis() - adModel.getCheckStartTime());
                    }
                } catch (Throwable ee) {
                }
                // The cached string is parsed only when non-empty, and its fields are written only
                // when parsing returns an object.
                String strData = DownloadUtils.castToString(
                        downloadInfo.getTempCacheData().get(decode(164, 174, 933)), null);
                if (!TextUtils.isEmpty(strData)) {
                    InstallOutcome install = InstallOutcome.parse(strData);
                    if (install != null) {
                        install.writeTo(jsonObject);
                    }
                }
            }

            // 检查安装结果和apk状态
            final int installResult = checkInstallStatus(adModel, downloadInfo, packageName, jsonObject);
            jsonObject.put(decode(174, 185, 7141), installResult);
            // Collapses the code into a second field: 3000 gives 2, 3001 gives 0, and every other
            // code, such as 3002, 3010 or 3011, gives 1.
            switch (installResult) {
                case 3000:
                    jsonObject.put(decode(185, 191, 4910), 2);
                    break;

                case 3001:
                    jsonObject.put(decode(185, 191, 4910), 0);
                    break;

                default:
                    jsonObject.put(decode(185, 191, 4910), 1);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * 通过对应下载信息构造与其相关json
     */
    public static JSONObject fillDownloadInfoJson(JSONObject jsonObject, DownloadInfo downloadInfo) {
        if (jsonObject == null || downloadInfo == null) {
            return jsonObject;
        }
        DownloadConfigStore globalConfig = DownloadConfigStore.a(downloadInfo.getId());
        if (globalConfig.a(decode(191, 209, 9975), 1) == 0) {
            return jsonObject;
        }
        try {
            //download info相关
            jsonObject.put(decode(209, 220, 6323), downloadInfo.getId());
            jsonObject.put(decode(220, 224, 4894), downloadInfo.getName());
            jsonObject.put(decode(224, 233, 5273), downloadInfo.getCurBytes());
            jsonObject.put(decode(233, 244, 9541), downloadInfo.getTotalBytes());
            jsonObject.put(decode(244, 259, 6324), downloadInfo.getNetworkQuality());
            jsonObject.put(decode(259, 282, 7192), NetworkQualityMonitor.getInstance().getCurrentQuality().name());
            int isWifiOnly = downloadInfo.isOnlyWifi() ? 1 : 0;
            jsonObject.put(decode(282, 291, 1522), isWifiOnly);
            int isNeedHttpsDowngradeHttp = downloadInfo.isNeedHttpsToHttpRetry() ? 1 : 0;
            jsonObject.put(decode(291, 309, 3055), isNeedHttpsDowngradeHttp);
            int isHit = downloadInfo.isHttpsToHttpRetryUsed() ? 1 : 0;
            jsonObject.put(decode(309, 333, 4124), isHit);
            jsonObject.put(decode(333, 344, 3169), downloadInfo.getChunkCount());
            jsonObject.put(decode(344, 355, 2536), downloadInfo.getRetryCount());
            jsonObject.put(decode(355, 369, 1072), downloadInfo.getCurRetryTime());
            int isRetryDelay = downloadInfo.isNeedRetryDelay() ? 1 : 0;
            jsonObject.put(decode(369, 385, 5609), isRetryDelay);
            int isBackUpUrlUsed = downloadInfo.isBackUpUrlUsed() ? 1 : 0;
            jsonObject.put(decode(385, 400, 9664), isBackUpUrlUsed);
            String headConnectionException = downloadInfo.getHeadConnectionException() != null ?
                    downloadInfo.getHeadConnectionException() : "";
            jsonObject.put(decode(400, 425, 2803), headConnectionException);
            int isIndependentProcess = downloadInfo.isNeedIndependentProcess() ? 1 : 0;
            jsonObject.put(decode(425, 449, 8951), isIndependentProcess);
            jsonObject.put(decode(449, 466, 5378), downloadInfo.getTotalRetryCount());
            jsonObject.put(decode(466, 489, 5460), downloadInfo.getCurRetryTimeInTotal());
            jsonObject.put(decode(489, 507, 3245), downloadInfo.getRealDownloadTime());
            jsonObject.put(decode(507, 523, 2032), downloadInfo.getFirstSpeedTime());
            jsonObject.put(decode(523, 539, 110), downloadInfo.getAllConnectTime());
            jsonObject.put(decode(539, 560, 7982), downloadInfo.getDownloadPrepareTime());
            // Sum of the three phase times: 40,000 ms real download, 3,000 ms connecting and 500
            // ms preparing give 43,500.
            jsonObject.put(decode(560, 573, 7017), downloadInfo.getRealDownloadTime() + downloadInfo.getAllConnectTime() + downloadInfo.getDownloadPrepareTime());
            int isDowngradeRetry = downloadInfo.isChunkDowngradeRetryUsed() ? 1 : 0;
            jsonObject.put(decode(573, 599, 7762), isDowngradeRetry);
            int isNeedDowngradeRetry = downloadInfo.isNeedChunkDowngradeRetry() ? 1 : 0;
            jsonObject.put(decode(599, 625, 8807), isNeedDowngradeRetry);
            jsonObject.put(decode(625, 644, 9340), downloadInfo.getFailedResumeCount());
            jsonObject.put(decode(644, 660, 4435), downloadInfo.getPreconnectLevel());
            jsonObject.put(decode(660, 663, 145), downloadInfo.getMd5());
            jsonObject.put(decode(663, 681, 8899), downloadInfo.getExpectFileLength());
            jsonObject.put(decode(681, 701, 9251), downloadInfo.getRetryScheduleCount());
            int useRwConcurrent = downloadInfo.isRwConcurrent() ? 1 : 0;
            jsonObject.put(decode(701, 714, 4145), useRwConcurrent);

            //for download speed
            double downloadSizeInM = downloadInfo.getCurBytes() / 1048576d;
            double downloadTimeInSecond = downloadInfo.getRealDownloadTime() / 1000d;
            // Speed is computed only when both values are positive, which avoids division by zero:
            // 50 MiB over 25 s gives 2.0 MiB/s.
            if (downloadSizeInM > 0 && downloadTimeInSecond > 0) {
                double avgSpeed = downloadSizeInM / downloadTimeInSecond;
                try {
                    jsonObject.put(decode(714, 728, 4710), avgSpeed);
                } catch (Exception ee) {
                }
                DownloadLogger.b(logTag, decode(728, 745, 1449) + avgSpeed + decode(745, 749, 5607));
            }

            // A separate try so that a failing service query loses only this field and not the
            // rest of the object.
            try {
                boolean isDownloadServiceForeground = Downloader.getInstance(getContext()).isDownloadServiceForeground(downloadInfo.getId());
                int isServiceForeground = isDownloadServiceForeground ? 1 : 0;
                jsonObject.put(decode(749, 779, 286), isServiceForeground);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // for backup urls
            if (downloadInfo.getBackUpUrls() != null) {
                jsonObject.put(decode(779, 795, 1386), downloadInfo.getBackUpUrls().size());
                jsonObject.put(decode(795, 815, 8498), downloadInfo.getCurBackUpUrlIndex());
            }

            // for host
            jsonObject.put(decode(815, 840, 8817), AdUrlResolver.a().b(downloadInfo.getUrl()));

            // for mime type
            jsonObject.put(decode(840, 849, 8345), downloadInfo.getMimeType());

            // is net work available
            int isNetworkAvailable = DownloadUtils.isNetworkConnected(getContext()) ? 1 : 2;
            jsonObject.put(decode(849, 866, 8845), isNetworkAvailable);

            //http status code
            jsonObject.put(decode(866, 877, 4908), downloadInfo.getHttpStatusCode());

            // Traffic fields go last and follow their own switch inside fillTrafficInfo.
            fillTrafficInfo(jsonObject, downloadInfo);

        } catch (Throwable t) {
            t.printStackTrace();
        }

        return jsonObject;
    }

    @WorkerThread
    public static synchronized void onDownloadStarted(DownloadInfo downloadInfo, AdDownloadRecord adDownloadModel) {
        if (downloadInfo == null) {
            ExceptionReporter.getInstance().logError(decode(877, 903, 52));
            return;
        }

        if (adDownloadModel == null) {
            ExceptionReporter.getInstance().logError(decode(903, 936, 1538));
            return;
        }

        if (adDownloadModel.getDownloadStatus() != 1) {
            return;
        }

        MemoryCache.a().d(adDownloadModel);

        // Prefers the package name read from the downloaded apk over the declared one when the two
        // differ.
        String packageName = resolveInstalledPackage(downloadInfo, adDownloadModel);

        // The stored package name is updated for this URL first, so the lookup that follows finds
        // every record sharing the URL or package; this record is then put in by ad id, replacing
        // an older entry, and the whole set is saved in one call.
        com.ss.android.downloadlib.addownload.model.DownloadAdManager.getInstance().updatePackageName(downloadInfo.getUrl(), packageName);
        Map<Long, AdDownloadRecord> existMap = com.ss.android.downloadlib.addownload.model.DownloadAdManager.getInstance()
                .findRecords(downloadInfo.getUrl(), packageName);

        adDownloadModel.setUpdateTime(System.currentTimeMillis());
        adDownloadModel.setDownloadStatus(2);
        adDownloadModel.setPackageName(packageName);
        existMap.put(adDownloadModel.getAdId(), adDownloadModel);

        AdDownloadStore.getInstance().save(existMap.values());

        // Runs after the save; reportInstallResult reads and clears the record's extra tag and
        // saves the record again.
        reportInstallResult(adDownloadModel);

        DownloadTaskManager.a().a(downloadInfo, packageName);

        // Install tracking runs only when the MIME type equals one fixed value from the table; any
        // other file stops after the save and the report.
        if (decode(936, 975, 5512).equals(downloadInfo.getMimeType())) {
            // enqueueAdTask starts the blocking install poll, and cachePackageSignature stores the
            // file's signature that checkInstallStatus later compares against the installed app.
            DownloadAdManager.getInstance().enqueueAdTask(adDownloadModel);
            DownloadAdManager.getInstance().cachePackageSignature(downloadInfo, adDownloadModel);
            if (adDownloadModel.isAutoInstallEnabled()) {
                AdInstallTracker.a().a(downloadInfo.getId(),
                        adDownloadModel.getAdId(), adDownloadModel.getExtraValue(), packageName, downloadInfo.getTitle(),
                        adDownloadModel.getLogExtra(), downloadInfo.getTargetFilePath());
            }
            AdDownloadReporter.a(downloadInfo, adDownloadModel.getAdId(),
                    adDownloadModel.getLogExtra(), packageName);
        }

    }

    @WorkerThread
    private void reportPendingAds(@NonNull ConcurrentHashMap<Long, AdDownloadRecord> adMap, int trigger) {
        List<Long> obsoleteList = new ArrayList<>();
        long currentTimeMillis = System.currentTimeMillis();

        for (AdDownloadRecord adModel : adMap.values()) {
            // The same window key serves the install-started and status-1 branches; the status-2
            // branch reads a different key.
            String waitTimeKey = decode(975, 999, 7954);
            // Records already reported as installed are kept until the window since their last
            // update runs out.
            if (adModel.installStarted.get()) {
                long duration = currentTimeMillis - adModel.getUpdateTime();
                long timeout = DownloadConfigStore.a(adModel.getDownloadId()).a(waitTimeKey, 168) * 60 * 60 * 1000;
                if (duration < timeout) {
                    continue;
                }

            } else if (adModel.getDownloadStatus() == 1) {
                if (checkDownloadStatus(adModel) > 0) {
                    continue;
                }

                long duration = currentTimeMillis - adModel.getUpdateTime();
                long timeout = DownloadConfigStore.a(adModel.getDownloadId()).a(waitTimeKey, 168) * 60 * 60 * 1000;
                if (duration < timeout) {
                    continue;
                }

            } else if (adModel.getDownloadStatus() == 2) {
                // Skipped while an AdStatusTask is polling this record, to avoid reporting the
                // same install twice.
                if (adModel.isWaitingInstall()) {
                    continue;
                }

                // Installed: the install event is logged, the record is queued for removal and
                // handed to AdUrlResolver; funnel type 4 replaces the pass trigger with 4 for this
                // record and for every later record in the same pass.
                if (JsonUtils2.isInstalled(adModel)) {
                    if (adModel.getFunnelType() == 4) {
                        trigger = adModel.getFunnelType();
                    }

                    JSONObject eventJson = buildDownloadEventJson(adModel, adModel.getPackageName(), trigger);

                    AdEventLogger.getInstance().logEvent(eventJson, adModel);
                    obsoleteList.add(adModel.getAdId());
                    AdUrlResolver.a(adModel);
                    continue;
                }

                long duration = currentTimeMillis - adModel.getUpdateTime();
                long timeout = DownloadConfigStore.a(adModel.getDownloadId()).a(decode(999, 1024, 4662), 168) * 60 * 60 * 1000;
                // Kept only while inside the window and with a known package name; an empty
                // package name drops the record at once.
                if (duration < timeout && !TextUtils.isEmpty(adModel.getPackageName())) {
                    continue;
                }
            }
            // Every record not kept above ends here, including records whose status is neither 1
            // nor 2.
            obsoleteList.add(adModel.getAdId());
        }
        com.ss.android.downloadlib.addownload.model.DownloadAdManager.getInstance().removeRecords(obsoleteList);
    }

    /**
     * Compares the downloaded apk with the installed one. Version codes come first: if both are
     * positive and differ, the result is 3011 when the installed one is newer and 3010 when older,
     * so downloaded 120 against installed 121 gives 3011. Next, with the signature switch on
     * (default 1), a match value of 0 gives 3000 and 1 gives 3002; any other value, or the switch
     * off, gives 3001.
     */
    private int checkInstallStatus(AdDownloadRecord adModel, DownloadInfo downloadInfo, String packageName, JSONObject jsonObject) {
        // 比对安装的apk跟下载的apk的版本号
        final int dowlaodVersion = InstallLauncher.b(getContext(), downloadInfo);
        final int packageVersion = JsonUtils2.getVersionCode(getContext(), packageName);
        if (dowlaodVersion > 0 && packageVersion > 0 && dowlaodVersion != packageVersion) {
            return (packageVersion > dowlaodVersion) ? 3011 : 3010;
        }

        // 比对安装的apk跟下载的apk的签名
        if (DownloadConfigStore.a(adModel.getDownloadId()).a(decode(0, 26, 894), 1) == 1) {
            // The entry is keyed by the ad id as a string, matching what cachePackageSignature
            // writes.
            String installPkgPath = AdDownloadManager.getContext().getSharedPreferences(decode(26, 45, 7365), 0)
                    .getString(String.valueOf(adModel.getAdId()), null);
            // The stored signature is preferred; it is computed from the target file only when
            // nothing is stored and download info exists, otherwise the stored value, possibly
            // empty, is compared as is.
            int matchValue = InstallHookUtils.a(
                    TextUtils.isEmpty(installPkgPath) && downloadInfo != null ?
                            InstallHookUtils.a(downloadInfo.getTargetFilePath()) : installPkgPath,
                    InstallHookUtils.b(packageName));
            try {
                jsonObject.put(decode(45, 57, 8761), matchValue);
            } catch (Throwable th) {
                //ignore
            }
            if (matchValue == 0) {
                return 3000;
            } else if (matchValue == 1) {
                return 3002;
            }
        }

        return 3001;
    }

    /**
     * Guarded by its own per-download switch (default 1); null arguments return the first argument
     * untouched.
     */
    public static JSONObject fillTrafficInfo(JSONObject jsonObject, DownloadInfo downloadInfo) {
        if (jsonObject == null || downloadInfo == null) {
            return jsonObject;
        }
        DownloadConfigStore globalConfig = DownloadConfigStore.a(downloadInfo.getId());
        if (globalConfig.a(decode(1058, 1076, 1835), 1) == 0) {
            return jsonObject;
        }
        try {
            // The received value comes from JsonUtils2.getReceivedBytes with 0 as its argument,
            // not from the download's own byte count.
            long curBytes = JsonUtils2.getReceivedBytes(0L);
            jsonObject.put(decode(1076, 1091, 9335), curBytes / 1048576d);
            long totalBytes = downloadInfo.getTotalBytes();
            jsonObject.put(decode(1091, 1099, 257), totalBytes / 1048576d);
            // Ratio only when both are positive: 30 MiB against 60 MiB gives 0.5.
            if (curBytes > 0 && totalBytes > 0) {
                double percent = (double) curBytes / (double) totalBytes;
                jsonObject.put(decode(1099, 1120, 9549), percent);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * The extra tag is read, cleared and saved before the event is built, so a given tag value is
     * reported once. Download fields come from the current DownloadInfo; ad fields come from the
     * record looked up by that info, which may be a different object from adModel, while the event
     * itself is logged against adModel.
     */
    public static void reportInstallResult(AdDownloadRecord adModel) {
        if (adModel == null) {
            return;
        }
        String packageName = TextUtils.isEmpty(adModel.getExtraTag()) ? "" : adModel.getExtraTag();
        DownloadInfo downloadInfo =
                Downloader.getInstance(getContext()).getDownloadInfo(adModel.getDownloadId());

        adModel.setExtraTag("");
        AdDownloadStore.getInstance().save(adModel);

        JSONObject extJson = fillDownloadInfoJson(new JSONObject(), downloadInfo);
        try {
            extJson.putOpt(decode(1120, 1133, 3338), packageName);
            // 1 when the download came from the reserve-Wi-Fi path, otherwise 0.
            final int downloadResult = downloadInfo.isDownloadFromReserveWifi() ? 1 : 0;
            extJson.putOpt(decode(1133, 1157, 1808), downloadResult);
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
        }

        AdDownloadRecord adDownloadModel = com.ss.android.downloadlib.addownload.model.DownloadAdManager.getInstance()
                .getRecord(downloadInfo);
        DownloadJsonReporter.putDownloadSettings(extJson, downloadInfo.getId());
        try {
            extJson.put(decode(1157, 1178, 8361), adDownloadModel.getResumeCount());
            int hasInstallNotification = InstallNotificationHelper.a() ? 1 : 2;
            extJson.put(decode(1178, 1199, 6160), hasInstallNotification);
            // Written only when both lengths are positive: 10,000,000 expected against 9,990,000
            // total gives 10,000.
            if (downloadInfo.getExpectFileLength() > 0 && downloadInfo.getTotalBytes() > 0) {
                extJson.put(decode(1199, 1214, 7858),
                        downloadInfo.getExpectFileLength() - downloadInfo.getTotalBytes());
            }
            extJson.put(decode(1214, 1226, 3606), downloadInfo.getTTMd5CheckStatus());
            int adPause = adDownloadModel.paused.get() ? 1 : 2;
            extJson.put(decode(1226, 1258, 6920), adPause);
            int isHMA = adDownloadModel.isHma() ? 1 : 2;
            extJson.put(decode(1258, 1276, 8404), isHMA);
            DownloadJsonReporter.putAdInfo(adDownloadModel, extJson);
        } catch (Throwable t) {
            t.printStackTrace();
        }

        AdEventLogger.getInstance().logEvent(decode(1276, 1291, 9925),
                extJson, adModel);
    }

    /**
     * Reads the package name from the apk at save path plus name. If that name exists and differs
     * from the declared one, a mismatch event is logged and the apk's name is returned; a missing
     * file, a parse failure or an equal name returns the declared name.
     */
    public static String resolveInstalledPackage(@NonNull DownloadInfo downloadInfo, @NonNull AdDownloadRecord adDownloadModel) {
        File file = new File(downloadInfo.getSavePath(), downloadInfo.getName());
        String realPackageName = null;
        if (file.exists()) {
            try {
                PackageManager pm = AdDownloadManager.getContext().getPackageManager();
                // Parse flags come from InstallLauncher.a().
                PackageInfo packageInfo = pm.getPackageArchiveInfo(file.getAbsolutePath(), InstallLauncher.a());
                if (packageInfo != null) {
                    realPackageName = packageInfo.packageName;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(realPackageName) && !realPackageName.equals(downloadInfo.getPackageName())) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put(decode(1291, 1308, 1821), realPackageName);
                jsonObject.put(decode(1308, 1326, 4412), downloadInfo.getPackageName());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            AdEventLogger.getInstance().logEvent(decode(1326, 1336, 6474), decode(1336, 1354, 9581), jsonObject, adDownloadModel);
            return realPackageName;
        }
        return downloadInfo.getPackageName();
    }

    /**
     * 等待安装并检查apk状态
     */
    @WorkerThread
    private void waitAndCheckInstalled(AdDownloadRecord adDownloadModel) {
        final int MAX_TRY_TIMES = 5 * 3;
        SystemClock.sleep(20000); //20s for start
        int tryTimes = MAX_TRY_TIMES;
        while (tryTimes > 0) {
            if (JsonUtils2.isInstalled(adDownloadModel)) {
                handleDownloadFinished(adDownloadModel.getPackageName());
                break;
            } else if (--tryTimes == 0) {
                break;
            }
            SystemClock.sleep(20000);
        }
    }

    /**
     * Returns 1 to keep the record, 0 when it is paused or has just been reported as stalled, and
     * -1 when it is past help. The window is in hours (default 48.0, or 172,800,000 ms); zero or
     * less returns -1, and a record updated inside the window returns 1.
     */
    private int checkDownloadStatus(AdDownloadRecord adDownloadModel) {
        double hour = DownloadConfigStore.a(adDownloadModel.getDownloadId()).a(decode(1354, 1383, 4421), 48.0);
        if (hour <= 0) {
            return -1;
        }
        long mills = System.currentTimeMillis() - adDownloadModel.getUpdateTime();
        if (mills < hour * 60 * 60 * 1000) {
            return 1;
        }
        if (adDownloadModel.paused.get()) {
            return 0;
        }
        DownloadInfo downloadInfo = Downloader.getInstance(getContext())
                .getDownloadInfo(adDownloadModel.getDownloadId());
        // Missing download info and the two listed real statuses both return -1.
        if (downloadInfo == null) {
            return -1;
        }
        final int status = downloadInfo.getRealStatus();
        if (status == -3 || status == -4) {
            return -1;
        }
        // A download still in progress keeps the record no matter how old it is.
        if (DownloadStatus.isDownloading(status)) {
            return 1;
        }
        // compareAndSet lets only one caller log the stall event and save; every later call
        // returns 0 at the paused check above. If building the event throws, the method falls
        // through to 1.
        if (adDownloadModel.paused.compareAndSet(false, true)) {
            try {
                JSONObject jsonObject = new JSONObject();
                DownloadAdManager.fillDownloadInfoJson(jsonObject, downloadInfo);
                jsonObject.putOpt(decode(1383, 1398, 6088), status);
                jsonObject.putOpt(decode(1398, 1409, 1759), adDownloadModel.getFailCode());
                jsonObject.putOpt(decode(1409, 1417, 8274), adDownloadModel.getFailMessage());
                jsonObject.put(decode(1417, 1438, 4324), adDownloadModel.getResumeCount());
                // Progress ratio only when the total is positive, which avoids division by zero.
                if (downloadInfo.getTotalBytes() > 0) {
                    jsonObject.put(decode(1438, 1454, 3313),
                            ((double) downloadInfo.getCurBytes()) / downloadInfo.getTotalBytes());
                }
                int isHMA = adDownloadModel.isHma() ? 1 : 2;
                jsonObject.put(decode(1454, 1472, 60), isHMA);

                AdEventLogger.getInstance().logEvent(adDownloadModel.getClickButtonTag(), decode(1472, 1495, 8381),
                        jsonObject, adDownloadModel);
                AdDownloadStore.getInstance().save(adDownloadModel);
                return 0;
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
        return 1;
    }

    public static String getLogTag() {
        return logTag;
    }

    /**
     * Throttles passes: a trigger within 120,000 ms of the last accepted one is ignored, so a last
     * time of 1,000,000 and a clock of 1,100,000 (difference 100,000) do nothing. The first
     * accepted pass waits 8 s and later ones 2 s.
     */
    @Override
    public void a(int trigger) {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastScheduleTime < 2 * 60 * 1000) {
            return;
        }

        long delay = 8000;
        if (lastScheduleTime > 0) {
            delay = 2000;
        }

        // Set before the task runs, so the throttle counts from scheduling and not from
        // completion.
        lastScheduleTime = currentTime;
        AsyncTaskRunner.getInstance().execute(new PendingAdsTask(trigger),
                delay);
    }

    /**
     * Reports the pending-open state of a record that is still not installed. No record, an
     * installed app or installStarted already set stops here. A pending entry that comes with a
     * trigger is preferred; otherwise the plain lookup is used, and with no entry at all nothing
     * is logged. Errors go to ExceptionReporter.
     */
    public void reportOpenResult(long downloadId) {
        try {
            AdDownloadRecord adDownloadModel =
                    com.ss.android.downloadlib.addownload.model.DownloadAdManager.getInstance().getAdRecord(downloadId);
            if (adDownloadModel == null) {
                return;
            }
            if (JsonUtils2.isInstalled(adDownloadModel)) {
                return;
            }

            if (adDownloadModel.installStarted.get()) {
                return;
            }

            Pair<PendingAdStore.PendingAdInfo, Integer> reportPair =
                    PendingAdStore.a().b(adDownloadModel);
            PendingAdStore.PendingAdInfo pendingAd;
            int trigger = -1;
            if (reportPair != null) {
                pendingAd = reportPair.first;
                trigger = reportPair.second;
            } else {
                pendingAd = PendingAdStore.a().a(adDownloadModel);
            }
            if (pendingAd == null) {
                return;
            }

            // The entry is removed before logging, so the same entry cannot be reported by a later
            // call.
            PendingAdStore.a().b(pendingAd.a);

            JSONObject jsonObject = new JSONObject();
            jsonObject.put(decode(1495, 1513, 7826), pendingAd.payload);
            jsonObject.put(decode(1513, 1531, 9590), pendingAd.a);
            // With a trigger, the event carries the trigger and download settings; without one, a
            // different event name is logged with only the two payload fields.
            if (trigger != -1) {
                jsonObject.put(decode(1531, 1541, 5016), trigger);
                DownloadJsonReporter.putDownloadSettings(jsonObject, adDownloadModel.getDownloadId());
                AdEventLogger.getInstance().logEvent(decode(1541, 1562, 6871),
                        jsonObject, adDownloadModel);
                return;
            }
            AdEventLogger.getInstance().logEvent(decode(1562, 1587, 8548),
                    jsonObject, adDownloadModel);
        } catch (Throwable t) {
            ExceptionReporter.getInstance().logThrowable(t, decode(1587, 1613, 2047));
        }
    }

    /**
     * The delay comes from config (default 900,000 ms, which is 15 minutes); a negative value
     * disables the follow-up, and any value under 300,000 is raised to it, so 60,000 becomes
     * 300,000.
     */
    public void scheduleAdCheck(long adId, int downloadId) {
        DownloadConfigStore globalConfig = DownloadConfigStore.a(downloadId);

        long duration = globalConfig.a(decode(1613, 1651, 9007), 900000L);
        if (duration < 0) {
            return;
        }
        duration = Math.max(duration, 5 * 60 * 1000);//至少5分钟后触发
        AsyncTaskRunner.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Passes the ad id on; reportOpenResult looks the record up with getAdRecord.
                DownloadAdManager.getInstance().reportOpenResult(adId);
            }
        }, duration);
    }

    /**
     * Posted with no delay; the task then blocks a worker for up to five minutes in
     * waitAndCheckInstalled.
     */
    public void enqueueAdTask(AdDownloadRecord adDownloadModel) {
        AsyncTaskRunner.getInstance().execute(new AdStatusTask(adDownloadModel));
    }

    /**
     * Needs a record for the download, otherwise it logs an error and returns. Values divided by
     * 1,048,576 are reported in MiB; endAtMillis, endAtBtyes and downloadStep are written raw
     * before the download info is appended.
     */
    public void reportDownloadProgress(DownloadInfo downloadInfo, long startAtBtyes, long startAtMillis,
                                       long endAtBtyes, long endAtMillis,
                                       long downloadStep, boolean isMonitorUsed) {
        AdDownloadRecord adDownloadModel =
                com.ss.android.downloadlib.addownload.model.DownloadAdManager.getInstance().getRecord(downloadInfo);
        if (adDownloadModel == null) {
            ExceptionReporter.getInstance().logError(decode(1651, 1690, 8337));
            return;
        }
        try {
            JSONObject extJson = new JSONObject();
            extJson.putOpt(decode(1690, 1702, 7163), startAtBtyes / 1048576d);
            extJson.putOpt(decode(1702, 1715, 8703), (startAtMillis - startAtBtyes) / 1048576d);
            extJson.putOpt(decode(1715, 1733, 2265), endAtMillis);
            int isInactive = isMonitorUsed ? 1 : 0;
            extJson.putOpt(decode(1733, 1754, 4524), isInactive);
            extJson.putOpt(decode(1754, 1767, 3462), endAtBtyes);
            extJson.putOpt(decode(1767, 1786, 780), (endAtBtyes - startAtMillis) / 1048576d);
            extJson.putOpt(decode(1786, 1802, 5479), downloadStep);
            DownloadJsonReporter.putDownloadInfo(downloadInfo, extJson);
            AdEventLogger.getInstance().logEvent(decode(1802, 1809, 3555),
                    extJson, adDownloadModel);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Replaces any earlier check: the old task is stamped and forgotten, and the record gets a new
     * check start and a free-space reading of the data directory (-1 when unavailable). The delay
     * is 2 s, or, for checkResult 2000, a configured value (default 120,000 ms) raised to at least
     * 30 s.
     */
    public void scheduleCheckTask(DownloadInfo downloadInfo, AdDownloadRecord adDownloadModel, int checkResult) {
        if (downloadInfo == null || adDownloadModel == null) {
            return;
        }
        cancelScheduledTask();
        long startTime = System.currentTimeMillis();

        adDownloadModel.setCheckStartTime(startTime);
        long storageSize = JsonUtils2.getAvailableBytes(Environment.getDataDirectory(), -1L);
        adDownloadModel.setRequiredStorage(storageSize);

        long delay = 2000;
        if (checkResult == 2000) {
            long TIME_TWO_MIN = 120000;
            DownloadConfigStore globalConfig = DownloadConfigStore.a(downloadInfo.getId());
            delay = globalConfig.a(decode(1809, 1840, 7912), TIME_TWO_MIN);
            // A negative config value returns before the save, so the check start and storage just
            // set stay only in memory.
            if (delay < 0) {
                return;
            }
            delay = Math.max(delay, 30 * 1000);//至少30秒后触发
        }

        AdCheckTask task = new AdCheckTask(adDownloadModel.getAdId(), downloadInfo.getId(),
                startTime, checkResult);
        AsyncTaskRunner.getInstance().execute(task, delay);
        // The task is stored only after posting; a later cancelScheduledTask stamps it, and
        // computeResultCode reads a stamp later than its start as a sign the app came back or was
        // rescheduled.
        pendingCheckTask = task;

        AdDownloadStore.getInstance().save(adDownloadModel);
    }

    @Override
    public void onInstallResult(DownloadInfo info, InstallOutcome value) {
        if (info == null || value == null) {
            return;
        }
        DownloadConfigStore globalConfig =
                DownloadConfigStore.a(info.getId());
        JSONArray installOutcomeStatus =
                globalConfig.e(decode(1840, 1856, 163));
        if (value.errorCode != 0) {
            info.getTempCacheData().remove(decode(1856, 1862, 4833));
        }
        if (installOutcomeStatus != null) {
            JSONObject jsonObject = reportDownloadEvent(info, value);
            if (jsonObject != null) {
                info.getTempCacheData().put(decode(1862, 1873, 722), jsonObject);
            }
        }
    }

    /**
     * Returns null when the download has no record, so onInstallResult caches nothing; otherwise
     * the outcome fields, id, name and settings are logged and the object is returned.
     */
    private JSONObject reportDownloadEvent(@NonNull DownloadInfo info, InstallOutcome outcome) {
        AdDownloadRecord adDownloadModel = com.ss.android.downloadlib.addownload.model.DownloadAdManager.getInstance().getRecord(info);
        if (adDownloadModel == null) {
            return null;
        }
        JSONObject jsonObject = new JSONObject();
        outcome.writeTo(jsonObject);
        try {
            jsonObject.put(decode(1024, 1035, 2619), info.getId());
            jsonObject.put(decode(1035, 1039, 2408), info.getName());
        } catch (Throwable t) {
            t.printStackTrace();
        }
        DownloadJsonReporter.putDownloadSettings(jsonObject, info.getId());
        AdEventLogger.getInstance().logEvent(decode(1039, 1049, 2819), decode(1049, 1058, 9485), jsonObject, adDownloadModel);
        return jsonObject;
    }

    @Override
    public void a(@Nullable DownloadInfo downloadInfo, @Nullable String packageName) {
        if (downloadInfo == null) {
            ExceptionReporter.getInstance().logError(decode(1873, 1885, 6410));
            return;
        }
        DownloadConfigStore globalConfig =
                DownloadConfigStore.a(downloadInfo);
        int switchBits = globalConfig.b(decode(1885, 1903, 9681));
        boolean installPending = (switchBits & 2) != 0;
        if (installPending) {
            JSONObject result = (JSONObject) downloadInfo.getTempCacheData()
                    .get(decode(1903, 1914, 8664));
            ListenerHub.getInstance().addOnceListener(new EventParams() {
                // Table read by this listener's own decode, separate from the outer one.
                private static short[] encodedStrings = {};

                @Override
                public void onResult(boolean isSuccess) {
                    if (!isSuccess) {
                        String intentKey = decode(0, 6, 7169);
                        Intent intent = (Intent) downloadInfo.getTempCacheData().get(intentKey);
                        final String secResult = decode(6, 12, 8639);
                        if (intent != null) {
                            downloadInfo.getTempCacheData().remove(intentKey);
                            InstallLauncher.launchIntent(getContext(), intent);
                            JsonUtils2.put(result, secResult, 1);
                        } else {
                            JsonUtils2.put(result, secResult, 2);
                        }
                    }
                    AdDownloadRecord adDownloadModel = com.ss.android.downloadlib.addownload.model.DownloadAdManager.getInstance().getRecord(downloadInfo);
                    if (adDownloadModel != null) {
                        AdEventLogger.getInstance().logEvent(isSuccess ? decode(12, 35, 7863) :
                                decode(35, 57, 9619), result, adDownloadModel);
                    } else {
                        ExceptionReporter.getInstance().logWarning(decode(57, 76, 4619));
                    }

                    if (isSuccess) {
                        AdDownloadManager.getDownloadConfig().onAppOpened(getContext(), null,
                                null, null, null, 1);
                    }
                }

                // Decodes a string from the XOR-encoded table.
                private static String decode(int start, int end, int key) {
                    char[] chars = new char[end - start];
                    for (int index = 0; index < end - start; index++) {
                        chars[index] = (char) (encodedStrings[start + index] ^ key);
                    }
                    return new String(chars);
                }
            });
        }
    }

    @WorkerThread
    public void handleDownloadFinished(String packageName) {
        synchronized (this) {
            if (TextUtils.isEmpty(packageName)) {
                return;
            }
            if (JsonUtils2.isMainThread()) {
                throw new RuntimeException(decode(2024, 2058, 15));
            }

            AdDownloadRecord adDownloadModel =
                    com.ss.android.downloadlib.addownload.model.DownloadAdManager.getInstance().getRecordByPackage(packageName);
            if (adDownloadModel == null) {
                PendingAdStore.a().a(packageName);
                return;
            }

            // The download task's f() runs before the installStarted test, so it also runs on
            // repeated calls for an already reported record.
            AdDownloadTask adDownloadTask = DownloadTaskManager.a().a(adDownloadModel.getAdId());
            if (adDownloadTask != null) {
                adDownloadTask.f();
            }

            // 检查是不是已经安装过
            if (adDownloadModel.installStarted.get()) {
                return;
            }

            DownloadConfigStore config = DownloadConfigStore.a(adDownloadModel.getDownloadId());
            final int NOTIFICATION_PENDING_BIT = 1;
            // The record's notification is cancelled when this value equals 1, whereas the matched
            // download's notification below is cancelled when its value does not equal 1.
            if (config.b(decode(1914, 1932, 9395)) == NOTIFICATION_PENDING_BIT) {
                DownloadNotificationManager.getInstance().cancelNotification(adDownloadModel.getDownloadId());
            }

            InstallCheckTask installCheckTask = new InstallCheckTask();
            DownloadConfigStore downloadConfig = DownloadSettings.getDownloaderFor(adDownloadModel);
            int INSTALL_PERMISSION_DELAY_INTERVAL_DEFAULT = 0;
            // Delay passed to InstallCheckTask for the callback below, default 0.
            int installInterval = downloadConfig.a(decode(1932, 1965, 6297),
                    INSTALL_PERMISSION_DELAY_INTERVAL_DEFAULT);
            final String finalPackageName = packageName;
            installCheckTask.a(adDownloadModel, new InstallStatusCallback() {
                private static short[] encodedStrings = {};

                @Override
                public void a(boolean installed) {
                    DownloadLogger.b(getLogTag(), decode(0, 19, 7550) + installed);

                    if (installed) {
                        // When installed, a deep link is tried only if AdModelManager.c allows it;
                        // showToast is true when that is not allowed or the link fails, and only
                        // then can funnel type 4 reach AdInstallTracker.
                        boolean showToast = !AdModelManager.c(adDownloadModel) ||
                                !DownloadActionHandler.handleDeepLinkWithModel(finalPackageName, adDownloadModel);

                        if (showToast && AdModelManager.d(adDownloadModel)) {
                            if (adDownloadModel.getFunnelType() == 4) {
                                AdInstallTracker.a().a(adDownloadModel);
                            }
                        }
                    } else {
                        // When not installed, a handled deep link ends the callback; otherwise
                        // funnel type 4 reaches AdInstallTracker.
                        if (DownloadActionHandler.handleDeepLinkWithModel(finalPackageName, adDownloadModel)) {
                            return;
                        }

                        if (adDownloadModel.getFunnelType() == 4) {
                            AdInstallTracker.a().a(adDownloadModel);
                        }

                    }
                }

                // Decodes a string from the XOR-encoded table.
                private static String decode(int start, int end, int key) {
                    char[] chars = new char[end - start];
                    for (int index = 0; index < end - start; index++) {
                        chars[index] = (char) (encodedStrings[start + index] ^ key);
                    }
                    return new String(chars);
                }
            }, installInterval);

            MemoryCache.a().f(adDownloadModel);

            // This is where installStarted flips and the install event is logged, after the
            // install check has been started.
            reportAdFinish(packageName, adDownloadModel);

            AdInstallTracker.a().b(packageName);

            // The matching download is searched among successful downloads of the fixed MIME type;
            // when none matches, DownloadTaskManager is still told the package with a null
            // download.
            DownloadInfo downloadInfo = findDownloadInfo(
                    Downloader.getInstance(getContext())
                            .getSuccessedDownloadInfosWithMimeType(decode(1965, 2004, 2770)), packageName);
            if (downloadInfo != null) {
                config = DownloadConfigStore.a(downloadInfo.getId());
                if (config.b(decode(2004, 2024, 4267)) != NOTIFICATION_PENDING_BIT) {
                    DownloadNotificationManager.getInstance().cancelNotification(downloadInfo.getId());
                }

                DownloadTaskManager.a().b(downloadInfo, packageName);

                AdUrlResolver.a(downloadInfo);
            } else {
                DownloadTaskManager.a().b(null, packageName);
            }
        }
    }

    /**
     * Does nothing unless the app is installed. compareAndSet makes this the single install event
     * per record even across threads; the trigger is 4 for funnel type 4 and 3 otherwise, and the
     * record is saved after logging.
     */
    public void reportAdFinish(String packageName, AdDownloadRecord adModel) {
        if (adModel == null) {
            return;
        }
        if (!JsonUtils2.isInstalled(adModel)) {
            return;
        }

        final boolean changed = adModel.installStarted.compareAndSet(false, true);
        if (changed) {
            int trigger = adModel.getFunnelType() != 4 ? 3 : 4;
            JSONObject jsonObject = buildDownloadEventJson(adModel, packageName, trigger);

            AdEventLogger.getInstance().logEvent(adModel.getClickButtonTag(), decode(2058, 2072, 832),
                    jsonObject, adModel);

            AdDownloadStore.getInstance().save(adModel);
        }
    }

    @Override
    public void onAppForeground() {
        DownloadLogger.b(logTag, decode(2072, 2089, 1338));
        cancelScheduledTask();
        a(5);
    }

    /**
     * Skipped when the per-download switch (default 1) is 0 or the target path is empty. The
     * signature is computed off-thread and stored under the ad id with apply(); an empty signature
     * is not stored, which leaves checkInstallStatus to compute one from the file.
     */
    public void cachePackageSignature(DownloadInfo info, AdDownloadRecord adModel) {
        if (info == null || adModel == null) {
            return;
        }
        if (DownloadConfigStore.a(info.getId()).a(decode(2089, 2115, 4462), 1) == 0) {
            return;
        }
        String targetFilePath = info.getTargetFilePath();
        if (TextUtils.isEmpty(targetFilePath)) {
            return;
        }
        AsyncTaskRunner.getInstance().execute(new Runnable() {
            private static short[] encodedStrings = {};

            @Override
            public void run() {
                String signature = InstallHookUtils.a(targetFilePath);
                if (TextUtils.isEmpty(signature)) {
                    return;
                }
                getContext().getSharedPreferences(decode(0, 19, -22136), 0).edit()
                        .putString(String.valueOf(adModel.getAdId()), signature).apply();
            }

            // Decodes a string from the XOR-encoded table.
            private static String decode(int start, int end, int key) {
                char[] chars = new char[end - start];
                for (int index = 0; index < end - start; index++) {
                    chars[index] = (char) (encodedStrings[start + index] ^ key);
                }
                return new String(chars);
            }
        });
    }

    @Override
    public void onAppBackground() {
        DownloadLogger.b(logTag, decode(2115, 2132, 6751));
        a(6);
    }

    /**
     * Only stamps and forgets the task; it stays posted on the executor and still runs, reading
     * the stamp in computeResultCode.
     */
    public void cancelScheduledTask() {
        synchronized (this) {
            if (pendingCheckTask != null) {
                AdCheckTask.markUpdated(pendingCheckTask);
                pendingCheckTask = null;
            }
        }
    }

    /**
     * A delayed check of one download's install readiness; its fields are public and read by its
     * own methods.
     */
    public static class AdCheckTask implements Runnable {
        private static short[] encodedStrings = {};
        /**
         * Zero until markUpdated stamps it; compared with startTime to pick codes 2003 and 2004.
         */
        public long lastUpdateTime;
        public long adId;
        public int downloadId;
        public long startTime;
        /**
         * Set by scheduleCheckTask and overwritten with the computed code on each run.
         */
        public int checkResult;

        /**
         * Private, so only scheduleCheckTask in the outer class creates these.
         */
        private AdCheckTask(long adId, int downloadId, long startTime, int checkResult) {
            this.adId = adId;
            this.downloadId = downloadId;
            this.startTime = startTime;
            this.checkResult = checkResult;
        }

        public static void markUpdated(AdCheckTask task) {
            task.updateLastUpdateTime();
        }

        @Override
        public void run() {
            try {
                boolean reportSuc = checkAndReport();
                if (reportSuc) {
                    DownloadAdManager.getInstance().scheduleAdCheck(adId, downloadId);
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }

        /**
         * Tests run in a fixed order and the first failure wins: md5 failure gives 2005 (switch
         * default 1), a code other than 2000 from the scheduler is returned as is, different
         * signatures from an installed app give 2006, low storage gives 2002, and a stamp after
         * the start gives 2003 without install permission or 2004 with it; otherwise 2000. For
         * example, a scheduled code of 2000 with good md5, the app not installed, enough storage,
         * a later stamp and no permission gives 2003.
         */
        private int computeResultCode(boolean complete, AdDownloadRecord adModel, DownloadInfo downloadInfo,
                                      boolean hasInstallPermission, JSONObject jsonObject) {
            DownloadConfigStore globalConfig =
                    DownloadConfigStore.a(downloadInfo.getId());

            // md5检查
            if (globalConfig.a(decode(0, 26, 3955), 1) == 1) {
                int TTMd5CheckStatus = downloadInfo.checkMd5Status();
                try {
                    jsonObject.put(decode(26, 38, 4692), TTMd5CheckStatus);
                } catch (Throwable t) {
                }
                // Runs before the scheduled code is read, so an md5 failure turns even a non-2000
                // code into 2005.
                if (!DownloadUtils.isSuccessOrPartial(TTMd5CheckStatus)) {
                    return 2005;
                }

            }

            // 安装结果
            int resultCode = this.checkResult;
            if (resultCode != 2000) {
                return resultCode;
            }

            //签名检查
            if (globalConfig.a(decode(38, 68, 7593), 1) == 1 && JsonUtils2.isInstalled(getContext(), adModel.getPackageName())) {
                Signature[] oldSignature = JsonUtils2.getInstalledSignatures(getContext(), adModel.getPackageName());
                Signature[] newSignature = JsonUtils2.getApkSignatures(getContext(), downloadInfo.getTargetFilePath());

                if (!JsonUtils2.isSameSignatures(newSignature, oldSignature)) {
                    return 2006;
                }
            }

            // 存储空间
            if (!complete) {
                return 2002;
            }

            // 安装权限
            long lastUpdateTime = this.lastUpdateTime;
            long startTime = this.startTime;
            if (lastUpdateTime > startTime) {
                try {
                    // The first field is the time between start and stamp; the second is 1 when
                    // the record's check start is later than this task's start, which happens
                    // after a newer scheduleCheckTask call.
                    jsonObject.put(decode(68, 80, 6176),
                            lastUpdateTime - startTime);
                    jsonObject.put(decode(80, 93, 8244),
                            adModel.getCheckStartTime() <= this.startTime ? 0 : 1);
                } catch (Throwable t) {
                }
                if (!hasInstallPermission) {
                    return 2003;
                }
                return 2004;
            }
            return 2000;
        }

        private void updateLastUpdateTime() {
            this.lastUpdateTime = System.currentTimeMillis();
        }

        /**
         * Returns false without logging when the record is missing, the app is installed,
         * installStarted is set or the download info is missing. Otherwise it grades storage and
         * permission, stores the code, logs the event and returns true.
         */
        public boolean checkAndReport() {
            AdDownloadRecord adDownloadModel =
                    com.ss.android.downloadlib.addownload.model.DownloadAdManager.getInstance().getAdRecord(adId);
            if (adDownloadModel == null) {
                return false;
            }
            if (JsonUtils2.isInstalled(adDownloadModel)) {
                return false;
            }

            if (adDownloadModel.installStarted.get()) {
                return false;
            }

            DownloadInfo downloadInfo = Downloader.getInstance(getContext())
                    .getDownloadInfo(adDownloadModel.getDownloadId());
            if (downloadInfo == null) {
                return false;
            }

            long requiredStorageBytes = adDownloadModel.getRequiredStorage();
            long availableStorageBytes = JsonUtils2.getAvailableBytes(Environment.getDataDirectory(), 0L);
            final long STORAGE_LEFT_OVER_MAX_500M = 1024 * 1024 * 500;
            // The spare margin is a tenth of the free space, capped at 500 MiB: 3,000 MiB free
            // gives 300 MiB.
            long leftStorageBytes = Math.min(STORAGE_LEFT_OVER_MAX_500M, availableStorageBytes / 10);
            long totalBytes = downloadInfo.getTotalBytes();
            double totalBytesValue = totalBytes;
            // The stored storage value is the free space measured at scheduling. Storage counts as
            // enough when either value is unknown (-1 or less) or that value reaches margin + 2.5
            // × total: 2,000 MiB against 300 + 2.5 × 400 = 1,300 MiB passes.
            boolean hasPlenaryStorage = requiredStorageBytes <= -1 || totalBytes <= -1
                    || !(requiredStorageBytes < leftStorageBytes + 2.5 * totalBytesValue);

            boolean hasInstallPermission = UnknownSourceInstaller.isInstallPermitted(getContext());

            JSONObject extJson = new JSONObject();
            int checkResult = computeResultCode(hasPlenaryStorage, adDownloadModel, downloadInfo,
                    hasInstallPermission, extJson);
            // Overwrites the scheduled code, so a later run starts from this result and may return
            // it unchanged.
            this.checkResult = checkResult;

            try {
                extJson.putOpt(decode(93, 104, 90), checkResult);
                // Integer division, so sizes are whole MiB rounded down.
                extJson.putOpt(decode(104, 119, 5821), requiredStorageBytes / (1024 * 1024));
                extJson.putOpt(decode(119, 130, 4782),
                        availableStorageBytes / (1024 * 1024));
                if (totalBytes > 0) {
                    extJson.putOpt(decode(130, 142, 9525),
                            totalBytes / (1024 * 1024));
                }
                extJson.putOpt(decode(142, 154, 5844),
                        hasPlenaryStorage ? 1 : 2);
                if (requiredStorageBytes > 0 && totalBytes > 0) {
                    extJson.put(decode(154, 175, 8261),
                            requiredStorageBytes / totalBytesValue);
                }
                extJson.putOpt(decode(175, 208, 8324),
                        hasInstallPermission ? 1 : 2);

                extJson.put(decode(208, 226, 326),
                        adDownloadModel.isHma() ? 1 : 2);

            } catch (Exception exception) {
                exception.printStackTrace();
            }

            AdEventLogger.getInstance().logEvent(decode(226, 240, 4996),
                    extJson, adDownloadModel);
            // Reaching the logging step always yields true, so every logged check is followed by
            // scheduleAdCheck.
            return true;
        }

        // Decodes a string from the XOR-encoded table.
        private static String decode(int start, int end, int key) {
            char[] chars = new char[end - start];
            for (int index = 0; index < end - start; index++) {
                chars[index] = (char) (encodedStrings[start + index] ^ key);
            }
            return new String(chars);
        }
    }

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built object.
     */
    public static volatile DownloadAdManager instance;

    /**
     * Static bridges that let the inner task classes call the outer object's private methods.
     */
    public static void delegateWaitAndCheck(DownloadAdManager manager, AdDownloadRecord adModel) {
        manager.waitAndCheckInstalled(adModel);
    }

    /**
     * Takes a raw map, so the element types are not checked at this call.
     */
    @SuppressWarnings("unchecked")
    public static void delegateProcessAdMap(DownloadAdManager manager, ConcurrentHashMap adMap,
                                            int trigger) {
        manager.reportPendingAds(adMap, trigger);
    }

}
