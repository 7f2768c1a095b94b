// Stand-in for the ad SDK download library's open-result hub (no registry serves it): after the
// library launched another app or the installer, the host app going to the background means the
// launched screen came up, and the waiting listeners are told so. A once-listener takes the place of
// the one registered before it.

package com.ss.android.downloadlib.action;

import com.ss.android.socialbase.downloader.event.DownloadEventBus;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ListenerHub implements DownloadEventBus.DownloadEventListener {
    private static final ListenerHub INSTANCE = new ListenerHub();
    private final List<EventParams> listeners = new CopyOnWriteArrayList<>();
    private volatile EventParams onceListener;

    private ListenerHub() {
        DownloadEventBus.getInstance().register(this);
    }

    public static ListenerHub getInstance() {
        return INSTANCE;
    }

    public void addListener(EventParams listener) {
        listeners.add(listener);
    }

    public void addOnceListener(EventParams listener) {
        onceListener = listener;
    }

    @Override
    public void onAppBackground() {
        for (EventParams listener : listeners) {
            listeners.remove(listener);
            listener.onResult(true);
        }
        EventParams once = onceListener;
        onceListener = null;
        if (once != null) {
            once.onResult(true);
        }
    }
}
