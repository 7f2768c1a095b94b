package com.ss.android.downloadlib.addownload.callback;

// Stand-in for the ad SDK download library's AdActionListener (no registry serves it).
public interface AdActionListener {
}
