// Stand-in for the ad SDK download library's installer intent factory (no registry serves it).

package com.ss.android.socialbase.appdownloader.intents;

import android.content.Context;

import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.setting.DownloadConfigStore;

import org.json.JSONObject;

public class InstallIntentFactory {
    public static InstallIntentCandidate create(Context context, String installerPackage, JSONObject step, DownloadInfo info) {
        if (context == null || info == null) {
            return null;
        }
        return new InstallIntentCandidate(context, installerPackage, info.getTargetFilePath());
    }

    /** Whether one of the comma-separated installer packages is on the device. */
    public static boolean isAvailable(Context context, String installerPackages, JSONObject step, DownloadConfigStore config) {
        if (context == null || installerPackages == null) {
            return false;
        }
        for (String pkg : installerPackages.split(",")) {
            try {
                context.getPackageManager().getPackageInfo(pkg.trim(), 0);
                return true;
            } catch (Exception ignored) {
            }
        }
        return false;
    }
}
