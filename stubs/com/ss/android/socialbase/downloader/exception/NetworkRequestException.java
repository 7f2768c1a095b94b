package com.ss.android.socialbase.downloader.exception;

// Stand-in for the ad SDK download library's request error (no registry serves it).
public class NetworkRequestException extends BaseException {
    private String requestLog;

    public NetworkRequestException(int errorCode, String message) {
        super(errorCode, message);
    }

    public NetworkRequestException setRequestLog(String requestLog) {
        this.requestLog = requestLog;
        return this;
    }

    public String getRequestLog() {
        return requestLog;
    }
}
