package com.nornenix.ebook.app.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import com.bytedance.msdk.api.v2.GMAdConfig;
import com.fenrelia.gg.sdk.TrAdSdk;
import com.lzy.okgo.OkGo;
import com.nornenix.ebook.app.bean.BigDataAgentBean;
import com.nornenix.ebook.app.ui.activity.ToforegroundActivity;

import org.json.JSONObject;
import org.litepal.LitePal;

import ad.custom.init.AdSdkInitializer;
import app.account.ShareHelper;
import app.anr.AnrReporter;
import app.bigdata.report.BigDataAgent;
import app.bigdata.report.CrashReporter;
import app.bigdata.report.ForegroundMonitor;
import app.bigdata.report.ThreadPoolManager;
import app.device.info.ReportBuilder;
import app.monitor.crash.core.LogType;
import app.monitor.crash.core.runtime.report.ReportFactory;
import app.monitor.crash.core.upload.ReportManager;
import app.solvinix.HostBlockManager;
import app.solvinix.HostHookInterceptor;
import app.util.OaidHelper;
import device.id.DeviceIdManager;
import id.reflect.ReflectIds;
import oaid.client.OaidServiceClient;
import oaid.service.OaidServiceConnector;
import okhttp3.OkHttpClient;
import privirio.privirio.bykvm_int108.privirio.try_scheduler.TaskManager;
import sdk.core.crash.base.util.FileUtils;
import sdk.core.internal.device.DeviceIds;

/**
 * The application. Its static accessors all hand out the one running instance. At start it sets
 * up the host blocking of the app's HTTP client, the foreground monitor, the ANR reporter, the
 * device-id and OAID lookups, the daily book-list sync and the analytics agent.
 */
public class AppContext extends Application {
    private static final String TAG = "AppContext";
    /**
     * Set in onCreate, so every static accessor returns null before Application.onCreate runs, as
     * in a ContentProvider's onCreate.
     */
    private static AppContext instance;

    /** Set when the app went to the background, so that coming back opens ToforegroundActivity. */
    private boolean wentToBackground;

    public static AppContext getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    public static Context getAppContext() {
        return instance;
    }

    public static Application f() {
        return instance;
    }

    /** Whether the app shows its own colours; it loads no skin, so it always does. */
    public boolean isDefaultTheme() {
        return true;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so the crash listener and later setup steps that call getContext() get this
        // instance.
        instance = this;
        LitePal.initialize(this);
        OkGo.getInstance().init(this);
        // The blocker is set up before the client is built around it. That client replaces the one
        // init made, so OkGo requests from here on pass through HostHookInterceptor.
        HostBlockManager hostBlocker = new HostBlockManager();
        hostBlocker.init(this, true);
        OkGo.getInstance().setOkHttpClient(new OkHttpClient.Builder().addInterceptor(new HostHookInterceptor(hostBlocker)).build());
        // Once a process: each install posts one more catch loop to the main thread.
        if (CrashReporter.instance == null) {
            CrashReporter.install(new CrashReporter.CrashListener() {
                @Override
                public void onCrash(Thread thread, Throwable ex) {
                    Log.e(TAG, "Crash on " + thread.getName(), ex);
                    // Handed on as the ANR reporter hands on an ANR: stored, then queued.
                    JSONObject report = ReportFactory.getInstance().create(LogType.JAVA,
                            ReportBuilder.buildCrashReport(0, getContext(), thread, ex)).getData();
                    FileUtils.write(getContext(), LogType.JAVA.getName(), report);
                    ReportManager.getInstance().send(report);
                }
            });
        }
        Log.i(TAG, "Crash catcher installed");
        new ForegroundMonitor().register(this, new ForegroundMonitor.Listener() {
            @Override
            public void onForeground(Activity activity) {
                Log.i(TAG, "Foreground: " + activity.getClass().getSimpleName());
                // Cleared before starting the activity, because ToforegroundActivity coming to the
                // front reports onForeground again and must not start itself once more.
                if (wentToBackground) {
                    wentToBackground = false;
                    activity.startActivity(new Intent(activity, ToforegroundActivity.class));
                }
            }

            @Override
            public void onBackground(Activity activity) {
                Log.i(TAG, "Background: " + activity.getClass().getSimpleName());
                // Any activity going to the background sets the flag. It stays set until the next
                // foreground report.
                wentToBackground = true;
            }
        });
        Log.i(TAG, "Foreground monitor registered");
        new AnrReporter(this).start();
        Log.i(TAG, "ANR reporter started");
        lookUpIds();
        ShareHelper.scheduleBookListSync();
        // A new BigDataAgentBean has no values: host and keys are null and both intervals are 0.
        BigDataAgent.getInstance().setAgentBean(new BigDataAgentBean());
        BigDataAgent.getInstance().setEnabled(true);
        Log.i(TAG, "Analytics agent enabled");
        // The ad-mediation SDK starts with the app, under the app's own id and name.
        AdSdkInitializer.initWithGMConfig(new GMAdConfig.Builder().setAppId(getPackageName())
                .setAppName(getApplicationInfo().loadLabel(getPackageManager()).toString()).build(), this);
        TaskManager.create(new Handler(getMainLooper()), this).runTasks();
        app.comment.util.CommentSdkFacade.setHostConfig(new app.comment.CommentHost(this));
        // The ad wrapper SDK starts with the app; its networks count as ready from then on.
        TrAdSdk.init(this);
        // The ad switch is set at the start: account, expiry window, then the integrity check.
        app.config.AppSettings.getInstance().refreshAdState(true);
    }

