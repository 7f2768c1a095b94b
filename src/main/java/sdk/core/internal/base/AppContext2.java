package sdk.core.internal.base;

import android.app.Application;
import android.content.Context;

import com.nornenix.ebook.app.app.AppContext;

import org.json.JSONObject;

import mediation.sdk.core.common.ConfigHolder;
import sdk.core.ad.base.remote.ConfigLoader;
import sdk.core.ad.base.remote.RemoteConfigManager;

/**
 * The ad SDK's global holder: its context (the app's Application, set by init), the remote config
 * it runs on, its state and its two background workers. Init also makes the remote config the
 * source of the config polling: its extra config, once the server gave one, has its debug switch
 * applied.
 */
public class AppContext2 {
    private static volatile Context context;
    private static final RemoteConfigManager configManager = new RemoteConfigManager();
    private static final SdkState sdkState = new SdkState();
    /**
     * Both workers start paused until resumed.
     */
    private static final Worker primaryWorker = new Worker();
    private static final Worker secondaryWorker = new Worker();

    public static final AppHolder appHolder = new AppHolder();

    public static void init(Context ctx) {
        // The application context is kept, so an Activity passed in is not held.
        context = ctx.getApplicationContext();
        ConfigHolder.setProvider(() -> configManager.getExtraConfig());
        // Any parse or handling failure is swallowed without a log.
        ConfigHolder.setHandler(config -> {
            try {
                ConfigLoader.handleConfigOf(ConfigLoader.getInstance(null), new JSONObject(config));
            } catch (Exception ignored) {
            }
        });
    }

    public static Context getContext() {
        // Before init, this falls back to the app's own context holder.
        return context != null ? context : AppContext.getContext();
    }

    /** The remote config the SDK works from. */
    public static RemoteConfigManager getInstance() {
        return configManager;
    }

    public static SdkState getSdkState() {
        return sdkState;
    }

    public static Worker getPrimaryWorker() {
        return primaryWorker;
    }

    public static Worker getSecondaryWorker() {
        return secondaryWorker;
    }

    public static class AppHolder {
        /** The Application the SDK was started with, or null before init. */
        public Application getApplication() {
            Context ctx = getContext();
            return ctx instanceof Application ? (Application) ctx : null;
        }
    }
}
