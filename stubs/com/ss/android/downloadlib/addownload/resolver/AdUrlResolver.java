package com.ss.android.downloadlib.addownload.resolver;

// Stand-in for the ad SDK download library's AdUrlResolver (no registry serves it).
public class AdUrlResolver {
}
