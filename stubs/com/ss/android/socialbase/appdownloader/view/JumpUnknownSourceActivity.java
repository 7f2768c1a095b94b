package com.ss.android.socialbase.appdownloader.view;

// Stand-in for the ad SDK download library's JumpUnknownSourceActivity (no registry serves it).
public class JumpUnknownSourceActivity {
}
