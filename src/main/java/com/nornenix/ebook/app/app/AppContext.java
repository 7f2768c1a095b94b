package com.nornenix.ebook.app.app;

import android.app.Application;
import android.content.Context;
import android.os.Handler;

import com.bytedance.msdk.api.v2.GMAdConfig;

import org.litepal.LitePal;

import ad.custom.init.AdSdkInitializer;
import privirio.privirio.bykvm_int108.privirio.try_scheduler.TaskManager;

/**
 * The application. Its static accessors all hand out the one running instance.
 */
public class AppContext extends Application {
    private static AppContext instance;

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

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        LitePal.initialize(this);
        // The ad-mediation SDK starts with the app, under the app's own id and name.
        AdSdkInitializer.initWithGMConfig(new GMAdConfig.Builder().setAppId(getPackageName())
                .setAppName(getApplicationInfo().loadLabel(getPackageManager()).toString()).build(), this);
        TaskManager.create(new Handler(getMainLooper()), this).runTasks();
    }
}
