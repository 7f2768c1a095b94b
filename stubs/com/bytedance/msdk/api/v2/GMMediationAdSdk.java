/*
 * Stand-in for the GroMore mediation SDK's public entry; its queries answer from the mediation core in this app (com.bytedance.msdk, not served by any
 * registry).
 */

package com.bytedance.msdk.api.v2;

import build.meta.version.info.BuildInfo;
import sdk.core.internal.base.AppContext2;

public class GMMediationAdSdk {

    /** The remote config has been loaded and holds placements. */
    public static boolean configLoadSuccess() {
        return AppContext2.getInstance().isConfigReady();
    }

    public static String getSdkVersion() {
        return BuildInfo.SDK_VERSION;
    }
}
