package com.ss.android.downloadlib.activity;

// Stand-in for the ad SDK download library's TTDelegateActivity (no registry serves it).
public class TTDelegateActivity {
}
