// Stand-in for the ad SDK download library's download action engine (no registry serves it). bind
// keeps an ad's model under its id; action, the ad's click, opens the ad's app or app link when it
// can (DownloadActionHandler), and otherwise downloads the ad's file through the download engine and
// keeps the ad's record. A known download is resumed, or installed when it is done. A finished file
// goes to the installer and to the library's install tracking (DownloadAdManager).

package com.ss.android.downloadlib;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.download.DownloadStatusChangeListener;
import com.ss.android.downloadad.api.info.AdDownloadRecord;
import com.ss.android.downloadlib.action.DownloadActionHandler;
import com.ss.android.downloadlib.addownload.AdDownloadManager;
import com.ss.android.downloadlib.addownload.AdDownloadTask;
import com.ss.android.downloadlib.addownload.model.DownloadInfoModel;
import com.ss.android.socialbase.appdownloader.InstallLauncher;
import com.ss.android.socialbase.appdownloader.UnknownSourceInstaller;
import com.ss.android.socialbase.downloader.constants.DownloadStatus;
import com.ss.android.socialbase.downloader.depend.IDownloadListener;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import org.json.JSONObject;

public class AppSettings {
    /** Download stage of a record: its file is being fetched. */
    private static final int STAGE_DOWNLOADING = 1;
    private static final AppSettings INSTANCE = new AppSettings();

    public static AppSettings getInstance(Context context) {
        if (context != null) {
            Downloader.getInstance(context);
        }
        return INSTANCE;
    }

    public void bind(Context context, int deleteMode, DownloadStatusChangeListener listener, DownloadModel model) {
        Downloader.getInstance(context);
        store().saveModel(model);
    }

    public void action(String url, long id, int type, DownloadEventConfig eventConfig, DownloadController controller) {
        DownloadModel model = store().getModel(id);
        AdDownloadRecord record = store().getAdRecord(id);
        if (model == null && record != null) {
            model = record.toDownloadModel();
        }
        if (model == null || TextUtils.isEmpty(url)) {
            return;
        }
        store().saveEventConfig(id, eventConfig);
        store().saveController(id, controller);
        if (DownloadActionHandler.openDeepLinkOrDownload(new DownloadInfoModel(id, model, eventConfig, controller))) {
            return;
        }
        Context context = AdDownloadManager.getContext();
        Downloader downloader = Downloader.getInstance(context);
        DownloadInfo known = record == null ? null : downloader.getDownloadInfo(record.getDownloadId());
        if (known != null) {
            if (known.getStatus() == DownloadStatus.SUCCEEDED) {
                install(context, known);
            } else {
                downloader.resume(known.getId());
            }
            return;
        }
        DownloadInfo info = new DownloadInfo(url.hashCode(), url, fileName(url, id),
                downloader.getGlobalSaveDir().getAbsolutePath());
        info.setTitle(model.getName());
        info.setPackageName(model.getPackageName());
        info.setMimeType(model.getMimeType());
        record = new AdDownloadRecord(model, eventConfig, controller);
        record.setDownloadId(info.getId());
        record.setDownloadStatus(STAGE_DOWNLOADING);
        record.setStartDownloadTime(System.currentTimeMillis());
        store().saveRecord(record);
        DownloadTaskManager.a().put(new AdDownloadTask(id, info.getId()));
        downloader.download(info, new FinishListener(record));
    }

    private static com.ss.android.downloadlib.addownload.model.DownloadAdManager store() {
        return com.ss.android.downloadlib.addownload.model.DownloadAdManager.getInstance();
    }

    private static String fileName(String url, long id) {
        String segment = Uri.parse(url).getLastPathSegment();
        return TextUtils.isEmpty(segment) ? "ad-" + id + ".apk" : segment;
    }

    /** The install steps of the download's settings, else the unknown-source guide, else the system installer. */
    private static void install(Context context, DownloadInfo info) {
        if (!UnknownSourceInstaller.installWithSteps(context, info, null, false)
                && !UnknownSourceInstaller.tryPermissionGuideInstall(context, null, info.getId(), new JSONObject())) {
            InstallLauncher.startInstall(context, info.getId(), false);
        }
    }

    /** Hands a finished file to the installer and the install tracking. */
    private static class FinishListener extends IDownloadListener.Stub {
        private final AdDownloadRecord record;

        FinishListener(AdDownloadRecord record) {
            this.record = record;
        }

        @Override
        public void onStart(DownloadInfo info) {
        }

        @Override
        public void onProgress(DownloadInfo info) {
        }

        @Override
        public void onPause(DownloadInfo info) {
        }

        @Override
        public void onSuccessed(DownloadInfo info) {
            record.setEndDownloadTime(System.currentTimeMillis());
            new Handler(Looper.getMainLooper()).post(() -> install(AdDownloadManager.getContext(), info));
            AsyncTaskRunner.getInstance().execute(() -> DownloadAdManager.onDownloadStarted(info, record));
        }

        @Override
        public void onFailed(DownloadInfo info, BaseException e) {
        }

        @Override
        public void onCanceled(DownloadInfo info) {
        }
    }
}
