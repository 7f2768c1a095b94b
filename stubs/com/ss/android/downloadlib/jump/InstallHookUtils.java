// Stand-in for the ad SDK download library's signature check (no registry serves it): the signing
// certificate of an APK file (a) or of an installed package (b), and whether two match (0 match,
// 1 differ, 2 unknown). Its only caller, the install tracking, uses the library's short names.

package com.ss.android.downloadlib.jump;

import android.content.pm.Signature;
import android.text.TextUtils;

import com.ss.android.downloadlib.addownload.AdDownloadManager;

public class InstallHookUtils {
    public static String a(String apkPath) {
        return first(JsonUtils2.getApkSignatures(AdDownloadManager.getContext(), apkPath));
    }

    public static String b(String packageName) {
        return first(JsonUtils2.getInstalledSignatures(AdDownloadManager.getContext(), packageName));
    }

    public static int a(String first, String second) {
        if (TextUtils.isEmpty(first) || TextUtils.isEmpty(second)) {
            return 2;
        }
        return first.equals(second) ? 0 : 1;
    }

    private static String first(Signature[] signatures) {
        return signatures == null || signatures.length == 0 ? null : signatures[0].toCharsString();
    }
}
