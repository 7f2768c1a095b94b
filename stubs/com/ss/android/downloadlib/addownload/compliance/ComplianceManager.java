package com.ss.android.downloadlib.addownload.compliance;

// Stand-in for the ad SDK download library's ComplianceManager (no registry serves it).
public class ComplianceManager {
}
