/*
 * Decides how to open an ad's target app, first from a deep-link URL and then by package name, and
 * logs each outcome as an analytics event. Each entry point follows the same path: it fills a
 * JSONObject with package info, logs a click, asks JumpHelper for a DownloadResult, and then
 * passes the result's type to the status, install or report helpers. That JSONObject is changed in
 * place along the call chain, so keys written early show up in every later event.
 * openAppByDownload and reportOpenResult send type 5 to openDeepLink, which notifies the download
 * config of an app open, either at once or through a ListenerHub callback chosen by a settings
 * bit, and then saves a new AdDownloadRecord. Every event name and JSON key comes from
 * decodeString, which reads slices of one static short array.
 */
package com.ss.android.downloadlib.action;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.model.DeepLink;
import com.ss.android.downloadad.api.download.AdDownloadModel;
import com.ss.android.downloadad.api.info.AdDownloadRecord;
import com.ss.android.downloadad.api.info.AdPackageInfo;
import com.ss.android.downloadlib.addownload.AdDownloadManager;
import com.ss.android.downloadlib.addownload.LinkModeChecker;
import com.ss.android.downloadlib.addownload.model.DownloadAdManager;
import com.ss.android.downloadlib.addownload.model.DownloadInfoModel;
import com.ss.android.downloadlib.addownload.model.DownloadResult;
import com.ss.android.downloadlib.storage.AdEventLogger;
import com.ss.android.downloadlib.storage.EventStore;
import com.ss.android.downloadlib.monitor.ExceptionReporter;
import com.ss.android.downloadlib.jump.DownloadJsonReporter;
import com.ss.android.downloadlib.jump.JsonUtils2;
import com.ss.android.downloadlib.jump.JumpHelper;
import com.ss.android.socialbase.downloader.notification.DownloadNotificationManager;
import com.ss.android.socialbase.downloader.setting.DownloadConfigStore;

import org.json.JSONObject;

/**
 * Holds only static methods and one static table, with no instance state; all shared state lives
 * in the singletons it calls.
 */
public class DownloadActionHandler {

    /**
     * 根据解析结果进行打开或安装相关的处理
     *
     * @param downloadInfoModel 当前调用下载打开行为的数据
     * @return true:表示处理了此次下载打开行为相关逻辑 false:表示未处理
     */
    public static boolean openDeepLinkOrDownload(@NonNull DownloadInfoModel downloadInfoModel) {
        // openUrl stays null when the model has no deep link; JumpHelper then gets null, and a
        // type 2 result skips reportDeepLinkResult because that call is gated on a non-empty URL.
        String openUrl = null;
        DeepLink deepLink = downloadInfoModel.model.getDeepLink();
        if (deepLink != null) {
            openUrl = deepLink.getOpenUrl();
        }
        // This one extra object collects keys from every helper below, so the events logged later
        // carry the tags and codes written earlier.
        JSONObject extra = DownloadJsonReporter.putPackageInfo(new JSONObject(), downloadInfoModel);
        JsonUtils2.put(extra, decodeString(473, 487, 6315), decodeString(487, 499, 2636));
        AdEventLogger.getInstance().logEvent(decodeString(499, 512, 1388), extra, downloadInfoModel);
        // The first resolution uses only the URL; its type decides whether the package-name retry
        // runs.
        DownloadResult result = JumpHelper.openDeepLinkIntent(openUrl, downloadInfoModel);
        String adEventClickTag = decodeString(512, 518, 3241);
        // 类型 2 时改用包名重新解析
        if (result.getType() == 2) {
            if (!TextUtils.isEmpty(openUrl)) {
                reportDeepLinkResult(adEventClickTag, result, extra, downloadInfoModel);
            }
            // The retry result replaces the first one, so the switch below sees only the
            // package-name outcome; if the retry also returns 2, it ends in the default branch.
            result = JumpHelper.openIntentWithAd(AdDownloadManager.getContext(), downloadInfoModel.model.getPackageName(), downloadInfoModel);
        }
        // Checked before the switch so the result doesn't matter: a missing record plus the
        // setting equal to 1 writes status 0 and sets the funnel type to 4, even when the open
        // later fails.
        final boolean hasNoDownloadInfo = hasNoDownloadInfo(downloadInfoModel.id);
        boolean handleSuccess = false;
        boolean isRealTimeDownEnable = false;
        if (hasNoDownloadInfo && AdDownloadManager.getSettings().optInt(decodeString(518, 537, 9209)) == 1) {
            final DownloadModel downloadModel = downloadInfoModel.model;
            if (downloadModel instanceof AdDownloadModel) {
                ((AdDownloadModel) downloadModel).setFunnelType(4);
            }
            AdEventLogger.getInstance().updateStatus(downloadInfoModel.id, 0);
            // Setting this flag stops the status 2 update at the end, so the status 0 written just
            // above is not overwritten.
            isRealTimeDownEnable = true;
        }
        // Only types 1 and 3 make the method return true; type 4 is reported and returns false;
        // any other value is logged as an error and returns false.
        switch (result.getType()) {
            case 1:
                handleStatusEvent(adEventClickTag, extra, downloadInfoModel);
                handleSuccess = true;
                break;
            case 3:
                // Types 3 and 4 swap in a second tag; handleInstallEvent only notifies an app open
                // when the tag equals one of its four fixed values.
                adEventClickTag = decodeString(537, 547, 9417);
                handleInstallEvent(adEventClickTag, extra, downloadInfoModel);
                handleSuccess = true;
                break;
            case 4:
                adEventClickTag = decodeString(537, 547, 9417);
                reportInstallResult(adEventClickTag, result, extra, downloadInfoModel);
                break;
            default:
                ExceptionReporter.getInstance().logError(
                        decodeString(547, 567, 1053));
                break;
        }
        // Status 2 is written only for a handled open off the status 0 path, and only when the
        // first feature is on and no record exists for this id and log extra, or when the
        // alternate feature is on. Example: handled, flag false, feature on, no record gives
        // status 2.
        if (handleSuccess && !isRealTimeDownEnable && (
                (EventStore.getInstance().isFeatureEnabled() && !EventStore.getInstance().hasRecord(downloadInfoModel.id,
                        downloadInfoModel.model.getLogExtra())) || EventStore.getInstance().isAltFeatureEnabled())) {
            AdEventLogger.getInstance().updateStatus(downloadInfoModel.id, 2);
        }
        return handleSuccess;
    }

