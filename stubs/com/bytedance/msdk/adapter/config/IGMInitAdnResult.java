/*
 * Stand-in for the GroMore mediation SDK's network-init result callback (com.bytedance.msdk, not
 * served by any registry).
 */

package com.bytedance.msdk.adapter.config;

import com.bytedance.msdk.api.AdError;

public interface IGMInitAdnResult {
    void success();

    void fail(AdError error);
}