    /**
     * The device id, then the OAID through the MSA SDK, and the vendor id service and the other
     * vendor id sources as the OAID's fallback; the reports read the OAID through sdk
     * DeviceIds.getPrimaryId.
     */
    private void lookUpIds() {
        Log.i(TAG, "Device id: " + DeviceIdManager.getInstance(this).getDeviceId());
        new OaidHelper(new OaidHelper.OaidCallback() {
            @Override
            public void onOaid(String oaid) {
                Log.i(TAG, "OAID: " + oaid);
                // Set without checking, so the MSA result replaces any vendor id that useAsOaid or
                // the pool task stored earlier.
                DeviceIds.setPrimaryId(oaid);
            }
        }).loadOaid(this);
        id.facade.DeviceIds.init(this);
        Log.i(TAG, "Vendor id service available: " + id.facade.DeviceIds.isReady());
        if (id.facade.DeviceIds.isReady()) {
            ThreadPoolManager.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    String vendorId = id.facade.DeviceIds.getIdentifier(AppContext.this);
                    // Runs on a pool thread and fills only an empty primary id. A later MSA
                    // callback still overwrites it.
                    if (DeviceIds.getPrimaryId().isEmpty()) {
                        DeviceIds.setPrimaryId(vendorId);
                    }
                }
            });
        }
        // The ROM's id provider, the vendor's id provider and two vendor OAID services are asked
        // too; off their devices each answers "not supported".
        Log.i(TAG, "ROM id provider supported: " + ReflectIds.isSupported());
        // useAsOaid keeps the first non-null id that arrives while the primary id is empty, so the
        // order of these checks decides which vendor id wins.
        if (ReflectIds.isSupported()) {
            useAsOaid(ReflectIds.getIdentifier(this));
        }
        Log.i(TAG, "Vendor id provider supported: " + oaid.client.OaidHelper.isSupportedDevice());
        if (oaid.client.OaidHelper.isSupportedDevice()) {
            useAsOaid(oaid.client.OaidHelper.getOaidForPackage(this));
        }
        OaidServiceClient oaidClient = new OaidServiceClient(this);
        // The callback logs support again once the client reports a connection. The next line logs
        // it at once, possibly before that.
        oaidClient.callback = connected -> Log.i(TAG, "OAID service supported: " + oaidClient.isSupported());
        Log.i(TAG, "OAID service supported: " + oaidClient.isSupported());
        int bound = new OaidServiceConnector().bind(this, (name, connector) -> {
            // The service is checked for null first, because the bind callback can arrive without
            // one.
            boolean supported = connector.service != null && connector.service.isSupport();
            Log.i(TAG, "Id supplier service supported: " + supported);
            if (supported) {
                useAsOaid(connector.service.getOAID());
            }
        });
        // Only a return of 1 counts as bound.
        Log.i(TAG, "Id supplier service bound: " + (bound == 1));
    }

    /** An id from a vendor's source stands for the OAID while the MSA SDK gave none. */
    private static void useAsOaid(String id) {
        // An empty primary id means no source has answered yet. Null ids are skipped, so this
        // never sets the primary id to null.
        if (DeviceIds.getPrimaryId().isEmpty() && id != null) {
            DeviceIds.setPrimaryId(id);
        }
    }
}
