package com.ss.android.socialbase.downloader.exception;

// Stand-in for the ad SDK download library's HTTP status error (no registry serves it).
public class HttpStatusException extends BaseException {
    private final int httpStatusCode;

    public HttpStatusException(int errorCode, int httpStatusCode, String message) {
        super(errorCode, message);
        this.httpStatusCode = httpStatusCode;
    }

    public int getHttpStatusCode() {
        return httpStatusCode;
    }
}
