package app.analytics.sdk.config;

/**
 * Stand-in for the analytics client's upload settings (see ReportClient): batch size, upload
 * interval, expiry, encryption and retries.
 */
public class ReportConfig {
    public final int size;
    public final long reportInterval;
    public final long expireTime;
    public final boolean encrypted;
    public final int retryCount;

    ReportConfig(int size, long reportInterval, long expireTime, boolean encrypted, int retryCount) {
        this.size = size;
        this.reportInterval = reportInterval;
        this.expireTime = expireTime;
        this.encrypted = encrypted;
        this.retryCount = retryCount;
    }
}
