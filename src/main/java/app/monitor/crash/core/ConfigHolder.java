package app.monitor.crash.core;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import sdk.apm.monitor.core.runtime.AppInfoCollector;

/**
 * The crash library's settings: the report listeners and the collector of the app's own fields.
 */
public class ConfigHolder {
    private static final ConfigHolder INSTANCE = new ConfigHolder();
    private static final AppInfoCollector APP_INFO_COLLECTOR = new AppInfoCollector();

    /**
     * Copy-on-write: listeners may be added or removed while a report iterates over them, without
     * ConcurrentModificationException.
     */
    private final List<ReportListener> listeners = new CopyOnWriteArrayList<>();

    public static ConfigHolder getInstance() {
        return INSTANCE;
    }

    public static AppInfoCollector getAppInfoCollector() {
        return APP_INFO_COLLECTOR;
    }

    public List<ReportListener> getListeners() {
        // The live list, not a copy; callers add and remove listeners on it directly.
        return listeners;
    }
}
