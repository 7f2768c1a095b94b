package sdk.core.crash.base.util;

import android.os.Build;

public class SystemInfo {

    /** The ROM's build fingerprint. */
    public static String getRomBuild() {
        // Fixed for the life of the process.
        return Build.FINGERPRINT;
    }
}
