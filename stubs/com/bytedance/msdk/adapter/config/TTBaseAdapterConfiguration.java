/*
 * Stand-in for the GroMore mediation SDK's adapter configuration base (com.bytedance.msdk, not
 * served by any registry). No network SDK is bundled, so this one placeholder adapter serves every
 * network: its init succeeds at once (it keeps the params it was given) and it has no bidding
 * token and no network SDK version.
 */

package com.bytedance.msdk.adapter.config;

import android.content.Context;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.GMPrivacyConfig;

import java.util.Map;

public class TTBaseAdapterConfiguration implements ITTAdapterConfiguration {
    /** The older init callback's "initialised" code. */
    private static final int INIT_OK = 30011;

    /** Keys of the per-request values the mediation core hands an adapter. */
    public static final String TT_MSDK_ADSLOT_INFO = "adslot";
    public static final String TT_MSDK_WATER_FALL_AB_TEST = "waterfall_ab_test";
    public static final String TT_MSDK_WATER_ORIGIN_TYPE = "origin_type";
    public static final String TT_MSDK_WATER_SUB_AD_TYPE = "sub_ad_type";
    public static final String TT_MSDK_CLIENT_REQ_ID = "client_req_id";

    /** The params of the last init. */
    public Map<String, Object> initParams;
    public GMPrivacyConfig privacyConfig;

    @Override
    public String getBiddingToken(Context context, Map<String, Object> config) {
        return null;
    }

    @Override
    public boolean isNewInitFunction() {
        return true;
    }

    @Override
    public void initAdn(Context context, Map<String, Object> params, IGMInitAdnResult result) {
        initParams = params;
        result.success();
    }

    @Override
    public void initializeNetwork(Context context, Map<String, Object> params,
            TTOnNetworkInitializationFinishedListener listener) {
        initParams = params;
        listener.onNetworkInitializationFinished(getClass(), new AdError(INIT_OK, ""));
    }

    @Override
    public void setPrivacyConfig(GMPrivacyConfig config) {
        privacyConfig = config;
    }

    @Override
    public void checkVersion() {
    }

    @Override
    public String getNetworkSdkVersion() {
        return null;
    }
}
