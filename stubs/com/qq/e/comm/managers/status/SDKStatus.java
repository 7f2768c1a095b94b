package com.qq.e.comm.managers.status;

/**
 * Stand-in for the GDT ad SDK's status constants (com.qq.e, not served by any registry). No plugin
 * is built in, so its version is 0.
 */
public class SDKStatus {

    public static int getBuildInPluginVersion() {
        return 0;
    }
}
