// Stand-in for the ad SDK download library's installer helpers (no registry serves it).

package com.ss.android.socialbase.appdownloader.emulator;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.ss.android.socialbase.appdownloader.model.AppInfo;
import com.ss.android.socialbase.downloader.downloader.DownloadGlobals;

import org.json.JSONArray;
import org.json.JSONObject;

public class PackageInstallerUtils {
    /** A step runs unless it says enable: 0. */
    public static boolean isStepEnabled(JSONObject step) {
        return step != null && step.optInt("enable", 1) == 1;
    }

    /** Choosing another default installer needs a system permission this app lacks. */
    public static boolean switchInstaller(JSONObject settings, Context context, String installerPackage) {
        return false;
    }

    public static AppInfo getInstallerInfo(String packageName) {
        return getAppInfo(packageName);
    }

    public static boolean checkAvailable(JSONObject settings, Context context, String packageName) {
        return getAppInfo(packageName) != null;
    }

    public static boolean containsString(JSONArray array, String value) {
        if (array == null || value == null) {
            return false;
        }
        for (int i = 0; i < array.length(); i++) {
            if (value.equals(array.optString(i))) {
                return true;
            }
        }
        return false;
    }

    public static AppInfo getAppInfo(String packageName) {
        Context context = DownloadGlobals.getAppContext();
        if (context == null || packageName == null) {
            return null;
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            return new AppInfo(info.versionName, info.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
