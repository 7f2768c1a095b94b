package ad.mediation.show;

/**
 * The delay range, from the remote config, within which the SDK spaces its ad requests.
 */
public class RequestPolicy {
    private static final RequestPolicy instance = new RequestPolicy();
    /**
     * Volatile so a range set on one thread is seen by readers on others.
     */
    private volatile long minDelayMs;
    private volatile long maxDelayMs;

    public static RequestPolicy getInstance() {
        return instance;
    }

    public void setDelayRange(long minDelayMs, long maxDelayMs) {
        this.minDelayMs = minDelayMs;
        this.maxDelayMs = maxDelayMs;
    }
}
