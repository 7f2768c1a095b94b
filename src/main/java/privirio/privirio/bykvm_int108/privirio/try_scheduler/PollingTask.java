package privirio.privirio.bykvm_int108.privirio.try_scheduler;

import android.os.Handler;

/**
 * A task run on a handler: start() runs it after its initial delay, and the task itself calls
 * schedule() when it wants to run again.
 */
public abstract class PollingTask implements Runnable {
    private final Handler handler;
    private final long initialDelay;
    private final long interval;

    public PollingTask(Handler handler, long initialDelay, long interval) {
        this.handler = handler;
        this.initialDelay = initialDelay;
        this.interval = interval;
    }

    public void start() {
        schedule(initialDelay);
    }

    public void schedule(long delayMillis) {
        // Cancels any pending run first, so at most one run of this task is ever queued.
        handler.removeCallbacks(this);
        // The task runs on the handler's thread.
        handler.postDelayed(this, delayMillis);
    }

    /**
     * Not used by schedule or start; run() must pass it to schedule() to repeat.
     */
    public long getInterval() {
        return interval;
    }

    @Override
    public abstract void run();
}
