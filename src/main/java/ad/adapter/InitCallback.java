package ad.adapter;

import android.content.Context;

import com.bytedance.msdk.adapter.util.Logger;

/**
 * Hears that the SDK start has built its network adapters.
 */
public class InitCallback {
    private final Context context;

    public InitCallback(Context context) {
        this.context = context;
    }

    /**
     * Only logs; the context is kept just to name the package in the line.
     */
    public void onAdaptersReady(int count) {
        Logger.i("TTMediationSDK", context.getPackageName() + ": " + count + " network adapters ready");
    }
}
