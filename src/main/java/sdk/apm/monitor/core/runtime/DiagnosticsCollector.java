package sdk.apm.monitor.core.runtime;

import android.os.Looper;
import android.os.SystemClock;
import android.util.Printer;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Records the main looper's messages that took at least the given time, most recent last, for
 * the "events" part of an ANR report.
 */
public class DiagnosticsCollector {
    /**
     * Once this many are held, the oldest is dropped.
     */
    private static final int MAX_EVENTS = 100;

    /** One main-thread message: what ran, when it ended (uptime ms) and how long it took. */
    public static class Event {
        public final String message;
        public final long endTime;
        public final long cost;

        Event(String message, long endTime, long cost) {
            this.message = message;
            this.endTime = endTime;
            this.cost = cost;
        }
    }

    private static final LinkedList<Event> events = new LinkedList<>();
    private static boolean started;

    public static synchronized void start(final long minCostMs) {
        // Later calls are ignored, even with another minCostMs.
        if (started) {
            return;
        }
        started = true;
        // This replaces any printer already set on the main looper.
        Looper.getMainLooper().setMessageLogging(new Printer() {
            private long begin;
            private String message;

            @Override
            public void println(String x) {
                // The looper logs ">>>" before and "<<<" after each message, both on the main
                // thread.
                if (x.startsWith(">>>")) {
                    begin = SystemClock.uptimeMillis();
                    message = x;
                } else if (x.startsWith("<<<") && message != null) {
                    long end = SystemClock.uptimeMillis();
                    if (end - begin >= minCostMs) {
                        add(new Event(message, end, end - begin));
                    }
                    message = null;
                }
            }
        });
    }

    private static synchronized void add(Event event) {
        events.addLast(event);
        if (events.size() > MAX_EVENTS) {
            events.removeFirst();
        }
    }

    /** The last {@code max} recorded events, oldest first. */
    public static synchronized List<Event> getEvents(int max) {
        // With 100 held and max 20, this gives events 80 to 99. Max 0 gives none. The list is
        // copied, so later adds don't change it.
        int from = Math.max(0, events.size() - max);
        return new ArrayList<>(events.subList(from, events.size()));
    }
}
