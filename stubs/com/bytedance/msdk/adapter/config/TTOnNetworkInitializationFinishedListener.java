/*
 * Stand-in for the GroMore mediation SDK's older network-init callback (com.bytedance.msdk, not
 * served by any registry); the error's code tells success apart.
 */

package com.bytedance.msdk.adapter.config;

import com.bytedance.msdk.api.AdError;

public interface TTOnNetworkInitializationFinishedListener {
    void onNetworkInitializationFinished(Class<? extends ITTAdapterConfiguration> adapterClass, AdError error);
}
