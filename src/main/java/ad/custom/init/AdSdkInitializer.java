/*
 * Runs the one-time startup of an ad mediation layer and keeps its process-wide state in static
 * fields. initSdk marks the class initialized and records the start time, installs the application
 * context, starts an activity monitor and the adapter initializer, and copies one of two config
 * types into the SdkSettings singleton. It then resumes two shared workers, marks the shared SDK
 * state ready, starts the remote config loader, and sends startup events. The activity monitor's
 * callbacks pause and resume those same workers and report time spent in the foreground. Log tags
 * and messages are built at run time from short tables.
 */
package ad.custom.init;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.annotation.NonNull;

import ad.adapter.AdapterManager;
import ad.adapter.InitCallback;
import sdk.core.internal.device.ActivityMonitor;
import sdk.core.internal.device.AppLifecycle;
import sdk.core.internal.device.ComponentRegistry;
import sdk.core.internal.device.DeviceIds2;
import sdk.core.internal.device.ProcessChecker;
import sdk.core.internal.device.ResourcePreloader;
import sdk.core.internal.device.SdkInfo;
import sdk.core.internal.device.ServiceStarter;
import sdk.core.internal.device.StackTraceFormatter;
import sdk.core.internal.base.AppContext2;
import sdk.core.internal.base.SdkSettings;
import sdk.core.ad.base.remote.ConfigLoader;
import ad.report.AdEventReporter;

import com.bytedance.msdk.adapter.config.ITTAdapterConfiguration;
import com.bytedance.msdk.adapter.util.Logger;
import com.bytedance.msdk.adapter.util.ThreadHelper;
import com.bytedance.msdk.api.TTAdConfig;
import com.bytedance.msdk.api.v2.GMAdConfig;
import com.bytedance.msdk.api.v2.GMPrivacyConfig;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * 广告SDK初始化器类
 * 负责广告SDK的完整初始化流程，包括配置管理、组件注册、资源预加载等
 */
public class AdSdkInitializer {

    /**
     * Milliseconds since boot from SystemClock.elapsedRealtime, taken when initSdk starts. It
     * stays 0 until initSdk runs, and it is not wall-clock time.
     */
    public static long initTime;
    /**
     * initSdk sets this before any other step, so it reads true even if a later step throws.
     */
    public static boolean initialized;
    /**
     * Elapsed-realtime stamp of the most recent onStart, which onStop subtracts from. If onStop
     * came before any onStart, the reported duration would be the whole time since boot.
     */
    public static long launchTime;
    /**
     * Holds at most one registered monitor. startAppMonitor unregisters the previous one before
     * replacing it, so repeated calls do not stack callbacks.
     */
    public static ActivityMonitor appMonitor;

    /**
     * Read only by the static decode below. The slices used by this class reach index 221, so the
     * table must keep at least that many entries.
     */
    private static short[] encodedStrings = {5328, 5328, 5321, 5345, 5344, 5357, 5349, 5360, 5357, 5355, 5354, 5335, 5312, 5327,
            5339, 5335, 5312, 5327, 5339, 5325, 5354, 5357, 5360, 5067, 5077, 5058, 5069, 5113, 5071, 5064, 5071, 5074,
            5000, 5000, 5000, 5000, 5000, 5000, 5000, 5000, 5000, 5000, 5000, 5000, 5000, 1082, 1059, 1035, 8897, 8897,
            8897, 8897, 8897, 8913, 8913, 8897, 8897, 8897, 8897, 8908, 31770, 18202, 27878, 16457, 8863, 8840, 8839,
            8883, 8837, 8834, 8837, 8856, 841, 841, 841, 841, 841, 857, 857, 841, 841, 841, 841, 836, 26631, 23900,
            19822, 25025, 791, 768, 783, 827, 781, 778, 781, 784, 7939, 7972, 7971, 7998, 7938, 7983, 7974, 7994, 7983,
            7992, 8039, 8039, 8052, 7971, 7972, 7971, 7998, 7961, 7983, 7998, 7998, 7971, 7972, 7981, 8039, 8052, 7974,
            7973, 7979, 7982, 7950, 7979, 7998, 7979, 8042, 7951, 7986, 7977, 7983, 7994, 7998, 7971, 7973, 7972, 8055,
            223, 223, 198, 238, 239, 226, 234, 255, 226, 228, 229, 216, 207, 192, 5233, 5233, 5224, 5184, 5185, 5196,
            5188, 5201, 5196, 5194, 5195, 5238, 5217, 5230, 3599, 3646, 3646, 3613, 3642, 3631, 3642, 3627, 3586, 3623,
            3645, 3642, 3627, 3616, 3627, 3644, 25254, 24514, 22399, -31893, 3682, 3694, 3631, 3646, 3646, 3694, 3699,
            3694, 3616, 3643, 3618, 3618, 307, 258, 258, 289, 262, 275, 262, 279, 318, 283, 257, 262, 279, 284, 279,
            256, 28058, 20734, 25442, 21485};

