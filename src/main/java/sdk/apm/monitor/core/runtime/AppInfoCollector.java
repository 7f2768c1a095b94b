package sdk.apm.monitor.core.runtime;

import java.util.HashMap;
import java.util.Map;

/**
 * Fields the app adds to every report header; loadCache hands out a copy of those kept so far.
 */
public class AppInfoCollector {
    private final Map<String, Object> cache = new HashMap<>();

    public synchronized Map<String, Object> loadCache() {
        // The copy is taken under the lock, so callers may change it freely.
        return new HashMap<>(cache);
    }
}
