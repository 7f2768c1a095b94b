/*
 * Stand-in for the Pangle plugin framework's entry class (com.bytedance.pangle, not served by any
 * registry): the host Application is this app's. Its start (on the ad SDK's first use) takes the
 * ABI the plugins' native libraries are extracted for (AbiLibExtractor) and the main thread's
 * object the framework holds (MainLooperHolder); no plugin is bundled, so none is installed.
 */

package com.bytedance.pangle;

import android.app.Application;

import com.bytedance.pangle.abi.AbiLibExtractor;
import com.bytedance.pangle.abi.MainLooperHolder;
import com.bytedance.pangle.log.ZeusLogger;
import com.nornenix.ebook.app.app.AppContext;

public class Zeus {
    private static boolean started;

    public static Application getAppApplication() {
        return AppContext.f();
    }

    public static synchronized void init() {
        if (started) {
            return;
        }
        ZeusLogger.i("Zeus", "Plugin ABI " + AbiLibExtractor.getAbi());
        MainLooperHolder.getInstance();
        started = true;
    }
}
