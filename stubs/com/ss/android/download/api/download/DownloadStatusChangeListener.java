package com.ss.android.download.api.download;

// Stand-in for the ad SDK download library's status listener (no registry serves it). The first
// commit passes it along when binding an ad but calls none of its members.
public interface DownloadStatusChangeListener {
}