    /**
     * 根据记录解析打开链接，并按解析结果处理
     *
     * @param adDownloadRecord 当前需要处理的记录
     */
    public static void handleAdClick(AdDownloadRecord adDownloadRecord) {
        // A null record returns without logging anything.
        if (adDownloadRecord == null) {
            return;
        }
        String openUrl = null;
        // The record's open URL is used only when this config value is 1; otherwise resolution
        // starts from a null URL, which normally leads to the type 2 retry by package name.
        if (DownloadConfigStore.getInstance().getInt(decodeString(700, 712, 3124)) == 1) {
            openUrl = adDownloadRecord.getOpenUrl();
        }
        // Same flow as openDeepLinkOrDownload but built from a stored record: it returns nothing
        // and writes no status.
        JSONObject extra = DownloadJsonReporter.putPackageInfo(new JSONObject(), adDownloadRecord);
        JsonUtils2.put(extra, decodeString(712, 726, 3436), decodeString(726, 745, 5862));
        AdEventLogger.getInstance().logEvent(decodeString(745, 758, 8318), extra, adDownloadRecord);
        DownloadResult result = JumpHelper.openDeepLinkIntent(openUrl, adDownloadRecord);
        String adEventClickTag = decodeString(758, 771, 489);

        // As above, a type 2 from the URL attempt is reported only if the URL was non-empty, then
        // retried by package name.
        if (result.getType() == 2) {
            if (!TextUtils.isEmpty(openUrl)) {
                reportDeepLinkResult(adEventClickTag, result, extra, adDownloadRecord);
            }
            result = JumpHelper.openIntentWithAd(AdDownloadManager.getContext(), adDownloadRecord.getPackageName(), adDownloadRecord);
        }

        // Types 1, 3 and 4 behave as in openDeepLinkOrDownload, but with this method's own tags;
        // every other type, including a repeated 2, goes to default and is logged.
        switch (result.getType()) {
            case 1:
                handleStatusEvent(adEventClickTag, extra, adDownloadRecord);
                break;
            case 3:
                adEventClickTag = decodeString(771, 788, 8257);
                handleInstallEvent(adEventClickTag, extra, adDownloadRecord);
                break;
            case 4:
                adEventClickTag = decodeString(771, 788, 8257);
                reportInstallResult(adEventClickTag, result, extra, adDownloadRecord);
                break;
            default:
                ExceptionReporter.getInstance().logError(
                        decodeString(788, 814, 5497));
                break;
        }
    }

