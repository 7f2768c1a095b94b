package com.ss.android.socialbase.downloader.downloader;

// Stand-in for the ad SDK download library's binder provider (no registry serves it).
public interface BinderProvider {
}
