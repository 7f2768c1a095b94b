package com.ss.android.downloadad.api.constant;

// Stand-in for the ad SDK download library's AdBaseConstants (no registry serves it).
public class AdBaseConstants {
}