    /**
     * 记录事件，并在事件匹配时通知应用已打开
     */
    public static void handleStatusEvent(String adEvent, @NonNull JSONObject extra,
                                         @NonNull AdPackageInfo packageInfo) {
        // Writes into the caller's extra, so the caller's later events also carry this tag and the
        // model type.
        JsonUtils2.put(extra, decodeString(874, 888, 2925), adEvent);
        int modelType = packageInfo.getModelType();
        JsonUtils2.put(extra, decodeString(888, 902, 3434), modelType);
        AdEventLogger.getInstance().logEvent(decodeString(902, 919, 5304), extra, packageInfo);
        // Only these four tags lead to an app-open notification; any other tag is logged here and
        // nothing more.
        if (adEvent.equals(decodeString(919, 932, 9505)) || adEvent.equals(decodeString(932, 945, 4830))
                || adEvent.equals(decodeString(945, 951, 1202)) || adEvent.equals(decodeString(951, 962, 5313))) {
            // Bit 0 of this setting picks the path: when set, the notification waits for a
            // ListenerHub callback; when clear, onAppOpened runs at once with the event tag.
            // Example: a value of 3 has bit 0 set, so the callback path is used.
            int subscribeFeature = AdDownloadManager.getSettings().optInt(decodeString(962, 980, 3240));
            if ((subscribeFeature & 1) != 0) {
                int type = 1;
                // The type value 1 is recorded in extra before the listener is registered, so the
                // callback's event carries it too.
                JsonUtils2.put(extra, decodeString(980, 1007, 8013), type);
                // The callback logs one of two events depending on succeed, and only on success
                // calls onAppOpened, passing 0 as the last argument instead of the tag.
                ListenerHub.getInstance().addListener(new EventParams() {
                    // This table belongs to the listener; the decodeString declared inside the
                    // listener reads it and hides the class's static method of the same name.
                    private final short[] encodedStrings = {140, 141, 141, 152, 132, 129, 134, 131, 183, 155, 157,
                            139, 139, 141, 155, 155, 5252, 5253, 5253, 5264, 5260, 5257, 5262, 5259, 5311, 5254, 5249,
                            5257, 5260, 5253, 5252};

                    @Override
                    public void onResult(boolean succeed) {
                        AdEventLogger.getInstance().logEvent(succeed ? decodeString(0, 16, 232)
                                : decodeString(16, 31, 5344), extra, packageInfo);
                        if (succeed) {
                            AdDownloadManager.getDownloadConfig().onAppOpened(
                                    AdDownloadManager.getContext(), packageInfo.getCreateTime(),
                                    packageInfo.getFlags(), packageInfo.getExtra(), packageInfo.getAdId(), 0);
                        }
                    }

                    // Builds r minus l chars, each element XOR k; for example (0, 16, k) yields 16
                    // chars from indexes 0 to 15.
                    private String decodeString(int l, int r, int k) {
                        char[] chars = new char[r - l];
                        for (int i = 0; i < r - l; i++) {
                            chars[i] = (char) (encodedStrings[l + i] ^ k);
                        }
                        return new String(chars);
                    }
                });
            } else {
                // The immediate path passes the event tag itself as the last argument.
                AdDownloadManager.getDownloadConfig().onAppOpened(AdDownloadManager.getContext(), packageInfo.getCreateTime(),
                        packageInfo.getFlags(), packageInfo.getExtra(), packageInfo.getAdId(), adEvent);
            }
        }
    }

    /**
     * Same as handleAdClick, except it has no null guard and always uses the record's open URL,
     * whatever the config value.
     */
    public static void handleAdEvent(@NonNull AdDownloadRecord adDownloadRecord) {
        String openUrl = adDownloadRecord.getOpenUrl();
        JSONObject extra = DownloadJsonReporter.putPackageInfo(new JSONObject(), adDownloadRecord);
        JsonUtils2.put(extra, decodeString(0, 14, 8177), decodeString(14, 33, 619));
        AdEventLogger.getInstance().logEvent(decodeString(33, 46, 281), extra, adDownloadRecord);
        DownloadResult result = JumpHelper.openDeepLinkIntent(openUrl, adDownloadRecord);
        String adEventClickTag = decodeString(46, 59, 4933);
        // A type 2 from the URL attempt is retried by package name, as in the other entry points.
        if (result.getType() == 2) {
            if (!TextUtils.isEmpty(openUrl)) {
                reportDeepLinkResult(adEventClickTag, result, extra, adDownloadRecord);
            }
            result = JumpHelper.openIntentWithAd(AdDownloadManager.getContext(), adDownloadRecord.getPackageName(), adDownloadRecord);
        }

        // Types 1, 3 and 4 go to the same helpers, using this method's own tags; other types are
        // logged as errors.
        switch (result.getType()) {
            case 1:
                handleStatusEvent(adEventClickTag, extra, adDownloadRecord);
                break;
            case 3:
                adEventClickTag = decodeString(59, 76, 2201);
                handleInstallEvent(adEventClickTag, extra, adDownloadRecord);
                break;
            case 4:
                adEventClickTag = decodeString(59, 76, 2201);
                reportInstallResult(adEventClickTag, result, extra, adDownloadRecord);
                break;
            default:
                ExceptionReporter.getInstance().logError(
                        decodeString(76, 108, 7296));
                break;
        }
    }

    /**
     * Writes the tag, the result code and the model type into the shared extra, then logs a single
     * event; entry points call it for type 2 outcomes.
     */
    public static void reportDeepLinkResult(String adEventTag, @NonNull DownloadResult result,
                                            @NonNull JSONObject extra, @NonNull AdPackageInfo info) {
        JsonUtils2.put(extra, decodeString(814, 828, 185), adEventTag);
        int code = result.getCode();
        JsonUtils2.put(extra, decodeString(828, 838, 3873), code);
        int modelType = info.getModelType();
        JsonUtils2.put(extra, decodeString(838, 852, 8167), modelType);
        AdEventLogger.getInstance().logEvent(decodeString(852, 874, 3967), extra, info);
    }

