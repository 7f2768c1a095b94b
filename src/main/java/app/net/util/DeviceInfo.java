package app.net.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import androidx.core.content.FileProvider;

import com.nornenix.ebook.app.app.AppContext;

import java.io.File;

import app.account.AccountManager;
import sdk.core.internal.device.DeviceIds2;

/**
 * Facts about this device and this app install.
 */
public class DeviceInfo {

    private static Context context() {
        return AppContext.getContext();
    }

    /** The app's package name, which is also its id on the server. */
    public static String getAppId() {
        return context().getPackageName();
    }

    /** The app's own folder on the shared storage (internal storage when there is none). */
    public static String getAppDirPath() {
        File dir = context().getExternalFilesDir(null);
        return (dir != null ? dir : context().getFilesDir()).getParent();
    }

    public static String getAppName() {
        return context().getApplicationInfo().loadLabel(context().getPackageManager()).toString();
    }

    public static String getVersionName() {
        PackageInfo info = packageInfo();
        return info == null ? "" : info.versionName;
    }

    public static int getVersionCode() {
        PackageInfo info = packageInfo();
        return info == null ? 0 : info.versionCode;
    }

    private static PackageInfo packageInfo() {
        try {
            return context().getPackageManager().getPackageInfo(context().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static boolean isAppInstalled(String packageName) {
        try {
            context().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** The app's stable device id, kept by DeviceIdManager. */
    public static String getDeviceId() {
        return DeviceIds2.getDeviceId(context());
    }

    /** Whether a config's device list names this device, which the config is then kept from. */
    public static boolean isDeviceBlocked(String devices) {
        String deviceId = getDeviceId();
        return !TextUtils.isEmpty(deviceId) && devices != null && devices.contains(deviceId);
    }

    public static String getAndroidId() {
        return DeviceIds2.getAndroidId(context());
    }

    /** The phone's IMEI, or "" where the system does not give it to apps. */
    public static String getImei() {
        return DeviceIds2.getImei(context());
    }

    /** The SIM's subscriber id, or "" where the system does not give it to apps. */
    public static String getImsi() {
        return DeviceIds2.getSubscriberId(context());
    }

    /** The push service's token for this device; no push service is bound, so there is none. */
    public static String getDeviceToken() {
        return "";
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getDeviceName() {
        return Build.DEVICE;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static float getDensity() {
        return context().getResources().getDisplayMetrics().density;
    }

    /** Screen width and height in pixels, as "width*height". */
    public static String getResolution() {
        DisplayMetrics metrics = context().getResources().getDisplayMetrics();
        return metrics.widthPixels + "*" + metrics.heightPixels;
    }

    /** Whether a user is logged in, and when {@code requireNoAd}, also holds the no-ad right. */
    public static boolean isActive(boolean requireNoAd) {
        AccountManager account = AccountManager.getInstance();
        return account.isLoggedIn() && (!requireNoAd || account.hasNoAd());
    }

    /** Opens the package installer on a downloaded APK, shared through the app's FileProvider. */
    public static void installApk(Context context, File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".fileshare", apk),
                "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
