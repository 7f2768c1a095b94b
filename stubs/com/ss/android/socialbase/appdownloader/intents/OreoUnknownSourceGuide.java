package com.ss.android.socialbase.appdownloader.intents;

// Stand-in for the ad SDK download library's OreoUnknownSourceGuide (no registry serves it).
public class OreoUnknownSourceGuide {
}