    /**
     * Returns true only for result types 1 and 3. It returns false when the link mode is not valid
     * or when both the record's URL and the argument are empty.
     */
    public static boolean handleDeepLinkWithModel(String url, @NonNull AdDownloadRecord info) {
        if (LinkModeChecker.isLinkModeValid(info.getLinkMode())) {
            if (TextUtils.isEmpty(info.getOpenUrl()) && TextUtils.isEmpty(url)) {
                return false;
            }
            // The download's notification is cancelled before resolution, so it is gone even when
            // the open fails.
            DownloadNotificationManager.getInstance().cancelNotification(info.getDownloadId());
            JSONObject extra = new JSONObject();
            DownloadJsonReporter.putPackageInfo(extra, info);
            JsonUtils2.put(extra, decodeString(637, 651, 7829), decodeString(651, 661, 7350));
            AdEventLogger.getInstance().logEvent(decodeString(661, 674, 8163), extra, info);
            // Resolution uses the record's own open URL and package name; the url argument only takes
            // part in the emptiness check above.
            DownloadResult result = JumpHelper.jumpWithFallback(info, info.getOpenUrl(), info.getPackageName());
            String adEventClickTag = decodeString(674, 685, 2441);
            // There is no package-name retry here; jumpWithFallback already gets both the URL and
            // the package, so type 2 is only reported.
            switch (result.getType()) {
                case 1:
                    handleStatusEvent(adEventClickTag, extra, info);
                    return true;
                case 2:
                    reportDeepLinkResult(adEventClickTag, result, extra, info);
                    return false;
                case 3:
                    adEventClickTag = decodeString(685, 700, 1185);
                    handleInstallEvent(adEventClickTag, extra, info);
                    return true;
                case 4:
                    adEventClickTag = decodeString(685, 700, 1185);
                    reportInstallResult(adEventClickTag, result, extra, info);
                    return false;
                default:
                    return false;
            }
        }
        return false;
    }

    public static void handleInstallEvent(String adEvent, @NonNull JSONObject extra,
                                          @NonNull AdPackageInfo packageInfo) {
        // Mirrors handleStatusEvent with its own keys and tags, writing into the caller's extra in
        // place.
        JsonUtils2.put(extra, decodeString(244, 258, 3770), adEvent);
        int modelType = packageInfo.getModelType();
        JsonUtils2.put(extra, decodeString(258, 272, 7607), modelType);
        AdEventLogger.getInstance().logEvent(decodeString(272, 289, 4882), extra, packageInfo);
        // As in handleStatusEvent, only four fixed tags lead on to a notification.
        if (adEvent.equals(decodeString(289, 306, 1912)) || adEvent.equals(decodeString(306, 316, 8087))
                || adEvent.equals(decodeString(316, 331, 5732)) || adEvent.equals(decodeString(331, 348, 8160))) {
            // Bit 0 selects the deferred callback path; when it is clear, onAppOpened gets the tag
            // at once.
            int enable = AdDownloadManager.getSettings().optInt(decodeString(348, 366, 8714));
            if ((enable & 1) != 0) {
                int type = 1;
                JsonUtils2.put(extra, decodeString(366, 393, 2990), type);
                // On success the callback passes 0 as the last argument; on failure it only logs.
                ListenerHub.getInstance().addListener(new EventParams() {
                    // This table is private to the listener and read by its own decodeString.
                    private final short[] encodedStrings = {8415, 8414, 8414, 8395, 8407, 8402, 8405, 8400, 8420,
                            8392, 8398, 8408, 8408, 8414, 8392, 8392, 7886, 7887, 7887, 7898, 7878, 7875, 7876, 7873,
                            7925, 7884, 7883, 7875, 7878, 7887, 7886};

                    @Override
                    public void onResult(boolean succeed) {
                        AdEventLogger.getInstance().logEvent(succeed ? decodeString(0, 16, 8379)
                                : decodeString(16, 31, 7850), extra, packageInfo);
                        if (succeed) {
                            AdDownloadManager.getDownloadConfig().onAppOpened(
                                    AdDownloadManager.getContext(), packageInfo.getCreateTime(),
                                    packageInfo.getFlags(), packageInfo.getExtra(), packageInfo.getAdId(), 0);
                        }
                    }

                    private String decodeString(int l, int r, int k) {
                        char[] chars = new char[r - l];
                        for (int i = 0; i < r - l; i++) {
                            chars[i] = (char) (encodedStrings[l + i] ^ k);
                        }
                        return new String(chars);
                    }
                });
            } else {
                AdDownloadManager.getDownloadConfig().onAppOpened(AdDownloadManager.getContext(), packageInfo.getCreateTime(),
                        packageInfo.getFlags(), packageInfo.getExtra(), packageInfo.getAdId(), adEvent);
            }
        }
    }

