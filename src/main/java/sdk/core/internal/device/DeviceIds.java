package sdk.core.internal.device;

import org.json.JSONException;
import org.json.JSONObject;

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
        // Null becomes "", so getPrimaryId never returns null.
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

    public static String getUuid() {
        return DeviceIds2.getUuid(AppContext2.getContext());
    }

    public static String getAndroidId() {
        return DeviceIds2.getAndroidId(AppContext2.getContext());
    }

    public static String getImei() {
        return DeviceIds2.getImei(AppContext2.getContext());
    }

    /**
     * This asks DeviceIds2 each time, not the value kept by setPrimaryId.
     */
    public static String getOaid() {
        return DeviceIds2.getOaid(AppContext2.getContext());
    }

    /** Adds the device ids to a request and returns it. */
    public static JSONObject attachDeviceIds(JSONObject json) {
        try {
            // org.json drops a key whose value is null instead of storing it.
            json.put("device_id", getDeviceId());
            json.put("uuid", getUuid());
            json.put("android_id", getAndroidId());
            json.put("oaid", getOaid());
        } catch (JSONException e) {
            // Keys put before the failure stay in json, even though null is returned.
            return null;
        }
        return json;
    }

    /**
     * The SDK's envelope for its request bodies and its encoded answers. Its cipher is in the
     * native library, whose stand-in passes data through, so both directions keep the text.
     */
    public static JSONObject encode(JSONObject json) {
        // Returns the very object it was given.
        return json;
    }

    public static String decodeString(String text) {
        return text;
    }
}
