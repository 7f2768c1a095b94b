/*
 * Reads install facts through the package manager: the channel string from the manifest's
 * meta-data, and a four-line crash log header built from the app version, that channel and the
 * device build.
 */
package app.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.nornenix.ebook.app.app.AppContext;

/**
 * The install channel, from the manifest's CHANNEL meta-data.
 */
public class ChannelUtils {

    public static String getChannel() {
        Context context = AppContext.getContext();
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Missing meta-data or a missing CHANNEL entry gives "", as does a failed lookup
            // below.
            return info.metaData == null ? "" : info.metaData.getString("CHANNEL", "");
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** The first lines of a crash log file: app version, channel, device and Android version. */
    public static String getLogHeader() {
        Context context = AppContext.getContext();
        String version = "";
        try {
            android.content.pm.PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // A versionName of 2.1 with versionCode 21 gives "2.1 (21)"; if the lookup fails, the
            // version stays empty and the header is still built.
            version = info.versionName + " (" + info.versionCode + ")";
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        // Each line ends in a newline, so log text can follow the header directly.
        return "App: " + context.getPackageName() + " " + version + "\n"
                + "Channel: " + getChannel() + "\n"
                + "Device: " + android.os.Build.MANUFACTURER + " " + android.os.Build.MODEL + "\n"
                + "Android: " + android.os.Build.VERSION.RELEASE + " (API " + android.os.Build.VERSION.SDK_INT + ")\n";
    }
}
