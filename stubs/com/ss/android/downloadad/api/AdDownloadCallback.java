package com.ss.android.downloadad.api;

// Stand-in for the ad SDK download library's pending-ad check callback (no registry serves it):
// asks for a check of the ads still waiting for their install, naming what triggered it.
public interface AdDownloadCallback {
    void a(int trigger);
}
