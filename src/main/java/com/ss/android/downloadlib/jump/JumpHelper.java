package com.ss.android.downloadlib.jump;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ss.android.downloadad.api.info.AdDownloadRecord;
import com.ss.android.downloadad.api.info.AdPackageInfo;
import com.ss.android.downloadlib.AsyncTaskRunner;
import com.ss.android.downloadlib.action.AdModelManager;
import com.ss.android.downloadlib.action.DownloadActionHandler;
import com.ss.android.downloadlib.activity.JumpKllkActivity;
import com.ss.android.downloadlib.activity.TTDelegateActivity;
import com.ss.android.downloadlib.addownload.AdDownloadManager;
import com.ss.android.downloadlib.addownload.model.DownloadAdManager;
import com.ss.android.downloadlib.addownload.model.DownloadInfoModel;
import com.ss.android.downloadlib.addownload.model.DownloadResult;
import com.ss.android.downloadlib.monitor.ExceptionReporter;
import com.ss.android.downloadlib.storage.AdEventLogger;
import com.ss.android.downloadlib.support.notification.AdNotificationManager;
import com.ss.android.downloadlib.support.notification.NotificationParams;
import com.ss.android.socialbase.appdownloader.emulator.InstallPathUtils;
import com.ss.android.socialbase.appdownloader.emulator.PackageInstallerUtils;
import com.ss.android.socialbase.appdownloader.emulator.RomUtils;
import com.ss.android.socialbase.downloader.setting.DownloadConfigStore;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static entry points that open an app store page, a deep link or an installed app for a package,
 * choosing among several jump routes. When a route fails, most of them fall back to opening a
 * store URI for the package, and they record the outcome in an event JSON.
 */
public class JumpHelper {
    /**
     * Thin alias of openTTDelegate. SimpleInfoCallback calls it with the server response.
     */
    public static void openMarketUrl(Context context, String packageName, String response, DownloadInfoModel downloadInfoModel, JSONObject eventJson) {
        openTTDelegate(context, packageName, response, downloadInfoModel, eventJson);
    }

    /**
     * Runs the request on a background executor and returns at once. The jump happens later, in
     * DeviceInfoCallback, once the response arrives.
     */
    public static void sendDeviceInfoAndJump(Context context, DownloadInfoModel downloadInfoModel, String packageName) {
        AsyncTaskRunner.getInstance().execute(new SendDeviceInfoTask(packageName, context, downloadInfoModel));
    }

