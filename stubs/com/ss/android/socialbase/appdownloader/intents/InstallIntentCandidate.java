package com.ss.android.socialbase.appdownloader.intents;

// Stand-in for the ad SDK download library's InstallIntentCandidate (no registry serves it).
public class InstallIntentCandidate {
}
