// Stand-in for the ad SDK download library's device ids (no registry serves it): the Android id, and
// an id made once for this install and kept in the library's preferences.

package com.ss.android.downloadlib.support.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.util.UUID;

public class DeviceInfoUtils {
    public static String getPrimaryId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static synchronized String getSecondaryId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("ad_download_device", Context.MODE_PRIVATE);
        String id = prefs.getString("install_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("install_id", id).apply();
        }
        return id;
    }
}
