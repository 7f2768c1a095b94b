package com.ss.android.downloadlib.action;

// Stand-in for the ad SDK download library's DeepLinkDispatcher (no registry serves it).
public class DeepLinkDispatcher {
}
