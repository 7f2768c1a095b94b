package com.ss.android.downloadlib.monitor;

// Stand-in for the ad SDK download library's debug-build error (no registry serves it): an error
// report rethrown so that it shows while the app is debugged.
public class ReportedException extends RuntimeException {
    public ReportedException(Throwable cause) {
        super(cause);
    }
}
