/*
 * Starts app downloads and handles deep-link URIs by resolving a download model, its event config
 * and its controller, then handing all three to downloader.action or the jump helpers.
 * showDownloadDialog and handleUri pass their work to TaskExecutor.execute and return its result.
 * The internal variants check DownloadAdManager first: a download it already holds is restarted
 * from stored state, and a new one may be bound, confirmed in a dialog, and then started. Missing
 * or placeholder configs are replaced with the static builders near the end of the file. Every
 * fixed text goes through decode or decodeDialog, which XOR slices of two short tables.
 */
package com.ss.android.downloadlib;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ss.android.download.api.download.DefaultDownloadController;
import com.ss.android.download.api.download.DefaultDownloadEventConfig;
import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.download.DownloadStatusChangeListener;
import com.ss.android.download.api.model.DownloadAlertDialogInfo;
import com.ss.android.download.api.util.UrlSchemeChecker;
import com.ss.android.downloadad.api.AdDownloadService;
import com.ss.android.downloadad.api.download.AdDownloadController;
import com.ss.android.downloadad.api.download.AdDownloadEventConfig;
import com.ss.android.downloadad.api.download.AdDownloadModel;
import com.ss.android.downloadad.api.info.AdDownloadRecord;
import com.ss.android.downloadlib.action.DownloadActionHandler;
import com.ss.android.downloadlib.addownload.compliance.ComplianceManager;
import com.ss.android.downloadlib.addownload.model.DownloadAdManager;
import com.ss.android.downloadlib.addownload.model.DownloadInfoModel;
import com.ss.android.downloadlib.addownload.model.DownloadResult;
import com.ss.android.socialbase.downloader.logger.DownloadLogger;
import com.ss.android.downloadlib.jump.JumpHelper;
import com.ss.android.downloadlib.jump.JsonUtils2;
import com.ss.android.downloadlib.monitor.TaskExecutor;
import com.ss.android.downloadlib.storage.AdEventLogger;
import com.ss.android.socialbase.downloader.setting.DownloadConfigStore;

import org.json.JSONObject;

public class AdDownloadManager implements AdDownloadService {

    /**
     * Lazily created singleton; volatile makes the double-checked locking in getInstance publish a
     * fully constructed instance.
     */
    public static volatile AdDownloadManager sInstance;
    /**
     * Initialized per instance from the global context, so the global registry must already hold a
     * context before getInstance is first called.
     */
    public AppSettings downloader = AppSettings.getInstance(com.ss.android.downloadlib.addownload.AdDownloadManager.getContext());
    public static String TAG = "b";

