/*
 * Drives the install of a downloaded APK through a configurable list of install steps, and guides
 * the user to the system setting that allows installs from unknown sources when that permission is
 * missing. installWithSteps walks the enabled steps, and installWithStep routes each step by its
 * type to one of several launch strategies, recording codes in an InstallOutcome. When the guide
 * path opens the settings screen, tryPermissionGuideInstall first registers an InstallSession on
 * the DownloadEventBus. The session's InstallWatchdog then polls the permission on a background
 * executor and launches the install once the permission is granted, a timeout ends, or the app
 * returns to the foreground.
 */
package com.ss.android.socialbase.appdownloader;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.ss.android.socialbase.appdownloader.emulator.InstallPathUtils;
import com.ss.android.socialbase.appdownloader.emulator.PackageInstallerUtils;
import com.ss.android.socialbase.appdownloader.emulator.RomUtils;
import com.ss.android.socialbase.appdownloader.intents.AppIntentBase;
import com.ss.android.socialbase.appdownloader.intents.InstallIntentCandidate;
import com.ss.android.socialbase.appdownloader.intents.InstallIntentFactory;
import com.ss.android.socialbase.appdownloader.intents.LegacyUnknownSourceGuide;
import com.ss.android.socialbase.appdownloader.intents.OreoUnknownSourceGuide;
import com.ss.android.socialbase.appdownloader.view.JumpUnknownSourceActivity;
import com.ss.android.socialbase.downloader.downloader.DownloadGlobals;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.event.DownloadEventBus;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.scheduler.WeakMessageHandler;
import com.ss.android.socialbase.downloader.setting.DownloadConfigStore;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;

import org.json.JSONArray;
import org.json.JSONObject;

public class UnknownSourceInstaller {

    /**
     * Process-wide listener, set through setResultCallback; when it is non-null, installWithStep
     * calls it after every step that has a non-empty type, whether that step succeeded or failed.
     */
    public static InstallResultCallback resultCallback;

    public interface InstallResultCallback {
        void onInstallResult(DownloadInfo downloadInfo, InstallOutcome outcome);
    }

    /**
     * Thin entry point that forwards to sendInstallStatus; the watchdog calls it after each
     * terminal message to log whether an intent was present and whether install permission is now
     * held.
     */
    public static void reportInstallStatus(int downloadId, boolean intentMissing,
                                           boolean permissionGranted) {
        sendInstallStatus(downloadId, intentMissing, permissionGranted);
    }

    /**
     * Only meaningful on API 26+, where PackageManager.canRequestPackageInstalls exists; a null
     * context or any thrown error is treated as permission granted, so callers never block on a
     * failed check.
     */
    @RequiresApi(api = 26)
    public static boolean checkRequestPackageInstalls(Context appContext) {
        if (appContext == null) {
            return true;
        }
        try {
            PackageManager pm = appContext.getPackageManager();
            return pm.canRequestPackageInstalls();
        } catch (Throwable ignored) {
        }
        return true;
    }

    /**
     * Reads an integer secure setting with default 1 and treats any positive value as enabled; a
     * null context or a failure also yields true, so on error the code acts as if unknown sources
     * were allowed.
     */
    public static boolean isUnknownSourceSettingOn(Context context) {
        if (context == null) {
            return true;
        }
        try {
            ContentResolver resolver = context.getContentResolver();
            return Settings.Secure.getInt(resolver, decodeString(834, 857, 9685), 1) > 0;
        } catch (Throwable ignored) {
        }
        return true;
    }

    /**
     * Glue between app foreground/background events and the watchdog: going to the background
     * starts permission polling plus a fallback timeout, and returning to the foreground forces
     * the final step and removes the session.
     */
    public static class InstallSession implements DownloadEventBus.DownloadEventListener {

        /**
         * Re-poll interval in milliseconds read from the step options, default 1000; it becomes
         * the watchdog's timeoutMillis, which the watchdog only honours between 1 and 10000.
         */
        public final int delayMillis;
        public JSONObject options;
        public final InstallWatchdog handler;

        public InstallSession(Context context, Intent intent, int downloadId, JSONObject options,
                              InstallPermissionChecker callback) {
            this.options = options;
            // The options object must be non-null here, because the delay is read from it before
            // anything else.
            this.delayMillis = this.options.optInt(decodeString(0, 14, 5503), 1000);
            handler = new InstallWatchdog(context, intent, downloadId, callback, delayMillis);
        }

        @Override
        public void onAppForeground() {
            // If the install was already launched, nothing more is posted; the session is
            // unregistered and cleared in either case, so a foreground event ends the session
            // exactly once.
            if (!InstallWatchdog.isInstallStarted(handler)) {
                Message msg = Message.obtain();
                msg.what = 2;
                InstallWatchdog.getHandler(handler).sendMessage(msg);
            }
            DownloadEventBus.getInstance().unregister(this);
            setCurrentSession(null);
        }

        @Override
        public void onAppBackground() {
            // Upper bound for waiting in the background, in seconds, default 20; for example 20
            // schedules the final message after 20000 ms.
            int timeoutSeconds = options.optInt(decodeString(14, 29, 3217), 20);

            Message msg = Message.obtain();
            // Message 1 starts one polling round on the watchdog, which keeps rescheduling itself
            // until the permission appears or message 2 arrives.
            msg.what = 1;
            InstallWatchdog.getHandler(handler).sendMessage(msg);

            // Values outside 1..59 skip the fallback, leaving the session to end only through
            // polling success or a return to the foreground.
            if (timeoutSeconds > 0 && timeoutSeconds < 60) {
                Message msg2 = Message.obtain();
                msg2.what = 2;
                InstallWatchdog.getHandler(handler).sendMessageDelayed(msg2, timeoutSeconds * 1000);
            }
        }

        private static short[] encodedStrings = {5390, 5386, 5402, 5389, 5382, 5408, 5398, 5393, 5387, 5402, 5389, 5385, 5406, 5395, 3301, 3320, 3324, 3316, 3278, 3326, 3300, 3301, 3278, 3298, 3316, 3314, 3326, 3327, 3317};

        /**
         * Builds a string from encodedStrings[start, end) by XOR-ing each entry with key; the
         * result has end - start characters, so (0, 14, key) yields 14 characters.
         */
        private static String decodeString(int start, int end, int key) {
            char[] c = new char[end - start];
            for (int i = 0; i < end - start; i++) {
                c[i] = (char) (encodedStrings[start + i] ^ key);
            }
            return new String(c);
        }

    }

