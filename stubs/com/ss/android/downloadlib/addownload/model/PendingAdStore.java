package com.ss.android.downloadlib.addownload.model;

// Stand-in for the ad SDK download library's PendingAdStore (no registry serves it).
public class PendingAdStore {
}
