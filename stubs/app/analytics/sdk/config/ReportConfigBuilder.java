package app.analytics.sdk.config;

/**
 * Stand-in for the analytics client's settings builder (see ReportClient).
 */
public class ReportConfigBuilder {
    private int size;
    private long reportInterval;
    private long expireTime;
    private boolean encrypted;
    private int retryCount;

    public ReportConfigBuilder setSize(int size) {
        this.size = size;
        return this;
    }

    public ReportConfigBuilder setReportInterval(long reportInterval) {
        this.reportInterval = reportInterval;
        return this;
    }

    public ReportConfigBuilder setExpireTime(long expireTime) {
        this.expireTime = expireTime;
        return this;
    }

    public ReportConfigBuilder setEncrypted(boolean encrypted) {
        this.encrypted = encrypted;
        return this;
    }

    public ReportConfigBuilder setRetryCount(int retryCount) {
        this.retryCount = retryCount;
        return this;
    }

    public ReportConfig build() {
        return new ReportConfig(size, reportInterval, expireTime, encrypted, retryCount);
    }
}
