/*
 * Stand-in for the GroMore mediation SDK's base of a publisher's own network adapter
 * (com.bytedance.msdk, not served by any registry). The app ships no custom network adapter, so
 * none reports its network initialised.
 */

package com.bytedance.msdk.api.v2.ad.custom.init;

import android.content.Context;

import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomInitConfig;

import java.util.Map;

public abstract class GMCustomAdapterConfiguration {
    public abstract void initializeInnerADN(Context context, GMCustomInitConfig config, Map<String, Object> localExtra);

    public abstract String getNetworkSdkVersion();

    public abstract String getAdapterSdkVersion();

    public final boolean isInit() {
        return false;
    }
}
