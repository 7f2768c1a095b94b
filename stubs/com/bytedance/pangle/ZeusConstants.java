package com.bytedance.pangle;

/**
 * Stand-in for the Pangle plugin framework's directory names (com.bytedance.pangle, not served by
 * any registry).
 */
public class ZeusConstants {
    public static final String BASE_LIB_NAME = "pangle";
    public static final String BASE_DIR_SUFFIX = "_base";
    public static final String INTERNAL_LIB_DIR_SUFFIX = "_lib";
    public static final String DOWNLOAD_DIR_SUFFIX = "_download";
}
