package app.monitor.crash.core.upload;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The crash library's upload queue. The library's upload server is not part of the app, so
 * reports handed over stay queued here (and in the file FileUtils wrote); nothing is sent.
 */
public class ReportManager {
    private static final ReportManager INSTANCE = new ReportManager();

    /**
     * Guarded by this object's lock. Nothing here removes entries, so the list holds every report
     * handed over.
     */
    private final List<JSONObject> queue = new ArrayList<>();

    public static ReportManager getInstance() {
        return INSTANCE;
    }

    public synchronized void send(JSONObject report) {
        // A null report is dropped silently.
        if (report != null) {
            queue.add(report);
        }
    }

    /** The reports handed over so far, oldest first. */
    public synchronized List<JSONObject> getQueued() {
        // A copy, so callers may iterate it while more reports arrive.
        return new ArrayList<>(queue);
    }
}
