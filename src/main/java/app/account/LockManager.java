package app.account;

/**
 * The novel reader's unlock gate beside the reading lock (ReadLockManager). Nothing in this app
 * raises a gate of its kind, so it never shows.
 */
public class LockManager {
    /**
     * One shared instance; the gate holds no state.
     */
    private static final LockManager INSTANCE = new LockManager();

    public static LockManager getInstance() {
        return INSTANCE;
    }

    /** Whether the gate is showing, so that every touch goes to it. */
    public boolean isAvailable() {
        // Always false: this gate never shows, so no touch goes to it.
        return false;
    }
}
