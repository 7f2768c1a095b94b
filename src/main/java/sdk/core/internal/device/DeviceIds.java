package sdk.core.internal.device;

import sdk.core.internal.base.AppContext2;

/**
 * The ad SDK's device ids for reports. The primary and secondary ids are the vendor advertising
 * ids (OAID and VAID); the primary one is what the app's OAID lookup found at start ("" while
 * the device's id service gives none), the secondary one needs a vendor service this app does not
 * bundle, so it reads as "".
 */
public class DeviceIds {
    private static volatile String primaryId = "";

    /** Kept by the app's start-up OAID lookup. */
    public static void setPrimaryId(String oaid) {
        primaryId = oaid == null ? "" : oaid;
    }

    public static String getDeviceId() {
        return DeviceIds2.getDeviceId(AppContext2.getContext());
    }

    public static String getPrimaryId() {
        return primaryId;
    }

    public static String getSecondaryId() {
        return "";
    }
}
