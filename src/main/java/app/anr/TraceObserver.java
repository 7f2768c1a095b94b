package app.anr;

import android.os.FileObserver;

/**
 * Watches the system's trace file (below Lollipop) and has the reporter read it when it is written.
 */
public class TraceObserver extends FileObserver {
    private final AnrReporter reporter;
    private final String path;

    public TraceObserver(AnrReporter reporter, String path, int mask) {
        super(path, mask);
        this.reporter = reporter;
        this.path = path;
    }

    @Override
    public void onEvent(int event, String file) {
        // Every event, whatever its kind or file name, reports on the watched path.
        reporter.reportAnr(200, path, 25);
    }
}
