/*
 * Stands in for a device vendor's support check of its identifier SDK: off the vendor's devices
 * the answer is always "not supported".
 */
package sdk.core.support;

import android.content.Context;

public class SdkSupportChecker {
    private static final SdkSupportChecker INSTANCE = new SdkSupportChecker();

    public static SdkSupportChecker getInstance() {
        return INSTANCE;
    }

    public boolean isSupported(Context context, boolean log) {
        return false;
    }
}
