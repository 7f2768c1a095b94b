package com.ss.android.downloadlib.addownload.callback;

// Stand-in for the ad SDK download library's dialog answer (no registry serves it).
public interface AdActionListener {
    void onConfirm();

    void onCancel();
}
