package com.ss.android.socialbase.downloader.exception;

// Stand-in for the ad SDK download library's no-space error (no registry serves it).
public class InsufficientSpaceException extends BaseException {
    private final long requiredSpace;

    public InsufficientSpaceException(long availableSpace, long requiredSpace) {
        super(1006, "space " + availableSpace + " < " + requiredSpace);
        this.requiredSpace = requiredSpace;
    }

    public long getRequiredSpace() {
        return requiredSpace;
    }
}
