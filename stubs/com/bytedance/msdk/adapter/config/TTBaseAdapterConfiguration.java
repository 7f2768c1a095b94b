package com.bytedance.msdk.adapter.config;

import android.content.Context;

import com.bytedance.msdk.api.AdError;

import java.util.Map;

/**
 * Stand-in for the GroMore mediation SDK's adapter configuration base (com.bytedance.msdk, not
 * served by any registry). No network SDK is bundled, so this one placeholder adapter serves every
 * network: its init succeeds at once and it has no bidding token.
 */
public class TTBaseAdapterConfiguration implements ITTAdapterConfiguration {
    /** The older init callback's "initialised" code. */
    private static final int INIT_OK = 30011;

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
        result.success();
    }

    @Override
    public void initializeNetwork(Context context, Map<String, Object> params,
            TTOnNetworkInitializationFinishedListener listener) {
        listener.onNetworkInitializationFinished(getClass(), new AdError(INIT_OK, ""));
    }
}