    /**
     * Mirrors reportDeepLinkResult for the type 4 install outcome, with its own keys and event
     * name.
     */
    public static void reportInstallResult(String adEventTag, @NonNull DownloadResult result,
                                           @NonNull JSONObject extra, @NonNull AdPackageInfo info) {
        JsonUtils2.put(extra, decodeString(184, 198, 2370), adEventTag);
        int code = result.getCode();
        JsonUtils2.put(extra, decodeString(198, 208, 6883), code);
        int modelType = info.getModelType();
        JsonUtils2.put(extra, decodeString(208, 222, 5666), modelType);
        AdEventLogger.getInstance().logEvent(decodeString(222, 244, 1729), extra, info);
    }

    /**
     * 按包名解析打开结果并处理
     *
     * @param status 处理成功时写入的状态
     *
     * @return 是否处理成功
     */
    public static boolean openAppByDownload(@NonNull DownloadInfoModel downloadInfoModel, int status) {
        // Starts from an empty object with no package info, unlike the other entry points.
        JSONObject extra = new JSONObject();
        int modelType = downloadInfoModel.getModelType();
        // Kept in a local because the model type key is written twice, here and again in case 6.
        String modelTypeKey = decodeString(567, 581, 991);
        JsonUtils2.put(extra, modelTypeKey, modelType);
        AdEventLogger.getInstance().logEvent(decodeString(581, 598, 2393), extra, downloadInfoModel);
        DownloadResult result = JumpHelper.jumpByStrategy(AdDownloadManager.getContext(), downloadInfoModel, downloadInfoModel.model.getPackageName());
        // The tag comes from firstNonEmpty over the result's detail and a fixed fallback tag, and
        // it is passed on to openDeepLink.
        String adEvent = JsonUtils2.firstNonEmpty(new String[]{result.getDetail(), decodeString(598, 609, 1921)});
        switch (result.getType()) {
            // Type 6 logs the code and the model type, returns false and leaves the status
            // unchanged.
            case 6:
                int code = result.getCode();
                JsonUtils2.put(extra, decodeString(609, 619, 8680), code);
                modelType = downloadInfoModel.getModelType();
                JsonUtils2.put(extra, modelTypeKey, modelType);
                AdEventLogger.getInstance().logEvent(decodeString(619, 637, 8007), extra,
                        downloadInfoModel);
                return false;
            case 5:
                // Type 5 runs openDeepLink and then falls into case 7, so both types write the
                // status and return true; type 7 skips openDeepLink.
                openDeepLink(adEvent, extra, downloadInfoModel, true);
                // fall through
            case 7:
                // Because openDeepLink catches its own exceptions, this status write still runs
                // after a failure inside it.
                AdEventLogger.getInstance().updateStatus(downloadInfoModel.id, status);
                return true;
            default:
                return false;
        }
    }

