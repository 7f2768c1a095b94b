package sdk.core.internal.device;

import device.id.DeviceIdManager;

public class HashUtils {

    /** Hex MD5 of the text; "" for null. */
    public static String hash(String text) {
        // Returns exactly what DeviceIdManager.md5 gives, so the hashes match those it makes.
        return DeviceIdManager.md5(text);
    }
}
