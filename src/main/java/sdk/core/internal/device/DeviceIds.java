package sdk.core.internal.device;

import sdk.core.internal.base.AppContext2;

/**
 * The ad SDK's device ids for reports. The primary and secondary ids are the vendor advertising
 * ids (OAID and VAID), which need a vendor id service this app does not bundle, so they read as "".
 */
public class DeviceIds {

    public static String getDeviceId() {
        return DeviceIds2.getDeviceId(AppContext2.getContext());
    }

    public static String getPrimaryId() {
        return "";
    }

    public static String getSecondaryId() {
        return "";
    }
}
