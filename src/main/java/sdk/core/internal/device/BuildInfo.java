package sdk.core.internal.device;

import android.os.Build;

/**
 * The device build the SDK reports: its type, incremental version and brand.
 */
public class BuildInfo {

    public static String getBuildType() {
        // Values look like "user" or "userdebug" and are fixed for the process life.
        return Build.TYPE;
    }

    public static String getBuildVersion() {
        return Build.VERSION.INCREMENTAL;
    }

    public static String getBuildBrand() {
        return Build.BRAND;
    }
}
