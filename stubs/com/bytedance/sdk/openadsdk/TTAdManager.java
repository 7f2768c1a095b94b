/*
 * Stand-in for the Pangle ad SDK's ad manager (com.bytedance.sdk.openadsdk, not served by any
 * registry): it makes the ad loader for a context.
 */

package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
