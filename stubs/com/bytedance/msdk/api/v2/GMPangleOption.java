/*
 * Stand-in for the GroMore mediation SDK's Pangle network options of the init config; the app sets none, so the defaults
 * apply (com.bytedance.msdk, not served by any
 * registry).
 */

package com.bytedance.msdk.api.v2;

import java.util.Map;

public class GMPangleOption {

    public boolean isAllowShowNotify() { return true; }
    public boolean isAllowShowPageWhenScreenLock() { return false; }
    public int getTitleBarTheme() { return 0; }
    public int[] getDirectDownloadNetworkType() { return null; }
    public String[] getNeedClearTaskReset() { return null; }
    public boolean isIsUseTextureView() { return false; }
    public boolean isPaid() { return false; }
    public String getData() { return null; }
    public Map<String, Object> getExtraData() { return null; }
    public int getPluginUpdateConfig() { return 0; }
    public String getKeywords() { return null; }
}
