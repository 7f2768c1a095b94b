package sdk.core.internal.device;

import android.os.Build;

import java.util.Locale;

/**
 * Tells the vendor ROM the device runs, from its build values.
 */
public class RomUtils {

    /** The ROM label and version, as DeviceInfo builds it. */
    public static String getRomInfo() {
        return DeviceInfo.getRomVersion();
    }

    /** Xiaomi's ROM. */
    public static boolean isKnownRom() {
        // The literal goes first, so a null MANUFACTURER gives false instead of throwing. Case is
        // ignored.
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /** Huawei's ROM. */
    public static boolean isOtherKnownRom() {
        return "huawei".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /** The build's display name, which names the ROM on most vendor builds. */
    public static String getRomName() {
        return Build.DISPLAY;
    }

    /** Meizu's ROM names itself Flyme. */
    public static boolean hasRomPrefix(String name) {
        // Locale.US keeps the case folding independent of the device language. Null gives false.
        return name != null && name.toLowerCase(Locale.US).startsWith("flyme");
    }
}
