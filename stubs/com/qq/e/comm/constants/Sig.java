package com.qq.e.comm.constants;

/**
 * Stand-in for the GDT ad SDK's signature constants (com.qq.e, not served by any registry). No
 * plugin is built in, so there is no signature of one.
 */
public class Sig {
    public static final String ASSET_PLUGIN_SIG = "";
}
