package sdk.apm.monitor.core.runtime;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * The monitor's own worker thread, which runs the delayed and repeated checks off the main thread.
 */
public class LooperLogger {
    /**
     * Created lazily under the class lock, so there is one worker thread per process.
     */
    private static LooperLogger instance;

    private final Handler handler;

    private LooperLogger() {
        HandlerThread thread = new HandlerThread("apm-monitor");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public static synchronized LooperLogger getInstance() {
        if (instance == null) {
            instance = new LooperLogger();
        }
        return instance;
    }

    public void postDelayed(long delay, Runnable task) {
        handler.postDelayed(task, delay);
    }

    /** Runs the task {@code times} times: first after {@code delay} ms, then every {@code interval} ms. */
    public void postRepeated(long delay, final Runnable task, final int times, final long interval) {
        // Zero or fewer runs means nothing is posted.
        if (times <= 0) {
            return;
        }
        handler.postDelayed(new Runnable() {
            int left = times;

            @Override
            public void run() {
                task.run();
                // The next run is posted after this one finishes, so the interval counts from its
                // end. Delay 100 and times 3 give the first run at about 100 ms.
                if (--left > 0) {
                    handler.postDelayed(this, interval);
                }
            }
        }, delay);
    }
}
