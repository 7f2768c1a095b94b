package com.ss.android.download.api.download;

// Stand-in for the ad SDK download library's placeholder controller (no registry serves it); callers
// only test for it to replace it with a stored one.
public abstract class DefaultDownloadController implements DownloadController {
}
