package com.ss.android.downloadlib.addownload;

// Stand-in for the ad SDK download library's link-mode check (no registry serves it): link mode 0
// means the ad has no app link to open.
public class LinkModeChecker {
    public static boolean isLinkModeValid(int linkMode) {
        return linkMode > 0;
    }
}
