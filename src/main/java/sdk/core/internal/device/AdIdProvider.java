package sdk.core.internal.device;

import android.content.Context;

/**
 * Reads the advertising id. It comes from a vendor id service this app does not bundle, so there
 * is none (null).
 */
public class AdIdProvider {

    public static AdIdInfo getAdIdInfo(Context context) {
        // Always null, so callers must treat a missing id as normal.
        return null;
    }
}
