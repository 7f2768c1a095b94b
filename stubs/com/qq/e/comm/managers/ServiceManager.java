/*
 * Stand-in for the GDT ad SDK's service manager (com.qq.e, not served by any registry). The app
 * never initialises the GDT SDK with an app id, so it reports not initialised and has no app id;
 * ad loads end with the SDK's "not initialised" error.
 */

package com.qq.e.comm.managers;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class ServiceManager {
    private static final ServiceManager instance = new ServiceManager();

    /** The SDK's worker for ad creation. */
    public static final Executor executor = Executors.newSingleThreadExecutor();

    private final PluginManager pluginManager = new PluginManager();

    public static ServiceManager getInstance() {
        return instance;
    }

    public boolean isInitialized() {
        return false;
    }

    public String getAppId() {
        return null;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }
}
