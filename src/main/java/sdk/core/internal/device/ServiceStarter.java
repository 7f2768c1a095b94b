package sdk.core.internal.device;

import android.content.Context;

/**
 * Starts the SDK's background services. The SDK's event uploader is not part of this app (reports
 * wait in the event store), so there is no service to start.
 */
public class ServiceStarter {

    /**
     * Does nothing for any context, so calling it more than once changes nothing.
     */
    public static void start(Context context) {
    }
}