    /**
     * 记录打开事件并通知应用已打开，同时保存一条新的记录
     */
    public static void openDeepLink(String adEventTag, @Nullable JSONObject extra,
                                    DownloadInfoModel downloadInfoModel, boolean needClickTracker) {
        // Every exception is logged and swallowed here, so callers never see a failure from this
        // method.
        try {
            // A null extra is replaced with a fresh object; otherwise the caller's object is
            // changed in place.
            if (extra == null) {
                extra = new JSONObject();
            }
            JsonUtils2.put(extra, decodeString(393, 407, 4884), adEventTag);
            JsonUtils2.put(extra, decodeString(407, 421, 3536), downloadInfoModel.getModelType());
            // openAppByDownload passes true; reportOpenResult forwards its own flag, which is
            // false when called from the listener below.
            if (needClickTracker) {
                AdEventLogger.getInstance().logEvent(decodeString(421, 440, 6274), extra, downloadInfoModel);
            }
            // Bit 2 (value 4) selects the callback path. Example: a value of 5, binary 101, has
            // that bit set.
            int enableFeature = AdDownloadManager.getSettings().optInt(decodeString(440, 458, 3844));
            if ((enableFeature & 4) != 0) {
                // The copy is needed because extra may be reassigned above, and the anonymous
                // class can capture only effectively final locals.
                JSONObject finalExtra = extra;
                // Registered with addOnceListener, unlike the addListener calls in
                // handleStatusEvent and handleInstallEvent.
                ListenerHub.getInstance().addOnceListener(new EventParams() {
                    private final short[] encodedStrings = {7186, 7181, 7192, 7187, 7202, 7184, 7196, 7183, 7190,
                            7192, 7177, 444, 432, 419, 442, 436, 421, 491, 510, 510, 437, 436, 421, 432, 440, 445, 418,
                            494, 440, 437, 492, 573, 561, 546, 571, 565, 548, 527, 564, 565, 572, 561, 553, 527, 547,
                            549, 563, 563, 565, 547, 547, 8198, 8202, 8217, 8192, 8206, 8223, 8244, 8207, 8206, 8199,
                            8202, 8210, 8244, 8205, 8202, 8194, 8199, 8206, 8207};

                    @Override
                    public void onResult(boolean succeed) {
                        // On failure, unless the tag equals one fixed value, it opens a URI built
                        // from a fixed prefix plus the ad id, then reports that result with the
                        // click log turned off.
                        if (!succeed && !decodeString(0, 11, 7293).equals(adEventTag)) {
                            DownloadResult result = JumpHelper.openUriByScheme(AdDownloadManager.getContext(),
                                    Uri.parse(decodeString(11, 31, 465) + downloadInfoModel.getAdId()));
                            reportOpenResult(result, downloadInfoModel, false);
                        }
                        // This event is logged after any retry, and it uses the extra captured
                        // when the listener was registered.
                        AdEventLogger.getInstance().logEvent(succeed
                                ? decodeString(31, 51, 592)
                                : decodeString(51, 70, 8299), finalExtra, downloadInfoModel);
                        if (succeed) {
                            // On success, onAppOpened gets the full model, controller and event
                            // config, plus the package name and 2.
                            AdDownloadManager.getDownloadConfig().onAppOpened(
                                    AdDownloadManager.getContext(), downloadInfoModel.model,
                                    downloadInfoModel.controller, downloadInfoModel.eventConfig,
                                    downloadInfoModel.model.getPackageName(), 2);
                        }
                    }

                    private String decodeString(int l, int r, int k) {
                        char[] chars = new char[r - l];
                        for (int i = 0; i < r - l; i++) {
                            chars[i] = (char) (encodedStrings[l + i] ^ k);
                        }
                        return new String(chars);
                    }
                });
            } else {
                // The immediate path passes the event tag as the last argument.
                AdDownloadManager.getDownloadConfig().onAppOpened(AdDownloadManager.getContext(),
                        downloadInfoModel.model, downloadInfoModel.controller, downloadInfoModel.eventConfig,
                        downloadInfoModel.model.getPackageName(), adEventTag);
            }
            // A new record is saved on every path that doesn't throw, before any deferred callback
            // fires, with priority 2, scene 4, funnel 2 and the current time.
            AdDownloadRecord adDownloadRecord = new AdDownloadRecord(downloadInfoModel.model,
                    downloadInfoModel.eventConfig, downloadInfoModel.controller);
            adDownloadRecord.setPriority(2);
            adDownloadRecord.setCreateTime(System.currentTimeMillis());
            adDownloadRecord.setSceneType(4);
            adDownloadRecord.setFunnelType(2);
            DownloadAdManager.getInstance().saveRecord(adDownloadRecord);
        } catch (Exception e) {
            ExceptionReporter.getInstance().logThrowable(e,
                    decodeString(458, 473, 5358));
        }
    }

    public static void reportOpenResult(DownloadResult result, DownloadInfoModel downloadInfoModel, boolean needClickTracker) {
        // Builds its own extra rather than reusing a caller's object, so only this path's keys are
        // included.
        String adEvent = JsonUtils2.firstNonEmpty(new String[]{result.getDetail(), decodeString(108, 119, 475)});
        JSONObject extra = new JSONObject();
        JsonUtils2.put(extra, decodeString(119, 136, 5216), decodeString(136, 142, 8754));
        // Type 6 logs the code and the model type; type 5 hands off to openDeepLink; any other
        // type does nothing.
        switch (result.getType()) {
            case 6:
                JsonUtils2.put(extra, decodeString(142, 152, 4294), result.getCode());
                JsonUtils2.put(extra, decodeString(152, 166, 5405), downloadInfoModel.getModelType());
                AdEventLogger.getInstance().logEvent(decodeString(166, 184, 6237), extra, downloadInfoModel);
                break;
            case 5:
                openDeepLink(adEvent, extra, downloadInfoModel, needClickTracker);
                break;
        }
    }

    public static boolean hasNoDownloadInfo(long downloadId) {
        // True when DownloadAdManager holds no record for this id.
        return DownloadAdManager.getInstance().getAdRecord(downloadId) == null;
    }

    /**
     * Builds a string of r minus l chars from encodedStrings, index l up to r exclusive, each
     * element XOR k cast to char. Example: (473, 487, k) gives 14 chars from indexes 473 to 486.
     * Equal bounds give an empty string, r below l throws NegativeArraySizeException, and indexes
     * past the array end throw ArrayIndexOutOfBoundsException.
     */
    private static String decodeString(int l, int r, int k) {
        char[] chars = new char[r - l];
        for (int i = 0; i < r - l; i++) {
            chars[i] = (char) (encodedStrings[l + i] ^ k);
        }
        return new String(chars);
    }

