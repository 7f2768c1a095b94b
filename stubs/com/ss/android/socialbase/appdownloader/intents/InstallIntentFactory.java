package com.ss.android.socialbase.appdownloader.intents;

// Stand-in for the ad SDK download library's InstallIntentFactory (no registry serves it).
public class InstallIntentFactory {
}
