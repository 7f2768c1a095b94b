package com.ss.android.downloadlib.support.device;

// Stand-in for the ad SDK download library's DeviceInfoUtils (no registry serves it).
public class DeviceInfoUtils {
}
