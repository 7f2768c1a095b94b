/*
 * Stand-in for the Pangle plugin framework's global settings (com.bytedance.pangle, not served by
 * any registry). The host sets no download directory, so the framework's default is used.
 */

package com.bytedance.pangle;

import java.io.File;

public class GlobalParam {
    private static final GlobalParam instance = new GlobalParam();

    public static GlobalParam getInstance() {
        return instance;
    }

    public File getDownloadDir() {
        return null;
    }
}
