// Stand-in for the ad SDK download library's tool helpers (no registry serves it): JSON, package,
// intent, signature and storage checks.

package com.ss.android.downloadlib.jump;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.TrafficStats;
import android.os.Looper;
import android.os.Process;
import android.os.StatFs;
import android.text.TextUtils;

import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.downloadad.api.info.AdDownloadRecord;
import com.ss.android.downloadlib.addownload.AdDownloadManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;

public class JsonUtils2 {
    /** Puts the value, ignoring a JSON error. */
    public static void put(JSONObject json, String key, Object value) {
        if (json == null || key == null) {
            return;
        }
        try {
            json.put(key, value);
        } catch (JSONException ignored) {
            // a value JSON cannot hold is left out
        }
    }

    public static HashMap<String, String> toStringMap(JSONObject json) {
        HashMap<String, String> map = new HashMap<>();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            map.put(key, json.optString(key));
        }
        return map;
    }

    @SafeVarargs
    public static <T> T firstNonNull(T... values) {
        for (T value : values) {
            if (value != null) {
                return value;
            }
        }
        return null;
    }

    public static String firstNonEmpty(String... values) {
        for (String value : values) {
            if (!TextUtils.isEmpty(value)) {
                return value;
            }
        }
        return null;
    }

    /** Whether the model is an ad this library handles clicks for. */
    public static boolean isSupportedModel(DownloadModel model) {
        return model != null && model.isAd();
    }

    private static PackageInfo packageInfo(Context context, String packageName, int flags) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return null;
        }
        try {
            return context.getPackageManager().getPackageInfo(packageName, flags);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static boolean isInstalled(Context context, String packageName) {
        return packageInfo(context, packageName, 0) != null;
    }

    /** Whether the app of the record is installed. */
    public static boolean isInstalled(AdDownloadRecord record) {
        return record != null && isInstalled(AdDownloadManager.getContext(), record.getPackageName());
    }

    public static int getVersionCode(Context context, String packageName) {
        PackageInfo info = packageInfo(context, packageName, 0);
        return info == null ? -1 : info.versionCode;
    }

    public static Intent getLaunchIntent(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return null;
        }
        return context.getPackageManager().getLaunchIntentForPackage(packageName);
    }

    public static boolean canResolve(Context context, Intent intent) {
        return context != null && !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }

    /** Whether the APK at the path holds the package. */
    public static boolean isApkOfPackage(Context context, String path, String packageName) {
        if (context == null || TextUtils.isEmpty(path) || TextUtils.isEmpty(packageName)) {
            return false;
        }
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(path, 0);
        return info != null && packageName.equals(info.packageName);
    }

    public static Signature[] getInstalledSignatures(Context context, String packageName) {
        PackageInfo info = packageInfo(context, packageName, PackageManager.GET_SIGNATURES);
        return info == null ? null : info.signatures;
    }

    public static Signature[] getApkSignatures(Context context, String path) {
        PackageInfo info = context == null || TextUtils.isEmpty(path) ? null
                : context.getPackageManager().getPackageArchiveInfo(path, PackageManager.GET_SIGNATURES);
        return info == null ? null : info.signatures;
    }

    public static boolean isSameSignatures(Signature[] first, Signature[] second) {
        return first != null && second != null && Arrays.equals(first, second);
    }

    /** The bytes this app received, or the fallback where the device does not count them. */
    public static long getReceivedBytes(long fallback) {
        long bytes = TrafficStats.getUidRxBytes(Process.myUid());
        return bytes == TrafficStats.UNSUPPORTED ? fallback : bytes;
    }

    /** The free bytes of the directory's volume, or the fallback when it cannot be read. */
    public static long getAvailableBytes(File dir, long fallback) {
        try {
            return new StatFs(dir.getPath()).getAvailableBytes();
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
