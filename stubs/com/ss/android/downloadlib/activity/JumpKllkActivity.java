package com.ss.android.downloadlib.activity;

// Stand-in for the ad SDK download library's JumpKllkActivity (no registry serves it).
public class JumpKllkActivity {
}
