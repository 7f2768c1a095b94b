/*
 * Stand-in for the GDT ad SDK's plugin error reporter (com.qq.e, not served by any registry): the
 * error is logged, never sent.
 */

package com.qq.e.comm.managers.plugin;

import com.qq.e.comm.util.GDTLogger;

public class PluginErrorReporter {

    public static void report(Throwable t, String msg) {
        GDTLogger.e(msg, t);
    }
}
