/*
 * Stand-in for the GDT ad SDK's service manager (com.qq.e, not served by any registry). The ad
 * wrapper starts it with the app (TrAdSdk.init), under the app's own id as the mediation SDK is
 * started; until then it reports not initialised and ad loads end with the SDK's "not initialised"
 * error. Starting it caches the process name, which the plugin files' per-process folders use.
 */

package com.qq.e.comm.managers;

import android.content.Context;

import com.qq.e.comm.managers.plugin.PluginUtil;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class ServiceManager {
    private static final ServiceManager instance = new ServiceManager();

    /** The SDK's worker for ad creation. */
    public static final Executor executor = Executors.newSingleThreadExecutor();

    private final PluginManager pluginManager = new PluginManager();
    private volatile Context context;
    private volatile String appId;

    public static ServiceManager getInstance() {
        return instance;
    }

    public void init(Context context, String appId) {
        PluginUtil.getProcessName(context);
        this.appId = appId;
        this.context = context.getApplicationContext();
    }

    public boolean isInitialized() {
        return context != null;
    }

    public Context getContext() {
        return context;
    }

    public String getAppId() {
        return appId;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }
}