    /**
     * The first null check skips locking once the instance exists. The second, inside the lock,
     * stops two racing threads from each building one.
     */
    public static AdDownloadManager getInstance() {
        if (sInstance == null) {
            synchronized (AdDownloadManager.class) {
                if (sInstance == null) {
                    sInstance = new AdDownloadManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * show app ad dialog
     */
    @Override
    public Dialog showAdDownloadDialog(Context activity, String eventTag, boolean isAutoDownloadOnCardShow, @NonNull DownloadModel model, DownloadEventConfig eventConfig, DownloadController downloadController, DownloadStatusChangeListener listener, int deleteMode) {
        // Delegates with downloadWithConfig false, so a download DownloadAdManager already holds
        // restarts from stored configs and ignores the caller's eventConfig and controller.
        return showDownloadDialog(activity, eventTag, isAutoDownloadOnCardShow, model, eventConfig,
                downloadController, listener, deleteMode, false);
    }

    /**
     * show app download dialog
     */
    public Dialog showDownloadDialog(Context activity, String eventTag, boolean isAutoDownloadOnCardShow, @NonNull DownloadModel model, final DownloadEventConfig eventConfig, DownloadController downloadController, DownloadStatusChangeListener listener, int deleteMode, boolean downloadWithConfig) {
        // The parameters are used inside the anonymous callable, so they must stay effectively
        // final; the method returns whatever TaskExecutor.execute returns.
        return TaskExecutor.execute(new TaskExecutor.TaskCallable<Dialog>() {
            @Override
            public Dialog call() {
                return showDownloadDialogInternal(activity, eventTag, isAutoDownloadOnCardShow, model, eventConfig, downloadController, listener, deleteMode, downloadWithConfig);
            }
        });
    }

    /**
     * show app download dialog
     */
    public Dialog showDownloadDialogInternal(Context activity, String eventTag, boolean isAutoDownloadOnCardShow, DownloadModel model, final DownloadEventConfig eventConfig, DownloadController downloadController, DownloadStatusChangeListener listener, int deleteMode, boolean downloadWithConfig) {
        // A download DownloadAdManager already holds skips the dialog and starts at once. No
        // dialog is shown, so null is returned even though the download starts.
        if (isDownloadExists(model.getId())) {
            if (downloadWithConfig) {
                startDownloadWithConfig(model.getId(), eventConfig, downloadController);
            } else {
                startDownload(model.getId());
            }
            return null;
        }
        // These null returns happen before bind, so nothing is registered for a missing context or
        // an empty download URL.
        if (activity == null || TextUtils.isEmpty(model.getDownloadUrl())) {
            return null;
        }
        // The listener is bound before either branch below, so it is registered whether the
        // download starts at once or waits for the dialog.
        downloader.bind(activity, deleteMode, listener, model);
        //merge eventConfig
        final DownloadEventConfig eventConfig2 = JsonUtils2.firstNonNull(new DownloadEventConfig[]{eventConfig, buildDefaultEventConfig()});
        final DownloadController downloadController2 = JsonUtils2.firstNonNull(new DownloadController[]{downloadController, createDefaultDownloadController()});
        // This mutates the config object it got, which may be the caller's own instance rather
        // than a copy.
        eventConfig2.setDownloadScene(1);
        // A global setting equal to 1 forces auto download whatever the caller passed. The default
        // of 0 leaves the caller's flag in charge.
        isAutoDownloadOnCardShow = com.ss.android.downloadlib.addownload.AdDownloadManager.getSettings().optInt(decode(350, 367, 8426), 0) == 1 || isAutoDownloadOnCardShow;

        // Compliance dialog: start directly when the compliance flow takes over or auto download is on
        if (downloadController2.enableShowComplianceDialog() && ComplianceManager.getInstance().isComplianceNeeded(model)
                || isAutoDownloadOnCardShow) {
            // Reached when both the controller allows the compliance dialog and the compliance
            // manager wants it, or when auto download is on. Java's && binds tighter than ||, so
            // auto download alone is enough. Null is returned because no dialog was shown.
            downloader.action(model.getDownloadUrl(), model.getId(), 2, eventConfig2, downloadController2);
            return null;
        }

        // Logs the download URL before the confirmation dialog is built.
        DownloadLogger.log(TAG, decode(367, 404, 2872) + model.getDownloadUrl(), null);
        // The dialog comes from the global UI factory, so its look and whether it returns null are
        // up to that factory. Title is the model name; message and button texts are decoded
        // constants.
        Dialog dialog = com.ss.android.downloadlib.addownload.AdDownloadManager.getDownloadUIFactory().showAlertDialog(
                new DownloadAlertDialogInfo.Builder(activity)
                        .setTitle(model.getName())
                        .setMessage(decode(404, 414, 202))
                        .setPositiveText(decode(414, 416, 4113))
                        .setNegativeText(decode(416, 418, 626))
                        .setClickListener(new DownloadAlertDialogInfo.DialogClickListener() {
                            @Override
                            public void onPositiveClick(DialogInterface dialog) {
                                // The positive click starts the same action call the compliance
                                // path uses. It then logs and dismisses, so the download is
                                // requested even if logging fails later.
                                downloader.action(model.getDownloadUrl(), model.getId(), 2, eventConfig2, downloadController2);
                                AdEventLogger.getInstance().sendModelEvent(decodeDialog(0, 31, 6417), model, eventConfig2, downloadController2);
                                dialog.dismiss();
                            }

                            @Override
                            public void onNegativeClick(DialogInterface dialog) {
                                // The negative click only logs and dismisses; nothing is started
                                // or unbound.
                                AdEventLogger.getInstance().sendModelEvent(decodeDialog(31, 61, 806), model, eventConfig2, downloadController2);
                                dialog.dismiss();
                            }

                            @Override
                            public void onCancel(DialogInterface dialog) {
                                // Cancel logs its own event but does not call dismiss, since the
                                // dialog is already closing.
                                AdEventLogger.getInstance().sendModelEvent(decodeDialog(61, 91, 2025), model, eventConfig2, downloadController2);
                            }
                        })
                        .setDialogType(0)
                        .build());
        // This show event is sent after the dialog is requested and is independent of which button
        // the user later presses.
        AdEventLogger.getInstance().sendModelEvent(decode(418, 446, 8552), model, eventConfig2, downloadController2);
        return dialog;
    }

    /**
     * Binds a status listener to a stored download
     */
    @Override
    public boolean bindListener(Context context, long id, final String eventTag, DownloadStatusChangeListener listener, int deleteMode) {
        // A stored ad record takes precedence over a stored model for the same id; the record is
        // converted to a model before binding.
        AdDownloadRecord adDownloadRecord = DownloadAdManager.getInstance().getAdRecord(id);
        if (adDownloadRecord != null) {
            downloader.bind(context, deleteMode, listener, adDownloadRecord.toDownloadModel());
            return true;
        }
        // Fallback lookup when no record exists for the id.
        DownloadModel downloadModel = DownloadAdManager.getInstance().getModel(id);
        if (downloadModel != null) {
            downloader.bind(context, deleteMode, listener, downloadModel);
            return true;
        }
        // False means neither store knows the id, so no listener was bound.
        return false;
    }

    /**
     * Restarts a stored download with caller-supplied configs. It is used when the dialog entry
     * point is called with downloadWithConfig true.
     */
    public void startDownloadWithConfig(long id, DownloadEventConfig eventConfig, DownloadController downloadController) {
        DownloadModel downloadModel = DownloadAdManager.getInstance().getModel(id);
        AdDownloadRecord adDownloadRecord = DownloadAdManager.getInstance().getAdRecord(id);
        // The stored model wins; the record is converted only when no model exists. Both lookups
        // run either way.
        if (downloadModel == null && adDownloadRecord != null) {
            downloadModel = adDownloadRecord.toDownloadModel();
        }
        if (downloadModel == null) {
            return;
        }
        // A null or placeholder default on either side sends the whole call to startDownload, so a
        // real config is never mixed with a stored one.
        if (eventConfig == null || downloadController == null
                || eventConfig instanceof DefaultDownloadEventConfig || downloadController instanceof DefaultDownloadController) {
            //config is incomplete, start with the stored config
            startDownload(id);
            return;
        }

        // The caller's config is mutated in place before being passed on.
        eventConfig.setDownloadScene(1);
        downloader.action(downloadModel.getDownloadUrl(), id, 2, eventConfig, downloadController);
    }

    // Download using stored configurations
    public void startDownload(long id) {
        // Same model resolution as startDownloadWithConfig: the stored model first, then the
        // converted record, otherwise nothing happens.
        DownloadModel downloadModel = DownloadAdManager.getInstance().getModel(id);
        AdDownloadRecord adDownloadRecord = DownloadAdManager.getInstance().getAdRecord(id);
        if (downloadModel == null && adDownloadRecord != null) {
            downloadModel = adDownloadRecord.toDownloadModel();
        }
        if (downloadModel == null) {
            return;
        }
        // Stored configs are read by id. Placeholder defaults are nulled next so they get rebuilt
        // rather than reused.
        DownloadEventConfig eventConfig = DownloadAdManager.getInstance().getEventConfig(id);
        DownloadController downloadController = DownloadAdManager.getInstance().getController(id);
        // default placeholder configs are replaced below
        if (eventConfig instanceof DefaultDownloadEventConfig) {
            eventConfig = null;
        }
        if (downloadController instanceof DefaultDownloadController) {
            downloadController = null;
        }

        // With no record, missing configs get the static defaults. With a record, the config is
        // rebuilt from its fields and the controller comes from the record, so a record keeps its
        // own settings.
        if (adDownloadRecord == null) {
            if (eventConfig == null) {
                eventConfig = buildDefaultEventConfig();
            }
            if (downloadController == null) {
                downloadController = createDefaultDownloadController();
            }
        } else {
            // Built from the record's tag, refer and V3 flag, with click events off and the record
            // path's own decoded labels instead of buildDefaultEventConfig's.
            if (eventConfig == null) {
                eventConfig = new AdDownloadEventConfig.Builder()
                        .setClickButtonTag(adDownloadRecord.getClickButtonTag())
                        .setRefer(adDownloadRecord.getRefer())
                        .setIsEnableV3Event(adDownloadRecord.isEnableV3Event())
                        .setIsEnableClickEvent(false)
                        .setClickStartLabel(decode(254, 272, 3487))
                        .setClickPauseLabel(decode(272, 290, 9820))
                        .setClickContinueLabel(decode(290, 311, 3504))
                        .setClickInstallLabel(decode(311, 331, 8562))
                        .setStorageDenyLabel(decode(331, 350, 6557))
                        .build();
            }
            // Only replaced when the stored controller was missing or a placeholder; a real stored
            // controller is kept.
            if (downloadController == null) {
                downloadController = adDownloadRecord.toDownloadController();
            }
        }
        // Whichever branch supplied it, the event config gets scene 1 before the action, matching
        // the other start paths.
        eventConfig.setDownloadScene(1);
        downloader.action(downloadModel.getDownloadUrl(), id, 2, eventConfig, downloadController);
    }

    // Determine if the download task already exists
    public boolean isDownloadExists(long id) {
        // True when either store holds the id. A record without a model counts as existing, which
        // is why the start methods convert records.
        return DownloadAdManager.getInstance().getModel(id) != null || DownloadAdManager.getInstance().getAdRecord(id) != null;
    }

    // Handle a deep-link uri for the given download model
    private boolean handleUriInternal(Context context, Uri uri, DownloadModel downloadModel, DownloadEventConfig eventConfig, DownloadController downloadController) {
        // Unsupported schemes return false before any state changes, so the caller can handle the
        // URI itself.
        boolean isSupport = UrlSchemeChecker.isSupportedScheme(uri);
        if (!isSupport) {
            return false;
        }
        // A global setting equal to 1 turns URI handling off entirely, again returning false with
        // nothing saved.
        if (com.ss.android.downloadlib.addownload.AdDownloadManager.getSettings().optInt(decode(0, 14, 9795)) == 1) {
            return false;
        }
        // A null context falls back to the global context so the jump helpers below always get
        // one.
        if (context == null) {
            context = com.ss.android.downloadlib.addownload.AdDownloadManager.getContext();
        }
        // Taken from the URI; used below as the target for opening and as a package name override.
        String downloadParam = UrlSchemeChecker.getDownloadParam(uri);

        // no model: only try to open the app
        if (downloadModel == null) {
            // With no model nothing is saved. Only result type 5 counts as handled, and every
            // other type returns false.
            DownloadResult downloadResult = JumpHelper.openUrlSmart(context, downloadParam);
            if (downloadResult.getType() == 5) {
                return true;
            } else {
                return false;
            }
        }

        // Use the uri's parameter as package name
        if (!TextUtils.isEmpty(downloadParam) && downloadModel instanceof AdDownloadModel) {
            ((AdDownloadModel) downloadModel).setPackageName(downloadParam);
        }
        // Download Controller, switch to download mode 2
        if (downloadController != null) {
            // This mutates the caller's controller in place; its other settings are kept.
            downloadController.setDownloadMode(2);
        } else {
            // With no controller and an empty URL on an AdDownloadModel, the URI itself becomes
            // the download URL and a mode 2 controller is built.
            if (downloadModel instanceof AdDownloadModel && TextUtils.isEmpty(downloadModel.getDownloadUrl())) {
                ((AdDownloadModel) downloadModel).setDownloadUrl(uri.toString());
                downloadController = createDownloadController(true);
            } else {
                // A null url on this path gets the default controller. An empty url on a
                // non-AdDownloadModel model still reaches startsWith.
                String downloadUrl = downloadModel.getDownloadUrl();
                if (downloadUrl != null && downloadUrl.startsWith(decode(14, 20, 4253))) {
                    downloadController = createDownloadController(true);
                } else {
                    downloadController = createDefaultDownloadController();
                }
            }
        }

        // The event config goes through the same caller-first merge as the dialog path. The
        // controller is already non-null here from one of the branches above.
        DownloadInfoModel downloadInfoModel = new DownloadInfoModel(downloadModel.getId(),
                downloadModel, JsonUtils2.firstNonNull(new DownloadEventConfig[]{eventConfig, buildDefaultEventConfig()}), downloadController);
        // Model, event config and controller are saved under the model id before any opening
        // attempt. Later isDownloadExists and startDownload calls for that id will therefore find
        // them, even if opening fails.
        DownloadAdManager.getInstance().saveModel(downloadInfoModel.model);
        DownloadAdManager.getInstance().saveEventConfig(downloadInfoModel.id, downloadInfoModel.eventConfig);
        DownloadAdManager.getInstance().saveController(downloadInfoModel.id, downloadInfoModel.controller);

        // The short-circuit order matters: openDeepLinkOrDownload runs only when the model is
        // supported and the global option equals 1, and only its true result ends the method
        // early.
        if (JsonUtils2.isSupportedModel(downloadModel)
                && DownloadConfigStore.getGlobal().optInt(decode(20, 32, 4155)) == 1
                && DownloadActionHandler.openDeepLinkOrDownload(downloadInfoModel)) {
            return true;
        }

        // The event payload carries the URI string and a numeric flag. The same object is reused
        // and extended for the failure event below.
        JSONObject jsonObject = new JSONObject();
        String openUrl = uri.toString();
        JsonUtils2.put(jsonObject, decode(32, 42, 884), openUrl);
        JsonUtils2.put(jsonObject, decode(42, 56, 3455), 1);
        AdEventLogger.getInstance().logEvent(decode(56, 73, 7869), jsonObject, downloadInfoModel);

        // Result types: 5 opens the deep link with the detail as reason and returns true. 6 adds
        // the result code to the payload, logs it and returns false. Any other type returns true
        // with no further logging.
        DownloadResult downloadResult = JumpHelper.jumpByStrategy(context, downloadInfoModel, downloadParam);
        // An empty or null detail is replaced by a decoded default reason, so openDeepLink always
        // gets a value.
        String reason = JsonUtils2.firstNonEmpty(new String[]{downloadResult.getDetail(), decode(73, 84, 3670)});
        if (downloadResult.getType() == 5) {
            DownloadActionHandler.openDeepLink(reason, jsonObject, downloadInfoModel, true);
            return true;
        } else if (downloadResult.getType() == 6) {
            // The code is boxed and may be null; it is stored in the JSON payload as it comes.
            Integer processCode = downloadResult.getCode();
            JsonUtils2.put(jsonObject, decode(84, 94, 7203), processCode);
            AdEventLogger.getInstance().logEvent(decode(94, 112, 2948), jsonObject, downloadInfoModel);
            return false;
        } else {
            return true;
        }
    }

    @Override
    public boolean handleUri(final Context context, final Uri uri, final DownloadModel downloadModel, final DownloadEventConfig eventConfig, final DownloadController downloadController) {
        // The result is whatever TaskExecutor.execute returns for the boxed Boolean and is then
        // auto-unboxed. A null result would throw NullPointerException here.
        return TaskExecutor.execute(new TaskExecutor.TaskCallable<Boolean>() {
            @Override
            public Boolean call() {
                return handleUriInternal(context, uri, downloadModel, eventConfig, downloadController);
            }
        });
    }

    /**
     * Each call builds a new instance, so callers that set the download scene on it do not affect
     * one another. One decoded tag fills both the button and item tags. Click events and V3 are
     * off, and no-charge click events are on.
     */
    public static DownloadEventConfig buildDefaultEventConfig() {
        String tag = decode(112, 141, 564);
        return new AdDownloadEventConfig.Builder()
                .setClickButtonTag(tag)
                .setClickItemTag(tag)
                .setClickStartLabel(decode(141, 159, 6912))
                .setClickPauseLabel(decode(159, 177, 6841))
                .setClickContinueLabel(decode(177, 198, 3648))
                .setClickInstallLabel(decode(198, 218, 2327))
                .setClickOpenLabel(decode(218, 235, 5987))
                .setStorageDenyLabel(decode(235, 254, 3851))
                .setDownloadScene(1)
                .setIsEnableClickEvent(false)
                .setIsEnableNoChargeClickEvent(true)
                .setIsEnableV3Event(false)
                .build();
    }

    /**
     * Default controller: the same fixed settings with download mode 0.
     */
    public static DownloadController createDefaultDownloadController() {
        return createDownloadController(false);
    }

    // Builds a download controller, download mode 2 when the flag is set
    public static DownloadController createDownloadController(boolean useNewWebview) {
        // Link mode 0, back dialog on, multiple downloads off and the new web view off are the
        // same for both flag values. Only the download mode depends on the argument.
        AdDownloadController.Builder builder = new AdDownloadController.Builder()
                .setLinkMode(0)
                .setIsEnableBackDialog(true)
                .setIsEnableMultipleDownload(false)
                .setShouldUseNewWebView(false);
        if (useNewWebview) {
            builder.setDownloadMode(2);
        } else {
            builder.setDownloadMode(0);
        }
        return builder.build();
    }

    /**
     * Each decode call reads a contiguous slice [start, end) of this table with its own XOR key.
     * For example, the record-path labels use adjacent slices 254–272, 272–290, 290–311, 311–331
     * and 331–350. Changing one entry changes only the string whose slice covers it.
     */
    private static short[] ENCODED_STRINGS = {9767, 9770, 9776, 9762, 9761, 9775, 9766, 9756, 9774, 9762, 9777, 9768, 9766, 9783,
            4336, 4348, 4335, 4342, 4344, 4329, 4186, 4171, 4171, 4196, 4183, 4178, 4181, 4176, 4196, 4180, 4171, 4175,
            793, 789, 774, 799, 785, 768, 811, 769, 774, 792, 3355, 3344, 3336, 3345, 3347, 3344, 3358, 3355, 3360,
            3340, 3356, 3354, 3345, 3354, 7888, 7900, 7887, 7894, 7896, 7881, 7906, 7902, 7889, 7892, 7902, 7894, 7906,
            7890, 7885, 7896, 7891, 3641, 3622, 3635, 3640, 3593, 3643, 3639, 3620, 3645, 3635, 3618, 7238, 7249, 7249,
            7244, 7249, 7292, 7232, 7244, 7239, 7238, 3049, 3045, 3062, 3055, 3041, 3056, 3035, 3051, 3060, 3041, 3050,
            3035, 3042, 3045, 3053, 3048, 3041, 3040, 600, 597, 602, 592, 605, 602, 595, 619, 604, 513, 619, 592, 603,
            579, 602, 600, 603, 597, 592, 619, 597, 592, 619, 598, 577, 576, 576, 603, 602, 7011, 7020, 7017, 7011,
            7019, 7007, 7027, 7028, 7009, 7026, 7028, 7007, 7012, 7013, 7028, 7009, 7017, 7020, 6874, 6869, 6864, 6874,
            6866, 6886, 6857, 6872, 6860, 6858, 6876, 6886, 6877, 6876, 6861, 6872, 6864, 6869, 3619, 3628, 3625, 3619,
            3627, 3615, 3619, 3631, 3630, 3636, 3625, 3630, 3637, 3621, 3615, 3620, 3621, 3636, 3617, 3625, 3628, 2420,
            2427, 2430, 2420, 2428, 2376, 2430, 2425, 2404, 2403, 2422, 2427, 2427, 2376, 2419, 2418, 2403, 2422, 2430,
            2427, 5888, 5903, 5898, 5888, 5896, 5948, 5900, 5907, 5894, 5901, 5948, 5895, 5894, 5911, 5890, 5898, 5903,
            3960, 3967, 3940, 3961, 3946, 3948, 3950, 3924, 3951, 3950, 3941, 3954, 3924, 3951, 3950, 3967, 3946, 3938,
            3943, 3580, 3571, 3574, 3580, 3572, 3520, 3564, 3563, 3582, 3565, 3563, 3520, 3579, 3578, 3563, 3582, 3574,
            3571, 9791, 9776, 9781, 9791, 9783, 9731, 9772, 9789, 9769, 9775, 9785, 9731, 9784, 9785, 9768, 9789, 9781,
            9776, 3539, 3548, 3545, 3539, 3547, 3567, 3539, 3551, 3550, 3524, 3545, 3550, 3525, 3541, 3567, 3540, 3541,
            3524, 3537, 3545, 3548, 8465, 8478, 8475, 8465, 8473, 8493, 8475, 8476, 8449, 8454, 8467, 8478, 8478, 8493,
            8470, 8471, 8454, 8467, 8475, 8478, 6638, 6633, 6642, 6639, 6652, 6650, 6648, 6594, 6649, 6648, 6643, 6628,
            6594, 6649, 6648, 6633, 6652, 6644, 6641, 8334, 8323, 8345, 8331, 8328, 8326, 8335, 8373, 8326, 8346, 8373,
            8334, 8323, 8331, 8326, 8325, 8333, 2892, 2890, 2881, 2923, 2892, 2905, 2890, 2892, 2940, 2903, 2895, 2902,
            2900, 2903, 2905, 2908, 2840, 2891, 2896, 2903, 2895, 2840, 2908, 2897, 2905, 2900, 2903, 2911, 2840, 2905,
            2888, 2888, 2934, 2905, 2901, 2909, 2818, 30884, -29842, -30389, 20161, -28745, 27566, 24158, 30178, 21725,
            -43, 26751, -25675, 20900, 28666, 8452, 8457, 8454, 8460, 8449, 8454, 8463, 8503, 8460, 8455, 8479, 8454,
            8452, 8455, 8457, 8460, 8503, 8460, 8449, 8457, 8452, 8455, 8463, 8503, 8475, 8448, 8455, 8479};

    // Encoded strings of the dialog click listener
    private static short[] DIALOG_ENCODED_STRINGS = {6525, 6512, 6527, 6517, 6520, 6527, 6518, 6478, 6517, 6526, 6502, 6527,
            6525, 6526, 6512, 6517, 6478, 6517, 6520, 6512, 6525, 6526, 6518, 6478, 6514, 6526, 6527, 6519,
            6520, 6499, 6524, 842, 839, 840, 834, 847, 840, 833, 889, 834, 841, 849, 840, 842, 841, 839,
            834, 889, 834, 847, 839, 842, 841, 833, 889, 837, 839, 840, 837, 835, 842, 1925, 1928, 1927,
            1933, 1920, 1927, 1934, 1974, 1933, 1926, 1950, 1927, 1925, 1926, 1928, 1933, 1974, 1933, 1920,
            1928, 1925, 1926, 1934, 1974, 1930, 1928, 1927, 1930, 1932, 1925};

    /**
     * Returns a string of end − start chars. For example, decode(414, 416, 4113) yields 2 chars,
     * each ENCODED_STRINGS[414 + i] ^ 4113. An end beyond the table throws
     * ArrayIndexOutOfBoundsException, and end < start throws NegativeArraySizeException.
     */
    private static String decode(int start, int end, int interval) {
        char[] charArr = new char[end - start];
        // The XOR of a short and an int is an int; the cast keeps its low 16 bits, so negative
        // table entries also become valid chars.
        for (int i = 0; i < end - start; i++) {
            charArr[i] = (char) (ENCODED_STRINGS[start + i] ^ interval);
        }
        return new String(charArr);
    }

    /**
     * Same slice-and-XOR scheme over the separate dialog table. Its three slices are 0–31, 31–61
     * and 61–91, one per click outcome.
     */
    private static String decodeDialog(int start, int end, int interval) {
        char[] charArr = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            charArr[i] = (char) (DIALOG_ENCODED_STRINGS[start + i] ^ interval);
        }
        return new String(charArr);
    }
}
