package sdk.core.internal.device;

import android.content.Context;

/**
 * Warms up what the SDK reads on its first ad load: the device ids and the stored remote config
 * file, so that they are ready off the main thread.
 */
public class ResourcePreloader {

    public static void preload(Context context) {
        // Return values are dropped. The first uuid read also creates and stores the uuid.
        DeviceIds2.getUuid(context);
        sdk.core.ad.base.remote.RemoteConfigManager.getPrefs();
    }
}
