package com.ss.android.downloadlib.jump;

// Stand-in for the ad SDK download library's JsonUtils2 (no registry serves it).
public class JsonUtils2 {
}
