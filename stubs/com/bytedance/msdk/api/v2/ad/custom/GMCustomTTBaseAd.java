/*
 * Stand-in for the GroMore mediation SDK's base of an ad from a publisher's own network
 * (com.bytedance.msdk, not served by any registry).
 */

package com.bytedance.msdk.api.v2.ad.custom;

import com.bytedance.msdk.base.TTBaseAd;

public class GMCustomTTBaseAd extends TTBaseAd {

    @Override
    public boolean isCustomAd() {
        return true;
    }
}