    /**
     * Only session registered through startInstallSession; it is replaced when a new session
     * starts and cleared to null by onAppForeground.
     */
    public static InstallSession currentSession;

    public static boolean isUnknownSourceAllowed(Context context) {
        return isUnknownSourceSettingOn(context);
    }

    public static boolean isInstallPermissionGranted(Context context) {
        return checkRequestPackageInstalls(context);
    }

    /**
     * Runs on the main looper and handles two message kinds: 1 starts an asynchronous permission
     * check, 2 stops all pending work and launches the install at most once.
     */
    public static class InstallWatchdog implements WeakMessageHandler.MessageCallback {

        /**
         * Shared by all instances: 1 while a permission check has been submitted, 2 once the final
         * step ran; isPermissionPolling reads it.
         */
        public static int state;
        /**
         * Static, so each new watchdog overwrites the id that every instance later reads in
         * handleMsg.
         */
        public static int downloadId;

        public Future<Boolean> pendingTask;
        /**
         * Guards the launch so repeated message 2 deliveries, from the timeout and from a
         * foreground event, start the installer only once.
         */
        public boolean installStarted = false;
        public final Context context;
        public final Intent intent;
        public final InstallPermissionChecker callback;
        public final Handler handler;
        public final long timeoutMillis;

        public InstallWatchdog(Context context, Intent intent, int downloadId,
                               InstallPermissionChecker callback, long timeoutMillis) {
            this.context = context;
            this.intent = intent;
            this.downloadId = downloadId;
            this.callback = callback;
            // WeakMessageHandler wraps this watchdog as callback and dispatches on the main
            // thread, so handleMsg never runs concurrently with itself.
            this.handler = new WeakMessageHandler(Looper.getMainLooper(), this);
            this.timeoutMillis = timeoutMillis;
        }

        public static boolean isInstallStarted(InstallWatchdog dialogHandler) {
            return dialogHandler.installStarted;
        }

        public static Handler getHandler(InstallWatchdog dialogHandler) {
            return dialogHandler.handler;
        }

