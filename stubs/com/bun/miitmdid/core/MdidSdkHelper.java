/*
 * Stands in for the MSA OAID SDK (com.bun.miitmdid, not served by any registry). There is no
 * vendor id service here, so InitSdk answers "not supported" at once: the listener gets
 * OnSupport(false, null) and the result code is -1 (not supported).
 */
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;

public class MdidSdkHelper {
    public static int InitSdk(Context context, boolean logOn, IIdentifierListener listener) {
        if (listener != null) {
            listener.OnSupport(false, null);
        }
        return -1;
    }
}
