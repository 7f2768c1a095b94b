package com.ss.android.download.api.util;

// Stand-in for the ad SDK download library's JsonUtils (no registry serves it).
public class JsonUtils {
}
