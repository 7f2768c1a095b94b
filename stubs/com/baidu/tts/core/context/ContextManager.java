/*
 * Stand-in for the speech SDK's context holder (Baidu TTS, not served by any registry): the
 * application context the client was given and the client id derived from the device.
 */

package com.baidu.tts.core.context;

import android.content.Context;
import android.provider.Settings;

public class ContextManager {
    private static final ContextManager INSTANCE = new ContextManager();
    private Context context;

    public static ContextManager getInstance() {
        return INSTANCE;
    }

    public void setContext(Context context) {
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }

    /** The Android id of the device, or an empty string before a context is set. */
    public String getClientId() {
        if (context == null) {
            return "";
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** The context information sent under the given key: the app's package. */
    public String getContextInfo(String key) {
        return context == null ? "" : context.getPackageName();
    }

    /** No extra information is sent. */
    public String getExtraInfo() {
        return null;
    }
}
