package com.ss.android.downloadlib.jump;

// Stand-in for the ad SDK download library's IntentResolver (no registry serves it).
public class IntentResolver {
}
