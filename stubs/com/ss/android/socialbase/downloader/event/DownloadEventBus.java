// Stand-in for the ad SDK download library's app-state bus (no registry serves it): tells its listeners
// when the app comes to the foreground or goes to the background, and when the network goes
// away or changes.

package com.ss.android.socialbase.downloader.event;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class DownloadEventBus {
    public interface DownloadEventListener {
        default void onAppForeground() {
        }

        default void onAppBackground() {
        }

        default void onNetworkLost() {
        }

        default void onNetworkChanged() {
        }
    }

    private static final DownloadEventBus INSTANCE = new DownloadEventBus();
    private final List<DownloadEventListener> listeners = new CopyOnWriteArrayList<>();
    /** The app's started screens; one started before the bus watched is known by its stop. */
    private final Set<Activity> startedActivities = Collections.newSetFromMap(new ConcurrentHashMap<Activity, Boolean>());
    private Application application;

    public static DownloadEventBus getInstance() {
        return INSTANCE;
    }

    /** Watches the given application (the newest, should the host's change). */
    public synchronized void init(Context context) {
        if (context == application || !(context instanceof Application)) {
            return;
        }
        application = (Application) context;
        startedActivities.clear();
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                boolean first = startedActivities.isEmpty();
                startedActivities.add(activity);
                if (first) {
                    dispatchAppForeground();
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                startedActivities.remove(activity);
                if (startedActivities.isEmpty()) {
                    dispatchAppBackground();
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
                if (network != null && network.isConnected()) {
                    dispatchNetworkChanged();
                } else {
                    dispatchNetworkLost();
                }
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public boolean isAppForeground() {
        return !startedActivities.isEmpty();
    }

    public void register(DownloadEventListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void addListener(DownloadEventListener listener) {
        register(listener);
    }

    public void unregister(DownloadEventListener listener) {
        listeners.remove(listener);
    }

    public void dispatchAppForeground() {
        for (DownloadEventListener listener : listeners) {
            listener.onAppForeground();
        }
    }

    public void dispatchAppBackground() {
        for (DownloadEventListener listener : listeners) {
            listener.onAppBackground();
        }
    }

    public void dispatchNetworkLost() {
        for (DownloadEventListener listener : listeners) {
            listener.onNetworkLost();
        }
    }

    public void dispatchNetworkChanged() {
        for (DownloadEventListener listener : listeners) {
            listener.onNetworkChanged();
        }
    }
}
