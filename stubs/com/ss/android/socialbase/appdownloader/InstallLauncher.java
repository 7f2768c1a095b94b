// Stand-in for the ad SDK download library's install and format helpers (no registry serves it).

package com.ss.android.socialbase.appdownloader;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import com.ss.android.socialbase.downloader.constants.DownloadStatus;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.io.File;
import java.util.Locale;

public class InstallLauncher {
    /** 1 running, 2 paused, 3 finished (done, failed or canceled), 4 waiting; 0 shows nothing. */
    public static int getNotificationType(int status) {
        if (status == 11) {
            return 4;
        }
        if (DownloadStatus.isDownloading(status)) {
            return 1;
        }
        if (status == DownloadStatus.PAUSED) {
            return 2;
        }
        if (status == DownloadStatus.SUCCEEDED || status == DownloadStatus.FAILED || status == DownloadStatus.CANCELED) {
            return 3;
        }
        return 0;
    }

    public static String formatSize(long bytes) {
        return formatBytes(bytes, true);
    }

    public static String formatBytes(long bytes, boolean withDecimal) {
        if (bytes < 1024) {
            return bytes + "B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = bytes;
        int unit = -1;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return withDecimal ? String.format(Locale.US, "%.1f%s", value, units[unit]) : ((long) value) + units[unit];
    }

    public static String formatBytesCompact(long bytes) {
        return formatBytes(bytes, false);
    }

    /** An extra of "hidden" (or a JSON with hidden:true) keeps the sizes out of the notification. */
    public static boolean isExtraHidden(String extra) {
        return extra != null && extra.contains("hidden");
    }

    public static boolean isInstalled(Context context, DownloadInfo info, boolean checkVersion) {
        if (context == null || info == null || info.getPackageName() == null) {
            return false;
        }
        try {
            PackageInfo installed = context.getPackageManager().getPackageInfo(info.getPackageName(), 0);
            if (!checkVersion) {
                return true;
            }
            return installed.versionCode >= b(context, info);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static String getDefaultChannelId(Context context) {
        return "download_dl";
    }

    public static boolean shouldTintBackground(Context context) {
        return false;
    }

    /** Opens the system installer on the finished file; 1 when it was started. */
    public static int startInstall(Context context, int downloadId, boolean fromNotification) {
        DownloadInfo info = Downloader.getInstance(context).getDownloadInfo(downloadId);
        if (info == null || info.getStatus() != DownloadStatus.SUCCEEDED) {
            return 0;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(info.getTargetFilePath())), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        launchIntent(context, intent);
        return 1;
    }

    public static void launchIntent(Context context, Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** PackageManager flags for reading an archive's signatures. */
    public static int a() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? PackageManager.GET_SIGNING_CERTIFICATES : PackageManager.GET_SIGNATURES;
    }

    /** Version code of the downloaded APK, or 0. */
    public static int b(Context context, DownloadInfo info) {
        PackageInfo archive = context.getPackageManager().getPackageArchiveInfo(info.getTargetFilePath(), 0);
        return archive == null ? 0 : archive.versionCode;
    }
}
