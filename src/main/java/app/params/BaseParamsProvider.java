package app.params;

import android.content.Context;

import com.bytedance.msdk.api.v2.GMNetworkRequestInfo;

/**
 * A network init config that can also take the network's app id and key from a publisher's
 * request info instead of the remote config.
 */
public abstract class BaseParamsProvider extends NetworkInitBase {
    /** The subclasses read the request info themselves. */
    public BaseParamsProvider(Context context, GMNetworkRequestInfo requestInfo) {
        // The request info is not kept here; only the context reaches NetworkInitBase.
        super(context);
    }
}
