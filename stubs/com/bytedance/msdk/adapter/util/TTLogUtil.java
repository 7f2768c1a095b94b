package com.bytedance.msdk.adapter.util;

/**
 * Stand-in for the GroMore mediation SDK's log tag builder (com.bytedance.msdk, not served by any
 * registry).
 */
public class TTLogUtil {

    public static String getTagSecondLevel(String adUnitId) {
        return "TTMediationSDK_" + adUnitId;
    }

    public static String getTagThirdLevelById(String adUnitId, String adnSlotId) {
        return getTagSecondLevel(adUnitId) + "_" + adnSlotId;
    }

    public static String getTagThirdLevelByEvent(String adUnitId, String event) {
        return getTagSecondLevel(adUnitId) + "_" + event;
    }
}
