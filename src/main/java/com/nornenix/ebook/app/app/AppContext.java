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

import org.litepal.LitePal;

import ad.custom.init.AdSdkInitializer;
import app.anr.AnrReporter;
import app.bigdata.report.BigDataAgent;
import app.bigdata.report.CrashReporter;
import app.bigdata.report.ForegroundMonitor;
import app.bigdata.report.ThreadPoolManager;
import app.util.OaidHelper;
import device.id.DeviceIdManager;
import privirio.privirio.bykvm_int108.privirio.try_scheduler.TaskManager;
import sdk.core.internal.device.DeviceIds;

/**
 * The application. Its static accessors all hand out the one running instance. At start it sets
 * up the foreground monitor, the ANR reporter, the device-id and OAID lookups
 * and the analytics agent.
 */
public class AppContext extends Application {
    private static final String TAG = "AppContext";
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
        instance = this;
        LitePal.initialize(this);
        OkGo.getInstance().init(this);
        // Once a process: each install posts one more catch loop to the main thread.
        if (CrashReporter.instance == null) {
            CrashReporter.install(new CrashReporter.CrashListener() {
                @Override
                public void onCrash(Thread thread, Throwable ex) {
                    Log.e(TAG, "Crash on " + thread.getName(), ex);
                }
            });
        }
        Log.i(TAG, "Crash catcher installed");
        new ForegroundMonitor().register(this, new ForegroundMonitor.Listener() {
            @Override
            public void onForeground(Activity activity) {
                Log.i(TAG, "Foreground: " + activity.getClass().getSimpleName());
                if (wentToBackground) {
                    wentToBackground = false;
                    activity.startActivity(new Intent(activity, ToforegroundActivity.class));
                }
            }

            @Override
            public void onBackground(Activity activity) {
                Log.i(TAG, "Background: " + activity.getClass().getSimpleName());
                wentToBackground = true;
            }
        });
        Log.i(TAG, "Foreground monitor registered");
        new AnrReporter(this).start();
        Log.i(TAG, "ANR reporter started");
        lookUpIds();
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
     * The device id, then the OAID through the MSA SDK, and the vendor id service as the OAID's
     * fallback; the reports read the OAID through sdk DeviceIds.getPrimaryId.
     */
    private void lookUpIds() {
        Log.i(TAG, "Device id: " + DeviceIdManager.getInstance(this).getDeviceId());
        new OaidHelper(new OaidHelper.OaidCallback() {
            @Override
            public void onOaid(String oaid) {
                Log.i(TAG, "OAID: " + oaid);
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
                    if (DeviceIds.getPrimaryId().isEmpty()) {
                        DeviceIds.setPrimaryId(vendorId);
                    }
                }
            });
        }
    }
}
