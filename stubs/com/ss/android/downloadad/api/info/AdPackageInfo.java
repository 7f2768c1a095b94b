package com.ss.android.downloadad.api.info;

// Stand-in for the ad SDK download library's AdPackageInfo (no registry serves it).
public interface AdPackageInfo {
}
