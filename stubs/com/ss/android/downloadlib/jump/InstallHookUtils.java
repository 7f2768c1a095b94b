package com.ss.android.downloadlib.jump;

// Stand-in for the ad SDK download library's InstallHookUtils (no registry serves it).
public class InstallHookUtils {
}
