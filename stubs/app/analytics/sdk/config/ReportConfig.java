package app.analytics.sdk.config;

/**
 * Stand-in for the analytics client's upload settings (see ReportClient), as built by
 * ReportConfigBuilder.
 */
public class ReportConfig {
    final int size;
    final long reportInterval;
    final long expireTime;
    final boolean encrypted;
    final int retryCount;

    ReportConfig(int size, long reportInterval, long expireTime, boolean encrypted, int retryCount) {
        this.size = size;
        this.reportInterval = reportInterval;
        this.expireTime = expireTime;
        this.encrypted = encrypted;
        this.retryCount = retryCount;
    }
}
