package app.monitor.crash.core;

/**
 * Told after a report of the given type has been made.
 */
public interface ReportListener {
    /**
     * type tells which kind of report was made, and so which folder holds it.
     */
    void onReport(LogType type, String message, Object extra);
}
