/*
 * Polls for an ANR on Lollipop and later, with AnrReporter.start() creating one per reporter. The
 * constructor records the trace file's modification time, starts DiagnosticsCollector and
 * schedules two jobs on LooperLogger: checkTask once after 4500 ms, and this run() repeatedly with
 * a third argument of 4200/105 = 40. Each run, while done is false, calls reportAnr with event 200
 * and a trace path if a newer readable trace exists, or event 100 otherwise. A true result sets
 * done, which blocks further reports until checkTask clears it.
 */
package app.anr;

import sdk.apm.monitor.core.runtime.DiagnosticsCollector;
import sdk.apm.monitor.core.runtime.LooperLogger;

import java.io.File;

public class AnrScheduler implements Runnable {

    private static short[] encodedStrings = {
        5289, 5346, 5351, 5362, 5351, 5289, 5351, 5352, 5364, 5289, 5362, 
        5364, 5351, 5349, 5347, 5365, 5288, 5362, 5374, 5362, 1282, 1353, 1356, 
        1369, 1356, 1282, 1356, 1347, 1375, 1282, 1369, 1375, 1356, 1358, 1352, 
        1374, 1283, 1369, 1365, 1369, -20584, -20525, -20522, -20541, -20522, 
        -20584, -20522, -20519, -20539, -20584, -20541, -20539, -20522, -20524, 
        -20526, -20540, -20583, -20541, -20529, -20541
    };

    /**
     * Shared between run() and checkTask; volatile so each sees the other's writes.
     */
    public volatile boolean done = false;

    /** When the trace file was last written before polling began; only a newer trace is read. */
    public final long traceBaseline;

    public final AnrReporter owner;

    /**
     * Clears done, so polling after this point can report again.
     */
    public Runnable checkTask = new Runnable() {
        @Override
        public void run() {
            AnrScheduler.this.done = false;
        }
    };

    public AnrScheduler(AnrReporter reporter) {
        owner = reporter;
        // Taken before any polling; with no trace file the baseline is 0, and any later readable
        // file counts as newer.
        traceBaseline = this.traceLastModified();
        DiagnosticsCollector.start(2L);
        LooperLogger.getInstance().postDelayed(4500L, this.checkTask);
        LooperLogger.getInstance().postRepeated(5000L, this, 4200 / 105, 5000L);
    }

    private boolean hasTraceFile() {
        File file = new File(decodeString(20, 40, 1325));
        // All three checks must hold; a file modified at the baseline time or earlier is ignored.
        return file.exists() && file.canRead() && file.lastModified() > traceBaseline;
    }

    @Override
    public void run() {
        if (!done) {
            int event = 100;
            String tracePath = null;
            if (hasTraceFile()) {
                event = 200;
                tracePath = decodeString(40, 60, -20553);
            }
            // The 25 is passed on as the timeout for the process error state lookup.
            if (owner.reportAnr(event, tracePath, 25)) {
                done = true;
            }
        }
    }

    private long traceLastModified() {
        File file = new File(decodeString(0, 20, 5254));
        // A missing file reads as 0 rather than failing.
        return file.exists() ? file.lastModified() : 0L;
    }

    private static String decodeString(int start, int end, int mask) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (encodedStrings[start + i] ^ mask);
        }
        return new String(chars);
    }
}