    /**
     * Static fields are set up when the class initializes, before any static method runs, so
     * declaring this after its users is fine. The call sites use ranges that sit end to end, so
     * adding or removing elements shifts every later range.
     */
    private final static short[] encodedStrings = new short[]{8080, 8065, 8065, 8093, 8088, 8095, 8090, 8110, 8066, 8094, 8068, 8067, 8082, 8084, 517,
            516, 543, 514, 525, 530, 564, 520, 519, 514, 520, 512, 564, 521, 530, 564, 536, 527, 512, 376, 361, 361,
            373, 368, 375, 370, 326, 378, 373, 368, 378, 370, 4907, 4906, 4913, 4908, 4899, 4924, 4890, 4903, 4924,
            4890, 4912, 4919, 4905, 2295, 2294, 2285, 2288, 2303, 2272, 2246, 2299, 2272, 2246, 2281, 2296, 2298, 2290,
            2296, 2302, 2300, 7361, 7408, 7408, 7372, 7401, 7406, 7403, 7363, 7404, 7401, 7395, 7403, 7374, 7407, 7412,
            7401, 7398, 7401, 7395, 7393, 7412, 7401, 7407, 7406, 7328, 7396, 7397, 7398, 7393, 7413, 7404, 7412, 436,
            427, 446, 437, 388, 438, 442, 425, 432, 446, 431, 5140, 5140, 5124, 5135, 5143, 5134, 5132, 5135, 5121,
            5124, 5125, 5138, 5183, 5140, 5145, 5136, 5125, 8784, 8787, 8785, 8793, 8775, 8770, 4259, 4276, 4276, 4265,
            4276, 4249, 4261, 4265, 4258, 4259, 5497, 5490, 5482, 5491, 5489, 5490, 5500, 5497, 5442, 5486, 5502, 5496,
            5491, 5496, 6192, 6204, 6191, 6198, 6200, 6185, 6146, 6194, 6189, 6200, 6195, 6146, 6203, 6204, 6196, 6193,
            6200, 6201, 2339, 2354, 2354, 2350, 2347, 2348, 2345, 2333, 2353, 2349, 2359, 2352, 2337, 2343, 6790, 6801,
            6801, 6796, 6801, 6844, 6784, 6796, 6791, 6790, 5702, 5709, 5717, 5708, 5710, 5709, 5699, 5702, 5757, 5713,
            5697, 5703, 5708, 5703, 1701, 1700, 1700, 1713, 1709, 1704, 1711, 1706, 1694, 1696, 1713, 1713, 1694, 1710,
            1713, 1700, 1711, 1694, 1703, 1696, 1704, 1709, 3803, 3786, 3786, 3798, 3795, 3796, 3793, 3813, 3785, 3797,
            3791, 3784, 3801, 3807, 7635, 7640, 7616, 7641, 7643, 7640, 7638, 7635, 7656, 7620, 7636, 7634, 7641, 7634,
            4982, 4983, 4983, 4962, 4990, 4987, 4988, 4985, 4941, 4979, 4962, 4962, 4941, 4989, 4962, 4983, 4988, 1820,
            1809, 1817, 1812, 1815, 1823, 1831, 1818, 1793, 1831, 1800, 1817, 1819, 1811, 1817, 1823, 1821, 8181, 8174,
            8136, 8167, 8182, 8180, 8188, 8182, 8176, 8178, 5637, 5649, 5648, 5643, 5691, 5638, 5661, 5691, 5652, 5637,
            5639, 5647, 5637, 5635, 5633, 8078, 8079, 8084, 8073, 8070, 8089, 8127, 8066, 8089, 8127, 8080, 8065, 8067,
            8075, 8065, 8071, 8069, 8809, 8802, 8815, 8809, 8801, 8789, 8811, 8826, 8826, 8806, 8803, 8804, 8801, 8789,
            8807, 8805, 8814, 8815, 3021, 3014, 3019, 3021, 3013, 3057, 3023, 3038, 3038, 3010, 3015, 3008, 3013, 3057,
            3036, 3019, 3037, 3035, 3010, 3034, 3057, 3020, 3031, 3057, 3037, 3018, 3013, 4981, 4964, 4964, 4984, 4989,
            4986, 4991, 4939, 4967, 4987, 4961, 4966, 4983, 4977, 3508, 3519, 3495, 3518, 3516, 3519, 3505, 3508, 3471,
            3491, 3507, 3509, 3518, 3509, 6383, 6371, 6384, 6377, 6375, 6390, 6365, 6381, 6386, 6375, 6380, 6365, 6385,
            6391, 6369, 6369, 6375, 6385, 6385, 3943, 3948, 3937, 3943, 3951, 3931, 3941, 3956, 3956, 3944, 3949, 3946,
            3951, 3931, 3945, 3947, 3936, 3937, 5249, 5248, 5283, 5263, 5276, 5253, 5259, 5274, 5309, 5275, 5261, 5261,
            5259, 5277, 5277, 6346, 6363, 6363, 6343, 6338, 6341, 6336, 6388, 6360, 6340, 6366, 6361, 6344, 6350, 2607,
            2592, 2597, 2607, 2599, 2579, 2606, 2613, 2579, 2623, 2600, 2599, 1293, 1308, 1308, 1280, 1285, 1282, 1287,
            1331, 1295, 1280, 1285, 1295, 1287, 3275, 3280, 3318, 3292, 3291, 3269, 9109, 9104, 9111, 9106, 9126, 9112,
            9117, 9126, 9114, 9109, 9104, 9114, 9106, 9126, 9116, 9103, 9116, 9111, 9101, 9387, 9392, 9366, 9401, 9384,
            9386, 9378, 9384, 9390, 9388, 1116, 1133, 1133, 1105, 1140, 1139, 1142, 1118, 1137, 1140, 1150, 1142, 1085,
            1145, 1144, 1147, 1148, 1128, 1137, 1129, 955, 944, 936, 945, 947, 944, 958, 955, 896, 940, 956, 954, 945,
            954, 2356, 2360, 2347, 2354, 2364, 2349, 2310, 2362, 2357, 2352, 2362, 2354, 2310, 2358, 2345, 2364, 2359,
            2030, 2033, 2020, 2031, 2014, 2028, 2016, 2035, 2026, 2020, 2037, 8589, 8602, 8602, 8583, 8602, 8631, 8587,
            8583, 8588, 8589, 7978, 7974, 7989, 7980, 7970, 7987, 7960, 7976, 7991, 7970, 7977, 7960, 7969, 7974, 7982,
            7979, 7970, 7971, 7924, 7909, 7909, 7929, 7932, 7931, 7934, 7882, 7910, 7930, 7904, 7911, 7926, 7920, 7383,
            7363, 7362, 7385, 7401, 7381, 7386, 7391, 7381, 7389, 8066, 8083, 8083, 8079, 8074, 8077, 8072, 8124, 8064,
            8079, 8074, 8064, 8072, 2536, 2556, 2557, 2534, 2518, 2539, 2544, 2518, 2556, 2555, 2533, 1216, 1236, 1237,
            1230, 1278, 1219, 1240, 1278, 1233, 1216, 1218, 1226, 1216, 1222, 1220, 3157, 3140, 3140, 3179, 3160, 3165,
            3162, 3167, 3179, 3163, 3140, 3136, 3341, 3356, 3356, 3328, 3333, 3330, 3335, 3379, 3359, 3331, 3353, 3358,
            3343, 3337, 5762, 5775, 5767, 5770, 5769, 5761, 5817, 5765, 5770, 5775, 5765, 5773, 5817, 5764, 5791, 5817,
            5781, 5762, 5773, 8223, 8206, 8206, 8210, 8215, 8208, 8213, 8225, 8221, 8210, 8215, 8221, 8213, 397, 384,
            392, 389, 390, 398, 438, 395, 400, 438, 412, 411, 389, 8229, 8232, 8224, 8237, 8238, 8230, 8222, 8227, 8248,
            8222, 8241, 8224, 8226, 8234, 8224, 8230, 8228, 5432, 5385, 5385, 5429, 5392, 5399, 5394, 5434, 5397, 5392,
            5402, 5394, 5437, 5392, 5400, 5397, 5398, 5406, 5465, 5405, 5404, 5407, 5400, 5388, 5397, 5389, 216, 201,
            201, 213, 208, 215, 210, 230, 202, 214, 204, 203, 218, 220, 3908, 3923, 3923, 3918, 3923, 3966, 3906, 3918,
            3909, 3908, 8067, 8072, 8080, 8073, 8075, 8072, 8070, 8067, 8120, 8084, 8068, 8066, 8073, 8066, 3867, 3866,
            3866, 3855, 3859, 3862, 3857, 3860, 3872, 3850, 3853, 3859, 3872, 3856, 3855, 3866, 3857, 3872, 3865, 3870,
            3862, 3859, 2828, 2845, 2845, 2817, 2820, 2819, 2822, 2866, 2846, 2818, 2840, 2847, 2830, 2824, 3342, 3333,
            3357, 3332, 3334, 3333, 3339, 3342, 3381, 3353, 3337, 3343, 3332, 3343, 5340, 5341, 5341, 5320, 5332, 5329,
            5334, 5331, 5351, 5325, 5322, 5332, 5351, 5335, 5320, 5341, 5334, 9541, 9544, 9536, 9549, 9550, 9542, 9598,
            9539, 9560, 9598, 9556, 9555, 9549, 4784, 4785, 4778, 4791, 4792, 4775, 4737, 4796, 4775, 4737, 4779, 4780,
            4786, 1232, 1227, 1261, 1223, 1216, 1246, 5280, 5300, 5301, 5294, 5278, 5283, 5304, 5278, 5300, 5299, 5293,
            3275, 3264, 3277, 3275, 3267, 3319, 3273, 3288, 3288, 3268, 3265, 3270, 3267, 3319, 3269, 3271, 3276, 3277,
            7982, 7973, 7976, 7982, 7974, 7954, 7980, 7997, 7997, 7969, 7972, 7971, 7974, 7954, 7999, 7976, 7998, 7992,
            7969, 7993, 7954, 7983, 7988, 7954, 7998, 7977, 7974};
}