    public static long getLaunchTime() {
        return launchTime;
    }

    /**
     * Returns the value it stored, so a caller can record and use the timestamp in one expression.
     */
    public static long setLaunchTime(long launchTime) {
        AdSdkInitializer.launchTime = launchTime;
        return launchTime;
    }

    public static long getInitTime() {
        return initTime;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    /**
     * Entry point for the delayed retry in captureStackTrace; it defers to uploadStackTrace, which
     * applies the enabled check.
     */
    public static void reportStackTrace(StackTraceElement[] stackTraceElements) {
        uploadStackTrace(stackTraceElements);
    }

    @Deprecated
    public static void initWithTTConfig(@NonNull TTAdConfig ttAdConfig, Context context) {
        // Passing a null GM config makes initSdk take its TT branch.
        initSdk(null, ttAdConfig, context);
    }

    public static void initWithGMConfig(@NonNull GMAdConfig gmAdConfig, Context context) {
        initSdk(gmAdConfig, null, context);
    }

    /**
     * Requires a non-null context: setAppContext tolerates null, but
     * context.getApplicationContext() below would throw NullPointerException. The order of the
     * steps matters, as the comments that follow explain.
     */
    public static void initSdk(GMAdConfig gmAdConfig, TTAdConfig ttAdConfig, Context context) {
        Logger.e(decode(0, 23, 5252), decode(23, 45, 5030));

        initialized = true;
        initTime = SystemClock.elapsedRealtime();

        // Must come before startAppMonitor and initAdapters, because both read the context holder
        // that this call fills. initAdapters returns early when the context holder is empty.
        setAppContext(context);
        AppLifecycle.init(context);
        ComponentRegistry.register();
        InitTracker.setContext(context.getApplicationContext());

        startAppMonitor();
        initAdapters();

        // A GM config wins when both are given. When both are null, nothing is copied into
        // SdkSettings.
        if (gmAdConfig != null) {
            saveGMConfig(gmAdConfig);
        } else if (ttAdConfig != null) {
            saveTTConfig(ttAdConfig);
        }

        // Preloading and service start run on the thread pool so the caller is not blocked. The
        // anonymous class captures the context parameter.
        ThreadHelper.runOnThreadPool(new Runnable() {
            @Override
            public void run() {
                ResourcePreloader.preload(context);
                ServiceStarter.start(context);
            }
        });

        DeviceIds2.collect(context);
        SdkInfo.getInstance().init();
        enableTracking();

        // Both workers resume here, and the monitor's onStop pauses them whenever the app goes to
        // the background.
        AppContext2.getPrimaryWorker().resume();
        AppContext2.getSecondaryWorker().resume();

        // Readiness is set before startBackgroundTasks and captureStackTrace. When
        // captureStackTrace checks isInitReady, it can take the immediate path if that flag
        // reflects this call.
        AppContext2.getSdkState().setReady(true);

        startBackgroundTasks();
        refreshNetwork(context);
        captureStackTrace();

        // In debug builds only, this starts a self-repeating log of the worker queue size.
        if (Logger.isDebug()) {
            ThreadHelper.runOnMSDKThread(debugLogTask);
        }
    }

    /**
     * Reposts itself every 5000 ms, so once started it keeps running for the life of the process.
     * It is a public static field, so the same instance is reused.
     */
    public static Runnable debugLogTask = new Runnable() {
        // A private table with 21 entries, separate from the outer class's table, read in the
        // slices [0,18) and [18,21).
        private short[] encodedStrings = {-20504, -20504, -20488, -20488, -20504, -20504, -20507, -20556, -20560, -20576,
                -20560, -20576, -20586, -20564, -20545, -20576, -20481, -20507, -20994, -21017, -21041};

        @Override
        public void run() {
            // The cast assumes the executor is a ThreadPoolExecutor; any other type throws
            // ClassCastException here.
            ThreadPoolExecutor executor = (ThreadPoolExecutor) ThreadHelper.getMSDKExecutor();
            // A decoded prefix followed by the current queue length, for example the prefix then
            // "3" when three tasks are waiting.
            String pendingTaskCount = decode(0, 18, -20539) + executor.getQueue().size();
            Logger.d(decode(18, 21, -21078), pendingTaskCount);
            ThreadHelper.postDelayOnMSDKThread(AdSdkInitializer.debugLogTask, 5000L);
        }

        // Decodes the slice [start, end) of the table, XOR-ing each char with key
        private String decode(int start, int end, int key) {
            char[] chars = new char[end - start];
            for (int index = 0; index < end - start; index++) {
                chars[index] = (char) (encodedStrings[start + index] ^ key);
            }
            return new String(chars);
        }
    };

    /**
     * Chooses one of two startup paths depending on whether InitTracker already has a saved app
     * id. After either path, it sends a basic event only from the main process.
     */
    public static void refreshNetwork(Context context) {
        String tag = decode(45, 48, 1134);
        if (InitTracker.hasSavedAppId()) {
            Logger.d(tag, decode(72, 96, 868));
            // Passes -1 as the duration value.
            AdEventReporter.sendDurationEvent(-1);
        } else {
            Logger.d(tag, decode(48, 72, 8940));
            InitTracker.startPrimarySession();
        }

        if (ProcessChecker.isMainProcess(context)) {
            AdEventReporter.sendBasicEvent();
        }
    }

    public static void startBackgroundTasks() {
        // Builds the loader over the shared SDK state. initSdk calls this only after marking that
        // state ready.
        ConfigLoader.getInstance(AppContext2.getSdkState()).start();
    }

    /**
     * Does nothing unless the shared state enables stack-trace reporting. Otherwise it sends two
     * events: the formatted frames first, then the state's custom info map.
     */
    public static void uploadStackTrace(StackTraceElement[] stackTraceElements) {
        if (!AppContext2.getSdkState().isStackTraceEnabled()) {
            return;
        }

        Map<String, String> stackInfo = AppContext2.getSdkState().getCustomInfo();
        AdEventReporter.sendAdStringIntEvent(null, null, StackTraceFormatter.formatElements(stackTraceElements), 1);
        AdEventReporter.sendNamedValueEvent(StackTraceFormatter.formatMap(stackInfo));
    }

    /**
     * Snapshots the calling thread's stack, so when called from initSdk the frames include initSdk
     * and its callers. If init is not ready, it tries once more after 2000 ms. That delayed call
     * checks only the enabled flag, so it sends without waiting for readiness and does not retry
     * again.
     */
    public static void captureStackTrace() {
        StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();

        if (AppContext2.getSdkState().isInitReady()) {
            uploadStackTrace(stackTraceElements);
        } else {
            // A main-looper Handler lets the delay work even when the calling thread has no Looper
            // of its own.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    reportStackTrace(stackTraceElements);
                }
            }, 2000L);
        }
    }

    /**
     * Needs the context installed by setAppContext and returns silently without it. Any exception
     * from the adapter initializer is caught here and not rethrown.
     */
    public static void initAdapters() {
        Context context = AppContext2.getContext();
        if (context == null) {
            return;
        }

        try {
            AdapterManager.get().getInitializer().initialize(
                    context,
                    false,
                    true,
                    new InitCallback(context)
            );
        } catch (Exception e) {
        }
    }

    /**
     * Copies every field of the GM config into the SdkSettings singleton. setInitTime stores
     * wall-clock milliseconds, unlike the elapsed-realtime initTime field.
     */
    public static void saveGMConfig(GMAdConfig gmAdConfig) {
        SdkSettings.getInstance().setInitTime(System.currentTimeMillis());
        SdkSettings.getInstance().setAppId(gmAdConfig.getAppId());
        SdkSettings.getInstance().setAppName(gmAdConfig.getAppName());
        SdkSettings.getInstance().setAllowShowNotify(gmAdConfig.getGMPangleOption().isAllowShowNotify());
        SdkSettings.getInstance().setAllowShowPageWhenScreenLock(gmAdConfig.getGMPangleOption().isAllowShowPageWhenScreenLock());
        SdkSettings.getInstance().setTitleBarTheme(gmAdConfig.getGMPangleOption().getTitleBarTheme());
        SdkSettings.getInstance().setDirectDownloadNetworkType(gmAdConfig.getGMPangleOption().getDirectDownloadNetworkType());
        SdkSettings.getInstance().setNeedClearTaskReset(gmAdConfig.getGMPangleOption().getNeedClearTaskReset());
        SdkSettings.getInstance().setUseTextureView(gmAdConfig.getGMPangleOption().isIsUseTextureView());
        SdkSettings.getInstance().setPaid(gmAdConfig.getGMPangleOption().isPaid());
        SdkSettings.getInstance().setPublisherDid(gmAdConfig.getPublisherDid());
        SdkSettings.getInstance().setOpenAdnTest(gmAdConfig.isOpenAdnTest());
        SdkSettings.getInstance().setPangleData(gmAdConfig.getGMPangleOption().getData());
        SdkSettings.getInstance().setExtraData(gmAdConfig.getGMPangleOption().getExtraData());
        SdkSettings.getInstance().setPrivacyConfig(gmAdConfig.getPrivacyConfig());

        // Must run after setPrivacyConfig above, because it reads the privacy config back from
        // SdkSettings and pushes it to the adapters.
        updatePrivacyConfig();

        SdkSettings.getInstance().setUserInfo(gmAdConfig.getGMConfigUserInfoForSegment(), true);
        SdkSettings.getInstance().setPluginUpdateConfig(gmAdConfig.getGMPangleOption().getPluginUpdateConfig());
        SdkSettings.getInstance().setKeywords(gmAdConfig.getGMPangleOption().getKeywords());
        SdkSettings.getInstance().setLocalExtra(gmAdConfig.getLocalExtra());
        SdkSettings.getInstance().setHttps(gmAdConfig.isHttps());
    }

    /**
     * Copies the older config type. Unlike saveGMConfig, it also stores adapter classes, mediated
     * network configurations and request options, and it does not set local extra or the https
     * flag.
     */
    @Deprecated
    public static void saveTTConfig(TTAdConfig ttAdConfig) {
        SdkSettings.getInstance().setInitTime(System.currentTimeMillis());
        SdkSettings.getInstance().setAppId(ttAdConfig.getAppId());
        SdkSettings.getInstance().setAppName(ttAdConfig.getAppName());
        SdkSettings.getInstance().setAllowShowNotify(ttAdConfig.isPangleAllowShowNotify());
        SdkSettings.getInstance().setAllowShowPageWhenScreenLock(ttAdConfig.isPangleAllowShowPageWhenScreenLock());
        SdkSettings.getInstance().setTitleBarTheme(ttAdConfig.getPangleTitleBarTheme());
        SdkSettings.getInstance().setDirectDownloadNetworkType(ttAdConfig.getPangleDirectDownloadNetworkType());
        SdkSettings.getInstance().setNeedClearTaskReset(ttAdConfig.getPangleNeedClearTaskReset());
        SdkSettings.getInstance().setUseTextureView(ttAdConfig.isPangleUseTextureView());
        SdkSettings.getInstance().setPaid(ttAdConfig.isPanglePaid());
        SdkSettings.getInstance().setPublisherDid(ttAdConfig.getPublisherDid());
        SdkSettings.getInstance().setOpenAdnTest(ttAdConfig.isOpenAdnTest());
        SdkSettings.getInstance().setPangleData(ttAdConfig.getPangleData());
        SdkSettings.getInstance().setExtraData(ttAdConfig.getExtraData());
        SdkSettings.getInstance().setPrivacyConfig(ttAdConfig.getPrivacyConfig());

        updatePrivacyConfig();

        SdkSettings.getInstance().setAdapterConfigurationClasses(ttAdConfig.getAdapterConfigurationClasses());
        SdkSettings.getInstance().setMediatedNetworkConfigurations(ttAdConfig.getMediatedNetworkConfigurations());
        SdkSettings.getInstance().setRequestOptions(ttAdConfig.getRequestOptions());
        SdkSettings.getInstance().setUserInfo(ttAdConfig.getUserInfoForSegment(), true);
        SdkSettings.getInstance().setPluginUpdateConfig(ttAdConfig.getPanglePluginUpdateConfig());
        SdkSettings.getInstance().setKeywords(ttAdConfig.getPangleKeywords());
    }

    /**
     * Lets callers change privacy after init: it stores the config first, then pushes it to every
     * adapter configuration that is already registered.
     */
    public static void setPrivacyConfig(GMPrivacyConfig gmPrivacyConfig) {
        SdkSettings.getInstance().setPrivacyConfig(gmPrivacyConfig);
        updatePrivacyConfig();
    }

    /**
     * Gives each non-null adapter configuration the same privacy object now held by SdkSettings. A
     * null or empty registry does nothing, and any Throwable is caught and not rethrown.
     */
    public static void updatePrivacyConfig() {
        try {
            Map<String, ITTAdapterConfiguration> adapters = AdapterRegistry.getAdapters();
            if (adapters != null && adapters.size() > 0) {
                Iterator<Map.Entry<String, ITTAdapterConfiguration>> iterator = adapters.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, ITTAdapterConfiguration> entry = iterator.next();
                    if (entry != null) {
                        ITTAdapterConfiguration adapterConfiguration = entry.getValue();
                        if (adapterConfiguration != null) {
                            adapterConfiguration.setPrivacyConfig(SdkSettings.getInstance().getPrivacyConfig());
                        }
                    }
                }
            }
        } catch (Throwable t) {
        }
    }

    /**
     * A null context is ignored, so AppContext2 keeps whatever context it already had.
     */
    public static void setAppContext(Context context) {
        if (context != null) {
            AppContext2.init(context);
        }
    }

    /**
     * Turns on the shared state's enabled flag. On failure, it logs a decoded prefix followed by
     * the throwable's toString instead of propagating the error.
     */
    public static void enableTracking() {
        try {
            AppContext2.getSdkState().setEnabled(true);
        } catch (Throwable t) {
            String errorInfo = decode(96, 141, 8010) + t.toString();
            Logger.e(decode(141, 155, 139), errorInfo);
        }
    }

    /**
     * Needs the Application from AppContext2's holder. Without it, the method logs and returns,
     * and no monitor is registered.
     */
    public static void startAppMonitor() {
        Application application = AppContext2.appHolder.getApplication();
        String tag = decode(155, 169, 5157);
        if (application == null) {
            Logger.d(tag, decode(169, 201, 3662));
            return;
        }

        Logger.d(tag, decode(201, 221, 370));

        if (appMonitor != null) {
            appMonitor.unregister(application);
        }

        appMonitor = new ActivityMonitor();
        appMonitor.register(application, new ActivityMonitor.Callback() {
            // The callback's own table, read in the slices [0,14), [14,51), [51,65) and [65,102).
            private short[] encodedStrings = {6872, 6872, 6849, 6889, 6888, 6885, 6893, 6904, 6885, 6883, 6882, 6879, 6856,
                    6855, 4335, 4335, 4351, 4351, 4335, 4335, 4322, 4227, 4274, 4274, 4241, 4278, 4259, 4278, 4263,
                    4238, 4267, 4273, 4278, 4263, 4268, 4263, 4272, 4322, 4269, 4268, 4322, 4260, 4269, 4272, 4263,
                    4261, 4272, 4269, 4279, 4268, 4262, 4281, 4281, 4256, 4232, 4233, 4228, 4236, 4249, 4228, 4226,
                    4227, 4286, 4265, 4262, 2104, 2104, 2088, 2088, 2104, 2104, 2101, 2132, 2149, 2149, 2118, 2145,
                    2164, 2145, 2160, 2137, 2172, 2150, 2145, 2160, 2171, 2160, 2151, 2101, 2170, 2171, 2101, 2167,
                    2164, 2166, 2174, 2162, 2151, 2170, 2144, 2171, 2161};

            @Override
            public void onStart() {
                Logger.d(decode(0, 14, 6796), decode(14, 51, 4290));
                // Marks the start of a foreground period, which onStop measures against.
                setLaunchTime(SystemClock.elapsedRealtime());
                AppContext2.getPrimaryWorker().resume();
                AppContext2.getSecondaryWorker().resume();
            }

            @Override
            public void onStop() {
                Logger.d(decode(51, 65, 4333), decode(65, 102, 2069));
                // Reports the elapsed milliseconds since the last onStart, for example 90000 when
                // onStart was at 10000 and onStop is at 100000.
                AdEventReporter.sendTimeEvent(SystemClock.elapsedRealtime() - getLaunchTime());
                // Pauses the workers that initSdk resumed; onStart resumes them again.
                AppContext2.getPrimaryWorker().pause();
                AppContext2.getSecondaryWorker().pause();
            }

            // Decodes the slice [start, end) of the table, XOR-ing each char with key
            private String decode(int start, int end, int key) {
                char[] chars = new char[end - start];
                for (int index = 0; index < end - start; index++) {
                    chars[index] = (char) (encodedStrings[start + index] ^ key);
                }
                return new String(chars);
            }
        });
    }

    // Decodes the slice [start, end) of the table, XOR-ing each char with key
    private static String decode(int start, int end, int key) {
        // The output length is end minus start: end must not exceed the table length, and start
        // greater than end throws NegativeArraySizeException. Negative shorts are sign-extended
        // for the XOR, and the cast to char keeps the low 16 bits.
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (encodedStrings[start + index] ^ key);
        }
        return new String(chars);
    }
}
