package com.qq.e.comm.constants;

/**
 * Stand-in for the GDT ad SDK's package constants (com.qq.e, not served by any registry). The asset
 * plugin carries no XOR key, so it is copied as it is.
 */
public class CustomPkgConstants {

    public static String getAssetPluginXorKey() {
        return "";
    }
}
