// Stand-in for the ad SDK download library's engine registry (no registry serves it): the app context,
// the service body, the executors, the chunk cache and the event monitor.

package com.ss.android.socialbase.downloader.downloader;

import android.content.Context;

import com.ss.android.socialbase.downloader.event.DownloadEventBus;
import com.ss.android.socialbase.downloader.exception.NetworkRequestException;
import com.ss.android.socialbase.downloader.impls.DefaultBinderProvider;
import com.ss.android.socialbase.downloader.impls.DownloadServiceHandler;
import com.ss.android.socialbase.downloader.model.DownloadChunk;
import com.ss.android.socialbase.downloader.scheduler.NamedThreadFactory;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadGlobals {
    /** Receives the engine's named events. */
    public interface EventMonitor {
        void onEvent(int downloadId, String event, JSONObject data);
    }

    /** Maps a network library's exceptions to request errors. */
    public interface NetworkExceptionHandler {
        boolean canHandle(Throwable throwable);

        NetworkRequestException translate(Throwable throwable, String message);
    }

    /** Chunk rows per download: nothing here stores any, so a download has none. */
    public static class DownloadCache {
        public List<DownloadChunk> getDownloadChunks(int downloadId) {
            return new ArrayList<>();
        }
    }

    private static volatile Context appContext;
    private static volatile ServiceDelegate serviceDelegate;
    private static final ExecutorService DEFAULT_EXECUTOR = Executors.newFixedThreadPool(3, new NamedThreadFactory("download-default"));
    private static final ExecutorService GROUP_THREE_EXECUTOR = Executors.newFixedThreadPool(2, new NamedThreadFactory("download-group3"));
    private static final ExecutorService GROUP_FOUR_EXECUTOR = Executors.newFixedThreadPool(2, new NamedThreadFactory("download-group4"));
    private static final ExecutorService CPU_EXECUTOR = Executors.newFixedThreadPool(2, new NamedThreadFactory("download-cpu"));
    private static final DownloadCache DOWNLOAD_CACHE = new DownloadCache();
    private static final BinderProvider BINDER_PROVIDER = new DefaultBinderProvider();
    private static final EventMonitor EVENT_MONITOR = new EventMonitor() {
        @Override
        public void onEvent(int downloadId, String event, JSONObject data) {
            // the app attaches no monitor: events are dropped
        }
    };
    private static final NetworkExceptionHandler NETWORK_EXCEPTION_HANDLER = new NetworkExceptionHandler() {
        @Override
        public boolean canHandle(Throwable throwable) {
            return false;
        }

        @Override
        public NetworkRequestException translate(Throwable throwable, String message) {
            return null;
        }
    };

    /** Keeps the application context of the given one (the newest, should the host's change). */
    public static synchronized void init(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            DownloadEventBus.getInstance().init(appContext);
        }
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static ServiceDelegate getServiceDelegate() {
        if (serviceDelegate == null) {
            synchronized (DownloadGlobals.class) {
                if (serviceDelegate == null) {
                    serviceDelegate = new DownloadServiceHandler();
                }
            }
        }
        return serviceDelegate;
    }

    public static ExecutorService getExecutorService() {
        return CPU_EXECUTOR;
    }

    public static ExecutorService getExecutor() {
        return CPU_EXECUTOR;
    }

    public static ExecutorService getDefaultExecutor() {
        return DEFAULT_EXECUTOR;
    }

    public static ExecutorService getGroupThreeExecutor() {
        return GROUP_THREE_EXECUTOR;
    }

    public static ExecutorService getGroupFourExecutor() {
        return GROUP_FOUR_EXECUTOR;
    }

    public static DownloadDispatcher getDownloadDispatcher() {
        return DownloadDispatcher.getInstance();
    }

    public static DownloadListHandler getDownloadListHandler() {
        return null; // the app sets no list handler
    }

    public static BinderProvider getBinderProvider() {
        return BINDER_PROVIDER;
    }

    public static DownloadCache getDownloadCache() {
        return DOWNLOAD_CACHE;
    }

    public static EventMonitor getEventMonitor() {
        return EVENT_MONITOR;
    }

    public static NetworkExceptionHandler getNetworkExceptionHandler() {
        return NETWORK_EXCEPTION_HANDLER;
    }

    public static boolean useNotStickyService() {
        return false;
    }

    public static boolean shouldRestartNotificationService() {
        return true;
    }

    public static boolean isMultiProcessEnabled() {
        return false;
    }
}