        @Override
        public void handleMsg(Message msg) {
            if (msg == null) {
                return;
            }
            if (msg.what == 1) {
                // Polling is skipped entirely when the interval is non-positive or above ten
                // seconds, matching the same bound in DelayedCheckTask.
                if (timeoutMillis <= 0 || timeoutMillis > 10000) {
                    return;
                }
                state = 1;
                // The check runs off the main thread; the task posts message 2 or a delayed
                // message 1 back to this handler, forming a poll loop.
                this.pendingTask = DownloadGlobals.getExecutor().submit(new DelayedCheckTask(handler, context, callback, timeoutMillis));
            } else if (msg.what == 2) {
                state = 2;
                // Clearing both kinds of queued messages and cancelling the running task stops the
                // poll loop before the launch decision.
                this.handler.removeMessages(2);
                this.handler.removeMessages(1);

                if (this.pendingTask != null) {
                    this.pendingTask.cancel(true);
                }

                if (!installStarted) {
                    // From Android Q on, the launch only happens while the app is in the
                    // foreground; otherwise installStarted stays false so a later message 2 can
                    // still launch it.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || DownloadEventBus.getInstance().isAppForeground()) {
                        if (intent != null) {
                            launchInstallIntent(context, intent);
                        } else {
                            // Without a prepared intent, the install is started from the stored
                            // download record, but only when that download has reached a finished
                            // state.
                            DownloadInfo downloadInfo = Downloader.getInstance(context).getDownloadInfo(downloadId);
                            if (downloadInfo != null && downloadInfo.isDownloadOverStatus()) {
                                InstallLauncher.startInstall(context, downloadId, false);
                            }
                        }

                        installStarted = true;
                    }
                }

                // The first reported flag is true when no intent was supplied, and the second
                // reflects the permission state at this moment.
                boolean installResult = intent != null;
                reportInstallStatus(downloadId, !installResult, isInstallPermitted(context));
            }
        }
    }

    /**
     * Returns its argument so callers can assign and use the session in one expression; passing
     * null clears it.
     */
    public static InstallSession setCurrentSession(InstallSession session) {
        currentSession = session;
        return session;
    }

    /**
     * One permission probe for the watchdog poll loop; its return value is always false and is not
     * used, since the result is delivered as a handler message.
     */
    public static class DelayedCheckTask implements Callable<Boolean> {

        public final Context context;
        public final InstallPermissionChecker checker;
        public final Handler handler;
        public final long timeoutMillis;

        public DelayedCheckTask(Handler handler, Context context, InstallPermissionChecker checker, long timeoutMillis) {
            this.context = context;
            this.checker = checker;
            this.handler = handler;
            this.timeoutMillis = timeoutMillis;
        }

        @Override
        public Boolean call() throws Exception {
            try {
                if (checker != null) {
                    // Same 1..10000 ms bound as the watchdog, so an out-of-range interval never
                    // posts messages.
                    if (timeoutMillis <= 0 || timeoutMillis > 10000) {
                        return false;
                    }
                    Context context = this.context;
                    // A null context counts as not allowed, which keeps the loop polling until
                    // message 2 comes from elsewhere.
                    boolean installAllowed = context != null ? checker.isInstallAllowed(context) : false;
                    Message message = Message.obtain();
                    if (installAllowed) {
                        message.what = 2;
                        handler.sendMessage(message);
                    } else {
                        message.what = 1;
                        // Not yet allowed: posting message 1 after the interval makes the watchdog
                        // submit another check, for example one probe every 1000 ms.
                        handler.sendMessageDelayed(message, timeoutMillis);
                    }
                }
            } catch (Throwable ignored) {
            }
            return false;
        }
    }

    /**
     * Version-aware permission test: MIUI before Oreo uses the global unknown-sources setting,
     * Oreo+ apps targeting 26+ use the per-app install permission, and every other case, including
     * a null context or an error, returns true.
     */
    public static boolean isInstallPermitted(Context appContext) {
        if (appContext == null) {
            return true;
        }
        try {
            if (RomUtils.isMiui() && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                return isUnknownSourceSettingOn(appContext);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && appContext.getApplicationInfo().targetSdkVersion >= 26) {
                return checkRequestPackageInstalls(appContext);
            }
        } catch (Throwable ignored) {
        }
        return true;
    }

    // true while the watchdog is polling the install permission
    public static boolean isPermissionPolling() {
        return InstallWatchdog.state == 1;
    }

    /**
     * Launch variant that swallows launch errors and reports them as false.
     */
    public static boolean startInstallIntent(Context context, Intent intent) {
        return startActivityWithFlag(context, intent, true);
    }

    // with catchErrors unset, a failing startActivity throws to the caller
    public static boolean startActivityWithFlag(Context context, Intent intent, boolean catchErrors) {
        // Null arguments return false before any extra is added, even when catchErrors is unset.
        if (context == null || intent == null) {
            return false;
        }
        try {
            if (catchErrors) {
                // Both branches add the same boolean extra before launching; the flag only changes
                // what happens when startActivity fails.
                intent.putExtra(decodeString(314, 336, 8303), true);
                context.startActivity(intent);
                return true;
            }
            intent.putExtra(decodeString(314, 336, 8303), true);
            context.startActivity(intent);
            return true;
        } catch (Throwable e) {
            if (!catchErrors) {
                throw e;
            }
            return false;
        }
    }

    /**
     * Alias used by the watchdog; it behaves exactly like startInstallIntent.
     */
    public static boolean launchInstallIntent(Context context, Intent intent) {
        return startInstallIntent(context, intent);
    }

    /**
     * Reads the step array configured for this download id and tries each enabled step in order;
     * the first step that reports success ends the loop with true, and a missing array or no
     * success gives false.
     */
    public static boolean installWithSteps(Context context, DownloadInfo downloadInfo, Intent intent, boolean forceGuide) {
        JSONArray installSteps = DownloadConfigStore.obtainById(downloadInfo.getId()).optJSONArray(decodeString(467, 475, 5675));
        if (installSteps != null) {
            int length = installSteps.length();
            for (int i = 0; i < length; i++) {
                JSONObject step = installSteps.optJSONObject(i);
                if (PackageInstallerUtils.isStepEnabled(step)) {
                    if (installWithStep(context, downloadInfo, intent, step, forceGuide)) {
                        return true;
                    }
                }
            }
            return false;
        }
        return false;
    }

    public static boolean installWithStep(Context context, DownloadInfo downloadInfo, Intent intent, JSONObject step, boolean forceGuide) {

        // A null step or download, or a step with an empty type, returns false without invoking
        // the result callback.
        if (step != null && downloadInfo != null) {
            InstallOutcome outcome = new InstallOutcome();

            String stepType = step.optString(decodeString(336, 340, 7377));

            if (!TextUtils.isEmpty(stepType)) {

                boolean success = false;
                DownloadConfigStore configStore = DownloadConfigStore.obtain(downloadInfo);
                // Type is recorded before dispatch so the callback sees it even for unknown types,
                // which fall to the default branch and return false.
                outcome.type = stepType;
                String stepNeedingDbJson = decodeString(340, 346, 6881);
                String flymeStep = decodeString(346, 352, 8568);
                // map the step type onto the branch that handles it
                int stepIndex;
                if (stepType.equals(decodeString(382, 388, 5683))) {
                    stepIndex = 0;
                } else if (stepType.equals(decodeString(364, 370, 7569))) {
                    stepIndex = 1;
                } else if (stepType.equals(stepNeedingDbJson)) {
                    stepIndex = 2;
                } else if (stepType.equals(decodeString(376, 382, 8869))) {
                    stepIndex = 3;
                } else if (stepType.equals(flymeStep)) {
                    stepIndex = 4;
                } else if (stepType.equals(decodeString(358, 364, 6091))) {
                    stepIndex = 5;
                } else if (stepType.equals(decodeString(352, 358, 8212))) {
                    stepIndex = 6;
                } else if (stepType.equals(decodeString(370, 376, 4591))) {
                    stepIndex = 7;
                } else {
                    stepIndex = -1;
                }
                InstallOutcome checkResult;
                switch (stepIndex) {
                    case 0:
                    case 1:
                        // Types 0 and 1 need a redirected save path; without it they stop with the
                        // download's own error code (fallback -1) instead of falling through to
                        // the shared checks.
                        if (!downloadInfo.isSavePathRedirected()) {
                            outcome.errorCode = downloadInfo.getAntiHijackErrorCode(-1);
                            break;
                        }
                        // fall through
                    case 2:
                        // A failed availability check replaces the whole outcome, so its type and
                        // candidate list are what the callback sees.
                        checkResult = resolveInstallResult(step, configStore);
                        if (checkResult.errorCode != 0) {
                            outcome = checkResult;
                            break;
                        }
                        if (stepType.equals(stepNeedingDbJson)) {
                            // The step type held in stepNeedingDbJson additionally needs a
                            // non-empty value stored in the download's DB JSON; otherwise code 10
                            // comes from the download's own code mapping.
                            if (TextUtils.isEmpty(downloadInfo.getDBJsonString(decodeString(435, 451, 2834)))) {
                                outcome.errorCode = downloadInfo.getAntiHijackErrorCode(10);
                                break;
                            }
                        }
                        success = tryInstallFromSavePaths(context, downloadInfo, step, outcome);
                        break;
                    case 3:
                        // Type 3 checks availability first and the save-path redirect second, the
                        // reverse of the order used by types 0 and 1.
                        checkResult = resolveInstallResult(step, configStore);
                        if (checkResult.errorCode != 0) {
                            outcome = checkResult;
                            break;
                        }
                        if (!downloadInfo.isSavePathRedirected()) {
                            outcome.errorCode = downloadInfo.getAntiHijackErrorCode(-1);
                            break;
                        }
                        success = tryInstallFromSavePath(context, downloadInfo, step, outcome);
                        break;
                    case 4:
                        outcome.type = flymeStep;
                        // Launches the given intent directly only on Flyme; code 2 marks a ROM
                        // that does not apply, and code 4 marks a launch that threw.
                        if (RomUtils.isFlyme()) {
                            try {
                                InstallLauncher.launchIntent(context, intent);
                                outcome.errorCode = 0;
                                success = true;
                            } catch (Throwable e) {
                                success = false;
                                outcome.errorCode = 4;
                                outcome.errorMessage = e.toString();
                            }
                        } else {
                            success = false;
                            outcome.errorCode = 2;
                        }
                        break;
                    case 5:
                        checkResult = tryInstallFromCandidate(step, configStore);
                        if (checkResult.errorCode != 0) {
                            outcome = checkResult;
                            break;
                        }
                        success = tryInstallWithResolver(context, downloadInfo, step, outcome, configStore);
                        break;
                    case 6:
                        // Installer package name is resolved from two values in the download's
                        // config store and checked for eligibility before any system setting
                        // changes.
                        String installerPackage = InstallPathUtils.resolvePackageName(
                                configStore.optString(decodeString(432, 434, 7683)),
                                configStore.optString(decodeString(434, 435, 7031)));
                        InstallOutcome installerResult = checkInstallerPackage(step, installerPackage, context, configStore);
                        if (installerResult.errorCode != 0) {
                            outcome = installerResult;
                            break;
                        }
                        String selfPkg = context.getPackageName();
                        // Temporarily switches the installer in global settings; the finally block
                        // switches back to this app's package whether the launch succeeded or
                        // threw.
                        boolean switched = PackageInstallerUtils.switchInstaller(DownloadConfigStore.getGlobalSettings(), context, installerPackage);
                        if (switched) {
                            try {
                                InstallLauncher.launchIntent(context, intent);
                                outcome.errorCode = 0;
                                success = true;
                            } catch (Throwable e) {
                                success = false;
                                outcome.errorCode = 1;
                                outcome.errorMessage = e.toString();
                            } finally {
                                PackageInstallerUtils.switchInstaller(DownloadConfigStore.getGlobalSettings(), context, selfPkg);
                            }
                        } else {
                            // Code 11 means the switch itself failed, so nothing was launched.
                            outcome.errorCode = 11;
                        }
                        break;
                    case 7:
                        // The guide is skipped on pre-Oreo non-MIUI devices, when the step's
                        // enabling flag is not 1 unless forceGuide is set, and when a second flag
                        // equals 1; a skipped guide leaves success false with the outcome code
                        // untouched.
                        if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.O && !RomUtils.isMiui())
                                || (step.optInt(decodeString(388, 402, 9000), 0) != 1 && !forceGuide)
                                || (step.optInt(decodeString(402, 432, 8122)) == 1)) {
                            success = false;
                        } else {
                            success = tryUnknownSourceGuide(context, intent, step, downloadInfo.getId(), outcome);
                        }
                        break;
                    default:
                        break;
                }
                if (success) {
                    // On success the outcome's description is cached on the download, and the
                    // original intent is cached only when a callback exists to consume it.
                    downloadInfo.getTempCacheData().put(decodeString(451, 461, 7800), outcome.describe());
                }
                if (resultCallback != null) {
                    downloadInfo.getTempCacheData().put(decodeString(461, 467, 934), intent);
                    resultCallback.onInstallResult(downloadInfo, outcome);
                }
                return success;
            } else {
                return false;
            }
        }
        return false;
    }

    /**
     * Single-target variant: it builds one intent for a fixed candidate type and writes the marker
     * file before launching; codes are 3 for an invalid candidate, 6 for a marker failure, 1 for a
     * failed launch and 0 for success, while an empty save path or null intent returns false with
     * no code.
     */
    public static boolean tryInstallFromSavePath(Context context, @NonNull DownloadInfo downloadInfo, JSONObject step, @NonNull InstallOutcome outcome) {
        if (context != null && step != null) {
            String savePath = downloadInfo.getSavePath();
            if (TextUtils.isEmpty(savePath)) {
                return false;
            }
            outcome.matchedType = decodeString(713, 719, 5981);
            AppIntentBase candidateIntent = InstallIntentFactory.create(context, outcome.matchedType, step, downloadInfo);
            if (candidateIntent == null || !candidateIntent.isValid()) {
                outcome.errorCode = 3;
                return false;
            }
            Intent intent = candidateIntent.getIntent();
            if (intent == null) {
                return false;
            }
            if (!ensureSavePathMarker(new File(savePath), downloadInfo, step)) {
                outcome.errorCode = 6;
                return false;
            }
            if (startInstallIntent(context, intent)) {
                outcome.errorCode = 0;
                return true;
            } else {
                outcome.errorCode = 1;
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Shows the unknown-sources guide at most once per configured interval in minutes and only
     * while install permission is missing; returns true whenever the guide path was entered, even
     * if the non-dialog guide did not launch.
     */
    public static boolean tryUnknownSourceGuide(final Context context, @Nullable final Intent intent, JSONObject step, final int downloadId, @Nullable InstallOutcome outcome) {
        if (context == null || step == null) {
            return false;
        }

        long prefMinute = step.optLong(decodeString(194, 207, 7917), 0);
        // A missing or zero interval disables the guide for this step.
        if (prefMinute <= 0) {
            return false;
        }

        SharedPreferences sp = context.getSharedPreferences(decodeString(207, 219, 8700), 0);
        long lastTime = sp.getLong(decodeString(219, 248, 3144), 0);
        long delta = System.currentTimeMillis() - lastTime;
        // Whole minutes since the last guide; with lastTime defaulting to 0 the first call always
        // passes, and for example 45 minutes elapsed against an interval of 30 proceeds.
        if (delta / (1000 * 60) >= prefMinute) {
            if (!isInstallPermitted(context)) {
                // Timestamp is saved before launching, so a failed launch still counts toward the
                // interval.
                sp.edit().putLong(decodeString(219, 248, 3144), System.currentTimeMillis()).apply();
                boolean isDialogGuide = step.optInt(decodeString(248, 274, 2967), 0) == 1;
                if (isDialogGuide) {
                    // Dialog mode opens JumpUnknownSourceActivity carrying the original install
                    // intent, the step JSON and the download id, and launches it with catchErrors
                    // unset so failures reach the catch below.
                    Intent guideIntent = new Intent(context, JumpUnknownSourceActivity.class);
                    guideIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    guideIntent.putExtra(decodeString(274, 280, 8631), intent);
                    guideIntent.putExtra(decodeString(280, 286, 815), step.toString());
                    guideIntent.putExtra(decodeString(286, 288, 238), downloadId);
                    try {
                        if (startActivityWithFlag(context, guideIntent, false)) {
                            reportGuideRejected(downloadId, step);
                        }
                    } catch (Throwable e) {
                        if (outcome != null) {
                            outcome.errorCode = 1;
                            // Code 1 with a fixed prefix plus the shortened exception text; the
                            // method returns false, unlike the non-dialog path.
                            outcome.errorMessage = decodeString(288, 314, 7009) + describeThrowable(e);
                        }
                        return false;
                    }
                } else {
                    // Non-dialog mode goes straight to the settings screen through
                    // tryPermissionGuideInstall.
                    boolean guideResult = tryPermissionGuideInstall(context, intent, downloadId, step);
                    if (guideResult) {
                        reportGuideAccepted(downloadId, step);
                    }
                }

                return true;
            }
        }
        return false;
    }

    /**
     * Opens the system settings screen for install permission and registers an InstallSession
     * before doing so, so the session already receives the background event the settings screen
     * triggers; it returns false if permission is already held, the guide intent is invalid, the
     * device does not match either branch, or anything throws.
     */
    public static boolean tryPermissionGuideInstall(Context context, @Nullable Intent intent, int downloadId, JSONObject step) {
        try {
            if (RomUtils.isMiui() && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                if (isUnknownSourceSettingOn(context)) {
                    return false;
                }
                LegacyUnknownSourceGuide guide = new LegacyUnknownSourceGuide(context);
                if (!guide.isValid()) {
                    return false;
                }
                // MIUI before Oreo polls the global unknown-sources setting, matching the check
                // used just above.
                startInstallSession(context, intent, downloadId, step, new InstallPermissionChecker() {
                    @Override
                    public boolean isInstallAllowed(@NonNull Context context) {
                        return isUnknownSourceAllowed(context);
                    }
                });

                return startInstallIntent(context, guide.getIntent());
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && context.getApplicationInfo().targetSdkVersion >= 26) {
                if (checkRequestPackageInstalls(context)) {
                    return false;
                }
                OreoUnknownSourceGuide guide = new OreoUnknownSourceGuide(context);
                if (!guide.isValid()) {
                    return false;
                }
                // Oreo+ apps targeting 26+ poll the per-app install permission instead.
                startInstallSession(context, intent, downloadId, step, new InstallPermissionChecker() {
                    @Override
                    public boolean isInstallAllowed(@NonNull Context context) {
                        return isInstallPermissionGranted(context);
                    }
                });

                return startInstallIntent(context, guide.getIntent());
            }
        } catch (Throwable ignored) {
        }
        return false;
    }

    /**
     * Logs one monitor event; the data field is 1 when the step's integer flag equals 1 and 2
     * otherwise, including when the flag is absent.
     */
    public static void reportGuideAccepted(int downloadId, JSONObject jsonObject) {
        int type = jsonObject.optInt(decodeString(719, 749, 1725));
        boolean interactive = type == 1;
        JSONObject data = new JSONObject();
        try {
            data.put(decodeString(749, 754, 4437), interactive ? 1 : 2);
        } catch (Exception e) {
            e.printStackTrace();
        }

        DownloadGlobals.getEventMonitor().onEvent(downloadId, decodeString(754, 777, 3421), data);
    }

    /**
     * Same shape as reportGuideAccepted with a different flag key, data key and event name.
     */
    public static void reportGuideRejected(int downloadId, JSONObject jsonObject) {
        int type = jsonObject.optInt(decodeString(777, 807, 8562));
        boolean interactive = type == 1;
        JSONObject data = new JSONObject();
        try {
            data.put(decodeString(807, 812, 2917), interactive ? 1 : 2);
        } catch (Exception e) {
            e.printStackTrace();
        }

        DownloadGlobals.getEventMonitor().onEvent(downloadId, decodeString(812, 834, 6150), data);
    }

    /**
     * Cheap pre-check of whether any configured step could run: 5 when the required config object
     * or its path is missing, 4 when a global switch is off, 0 on the first usable step, otherwise
     * the code of the last checked step, or -1 when none was checked.
     */
    public static int checkInstallPrecondition(@NonNull DownloadConfigStore configStore) {
        JSONObject step = configStore.optJSONObject(decodeString(0, 12, 7410));

        String filePath = step != null ? step.optString(decodeString(12, 20, 8700)) : null;
        if (step == null || TextUtils.isEmpty(filePath)) {
            return 5;
        }
        if (!DownloadConfigStore.obtainGlobal().optBoolean(decodeString(20, 45, 7241))) {
            return 4;
        }
        JSONArray installSteps = configStore.optJSONArray(decodeString(45, 53, 1871));
        int apiResult = -1;
        if (installSteps != null) {
            int length = installSteps.length();
            for (int i = 0; i < length; i++) {
                JSONObject entry = installSteps.optJSONObject(i);
                if (PackageInstallerUtils.isStepEnabled(entry)) {
                    String entryType = entry.optString(decodeString(53, 57, 7078));
                    if (decodeString(57, 63, 4788).equals(entryType)
                            || decodeString(63, 69, 6751).equals(entryType)
                            || decodeString(69, 75, 7931).equals(entryType)
                            || decodeString(75, 81, 9001).equals(entryType)) {
                        // Four types go through the candidate-package availability check; the
                        // first entry with code 0 ends the scan.
                        apiResult = resolveInstallResult(entry, configStore).errorCode;
                        if (apiResult == 0) {
                            return 0;
                        }
                    } else if (decodeString(81, 87, 8918).equalsIgnoreCase(entryType)
                            || decodeString(87, 93, 597).equalsIgnoreCase(entryType)) {
                        // Two types are accepted without checks; their comparison ignores case,
                        // unlike the four above.
                        return 0;
                    } else if (decodeString(93, 99, 8245).equalsIgnoreCase(entryType)) {
                        apiResult = tryInstallFromCandidate(entry, configStore).errorCode;
                        if (apiResult == 0) {
                            return 0;
                        }
                    }
                }
            }
        }
        return apiResult;
    }

    /**
     * Checks one fixed candidate list for availability; a null step returns a fresh outcome with
     * no type or code set.
     */
    public static InstallOutcome tryInstallFromCandidate(JSONObject step, DownloadConfigStore configStore) {
        InstallOutcome outcome = new InstallOutcome();
        if (step == null) {
            return outcome;
        }
        outcome.type = step.optString(decodeString(614, 618, 2782));
        outcome.candidateTypes = decodeString(618, 621, 2069);
        boolean apiResult = InstallIntentFactory.isAvailable(DownloadGlobals.getAppContext(), outcome.candidateTypes, step, configStore);
        if (apiResult) {
            outcome.errorCode = 0;
        } else {
            // Failure appends digit 3 to whatever code the outcome already holds.
            appendErrorCode(outcome, 3);
        }
        return outcome;
    }

    /**
     * Only one session is registered through this method at a time: the previous one is
     * unregistered and cleared before the new one is created and registered.
     */
    public static void startInstallSession(Context context, Intent intent, int downloadId, JSONObject step, InstallPermissionChecker callback) {
        if (currentSession != null) {
            DownloadEventBus.getInstance().unregister(currentSession);
            currentSession = null;
        }
        currentSession = new InstallSession(context, intent, downloadId, step, callback);
        DownloadEventBus.getInstance().register(currentSession);
    }

    @NonNull
    public static InstallOutcome resolveInstallResult(JSONObject step, DownloadConfigStore configStore) {
        InstallOutcome outcome = new InstallOutcome();
        if (step == null) {
            return outcome;
        }
        outcome.type = step.optString(decodeString(99, 103, 691));
        boolean apiResult;
        if (decodeString(103, 109, 3249).equals(outcome.type)) {
            outcome.candidateTypes = decodeString(109, 115, 4614);
            apiResult = InstallIntentFactory.isAvailable(DownloadGlobals.getAppContext(), outcome.candidateTypes, step, configStore);
            if (apiResult) {
                outcome.errorCode = 0;
            } else {
                appendErrorCode(outcome, 3);
            }
        } else {
            outcome.candidateTypes = step.optString(decodeString(115, 127, 1085));
            if (!TextUtils.isEmpty(outcome.candidateTypes)) {
                String packages = outcome.candidateTypes;
                for (String p : packages.split(decodeString(127, 128, 1934))) {
                    apiResult = InstallIntentFactory.isAvailable(DownloadGlobals.getAppContext(), p, step, configStore);
                    if (apiResult) {
                        outcome.errorCode = 0;
                        return outcome;
                    }
                    // Every unavailable candidate appends a 3, so two failures turn a starting -1
                    // into 33.
                    appendErrorCode(outcome, 3);
                }
            }
        }
        return outcome;
    }

    /**
     * Applies only on MIUI; elsewhere, or with a null step, it returns a fresh outcome without
     * setting a code.
     */
    public static InstallOutcome checkInstallerPackage(JSONObject step, String currentInstaller, Context context, DownloadConfigStore configStore) {
        InstallOutcome outcome = new InstallOutcome();
        if (step == null || !RomUtils.isMiui()) {
            return outcome;
        }

        outcome.type = step.optString(decodeString(128, 132, 1483));
        // A config override equal to 1 accepts the installer without further checks.
        if (configStore.optInt(decodeString(132, 134, 7073), 0) == 1) {
            outcome.errorCode = 0;
            return outcome;
        }

        // Code 2 means permission is already held; code 0 needs known info for the installer
        // package; code 9 means no such info was found.
        if (isInstallPermitted(context)) {
            outcome.errorCode = 2;
        } else if (PackageInstallerUtils.getInstallerInfo(currentInstaller) != null) {
            outcome.errorCode = 0;
        } else {
            outcome.errorCode = 9;
        }

        return outcome;
    }

    /**
     * Tries each candidate package from the step in order and stops at the first launch that does
     * not throw; failures are collected in a text log with per-package reasons and separators, and
     * codes are appended (3 null intent, 6 marker failure, 1 launch error).
     */
    public static boolean tryInstallFromSavePaths(Context context, DownloadInfo downloadInfo, JSONObject step,
                                                  InstallOutcome outcome) {
        if (context == null || step == null) {
            return false;
        }
        outcome.candidateTypes = step.optString(decodeString(475, 487, 5629));
        if (TextUtils.isEmpty(outcome.candidateTypes)) {
            return false;
        }
        String[] packageNames = outcome.candidateTypes.split(decodeString(487, 488, 2));
        String savePath = downloadInfo.getSavePath();
        if (TextUtils.isEmpty(savePath)) {
            return false;
        }
        File savePathFile = new File(savePath);

        StringBuilder failureInfo = new StringBuilder();
        boolean success = false;
        String installPkg = null;
        for (String packageName : packageNames) {
            InstallIntentCandidate candidateIntent = InstallIntentFactory.create(context, packageName, step, downloadInfo);
            if (candidateIntent == null) {
                // A null candidate is only logged; no code is appended for it.
                failureInfo.append(packageName).append(decodeString(561, 563, 6383));
                continue;
            }
            Intent intent = candidateIntent.getIntent();
            if (intent == null) {
                appendErrorCode(outcome, 3);
                failureInfo.append(packageName).append(decodeString(536, 561, 183)).append(decodeString(561, 563, 6383));
                continue;
            }
            if (!ensureSavePathMarker(savePathFile, downloadInfo, step)) {
                appendErrorCode(outcome, 6);
                failureInfo.append(packageName).append(decodeString(512, 536, 4488)).append(decodeString(561, 563, 6383));
                continue;
            }
            try {
                // Called with catchErrors unset so a failed launch throws into the catch below
                // instead of returning false.
                startActivityWithFlag(context, intent, false);

                installPkg = packageName;
                success = true;
                break;
            } catch (Throwable e) {
                failureInfo.append(packageName).append(decodeString(488, 512, 635)).append(describeThrowable(e));
                appendErrorCode(outcome, 1);
            }
            failureInfo.append(decodeString(561, 563, 6383));
        }

        // Error text is set only when every candidate failed; on success it is left as is while
        // the package and code 0 are recorded.
        if (!success) {
            outcome.errorMessage = failureInfo.toString();
        } else {
            outcome.matchedType = installPkg;
            outcome.errorCode = 0;
        }
        return success;
    }

    /**
     * Creates a configured marker file inside the save path, treated as a directory, and marks it
     * for deletion on JVM exit only when it was newly created; it returns true when no marker is
     * configured or creation succeeds, and false only on an IOException.
     */
    public static boolean ensureSavePathMarker(File path, DownloadInfo downloadInfo, @NonNull JSONObject configuration) {
        if (path == null) {
            return false;
        }
        String savePath = path.getPath();
        boolean success = true;

        DownloadConfigStore configStore = DownloadConfigStore.obtainById(downloadInfo.getId());
        JSONObject eventData = configStore.optJSONObject(decodeString(594, 606, 6875));
        String cleanupFile = null;
        if (eventData != null) {
            cleanupFile = eventData.optString(decodeString(606, 614, 9395));
        }
        File cleanupFi = null;
        if (!TextUtils.isEmpty(cleanupFile) && !TextUtils.isEmpty(cleanupFile)) {
            cleanupFi = new File(savePath + File.separator + cleanupFile);
        }
        try {
            if (cleanupFi != null) {
                if (cleanupFi.createNewFile()) {
                    cleanupFi.deleteOnExit();
                }
            }
        } catch (IOException e) {
            success = false;
        }

        return success;
    }

    /**
     * Logs one monitor event with data 1 when the step's integer flag equals 1 and 2 otherwise.
     */
    public static void reportInstallSettingEnabled(int downloadId, JSONObject step) {
        int type = step.optInt(decodeString(134, 164, 1762));
        boolean interactive = type == 1;
        JSONObject data = new JSONObject();
        try {
            data.put(decodeString(164, 169, 425), interactive ? 1 : 2);
        } catch (Exception e) {
            e.printStackTrace();
        }

        DownloadGlobals.getEventMonitor().onEvent(downloadId, decodeString(169, 194, 7578), data);
    }

    /**
     * Counterpart of reportInstallSettingEnabled using its own flag key, data key and event name.
     */
    public static void reportInstallSettingDisabled(int downloadId, JSONObject step) {
        int type = step.optInt(decodeString(621, 651, 1415));
        boolean interactive = type == 1;
        JSONObject data = new JSONObject();
        try {
            data.put(decodeString(651, 656, 5354), interactive ? 1 : 2);
        } catch (Exception e) {
            e.printStackTrace();
        }

        DownloadGlobals.getEventMonitor().onEvent(downloadId, decodeString(656, 680, 23), data);
    }

    /**
     * Encodes each boolean as 1 for true and 2 for false in a single monitor event.
     */
    public static void sendInstallStatus(int downloadId, boolean intentMissing, boolean permissionGranted) {
        JSONObject data = new JSONObject();
        try {
            data.put(decodeString(680, 685, 8560), intentMissing ? 1 : 2);
            data.put(decodeString(685, 696, 3319), permissionGranted ? 1 : 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        DownloadGlobals.getEventMonitor().onEvent(downloadId, decodeString(696, 713, 2632), data);
    }

    /**
     * Launches the intent built for a fixed candidate type; startInstallIntent already catches
     * launch errors, so a failed launch usually returns false and leaves errDesc empty.
     */
    public static boolean tryInstallWithResolver(Context context, @NonNull DownloadInfo downloadInfo, JSONObject step,
                                                 @NonNull InstallOutcome outcome, DownloadConfigStore configStore) {
        outcome.type = step.optString(decodeString(563, 567, 2766));
        AppIntentBase candidateIntent = InstallIntentFactory.create(context, decodeString(567, 570, 9817), step, downloadInfo);
        Intent installIntent = candidateIntent.getIntent();
        StringBuilder errDesc = new StringBuilder();
        boolean success;
        try {
            success = startInstallIntent(context, installIntent);
        } catch (Throwable e) {
            errDesc.append(outcome.type).append(decodeString(570, 594, 3096)).append(describeThrowable(e));
            appendErrorCode(outcome, 1);
            success = false;
        }
        if (!success) {
            outcome.errorMessage = errDesc.toString();
        } else {
            outcome.errorCode = 0;
        }
        // The return value tells whether the launch started; details are in outcome.errorCode and
        // errorMessage. A null candidate from the factory throws a
        // NullPointerException here.
        return success;
    }

    public static void setResultCallback(InstallResultCallback callback) {
        resultCallback = callback;
    }

    /**
     * Text longer than 800 characters is cut to its first 500; text of 600 characters is kept
     * whole.
     */
    public static String describeThrowable(Throwable e) {
        String msg = e.toString();
        if (msg.length() > 800) {
            msg = msg.substring(0, 500);
        }
        return msg;
    }

    // shifts the previous code one decimal place left and appends the new one
    public static void appendErrorCode(InstallOutcome outcome, int errorCode) {
        // A code of -1 counts as empty and is replaced; for example -1, then 3, then 6 gives 36,
        // and a later 1 gives 361.
        int currentCode = outcome.errorCode;
        if (currentCode != -1) {
            outcome.errorCode = currentCode * 10 + errorCode;
        } else {
            outcome.errorCode = errorCode;
        }
    }

    /**
     * Permission probe supplied by tryPermissionGuideInstall; it runs on the executor thread
     * inside DelayedCheckTask.
     */
    public interface InstallPermissionChecker {
        boolean isInstallAllowed(@NonNull Context context);
    }

    private static short[] encodedStrings = {7318, 7325, 7301, 7324, 7326, 7325, 7315, 7318, 7341, 7318, 7323, 7296, 8600, 8597, 8590, 8611, 8594, 8605, 8593, 8601, 7214, 7212, 7229, 7190, 7213, 7206, 7230, 7207, 7205, 7206, 7208, 7213, 7190, 7200, 7207, 7215, 7206, 7190, 7211, 7216, 7190, 7205, 7200, 7226, 7229, 1838, 1831, 1808, 1855, 1827, 1838, 1825, 1852, 7122, 7135, 7126, 7107, 4804, 4824, 4821, 4826, 4843, 4821, 6703, 6707, 6718, 6705, 6656, 6717, 7819, 7831, 7834, 7829, 7844, 7838, 9049, 9029, 9032, 9031, 9078, 9039, 8870, 8890, 8887, 8888, 8841, 8882, 549, 569, 564, 571, 522, 573, 8261, 8281, 8276, 8283, 8298, 8274, 711, 714, 707, 726, 3265, 3293, 3280, 3295, 3310, 3283, 4709, 4723, 4725, 4722, 4713, 4715, 1113, 1112, 1099, 1108, 1118, 1112, 1122, 1101, 1105, 1116, 1107, 1102, 1954, 1471, 1458, 1467, 1454, 7107, 7112, 1681, 1674, 1677, 1685, 1725, 1687, 1676, 1673, 1676, 1677, 1685, 1676, 1725, 1681, 1677, 1687, 1680, 1665, 1671, 1725, 1677, 1676, 1725, 1681, 1686, 1667, 1680, 1686, 1687, 1682, 474, 458, 460, 455, 460, 7677, 7663, 7667, 7678, 7679, 7621, 7675, 7663, 7662, 7666, 7621, 7678, 7667, 7675, 7670, 7669, 7677, 7621, 7673, 7669, 7668, 7676, 7667, 7656, 7671, 7815, 7832, 7808, 7837, 7858, 7812, 7811, 7833, 7816, 7839, 7835, 7820, 7809, 8591, 8588, 8611, 8605, 8596, 8611, 8607, 8595, 8594, 8602, 8597, 8603, 3108, 3113, 3131, 3132, 3095, 3106, 3133, 3109, 3128, 3095, 3133, 3110, 3107, 3110, 3111, 3135, 3110, 3095, 3131, 3111, 3133, 3130, 3115, 3117, 3095, 3132, 3105, 3109, 3117, 3044, 3071, 3064, 3040, 3016, 3042, 3065, 3068, 3065, 3064, 3040, 3065, 3016, 3044, 3064, 3042, 3045, 3060, 3058, 3016, 3059, 3070, 3062, 3067, 3064, 3056, 8670, 8665, 8643, 8658, 8665, 8643, 844, 832, 833, 841, 838, 840, 135, 138, 6933, 6931, 6936, 6962, 6921, 6926, 6934, 6964, 6927, 6922, 6927, 6926, 6934, 6927, 6962, 6926, 6932, 6931, 6914, 6916, 6949, 6920, 6912, 6925, 6926, 6918, 8220, 8219, 8206, 8221, 8219, 8240, 8192, 8193, 8195, 8214, 8240, 8201, 8192, 8221, 8240, 8206, 8193, 8203, 8221, 8192, 8198, 8203, 7333, 7336, 7329, 7348, 6801, 6797, 6784, 6799, 6846, 6791, 8456, 8468, 8473, 8470, 8487, 8476, 8292, 8312, 8309, 8314, 8267, 8316, 6075, 6055, 6058, 6053, 6036, 6060, 7649, 7677, 7664, 7679, 7630, 7668, 4511, 4483, 4494, 4481, 4528, 4492, 8917, 8905, 8900, 8907, 8954, 8903, 5699, 5727, 5714, 5725, 5740, 5714, 9037, 9030, 9033, 9034, 9028, 9037, 9079, 9038, 9031, 9050, 9079, 9033, 9028, 9028, 8137, 8146, 8149, 8141, 8165, 8143, 8148, 8145, 8148, 8149, 8141, 8148, 8165, 8137, 8149, 8143, 8136, 8153, 8159, 8165, 8149, 8148, 8165, 8137, 8142, 8155, 8136, 8142, 8143, 8138, 7777, 7787, 6916, 2932, 2939, 2942, 2935, 2893, 2929, 2941, 2940, 2918, 2935, 2940, 2918, 2893, 2919, 2912, 2939, 7705, 7696, 7719, 7705, 7692, 7692, 7709, 7701, 7688, 7692, 975, 968, 978, 963, 968, 978, 5706, 5699, 5748, 5723, 5703, 5706, 5701, 5720, 5529, 5528, 5515, 5524, 5534, 5528, 5538, 5517, 5521, 5532, 5523, 5518, 46, 603, 520, 527, 538, 521, 527, 570, 536, 527, 530, 525, 530, 527, 514, 603, 541, 538, 530, 535, 542, 543, 603, 577, 603, 4520, 4587, 4602, 4589, 4585, 4604, 4589, 4556, 4589, 4603, 4587, 4558, 4577, 4580, 4589, 4520, 4590, 4585, 4577, 4580, 4589, 4588, 4521, 4520, 151, 197, 210, 196, 216, 219, 193, 210, 246, 212, 195, 222, 193, 222, 195, 206, 151, 209, 214, 222, 219, 210, 211, 150, 151, 6351, 6351, 2746, 2743, 2750, 2731, 9775, 9787, 9776, 3128, 3179, 3180, 3193, 3178, 3180, 3161, 3195, 3180, 3185, 3182, 3185, 3180, 3169, 3128, 3198, 3193, 3185, 3188, 3197, 3196, 3128, 3106, 3128, 6847, 6836, 6828, 6837, 6839, 6836, 6842, 6847, 6788, 6847, 6834, 6825, 9434, 9437, 9408, 9452, 9431, 9430, 9408, 9424, 2730, 2727, 2734, 2747, 2147, 2167, 2172, 1524, 1519, 1512, 1520, 1496, 1522, 1513, 1516, 1513, 1512, 1520, 1513, 1496, 1524, 1512, 1522, 1525, 1508, 1506, 1496, 1512, 1513, 1496, 1524, 1523, 1510, 1525, 1523, 1522, 1527, 5273, 5257, 5263, 5252, 5263, 112, 98, 126, 115, 114, 72, 118, 98, 99, 127, 72, 115, 126, 118, 123, 120, 112, 72, 116, 118, 121, 116, 114, 123, 8451, 8467, 8469, 8478, 8469, 3205, 3218, 3204, 3202, 3227, 3203, 3240, 3220, 3224, 3219, 3218, 2607, 2621, 2593, 2604, 2605, 2583, 2601, 2621, 2620, 2592, 2583, 2618, 2605, 2619, 2621, 2596, 2620, 5950, 5928, 5934, 5929, 5938, 5936, 1742, 1749, 1746, 1738, 1762, 1736, 1747, 1750, 1747, 1746, 1738, 1747, 1762, 1742, 1746, 1736, 1743, 1758, 1752, 1762, 1746, 1747, 1762, 1742, 1737, 1756, 1743, 1737, 1736, 1741, 4390, 4406, 4400, 4411, 4400, 3386, 3368, 3380, 3385, 3384, 3330, 3388, 3368, 3369, 3381, 3330, 3378, 3373, 3384, 3379, 3330, 3374, 3384, 3369, 3369, 3380, 3379, 3386, 8449, 8474, 8477, 8453, 8493, 8455, 8476, 8473, 8476, 8477, 8453, 8476, 8493, 8449, 8477, 8455, 8448, 8465, 8471, 8493, 8477, 8476, 8493, 8449, 8454, 8467, 8448, 8454, 8455, 8450, 2838, 2822, 2816, 2827, 2816, 6241, 6259, 6255, 6242, 6243, 6233, 6247, 6259, 6258, 6254, 6233, 6242, 6255, 6247, 6250, 6249, 6241, 6233, 6261, 6254, 6249, 6257, 9660, 9659, 9638, 9633, 9652, 9657, 9657, 9610, 9659, 9658, 9659, 9610, 9656, 9652, 9639, 9662, 9648, 9633, 9610, 9652, 9637, 9637, 9638, 6117};

    /**
     * Same XOR scheme as the nested decoder but over this class's own table, so an index range is
     * only valid with its matching key.
     */
    private static String decodeString(int start, int end, int key) {
        char[] c = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            c[i] = (char) (encodedStrings[start + i] ^ key);
        }
        return new String(c);
    }

    /**
     * One-character string produced by decodeString at class initialisation.
     */
    public static String defaultTag = decodeString(857, 858, 6023);

}
