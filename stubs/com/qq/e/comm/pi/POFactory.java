/*
 * Stand-in for the GDT ad SDK's plugin object factory (com.qq.e, not served by any registry). No ad
 * plugin is bundled, so it has no activity delegate to give.
 */

package com.qq.e.comm.pi;

import android.app.Activity;

public class POFactory {

    public ACTD getActivityDelegate(String pluginName, Activity activity) {
        return null;
    }
}
