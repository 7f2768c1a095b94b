package com.ss.android.socialbase.appdownloader.emulator;

// Stand-in for the ad SDK download library's EmulatorDetector (no registry serves it).
public class EmulatorDetector {
}
