package com.ss.android.socialbase.appdownloader.emulator;

// Stand-in for the ad SDK download library's PackageInstallerUtils (no registry serves it).
public class PackageInstallerUtils {
}
