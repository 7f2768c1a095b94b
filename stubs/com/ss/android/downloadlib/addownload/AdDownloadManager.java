// Stand-in for the ad SDK download library's global registry (no registry serves it): the app
// context, the settings and the parts the host app supplies (dialogs, network, encryption, event and
// error sinks, app-opened callbacks). Each host part has a working default; a host may replace the
// network executor, the monitor and the event logger.

package com.ss.android.downloadlib.addownload;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.util.Log;

import com.ss.android.download.api.config.NetworkCallback;
import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.model.DownloadAlertDialogInfo;
import com.ss.android.socialbase.downloader.downloader.DownloadGlobals;
import com.ss.android.socialbase.downloader.setting.DownloadConfigStore;

import org.json.JSONObject;

import java.util.Arrays;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class AdDownloadManager {
    private static final String TAG = "AdDownload";

    /** Shows the library's dialogs. */
    public interface DownloadUIFactory {
        Dialog showAlertDialog(DownloadAlertDialogInfo info);
    }

    /** Posts a request body to a URL and answers through the callback. */
    public interface NetworkExecutor {
        void post(String url, byte[] body, String contentType, int requestType, NetworkCallback callback);
    }

    /** Encrypts a request body before it is posted. */
    public interface Encryptor {
        byte[] encrypt(byte[] data, int length);
    }

    /** Receives the library's error reports. */
    public interface Monitor {
        void report(String tag, int level, JSONObject data);

        void monitorException(Throwable throwable, String tag);
    }

    /** Receives the library's ad events. */
    public interface EventLogger {
        void onEvent(JSONObject event);
    }

    /** Told when an ad's app was opened. */
    public interface AppOpenListener {
        void onAppOpened(Context context, long createTime, int flags, JSONObject extra, long adId, int status);

        void onAppOpened(Context context, long createTime, int flags, JSONObject extra, long adId, String eventTag);

        void onAppOpened(Context context, DownloadModel model, DownloadController controller,
                DownloadEventConfig eventConfig, String packageName, int status);

        void onAppOpened(Context context, DownloadModel model, DownloadController controller,
                DownloadEventConfig eventConfig, String packageName, String eventTag);
    }

    /** Whether opening apps through the library's delegate screen is allowed. */
    public interface DelegateConfig {
        boolean isEnabled();
    }

    private static final DownloadUIFactory UI_FACTORY = new DownloadUIFactory() {
        @Override
        public Dialog showAlertDialog(DownloadAlertDialogInfo info) {
            final DownloadAlertDialogInfo.DialogClickListener listener = info.clickListener;
            AlertDialog dialog = new AlertDialog.Builder(info.context)
                    .setTitle(info.title)
                    .setMessage(info.message)
                    .setPositiveButton(info.positiveText, (d, which) -> listener.onPositiveClick(d))
                    .setNegativeButton(info.negativeText, (d, which) -> listener.onNegativeClick(d))
                    .setOnCancelListener(listener::onCancel)
                    .create();
            dialog.show();
            return dialog;
        }
    };

    private static final Encryptor ENCRYPTOR = (data, length) -> Arrays.copyOf(data, length);

    private static final AppOpenListener APP_OPEN_LISTENER = new AppOpenListener() {
        @Override
        public void onAppOpened(Context context, long createTime, int flags, JSONObject extra, long adId, int status) {
            Log.i(TAG, "app of ad " + adId + " opened, status " + status);
        }

        @Override
        public void onAppOpened(Context context, long createTime, int flags, JSONObject extra, long adId, String eventTag) {
            Log.i(TAG, "app of ad " + adId + " opened, " + eventTag);
        }

        @Override
        public void onAppOpened(Context context, DownloadModel model, DownloadController controller,
                DownloadEventConfig eventConfig, String packageName, int status) {
            Log.i(TAG, "app " + packageName + " opened, status " + status);
        }

        @Override
        public void onAppOpened(Context context, DownloadModel model, DownloadController controller,
                DownloadEventConfig eventConfig, String packageName, String eventTag) {
            Log.i(TAG, "app " + packageName + " opened, " + eventTag);
        }
    };

    private static volatile NetworkExecutor networkExecutor = new NetworkExecutor() {
        private final OkHttpClient client = new OkHttpClient();

        @Override
        public void post(String url, byte[] body, String contentType, int requestType, NetworkCallback callback) {
            try {
                Request request = new Request.Builder().url(url)
                        .post(RequestBody.create(body, MediaType.parse(contentType))).build();
                try (Response response = client.newCall(request).execute()) {
                    if (!response.isSuccessful()) {
                        throw new java.io.IOException("HTTP " + response.code());
                    }
                    callback.onResponse(response.body() == null ? "" : response.body().string());
                }
            } catch (Exception e) {
                callback.onError(e);
            }
        }
    };

    private static volatile Monitor monitor = new Monitor() {
        @Override
        public void report(String tag, int level, JSONObject data) {
            Log.w(TAG, tag + " (" + level + "): " + data);
        }

        @Override
        public void monitorException(Throwable throwable, String tag) {
            Log.w(TAG, tag, throwable);
        }
    };

    private static volatile EventLogger eventLogger = event -> Log.i(TAG, String.valueOf(event));

    public static Context getContext() {
        return DownloadGlobals.getAppContext();
    }

    public static JSONObject getSettings() {
        return DownloadConfigStore.getGlobalSettings();
    }

    public static DownloadUIFactory getDownloadUIFactory() {
        return UI_FACTORY;
    }

    public static NetworkExecutor getNetworkExecutor() {
        return networkExecutor;
    }

    public static void setNetworkExecutor(NetworkExecutor executor) {
        networkExecutor = executor;
    }

    public static Encryptor getEncryptor() {
        return ENCRYPTOR;
    }

    public static Monitor getMonitor() {
        return monitor;
    }

    public static void setMonitor(Monitor value) {
        monitor = value;
    }

    public static EventLogger getEventLogger() {
        return eventLogger;
    }

    public static void setEventLogger(EventLogger value) {
        eventLogger = value;
    }

    public static AppOpenListener getDownloadConfig() {
        return APP_OPEN_LISTENER;
    }

    /** No delegate screen is configured by this host. */
    public static DelegateConfig getDelegateConfig() {
        return null;
    }
}