    /**
     * Starts JumpKllkActivity carrying the package name and model id. The result with type 7 means
     * the jump was handed off to that activity, not that it completed.
     */
    public static DownloadResult startJumpKllkActivity(Context context, DownloadInfoModel downloadInfoModel, String packageName) {
        Intent intent = new Intent(context, JumpKllkActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is added unconditionally, because the context may not be an
        // Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(decodeString(682, 683, 5998), packageName);
        intent.putExtra(decodeString(683, 685, 8202), downloadInfoModel.id);
        intent.putExtra(decodeString(685, 707, 9366), true);
        // This event object starts empty and is only filled on the failure path.
        JSONObject eventJson = new JSONObject();
        try {
            context.startActivity(intent);
            return new DownloadResult(7, decodeString(707, 715, 514));
        } catch (Throwable unused) {
            // The launch failed, so the failure is logged before falling back to a direct store
            // URI for the package.
            recordJumpResult(downloadInfoModel, eventJson, 1, 3);
            return openUriByScheme(context, Uri.parse(decodeString(715, 735, 5614) + packageName));
        }
    }

    /**
     * Targets one fixed store activity by explicit class name. Any launch exception, such as the
     * activity not existing, maps to result (6, 14).
     */
    public static DownloadResult openSpecifiedMarket(@NonNull Context context, @NonNull String packageName) {
        try {
            Intent intent = new Intent();
            intent.setData(Uri.parse(decodeString(791, 847, 6892) + packageName));
            intent.setClassName(decodeString(847, 878, 3174), decodeString(878, 914, 4248));
            // FLAG_ACTIVITY_NEW_TASK is needed only when starting from a non-Activity context.
            // Without it, startActivity throws there.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra(decodeString(914, 936, 9878), true);
            context.startActivity(intent);
            return new DownloadResult(5);
        } catch (Exception unused) {
            return new DownloadResult(6, 14);
        }
    }

    /**
     * Returns true only if the view intent resolved and started. An empty url, an unresolvable
     * intent or a launch exception all give false, and the exception is swallowed.
     */
    public static boolean startViewIntent(Context context, String url) {
        // A null context falls back to the library's global context, which is never an Activity.
        // That case therefore always takes the NEW_TASK branch.
        if (context == null) {
            context = AdDownloadManager.getContext();
        }
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(decodeString(936, 962, 4796));
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // A global setting adds FLAG_ACTIVITY_CLEAR_TASK on top of NEW_TASK, so the target
                // starts in a fresh task.
                if (DownloadConfigStore.getGlobalSettings().optBoolean(decodeString(962, 979, 5574))) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                }
            }
            intent.setData(Uri.parse(url));
            intent.putExtra(decodeString(979, 1001, 3689), true);
            String marketPackage = RomUtils.getRomVersion();
            // The intent is pinned to the ROM's market package only when that package is
            // installed. Otherwise any handler may resolve it.
            if (JsonUtils2.isInstalled(AdDownloadManager.getContext(), marketPackage)) {
                intent.setPackage(marketPackage);
            }
            // The resolve check runs after setPackage, so a pinned market that cannot handle the
            // URL makes the whole call return false.
            if (JsonUtils2.canResolve(AdDownloadManager.getContext(), intent)) {
                try {
                    context.startActivity(intent);
                    return true;
                } catch (Exception unused) {
                }
            }
        }
        return false;
    }

    public static void openDeepLink(Context context, String packageName, String response, DownloadInfoModel downloadInfoModel, JSONObject eventJson, JSONObject templateConfig, String decodeKey) {
        tryDeepLinkOrFallback(context, packageName, response, downloadInfoModel, eventJson, templateConfig, decodeKey);
    }

    /**
     * Builds a deep link from the "response" JSON, rewrites it with templateConfig, and tries to
     * open it. A bad JSON, a decode failure or a launch miss falls back to the store URI. The
     * status recorded on channel 1 is -1 for success, 2 for a launch miss and 3 for an exception.
     */
    public static void tryDeepLinkOrFallback(Context context, String packageName, String response, @NonNull DownloadInfoModel downloadInfoModel, @NonNull JSONObject eventJson, @NonNull JSONObject templateConfig, String decodeKey) {
        String fallbackPrefix = decodeString(595, 615, 3717);
        // The event is tagged with route 1 before anything can fail, so every outcome below
        // carries it.
        JsonUtils2.put(eventJson, decodeString(615, 632, 8499), (Object) 1);
        try {
            // The value from the response is decoded first and then passed through
            // replaceUrlTemplate. A null result makes startViewIntent return false, which leads to
            // the fallback.
            String deepLinkUrl = replaceUrlTemplate(InstallPathUtils.decode(new JSONObject(response).optString(decodeString(632, 633, 4779))), templateConfig, decodeKey);
            JsonUtils2.put(eventJson, decodeString(633, 641, 4875), (Object) deepLinkUrl);
            if (startViewIntent(context, deepLinkUrl)) {
                recordJumpResult(downloadInfoModel, eventJson, -1, 1);
                // Only the success path reports a deep-link open; the failure paths report the
                // fallback result instead.
                DownloadActionHandler.openDeepLink(decodeString(641, 646, 2760), eventJson, downloadInfoModel, true);
                return;
            }
            DownloadActionHandler.reportOpenResult(openUriByScheme(context, Uri.parse(fallbackPrefix + packageName)), downloadInfoModel, true);
            recordJumpResult(downloadInfoModel, eventJson, 2, 1);
        } catch (Exception unused) {
            DownloadActionHandler.reportOpenResult(openUriByScheme(context, Uri.parse(fallbackPrefix + packageName)), downloadInfoModel, true);
            recordJumpResult(downloadInfoModel, eventJson, 3, 1);
        }
    }

    public static void logJumpResult(DownloadInfoModel downloadInfoModel, JSONObject eventJson, int status, int channel) {
        recordJumpResult(downloadInfoModel, eventJson, status, channel);
    }

    /**
     * Opens a URI only when its scheme matches the expected store scheme. A null context, a null
     * uri or any other scheme returns (6, 12); an unresolvable intent returns (6, 13); a launch
     * exception returns (6, 14).
     */
    public static DownloadResult openUriByScheme(Context context, Uri uri) {
        if (context != null && uri != null) {
            String scheme = uri.getScheme();
            if (decodeString(0, 6, 8035).equals(scheme)) {
                try {
                    Intent intent = new Intent(decodeString(6, 32, 3358), uri);
                    // The resolve check happens before the market package is pinned, so it tests
                    // whether any handler exists, not the pinned one.
                    if (!JsonUtils2.canResolve(context, intent)) {
                        return new DownloadResult(6, 13);
                    }
                    String marketPackage = RomUtils.getRomVersion();
                    // The market package is not pinned on the specified-market ROM, which is
                    // handled separately by openSpecifiedMarket.
                    if (JsonUtils2.isInstalled(context, marketPackage) && !RomUtils.isSpecifiedMarketRom()) {
                        intent.setPackage(marketPackage);
                    }
                    if (DownloadConfigStore.getGlobalSettings().optBoolean(decodeString(32, 47, 1003))) {
                        // 335544320 is FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TOP. When the
                        // setting is on, these flags are used even for an Activity context.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    } else if (!(context instanceof Activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    intent.putExtra(decodeString(47, 69, 6074), true);
                    context.startActivity(intent);
                    return new DownloadResult(5);
                } catch (Exception unused) {
                    return new DownloadResult(6, 14);
                }
            }
        }
        return new DownloadResult(6, 12);
    }

    /**
     * Fires a view intent without a resolve check. Any Throwable, including a parse or launch
     * failure, yields false.
     */
    public static boolean openPlainUrl(Context context, String url) {
        if (context == null) {
            return false;
        }
        try {
            Uri parse = Uri.parse(url);
            Intent intent = new Intent(decodeString(735, 761, 983));
            intent.setData(parse);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(decodeString(761, 769, 3135), url);
            intent.putExtra(decodeString(769, 791, 5640), true);
            context.startActivity(intent);
            return true;
        } catch (Throwable th) {
            th.printStackTrace();
            return false;
        }
    }

    /**
     * On the background executor, this first opens the store page. It then sleeps for a configured
     * delay (default 1000 ms) before posting a notification whose text is formatted with the
     * package name. Status -1 or 1 is logged on channel 2.
     */
    public static void scheduleDelayedJump(final Context context, final DownloadInfoModel downloadInfoModel, final String packageName) {
        AsyncTaskRunner.getInstance().execute(new Runnable() {
            private final short[] encodedChars = {-17092, -17104, -17117, -17094, -17100, -17115, -17045, -17026, -17026, -17099,
                    -17100, -17115, -17104, -17096, -17091, -17118, -17042, -17096, -17099, -17044, -21734, -21691,
                    -21720, -21741, -21742, -21733, -21738, -21746, -21720, -21734, -21730, -21733, -21733, -21730,
                    -21756, -23868, -16688};

            @Override
            public void run() {
                // The store jump is issued before the sleep. The notification is meant to appear
                // after the store page has had time to open.
                DownloadActionHandler.reportOpenResult(JumpHelper.openUriByScheme(context, Uri.parse(decodeString(0, 20, -17071) + packageName)), downloadInfoModel, true);
                JSONObject eventJson = new JSONObject();
                try {
                    JSONObject settings = AdDownloadManager.getSettings();
                    // Thread.sleep blocks this executor thread. A negative configured value
                    // throws, which lands in the catch and is logged as status 1.
                    Thread.sleep(settings.optInt(decodeString(20, 35, -21641), 1000));
                    AdNotificationManager.getInstance().prepare(context, true);
                    NotificationParams notificationParams = new NotificationParams();
                    notificationParams.type = 1;
                    notificationParams.mode = 0;
                    String decodeKey = settings.optString(decodeString(35, 36, -23881));
                    // The decoded text is used as a format string, so it must contain exactly the
                    // placeholders that packageName can fill. A bad format throws and is logged as
                    // a failure.
                    notificationParams.text = String.format(InstallPathUtils.decodeWithKey(settings.optString(decodeString(36, 37,
                            -16730)), decodeKey), packageName);
                    AdNotificationManager.getInstance().enqueue(notificationParams, null);
                    AdNotificationManager.getInstance().start();
                    JumpHelper.logJumpResult(downloadInfoModel, eventJson, -1, 2);
                } catch (Throwable th) {
                    th.printStackTrace();
                    JumpHelper.logJumpResult(downloadInfoModel, eventJson, 1, 2);
                }
            }

            // Same XOR slice decoder as the outer class, but over this runnable's own table.
            // Indices refer only to encodedChars in this block.
            private String decodeString(int start, int end, int key) {
                char[] chars = new char[end - start];
                for (int i = 0; i < end - start; i++) {
                    chars[i] = (char) (encodedChars[start + i] ^ key);
                }
                return new String(chars);
            }
        });
    }

    /**
     * Route 5. If the response has a non-empty decoded payload, it is handed to
     * TTDelegateActivity. Otherwise the code falls back to the store URI with status 5, or status
     * 6 on an exception.
     */
    public static void openTTDelegate(Context context, String packageName, String response, @NonNull DownloadInfoModel downloadInfoModel, @NonNull JSONObject eventJson) {
        String fallbackPrefix = decodeString(557, 577, 5201);
        JsonUtils2.put(eventJson, decodeString(577, 594, 8590), (Object) 5);
        try {
            String payload = InstallPathUtils.decode(new JSONObject(response).optString(decodeString(594, 595, 7983)));
            if (!TextUtils.isEmpty(payload)) {
                // Returning here records nothing locally. Logging is left to the delegate, which
                // receives eventJson.
                TTDelegateActivity.startWithPayload(packageName, downloadInfoModel.id, payload, eventJson);
                return;
            }
            DownloadActionHandler.reportOpenResult(openUriByScheme(context, Uri.parse(fallbackPrefix + packageName)), downloadInfoModel, true);
            recordJumpResult(downloadInfoModel, eventJson, 5, 5);
        } catch (Exception unused) {
            DownloadActionHandler.reportOpenResult(openUriByScheme(context, Uri.parse(fallbackPrefix + packageName)), downloadInfoModel, true);
            recordJumpResult(downloadInfoModel, eventJson, 6, 5);
        }
    }

    public static void scheduleInfoJump(Context context, DownloadInfoModel downloadInfoModel, String packageName) {
        AsyncTaskRunner.getInstance().execute(new SendSimpleInfoTask(packageName, context, downloadInfoModel));
    }

    /**
     * Uses the dedicated market activity only on the specified-market ROM with that market
     * installed. Everything else goes through openUriByScheme. A null context or an empty package
     * returns (6, 11).
     */
    public static DownloadResult openUrlSmart(Context context, String packageName) {
        if (context != null && !TextUtils.isEmpty(packageName)) {
            if (!RomUtils.isSpecifiedMarketRom() || !JsonUtils2.isInstalled(context, decodeString(159, 190, 1306))) {
                return openUriByScheme(context, Uri.parse(decodeString(190, 210, 1055) + packageName));
            }
            return openSpecifiedMarket(context, packageName);
        }
        return new DownloadResult(6, 11);
    }

    /**
     * Chooses a jump route. Non-ads, or ads whose controller disables it, get a plain store URI.
     * Otherwise the first ROM check that matches a name present in the settings strategy array
     * wins, in this order: device-info request, Kllk activity, delayed jump, info request. If none
     * matches, the plain store URI is used.
     */
    public static DownloadResult jumpByStrategy(Context context, DownloadInfoModel downloadInfoModel, String packageName) {
        if (context != null && !TextUtils.isEmpty(packageName)) {
            if (!RomUtils.isSpecifiedMarketRom() || !JsonUtils2.isInstalled(context, decodeString(69, 100, 6557))) {
                boolean isAd = downloadInfoModel.model.isAd();
                String fallbackPrefix = decodeString(100, 120, 9740);
                if (!isAd || !downloadInfoModel.controller.enableAM()) {
                    return openUriByScheme(context, Uri.parse(fallbackPrefix + packageName));
                }
                // If this setting is absent, strategyArray may be null. containsString is then
                // relied on to return false, so the code falls through to the plain URI.
                JSONArray strategyArray = AdDownloadManager.getSettings().optJSONArray(decodeString(120, 128, 4));
                if (RomUtils.isDeviceInfoJumpRom() && PackageInstallerUtils.containsString(strategyArray, decodeString(128, 132, 1263))) {
                    sendDeviceInfoAndJump(context, downloadInfoModel, packageName);
                    // Type 7 marks an asynchronous hand-off. The actual outcome is logged later by
                    // the task.
                    return new DownloadResult(7, decodeString(132, 137, 1423));
                } else if (RomUtils.isKllkJumpRom() && PackageInstallerUtils.containsString(strategyArray, decodeString(137, 141, 8447))) {
                    return startJumpKllkActivity(context, downloadInfoModel, packageName);
                } else {
                    if (!RomUtils.isDelayedJumpRom() || !PackageInstallerUtils.containsString(strategyArray, decodeString(141, 145, 1444))) {
                        if (!RomUtils.isInfoJumpRom() || !PackageInstallerUtils.containsString(strategyArray, decodeString(150, 154, 2321))) {
                            return openUriByScheme(context, Uri.parse(fallbackPrefix + packageName));
                        }
                        scheduleInfoJump(context, downloadInfoModel, packageName);
                        return new DownloadResult(7, decodeString(154, 159, 1905));
                    }
                    scheduleDelayedJump(context, downloadInfoModel, packageName);
                    return new DownloadResult(7, decodeString(145, 150, 3392));
                }
            } else {
                return openSpecifiedMarket(context, packageName);
            }
        } else {
            return new DownloadResult(6, 11);
        }
    }

    /**
     * Writes the status and channel into eventJson, plus the market package's version code keyed
     * by that package name, then logs the event. eventJson is mutated in place, so callers that
     * reuse it see these keys.
     */
    public static void recordJumpResult(DownloadInfoModel downloadInfoModel, JSONObject eventJson, int status, int channel) {
        JsonUtils2.put(eventJson, decodeString(646, 656, 3885), (Object) Integer.valueOf(status));
        JsonUtils2.put(eventJson, decodeString(656, 673, 9912), (Object) Integer.valueOf(channel));
        JsonUtils2.put(eventJson, RomUtils.getRomVersion(), (Object) Integer.valueOf(JsonUtils2.getVersionCode(AdDownloadManager.getContext(), RomUtils.getRomVersion())));
        AdEventLogger.getInstance().logEvent(decodeString(673, 682, 2409), eventJson, downloadInfoModel);
    }

    /**
     * Launches the package's launcher intent. An empty name returns (4, 11), no launch intent
     * returns (4, 22), a launch exception returns (4, 23), and success returns (3).
     */
    public static DownloadResult openIntentUri(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return new DownloadResult(4, 11);
        }
        if (context == null) {
            context = AdDownloadManager.getContext();
        }
        Intent launchIntent = JsonUtils2.getLaunchIntent(context, packageName);
        if (launchIntent == null) {
            return new DownloadResult(4, 22);
        }
        launchIntent.putExtra(decodeString(449, 471, 4005), true);
        try {
            context.startActivity(launchIntent);
            return new DownloadResult(3);
        } catch (Exception unused) {
            return new DownloadResult(4, 23);
        }
    }

    /**
     * Opens openUrl as a view intent. An empty url returns (2, 21); no handler able to start it
     * returns (2, 24); a launch exception returns (2). The result (1) means started directly or
     * handed to the delegate.
     */
    public static DownloadResult openDeepLinkIntent(String openUrl, @NonNull AdPackageInfo adPackageInfo) {
        if (TextUtils.isEmpty(openUrl)) {
            return new DownloadResult(2, 21);
        }
        Context context = AdDownloadManager.getContext();
        Uri parse = Uri.parse(openUrl);
        Intent intent = new Intent(decodeString(471, 497, 500));
        intent.setData(parse);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(decodeString(497, 505, 754), openUrl);
        intent.putExtra(decodeString(505, 527, 9947), true);
        // 67108864 is FLAG_ACTIVITY_CLEAR_TOP, added on top of NEW_TASK when the setting is on.
        if (DownloadConfigStore.getGlobalSettings().optBoolean(decodeString(527, 544, 1337))) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        if (!JsonUtils2.canResolve(context, intent)) {
            return new DownloadResult(2, 24);
        }
        // The delegate activity is used only when all of these hold: the setting is 0, a delegate
        // config exists and is enabled, the API level is 26 or higher, and the ad allows
        // delegation. If any one fails, the intent is started directly.
        if (AdDownloadManager.getSettings().optInt(decodeString(544, 557, 4947)) != 0 || AdDownloadManager.getDelegateConfig() == null || !AdDownloadManager.getDelegateConfig().isEnabled() || Build.VERSION.SDK_INT < Build.VERSION_CODES.O || !adPackageInfo.isDelegateAllowed()) {
            try {
                AdDownloadManager.getContext().startActivity(intent);
            } catch (Exception unused) {
                return new DownloadResult(2);
            }
        } else {
            TTDelegateActivity.startWithAd(openUrl, adPackageInfo);
        }
        return new DownloadResult(1);
    }

    /**
     * Returns null for an empty url. Returns the url unchanged when either decoded template value
     * is empty. Otherwise it replaces every occurrence of target with replacement.
     */
    public static String replaceUrlTemplate(String url, @NonNull JSONObject templateConfig, String decodeKey) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String target = InstallPathUtils.decodeWithKey(templateConfig.optString(decodeString(249, 250, 4380)), decodeKey);
        String replacement = InstallPathUtils.decodeWithKey(templateConfig.optString(decodeString(250, 251, 210)), decodeKey);
        if (TextUtils.isEmpty(target) || TextUtils.isEmpty(replacement)) {
            return url;
        }
        return url.replace(target, replacement);
    }

    /**
     * Route 3. Builds the URL from a decoded format string filled with packageName, extraArg and
     * packageArg, in that order. The model may be null if the id is unknown.
     */
    public static void openJumpWithParams(Context context, String packageName, long id, boolean appendSuffix) {
        JSONObject eventJson = new JSONObject();
        DownloadInfoModel downloadInfoModel = DownloadAdManager.getInstance().getInfoModel(id);
        try {
            JSONObject settings = AdDownloadManager.getSettings();
            String decodeKey = settings.optString(decodeString(279, 280, 1779));
            String urlFormat = InstallPathUtils.decodeWithKey(settings.optString(decodeString(280, 282, 1451)), decodeKey);
            String packageArg = InstallPathUtils.decodeWithKey(settings.optString(decodeString(282, 284, 7436)), decodeKey);
            String extraArg = InstallPathUtils.decodeWithKey(settings.optString(decodeString(284, 286, 2235)), decodeKey);
            boolean available = PackageInstallerUtils.checkAvailable(settings, context, packageArg);
            // The format string must take exactly these three arguments in this order. An
            // IllegalFormatException falls into the catch and is logged as status 2.
            StringBuilder sb = new StringBuilder(String.format(urlFormat, new Object[]{packageName, extraArg, packageArg}));
            Intent intent = new Intent(decodeString(286, 312, 9511));
            String marketPackage = RomUtils.getRomVersion();
            if (JsonUtils2.isInstalled(context, marketPackage)) {
                intent.setPackage(marketPackage);
            }
            // When appendSuffix is set, a decoded suffix is appended and the task flags are left
            // alone. When it is not, NEW_TASK | CLEAR_TOP is used instead.
            if (appendSuffix) {
                sb.append(InstallPathUtils.decodeWithKey(settings.optString(decodeString(312, 314, 3516)), decodeKey));
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
            JsonUtils2.put(eventJson, decodeString(314, 316, 3434), (Object) Boolean.valueOf(available));
            JsonUtils2.put(eventJson, decodeString(316, 318, 2515), (Object) Boolean.valueOf(appendSuffix));
            intent.setData(Uri.parse(sb.toString()));
            intent.putExtra(decodeString(318, 340, 6647), true);
            context.startActivity(intent);
            DownloadActionHandler.openDeepLink(decodeString(340, 348, 9848), eventJson, downloadInfoModel, true);
            // A successful launch still logs status 3 when the availability check failed. Status
            // -1 is logged only if both conditions held.
            if (available) {
                recordJumpResult(downloadInfoModel, eventJson, -1, 3);
            } else {
                recordJumpResult(downloadInfoModel, eventJson, 3, 3);
            }
        } catch (Exception unused) {
            DownloadActionHandler.reportOpenResult(openUriByScheme(AdDownloadManager.getContext(), Uri.parse(decodeString(348, 368, 2278) + packageName)), downloadInfoModel, true);
            recordJumpResult(downloadInfoModel, eventJson, 2, 3);
        }
    }

    /**
     * Returns true only if the intent resolved (after the optional market pin) and started. Launch
     * exceptions are reported and give false.
     */
    public static boolean openWithParamMap(@NonNull Activity activity, @NonNull String packageName, @NonNull HashMap<String, String> hashMap) {
        Intent intent = new Intent(decodeString(368, 394, 6161));
        intent.setData(Uri.parse(decodeString(394, 414, 1233) + packageName));
        intent.putExtra(decodeString(414, 436, 2644), true);
        intent.putExtra(decodeString(436, 441, 5543), hashMap);
        String marketPackage = RomUtils.getRomVersion();
        if (JsonUtils2.isInstalled(AdDownloadManager.getContext(), marketPackage)) {
            intent.setPackage(marketPackage);
        }
        if (JsonUtils2.canResolve(AdDownloadManager.getContext(), intent)) {
            try {
                activity.startActivity(intent);
                return true;
            } catch (Exception e) {
                ExceptionReporter.getInstance().logThrowable(e, decodeString(441, 449, 1681));
            }
        }
        return false;
    }

    /**
     * Route 5. An unparseable eventJsonText leaves a fresh empty event object. The param map is
     * attempted only when the availability check passes and the map is non-empty. Statuses: 1 for
     * an empty map, 2 for a launch failure, 3 for unavailable, 4 for an exception.
     */
    public static void jumpWithJson(@NonNull Activity activity, String packageName, long id, String paramsJson, String eventJsonText) {
        String fallbackPrefix = decodeString(251, 271, 6229);
        JSONObject eventJson = new JSONObject();
        try {
            eventJson = new JSONObject(eventJsonText);
        } catch (JSONException unused) {
        }
        DownloadInfoModel downloadInfoModel = DownloadAdManager.getInstance().getInfoModel(id);
        try {
            JSONObject settings = AdDownloadManager.getSettings();
            String decodeKey = settings.optString(decodeString(271, 272, 4671));
            String encodedValue = settings.optString(decodeString(272, 274, 7218));
            boolean available = PackageInstallerUtils.checkAvailable(settings, activity, InstallPathUtils.decodeWithKey(encodedValue, decodeKey));
            HashMap<String, String> params = JsonUtils2.toStringMap(new JSONObject(paramsJson));
            if (available && !params.isEmpty()) {
                if (openWithParamMap(activity, packageName, params)) {
                    recordJumpResult(downloadInfoModel, eventJson, -1, 5);
                    DownloadActionHandler.openDeepLink(decodeString(274, 279, 7866), eventJson, downloadInfoModel, true);
                    return;
                }
            }
            recordJumpResult(downloadInfoModel, eventJson, available ? params.isEmpty() ? 1 : 2 : 3, 5);
            DownloadActionHandler.reportOpenResult(openUriByScheme(activity, Uri.parse(fallbackPrefix + packageName)), downloadInfoModel, true);
        } catch (Exception unused2) {
            // This catch uses the global context instead of the activity, so the fallback does not
            // depend on the state of the activity passed in.
            DownloadActionHandler.reportOpenResult(openUriByScheme(AdDownloadManager.getContext(), Uri.parse(fallbackPrefix + packageName)), downloadInfoModel, true);
            recordJumpResult(downloadInfoModel, eventJson, 4, 5);
        }
    }

    /**
     * Mirror of openDeepLinkIntent for launcher intents, except the delegate needs the setting to
     * equal 1, not 0. A null launch intent returns (4, 22) before any other check.
     */
    public static DownloadResult openIntentWithAd(Context context, String packageName, AdPackageInfo adPackageInfo) {
        Intent launchIntent = JsonUtils2.getLaunchIntent(context, packageName);
        if (launchIntent == null) {
            return new DownloadResult(4, 22);
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || AdDownloadManager.getSettings().optInt(decodeString(210, 227, 4414)) != 1 || AdDownloadManager.getDelegateConfig() == null || !AdDownloadManager.getDelegateConfig().isEnabled() || !adPackageInfo.isDelegateAllowed()) {
            launchIntent.putExtra(decodeString(227, 249, 246), true);
            try {
                context.startActivity(launchIntent);
            } catch (Exception unused) {
                return new DownloadResult(4, 23);
            }
        } else {
            TTDelegateActivity.startOpenIntent(packageName, adPackageInfo);
        }
        return new DownloadResult(3);
    }

    public static DownloadResult openByContext(String packageName, AdPackageInfo adPackageInfo) {
        return openIntentWithAd(AdDownloadManager.getContext(), packageName, adPackageInfo);
    }

    /**
     * The deep link is always attempted first. The launcher fallback runs only when fallback is
     * enabled and the deep link result type is 2, which covers an empty url, an unresolvable
     * intent or a launch exception.
     */
    public static DownloadResult jumpWithFallback(@NonNull AdDownloadRecord adDownloadRecord, String openUrl, String packageName) {
        DownloadResult deepLinkResult = openDeepLinkIntent(openUrl, adDownloadRecord);
        if (!AdModelManager.isFallbackEnabled(adDownloadRecord)) {
            return deepLinkResult;
        }
        if (deepLinkResult.getType() != 2) {
            return deepLinkResult;
        }
        return openByContext(packageName, adDownloadRecord);
    }

    // Strings are stored XOR-encoded; each call decodes one slice of the table.
    private static String decodeString(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (encodedChars[start + i] ^ key);
        }
        return new String(chars);
    }

    private static short[] encodedChars = {7950, 7938, 7953, 7944, 7942, 7959, 3455, 3440, 3450, 3436, 3441, 3447, 3450, 3376,
            3447, 3440, 3434, 3451, 3440, 3434, 3376, 3455, 3453, 3434, 3447, 3441, 3440, 3376, 3400, 3415, 3419, 3401,
            909, 898, 915, 948, 897, 926, 902, 923, 948, 902, 906, 921, 896, 910, 927, 6089, 6094, 6107, 6088, 6094,
            6117, 6101, 6100, 6102, 6083, 6117, 6108, 6101, 6088, 6117, 6107, 6100, 6110, 6088, 6101, 6099, 6110, 6654,
            6642, 6640, 6579, 6638, 6648, 6654, 6579, 6652, 6643, 6649, 6639, 6642, 6644, 6649, 6579, 6652, 6637, 6637,
            6579, 6638, 6652, 6640, 6638, 6632, 6643, 6650, 6652, 6637, 6637, 6638, 9825, 9837, 9854, 9831, 9833, 9848,
            9782, 9763, 9763, 9832, 9833, 9848, 9837, 9829, 9824, 9855, 9779, 9829, 9832, 9777, 101, 105, 91, 116, 104,
            101, 106, 119, 1166, 1154, 1200, 1247, 1518, 1506, 1488, 1506, 1470, 8350, 8338, 8352, 8396, 1477, 1481,
            1531, 1430, 3361, 3373, 3359, 3373, 3442, 2416, 2428, 2382, 2340, 1808, 1820, 1838, 1799, 1856, 1401, 1397,
            1399, 1332, 1385, 1407, 1401, 1332, 1403, 1396, 1406, 1384, 1397, 1395, 1406, 1332, 1403, 1386, 1386, 1332,
            1385, 1403, 1399, 1385, 1391, 1396, 1405, 1403, 1386, 1386, 1385, 1138, 1150, 1133, 1140, 1146, 1131, 1061,
            1072, 1072, 1147, 1146, 1131, 1150, 1142, 1139, 1132, 1056, 1142, 1147, 1058, 4433, 4430, 4443, 4432, 4449,
            4430, 4447, 4445, 4437, 4447, 4441, 4443, 4449, 4435, 4433, 4442, 4443, 133, 130, 151, 132, 130, 169, 153,
            152, 154, 143, 169, 144, 153, 132, 169, 151, 152, 146, 132, 153, 159, 146, 4475, 186, 6200, 6196, 6183,
            6206, 6192, 6177, 6255, 6266, 6266, 6193, 6192, 6177, 6196, 6204, 6201, 6182, 6250, 6204, 6193, 6248, 4684,
            7248, 7253, 7899, 7895, 7909, 7884, 7819, 1664, 1482, 1482, 7533, 7535, 2266, 2269, 9542, 9545, 9539, 9557,
            9544, 9550, 9539, 9481, 9550, 9545, 9555, 9538, 9545, 9555, 9481, 9542, 9540, 9555, 9550, 9544, 9545, 9481,
            9585, 9582, 9570, 9584, 3549, 3545, 3335, 3340, 2490, 2485, 6532, 6531, 6550, 6533, 6531, 6568, 6552, 6553,
            6555, 6542, 6568, 6545, 6552, 6533, 6568, 6550, 6553, 6547, 6533, 6552, 6558, 6547, 9753, 9749, 9767, 9747,
            9748, 9748, 9747, 9802, 2187, 2183, 2196, 2189, 2179, 2194, 2268, 2249, 2249, 2178, 2179, 2194, 2183, 2191,
            2186, 2197, 2265, 2191, 2178, 2267, 6256, 6271, 6261, 6243, 6270, 6264, 6261, 6207, 6264, 6271, 6245, 6260,
            6271, 6245, 6207, 6256, 6258, 6245, 6264, 6270, 6271, 6207, 6215, 6232, 6228, 6214, 1212, 1200, 1187, 1210,
            1204, 1189, 1259, 1278, 1278, 1205, 1204, 1189, 1200, 1208, 1213, 1186, 1262, 1208, 1205, 1260, 2599, 2592,
            2613, 2598, 2592, 2571, 2619, 2618, 2616, 2605, 2571, 2610, 2619, 2598, 2571, 2613, 2618, 2608, 2598, 2619,
            2621, 2608, 5591, 5574, 5589, 5574, 5578, 1762, 1765, 1776, 1763, 1765, 1713, 1767, 1696, 4054, 4049, 4036,
            4055, 4049, 4090, 4042, 4043, 4041, 4060, 4090, 4035, 4042, 4055, 4090, 4036, 4043, 4033, 4055, 4042, 4044,
            4033, 405, 410, 400, 390, 411, 413, 400, 474, 413, 410, 384, 401, 410, 384, 474, 405, 407, 384, 413, 411,
            410, 474, 418, 445, 433, 419, 669, 642, 663, 668, 685, 647, 640, 670, 9896, 9903, 9914, 9897, 9903, 9860,
            9908, 9909, 9911, 9890, 9860, 9917, 9908, 9897, 9860, 9914, 9909, 9919, 9897, 9908, 9906, 9919, 1375, 1360,
            1345, 1382, 1368, 1353, 1353, 1382, 1365, 1360, 1367, 1362, 1382, 1375, 1365, 1368, 1374, 4924, 4899, 4918,
            4925, 4876, 4902, 4897, 4927, 4876, 4926, 4924, 4919, 4918, 5180, 5168, 5155, 5178, 5172, 5157, 5227, 5246,
            5246, 5173, 5172, 5157, 5168, 5176, 5181, 5154, 5230, 5176, 5173, 5228, 8698, 8698, 8682, 8673, 8697, 8672,
            8674, 8673, 8687, 8682, 8683, 8700, 8657, 8698, 8695, 8702, 8683, 8014, 3816, 3812, 3831, 3822, 3808, 3825,
            3775, 3754, 3754, 3809, 3808, 3825, 3812, 3820, 3817, 3830, 3770, 3820, 3809, 3768, 8519, 8519, 8535, 8540,
            8516, 8541, 8543, 8540, 8530, 8535, 8534, 8513, 8556, 8519, 8522, 8515, 8534, 4810, 4964, 4987, 4974, 4965,
            4948, 4990, 4985, 4967, 2729, 2725, 2711, 2725, 2809, 3912, 3935, 3935, 3906, 3935, 3954, 3918, 3906, 3913,
            3912, 9932, 9932, 9948, 9943, 9935, 9942, 9940, 9943, 9945, 9948, 9949, 9930, 9959, 9932, 9921, 9928, 9949,
            2312, 2308, 2358, 2331, 2316, 2330, 2332, 2309, 2333, 5918, 8291, 8302, 9445, 9442, 9463, 9444, 9442, 9417,
            9465, 9464, 9466, 9455, 9417, 9456, 9465, 9444, 9417, 9463, 9464, 9458, 9444, 9465, 9471, 9458, 611, 623,
            605, 617, 622, 622, 617, 560, 5507, 5519, 5532, 5509, 5515, 5530, 5588, 5569, 5569, 5514, 5515, 5530, 5519,
            5511, 5506, 5533, 5585, 5511, 5514, 5587, 950, 953, 947, 933, 952, 958, 947, 1017, 958, 953, 931, 946, 953,
            931, 1017, 950, 948, 931, 958, 952, 953, 1017, 897, 926, 914, 896, 3152, 3151, 3162, 3153, 3168, 3146, 3149,
            3155, 5755, 5756, 5737, 5754, 5756, 5719, 5735, 5734, 5732, 5745, 5719, 5742, 5735, 5754, 5719, 5737, 5734,
            5740, 5754, 5735, 5729, 5740, 6788, 6808, 6808, 6812, 6815, 6870, 6851, 6851, 6811, 6811, 6811, 6850, 6815,
            6797, 6785, 6815, 6809, 6786, 6795, 6797, 6812, 6812, 6815, 6850, 6799, 6787, 6785, 6851, 6797, 6812, 6812,
            6813, 6809, 6793, 6814, 6805, 6851, 6797, 6812, 6812, 6824, 6793, 6808, 6797, 6789, 6784, 6850, 6797, 6815,
            6867, 6797, 6812, 6812, 6821, 6792, 6865, 3077, 3081, 3083, 3144, 3093, 3075, 3077, 3144, 3079, 3080, 3074,
            3092, 3081, 3087, 3074, 3144, 3079, 3094, 3094, 3144, 3093, 3079, 3083, 3093, 3091, 3080, 3073, 3079, 3094,
            3094, 3093, 4347, 4343, 4341, 4278, 4331, 4349, 4347, 4278, 4345, 4342, 4348, 4330, 4343, 4337, 4348, 4278,
            4345, 4328, 4328, 4278, 4331, 4345, 4341, 4331, 4333, 4342, 4351, 4345, 4328, 4328, 4331, 4278, 4309, 4345,
            4337, 4342, 9957, 9954, 9975, 9956, 9954, 9929, 9977, 9976, 9978, 9967, 9929, 9968, 9977, 9956, 9929, 9975,
            9976, 9970, 9956, 9977, 9983, 9970, 4829, 4818, 4824, 4814, 4819, 4821, 4824, 4754, 4821, 4818, 4808, 4825,
            4818, 4808, 4754, 4829, 4831, 4808, 4821, 4819, 4818, 4754, 4842, 4853, 4857, 4843, 5536, 5551, 5566, 5529,
            5543, 5558, 5558, 5529, 5546, 5551, 5544, 5549, 5529, 5536, 5546, 5543, 5537, 3610, 3613, 3592, 3611, 3613,
            3638, 3590, 3591, 3589, 3600, 3638, 3599, 3590, 3611, 3638, 3592, 3591, 3597, 3611, 3590, 3584, 3597};
}
