package sdk.core.internal.base;

/**
 * One of the SDK's background workers: it runs while the app is in the foreground and is paused
 * when the app goes to the background.
 */
public class Worker {
    /**
     * Starts paused; resume must run before it counts as running.
     */
    private volatile boolean paused = true;

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }
}
