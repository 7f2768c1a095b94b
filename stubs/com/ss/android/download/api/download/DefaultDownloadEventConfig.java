package com.ss.android.download.api.download;

// Stand-in for the ad SDK download library's placeholder event config (no registry serves it);
// callers only test for it to replace it with a stored one.
public abstract class DefaultDownloadEventConfig implements DownloadEventConfig {
}
