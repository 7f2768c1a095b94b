/*
 * Stand-in for the GroMore mediation SDK's network adapter configuration (com.bytedance.msdk, not
 * served by any registry): what the mediation core asks of each network's adapter.
 */

package com.bytedance.msdk.adapter.config;

import android.content.Context;

import com.bytedance.msdk.api.v2.GMPrivacyConfig;

import java.util.Map;

public interface ITTAdapterConfiguration {
    String getBiddingToken(Context context, Map<String, Object> config);

    boolean isNewInitFunction();

    void initAdn(Context context, Map<String, Object> params, IGMInitAdnResult result);

    void initializeNetwork(Context context, Map<String, Object> params,
            TTOnNetworkInitializationFinishedListener listener);

    void setPrivacyConfig(GMPrivacyConfig config);

    /** Logs whether the bundled network SDK matches the adapter. */
    void checkVersion();

    String getNetworkSdkVersion();
}
