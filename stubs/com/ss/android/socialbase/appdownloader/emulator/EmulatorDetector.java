// Stand-in for the ad SDK download library's debug check (no registry serves it).

package com.ss.android.socialbase.appdownloader.emulator;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public class EmulatorDetector {
    public static boolean isDebuggable(Context context) {
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
