package sdk.core.internal.device;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.UUID;

import device.id.DeviceIdManager;

/**
 * Device identifiers the ad SDK reports, read from the device. An id the device does not give
 * (no permission, no SIM, no vendor service) reads as "".
 */
public class DeviceIds2 {

    /** The app's stable device id, kept by DeviceIdManager. */
    public static String getDeviceId(Context context) {
        // Delegates to the one DeviceIdManager instance for this context.
        return DeviceIdManager.getInstance(context).getDeviceId();
    }

    /** Reads the ids once so later reports find them ready. */
    public static void collect(Context context) {
        // Only the side effects matter: the first getUuid call makes the uuid and writes it to the
        // preferences. Both results are dropped.
        getUuid(context);
        getAndroidId(context);
    }

    /** The device id, read again (the init tracker polls it until the id service has one). */
    public static String load(Context context) {
        return getDeviceId(context);
    }

    /** The vendor advertising id (OAID) needs a vendor id service this app does not bundle. */
    public static String getOaid(Context context) {
        return "";
    }

    /** The Android id of this device and signing key. */
    public static String getClientId(Context context) {
        return getAndroidId(context);
    }

    /**
     * Settings.Secure gives null when the value is unset. Null becomes "", like every other
     * missing id here.
     */
    public static String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * Each telephony read is guarded twice. Without READ_PHONE_STATE the platform is not asked,
     * and any throw (e.g. SecurityException on newer releases) also gives "". Callers never see an
     * exception.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei(Context context) {
        TelephonyManager tm = telephony(context);
        try {
            return tm == null ? "" : nonNull(tm.getImei());
        } catch (Exception e) {
            return "";
        }
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getSerialId(Context context) {
        // Build.getSerial needs READ_PHONE_STATE, so without it the call is skipped.
        try {
            return canReadPhoneState(context) ? nonNull(Build.getSerial()) : "";
        } catch (Exception e) {
            return "";
        }
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getSubscriberId(Context context) {
        TelephonyManager tm = telephony(context);
        try {
            return tm == null ? "" : nonNull(tm.getSubscriberId());
        } catch (Exception e) {
            return "";
        }
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getSimSerialId(Context context) {
        TelephonyManager tm = telephony(context);
        try {
            return tm == null ? "" : nonNull(tm.getSimSerialNumber());
        } catch (Exception e) {
            return "";
        }
    }

    /** The advertising id comes from a vendor id service, which this app does not bundle. */
    public static String getAdvertisingId(Context context) {
        return "";
    }

    /** A random id made on the first call after install and kept in the SDK's preferences. */
    public static String getInstallId(Context context) {
        return storedUuid(context, "install_id");
    }

    /** A random device uuid made on the first call and kept in the SDK's preferences. */
    public static String getUuid(Context context) {
        return storedUuid(context, "uuid");
    }

    public static String getBuildId(Context context) {
        return Build.ID;
    }

    /**
     * Reads one uuid per key in "sdk_device_ids", making and storing it on a miss, so it lasts
     * until app data is cleared. The write is applied asynchronously, but later reads in the
     * process see it at once.
     */
    private static String storedUuid(Context context, String key) {
        PrefsFile prefs = PrefsFile.get("sdk_device_ids", context);
        String id = prefs.getString(key, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.putString(key, id);
        }
        return id;
    }

    /**
     * Null both when the permission is missing and when the service is absent; callers turn both
     * into "".
     */
    private static TelephonyManager telephony(Context context) {
        if (!canReadPhoneState(context)) {
            return null;
        }
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * A runtime check: the app must hold the permission now, not only declare it.
     */
    private static boolean canReadPhoneState(Context context) {
        return context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED;
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }
}
