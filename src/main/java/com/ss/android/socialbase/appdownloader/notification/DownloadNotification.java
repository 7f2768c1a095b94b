/*
 * Builds and posts a download notification whose visible content is a custom RemoteViews layout.
 * updateNotification calls buildNotification, stores the result in the inherited notification
 * field and hands it to showNotification. buildNotification maps the current status to a type
 * through InstallLauncher, then sets the icon, the PendingIntents routed to
 * DownloadHandlerService, the texts, the progress bar and view visibilities. These depend on type,
 * status, the passed exception and per-download values from DownloadConfigStore. Every config key,
 * intent action, extra name and resource name is produced at runtime by decode from slices of the
 * shared encoded table.
 */
package com.ss.android.socialbase.appdownloader.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.ss.android.socialbase.appdownloader.AppDownloadManager;
import com.ss.android.socialbase.appdownloader.DownloadHandlerService;
import com.ss.android.socialbase.appdownloader.InstallLauncher;
import com.ss.android.socialbase.appdownloader.NotificationViewIds;
import com.ss.android.socialbase.appdownloader.ResourceUtils;
import com.ss.android.socialbase.downloader.downloader.DownloadDispatcher;
import com.ss.android.socialbase.downloader.downloader.DownloadGlobals;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.notification.BaseDownloadNotification;
import com.ss.android.socialbase.downloader.setting.DownloadConfigStore;
import com.ss.android.socialbase.downloader.utils.DownloadUtils;

/**
 * Android 通知栏进度条控件，适用于各种样式的自定义通知栏
 */
public class DownloadNotification extends BaseDownloadNotification {
    /**
     * Both come from the application context resolved in the constructor and are never reassigned.
     */
    public final Resources resources;
    public final Context appContext;
    /**
     * These three are set by the constructor and refreshed by updateDownloadInfo; of them,
     * buildNotification reads extra, through InstallLauncher.isExtraHidden, to decide whether the
     * action button shows.
     */
    public String savePath;
    public String name;
    public String extra;

    /**
     * Keeps the application context rather than the passed context and resolves Resources from it
     * once, so every later string lookup goes through that single Resources object.
     */
    public DownloadNotification(Context context, int id, String title, String savePath, String name, String extra) {
        super(id, title);
        this.savePath = savePath;
        this.name = name;
        this.extra = extra;
        this.appContext = context.getApplicationContext();
        this.resources = this.appContext.getResources();
    }

    /**
     * Returns null when the status maps to type 0, and updateNotification passes that null
     * straight to showNotification. Otherwise the builder supplies icon, intents, flags and
     * content text, while the RemoteViews built here replaces the builder's content view after
     * build().
     */
    private Notification buildNotification(final BaseException baseException, final boolean indeterminate) {
        int status = getStatus();
        final int type = InstallLauncher.getNotificationType(status);
        // Type 0 ends the method before any builder, intent or view work is done.
        if (type == 0) {
            return null;
        }
        final NotificationCompat.Builder builder = createBuilder();
        builder.setWhen(getWhen());
        final int downloadId = getId();
        DownloadConfigStore config = DownloadConfigStore.obtain(downloadId);
        // On API 24 and above, a config value of 1 (default 0) puts the notification in a group as
        // a plain member, never the summary.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && config.getInt(decode(172, 194, 3891), 0) == 1) {
            builder.setGroup(decode(194, 234, 2));
            builder.setGroupSummary(false);
        }
        // A zero icon id leaves the small icon unset here; the same zero also skips the icon image
        // view below.
        int statusIcon = getStatusIcon(type, downloadId);
        if (statusIcon != 0) {
            builder.setSmallIcon(statusIcon);
        }
        // Default content action; for type 3 it is replaced by openAction unless the status is -1
        // or -4.
        String action = decode(234, 281, 581);
        // Types 1 and 4 are ongoing and not auto-cancelled; type 2 shares the intent and no
        // auto-cancel but is not ongoing, so the user can swipe it away.
        if (type == 1 || type == 4 || type == 2) {
            builder.setContentIntent(createActionIntent(action, type, downloadId));
            builder.setOngoing(type == 1 || type == 4);
            builder.setAutoCancel(false);
        } else if (type == 3) {
            builder.setOngoing(false);
            builder.setAutoCancel(true);
            String openAction = decode(281, 319, 8753);
            // For type 3, statuses -1 and -4 keep the default action. Every other status switches
            // to openAction, and status -3 with a config value of 0 (default 1) stays ongoing and
            // non-cancelling until getShowCount() is above zero. For example, the first display
            // with a show count of 0 is ongoing, and later displays are not.
            if (status != -1 && status != -4) {
                if (status == -3 && config.getInt(decode(319, 357, 5381), 1) == 0) {
                    builder.setAutoCancel(false);
                    if (getShowCount() > 0) {
                        builder.setOngoing(false);
                    } else {
                        builder.setOngoing(true);
                    }
                }
                action = openAction;
            }
            builder.setContentIntent(createActionIntent(action, type, downloadId));
            // Only type 3 gets a delete intent; it goes to the same service with its own action,
            // so it gets a PendingIntent separate from the content one.
            builder.setDeleteIntent(createActionIntent(decode(357, 395, 9531), type, downloadId));
        }
        long currentBytes = getCurrentBytes();
        long totalBytes = getTotalBytes();
        // Integer percent with a zero guard: 30 of 120 bytes gives 3000 / 120 = 25, and a total of
        // 0 or less gives 0 instead of dividing by zero. Current bytes above the total would yield
        // more than 100, which the bar caps at its max of 100.
        final int progress = (totalBytes <= 0L) ? 0 : (int) (currentBytes * 100L / totalBytes);
        String title = getTitle();
        if (TextUtils.isEmpty(title)) {
            // An empty or null title falls back to a string resource looked up by decoded name.
            title = this.resources.getString(ResourceUtils.getStringId(decode(395, 434, 4450)));
        }
        final RemoteViews remoteViews = createRemoteViews();
        final int actionId = NotificationViewIds.getActionButtonId();
        // A layoutKey value of 1 selects the alternate layout. It drops the button click intent,
        // uses a progress threshold for type 2, puts type 3 texts on the button, and overrides
        // autoCancel and ongoing at the end.
        String layoutKey = decode(434, 452, 950);
        if (DownloadConfigStore.obtain(downloadId).optInt(layoutKey) != 1) {
            // The button intent uses its own decoded action. Because PendingIntent identity
            // includes the action, it does not overwrite the content intent that shares the same
            // request code.
            remoteViews.setOnClickPendingIntent(actionId, createActionIntent(decode(452, 495, 2946), type, downloadId));
        }
        String styleKey = decode(495, 517, 9262);
        // styleLevel gates visuals in steps. Level 1 and above colors the button and icon and uses
        // a cached bitmap. Level 2 and above also shows byte-level sizes, the progress bar in
        // paused and error states, and hides the button for types 1 and 4.
        int styleLevel = DownloadConfigStore.obtain(downloadId).optInt(styleKey);
        String setterName = decode(517, 538, 5128);
        if (styleLevel >= 1) {
            // RemoteViews.setInt calls the named setter on the view by reflection in the host
            // process, here passing a drawable resource id; -1 as an ARGB color is opaque white
            // text.
            remoteViews.setInt(actionId, setterName, NotificationViewIds.getActionBackgroundId());
            remoteViews.setTextColor(actionId, -1);
        }
        remoteViews.setTextViewText(NotificationViewIds.getTitleId(), title);
        // getIconResId returns one of two progress-bar view ids chosen by a config value. The bar
        // is made visible (0 is View.VISIBLE) here and may be hidden again below depending on
        // type.
        final int progressBarId = getIconResId(downloadId);
        remoteViews.setViewVisibility(progressBarId, 0);
        // The max is fixed at 100 to match the percent computed above, and the indeterminate flag
        // is passed through from the caller.
        remoteViews.setProgressBar(progressBarId, 100, progress, indeterminate);
        final int iconViewId = NotificationViewIds.getIconViewId();
        if (statusIcon != 0) {
            remoteViews.setImageViewResource(iconViewId, statusIcon);
        }
        // This re-reads the same styleKey value as styleLevel. With a cached bitmap, a decoded
        // setter is first called with 0 before the bitmap is set; without one, the icon gets the
        // same background treatment as the button.
        if (DownloadConfigStore.obtain(downloadId).optInt(styleKey) >= 1) {
            final Bitmap icon = NotificationIconCache.getInstance().getIcon(downloadId);
            if (icon != null) {
                remoteViews.setInt(iconViewId, decode(538, 556, 173), 0);
                remoteViews.setImageViewBitmap(iconViewId, icon);
            } else {
                remoteViews.setInt(iconViewId, setterName, NotificationViewIds.getActionBackgroundId());
            }
        }
        // Starts empty, so any type that none of the branches below handles shows empty size text.
        String sizeText = "";
        final String separator = decode(556, 557, 5113);
        String buttonText;
        String statusText;
        // Types 1 and 4 share the final else branch. Type 2 and type 3 have their own branches,
        // and any other type gets empty status and button text.
        if (type != 1 && type != 4) {
            String buttonTextName = decode(557, 602, 557);
            if (type == 2) {
                // Paused size text has the form formatted current, separator, formatted total; it
                // is the same form used for types 1 and 4.
                sizeText = InstallLauncher.formatSize(getCurrentBytes()) + separator
                        + InstallLauncher.formatSize(getTotalBytes());
                statusText = this.appContext.getResources().getString(ResourceUtils.getStringId(decode(602, 639, 7751)));
                buttonText = this.appContext.getResources().getString(ResourceUtils.getStringId(buttonTextName));
                if (config.optInt(layoutKey) == 1) {
                    // With the alternate layout, progress at or above the threshold (default 70)
                    // shows the bar and progress layout, and anything below shows the status
                    // layout with a different status text. With the default, 69 percent gets the
                    // status layout and 70 percent gets the progress layout.
                    if (progress >= config.getInt(decode(639, 660, 3356), 70)) {
                        remoteViews.setViewVisibility(getIconResId(downloadId), 0);
                        remoteViews.setViewVisibility(NotificationViewIds.getProgressLayoutId(), 0);
                        remoteViews.setViewVisibility(NotificationViewIds.getStatusLayoutId(), 8);
                    } else {
                        // 8 is View.GONE, so the hidden views take no space in the layout.
                        remoteViews.setViewVisibility(getIconResId(downloadId), 8);
                        remoteViews.setViewVisibility(NotificationViewIds.getProgressLayoutId(), 8);
                        remoteViews.setViewVisibility(NotificationViewIds.getStatusLayoutId(), 0);
                        remoteViews.setViewVisibility(NotificationViewIds.getSizeTextAltId(), 8);
                        statusText = this.resources.getString(ResourceUtils.getStringId(decode(660, 707, 8689)));
                    }
                } else {
                    remoteViews.setViewVisibility(NotificationViewIds.getProgressLayoutId(), 0);
                    int progressBarView = getIconResId(downloadId);
                    // In the normal layout the paused state shows the progress bar only at style
                    // level 2 or above.
                    if (config.optInt(styleKey) >= 2) {
                        remoteViews.setViewVisibility(progressBarView, 0);
                    } else {
                        remoteViews.setViewVisibility(progressBarView, 8);
                    }
                    remoteViews.setViewVisibility(NotificationViewIds.getStatusLayoutId(), 8);
                }
                final int buttonId = NotificationViewIds.getActionButtonId();
                // When the button stays visible at style level 2 or above, the size text switches
                // to InstallLauncher.formatBytes with false, which replaces the formatSize text
                // set above.
                if (InstallLauncher.isExtraHidden(this.extra)) {
                    remoteViews.setViewVisibility(buttonId, 8);
                } else {
                    remoteViews.setViewVisibility(buttonId, 0);
                    if (config.optInt(styleKey) >= 2) {
                        sizeText = InstallLauncher.formatBytes(getCurrentBytes(), false) + separator
                                + InstallLauncher.formatBytes(getTotalBytes(), false);
                    }
                }
            } else if (type == 3) {
                // The lookup may return null, and every later use of downloadInfo checks for that
                // or passes it to a helper.
                final DownloadInfo downloadInfo = Downloader.getInstance(DownloadGlobals.getAppContext()).getDownloadInfo(downloadId);
                if (getStatus() != -1 && getStatus() != -4) {
                    // Status -3 texts depend on the MIME type. A match against the decoded type
                    // together with an install check picks one pair of strings, and any other MIME
                    // type or a null info picks a status text based on whether the dispatcher
                    // still holds a task for this id. In that case there is no button text.
                    if (getStatus() == -3) {
                        final String totalSize = InstallLauncher.formatSize(getTotalBytes());
                        int statusTextId;
                        int buttonTextId;
                        if (downloadInfo != null && !TextUtils.isEmpty(downloadInfo.getMimeType())
                                && downloadInfo.getMimeType().equals(decode(707, 746, 5446))) {
                            // Negates a config boolean that defaults to true, so the install check
                            // receives false unless the config sets it false.
                            boolean installCheckFlag = !config.optBoolean(decode(746, 775, 9847), true);
                            if (InstallLauncher.isInstalled(this.appContext, downloadInfo, installCheckFlag)) {
                                statusTextId = ResourceUtils.getStringId(decode(775, 826, 7258));
                                buttonTextId = ResourceUtils.getStringId(decode(826, 869, 9812));
                            } else {
                                statusTextId = ResourceUtils.getStringId(decode(869, 929, 6833));
                                buttonTextId = ResourceUtils.getStringId(decode(929, 975, 1057));
                            }
                        } else {
                            statusTextId = ResourceUtils.getStringId(decode(975, 1038, 1009));
                            if (DownloadDispatcher.getInstance().findTask(downloadId) != null) {
                                statusTextId = ResourceUtils.getStringId(decode(1038, 1090, 7459));
                            }
                            // Zero marks no button text, and the resource lookup is skipped below.
                            buttonTextId = 0;
                        }
                        statusText = this.resources.getString(statusTextId);
                        builder.setContentText(statusText);
                        // sizeText briefly holds the button text and is swapped at the end of this
                        // block. For example, a button string "X" with a total of "10MB" ends as
                        // buttonText "X" and sizeText "10MB".
                        if (buttonTextId != 0) {
                            sizeText = this.resources.getString(buttonTextId);
                        }
                        // The alternate layout writes the text onto the action button itself.
                        // Otherwise the button is hidden, and the later non-empty buttonText check
                        // only sets its text without making it visible again.
                        if (config.optInt(layoutKey) == 1) {
                            remoteViews.setTextViewText(NotificationViewIds.getActionButtonId(), sizeText);
                            remoteViews.setViewVisibility(NotificationViewIds.getSizeTextAltId(), 8);
                        } else {
                            remoteViews.setViewVisibility(NotificationViewIds.getActionButtonId(), 8);
                        }
                        buttonText = sizeText;
                        sizeText = totalSize;
                    } else {
                        // Any other type 3 status gets empty texts, which hides the button further
                        // down.
                        statusText = "";
                        buttonText = "";
                    }
                } else {
                    // At style level 2 or above, status -1 with a network-related or no-space
                    // error shows progress-style size text; other failures leave sizeText empty.
                    if (config.optInt(styleKey) >= 2 && getStatus() == -1
                            && (DownloadUtils.isNetworkRelatedError(baseException) || DownloadUtils.isNoSpaceError(baseException))) {
                        sizeText = InstallLauncher.formatSize(getCurrentBytes()) + separator
                                + InstallLauncher.formatSize(getTotalBytes());
                    }
                    remoteViews.setViewVisibility(NotificationViewIds.getSizeTextAltId(), 8);
                    // Status text precedence is error code 1006 first, then the network hint with
                    // a Wi-Fi-only or other variant, then the generic text. The style level 2
                    // block below can still override it.
                    if (baseException != null && baseException.getErrorCode() == 1006) {
                        statusText = this.appContext.getResources().getString(ResourceUtils.getStringId(decode(1090, 1141, 375)));
                    } else if (shouldShowNetworkHint(baseException, config, downloadInfo)) {
                        int textId = downloadInfo != null && downloadInfo.isOnlyWifi()
                                ? ResourceUtils.getStringId(decode(1141, 1192, 2852))
                                : ResourceUtils.getStringId(decode(1192, 1242, 4264));
                        statusText = this.appContext.getResources().getString(textId);
                    } else {
                        statusText = this.appContext.getResources().getString(ResourceUtils.getStringId(decode(1242, 1287, 545)));
                    }
                    // The button text is set even though the button is hidden next. The text
                    // survives the later empty check, and the button reappears only in the
                    // Wi-Fi-blocked case below.
                    buttonText = this.appContext.getResources().getString(ResourceUtils.getStringId(decode(1287, 1333, 6274)));
                    remoteViews.setViewVisibility(NotificationViewIds.getActionButtonId(), 8);
                    if (config.optInt(styleKey) >= 2 && getStatus() == -1) {
                        if (DownloadUtils.isNetworkRelatedError(baseException)) {
                            if (DownloadUtils.isOnlyWifiBlocked(baseException, downloadInfo)) {
                                statusText = this.appContext.getResources().getString(ResourceUtils.getStringId(decode(1333, 1381, 4281)));
                                buttonText = this.appContext.getResources().getString(ResourceUtils.getStringId(buttonTextName));
                            } else {
                                statusText = this.appContext.getResources().getString(ResourceUtils.getStringId(decode(1381, 1428, 6493)));
                            }
                        } else if (DownloadUtils.isNoSpaceError(baseException)) {
                            // The format argument is the remaining byte count. For example, a
                            // total of 100 MB with 40 MB downloaded passes 60 MB, formatted by
                            // formatBytesCompact.
                            statusText = this.appContext.getResources().getString(ResourceUtils.getStringId(decode(1428, 1482, 9655)),
                                    InstallLauncher.formatBytesCompact(getTotalBytes() - getCurrentBytes()));
                        }
                    }
                }
                // Type 3 defaults to the status layout with the bar hidden. The following block
                // flips back to the progress layout for the same style, status and error condition
                // that filled sizeText above.
                remoteViews.setViewVisibility(getIconResId(downloadId), 8);
                remoteViews.setViewVisibility(NotificationViewIds.getStatusLayoutId(), 0);
                remoteViews.setViewVisibility(NotificationViewIds.getProgressLayoutId(), 8);
                if (config.optInt(styleKey) >= 2 && getStatus() == -1
                        && (DownloadUtils.isNetworkRelatedError(baseException) || DownloadUtils.isNoSpaceError(baseException))) {
                    remoteViews.setViewVisibility(getIconResId(downloadId), 0);
                    remoteViews.setViewVisibility(NotificationViewIds.getStatusLayoutId(), 8);
                    remoteViews.setViewVisibility(NotificationViewIds.getProgressLayoutId(), 0);
                    final int buttonId = NotificationViewIds.getActionButtonId();
                    // Only the Wi-Fi-only block keeps the button, with byte-level sizes replacing
                    // the formatSize text.
                    if (DownloadUtils.isOnlyWifiBlocked(baseException, downloadInfo)) {
                        remoteViews.setViewVisibility(buttonId, 0);
                        sizeText = InstallLauncher.formatBytes(getCurrentBytes(), false) + separator
                                + InstallLauncher.formatBytes(getTotalBytes(), false);
                    } else {
                        remoteViews.setViewVisibility(buttonId, 8);
                    }
                }
            } else {
                buttonText = "";
                statusText = "";
            }
        } else {
            sizeText = InstallLauncher.formatSize(getCurrentBytes()) + separator
                    + InstallLauncher.formatSize(getTotalBytes());
            // Type 1 picks between two strings depending on whether the status is 11, while type 4
            // always uses a third string. All types in this branch share one button string.
            int textId = type == 1
                    ? getStatus() == 11 ? ResourceUtils.getStringId(decode(1482, 1545, 8882)) : ResourceUtils.getStringId(decode(1545, 1586, 9679))
                    : ResourceUtils.getStringId(decode(1586, 1623, 4890));
            statusText = this.appContext.getResources().getString(textId);
            buttonText = this.appContext.getResources().getString(ResourceUtils.getStringId(decode(1623, 1667, 1834)));
            remoteViews.setViewVisibility(getIconResId(downloadId), 0);
            remoteViews.setViewVisibility(NotificationViewIds.getStatusLayoutId(), 8);
            remoteViews.setViewVisibility(NotificationViewIds.getProgressLayoutId(), 0);
            final int buttonId = NotificationViewIds.getActionButtonId();
            if (InstallLauncher.isExtraHidden(this.extra)) {
                remoteViews.setViewVisibility(buttonId, 8);
            } else {
                remoteViews.setViewVisibility(buttonId, 0);
            }
            // Style level 2 or above hides the button regardless of extra, overriding the check
            // just above.
            if (config.optInt(styleKey) >= 2) {
                remoteViews.setViewVisibility(buttonId, 8);
            }
        }
        // Primary and alternate text views receive identical size and status text; the layout
        // branches above decide which of them are visible.
        remoteViews.setTextViewText(NotificationViewIds.getSizeTextId(), sizeText);
        remoteViews.setTextViewText(NotificationViewIds.getStatusTextId(), statusText);
        remoteViews.setTextViewText(NotificationViewIds.getSizeTextAltId(), sizeText);
        remoteViews.setTextViewText(NotificationViewIds.getStatusTextAltId(), statusText);
        final int buttonId = NotificationViewIds.getActionButtonId();
        // Empty button text hides the button, while non-empty text only updates its label and
        // keeps whatever visibility was set earlier.
        if (TextUtils.isEmpty(buttonText)) {
            remoteViews.setViewVisibility(buttonId, 8);
        } else {
            remoteViews.setTextViewText(buttonId, buttonText);
        }
        final int ongoing;
        // The alternate layout overrides all earlier flag choices: autoCancel becomes true, and
        // ongoing follows a config value defaulting to 0.
        if (config.optInt(layoutKey) == 1) {
            builder.setAutoCancel(true);
            if (config.getInt(decode(1667, 1687, 7054), 0) == 1) {
                builder.setOngoing(true);
                ongoing = 1;
            } else {
                builder.setOngoing(false);
                ongoing = 0;
            }
        } else {
            ongoing = 0;
        }
        final Notification notification = builder.build();
        if (ongoing != 0) {
            // 0x2 is Notification.FLAG_ONGOING_EVENT, added after build. markOngoing records the
            // state in the base class in both branches.
            notification.flags |= 0x2;
            this.markOngoing(true);
        } else {
            this.markOngoing(false);
        }
        // Assigned after build(), so the custom layout replaces any content view the builder
        // produced.
        notification.contentView = remoteViews;
        return notification;
    }

    /**
     * Returns true only when the error code is 1013 or 1049, downloadInfo and its MIME type are
     * non-null, the decoded list string contains that MIME type, and the config value is 1
     * (default 0). Containment is a substring test, so a MIME type that is only part of an entry
     * also matches.
     */
    private boolean shouldShowNetworkHint(final BaseException ex, final DownloadConfigStore config, final DownloadInfo downloadInfo) {
        boolean result = true;
        if (ex != null && (ex.getErrorCode() == 1013 || ex.getErrorCode() == 1049) && downloadInfo != null) {
            String mimeType = downloadInfo.getMimeType();
            if (mimeType != null && decode(112, 151, 9187).contains(mimeType) && config.getInt(decode(151, 172, 7239), 0) == 1) {
                return result;
            }
        }
        return false;
    }

    @Override
    public void updateDownloadInfo(final DownloadInfo downloadInfo) {
        // The base update runs first; downloadInfo is dereferenced here without a null check.
        super.updateDownloadInfo(downloadInfo);
        this.savePath = downloadInfo.getSavePath();
        this.name = downloadInfo.getName();
        this.extra = downloadInfo.getExtra();
    }

    @Override
    public void updateNotification(final BaseException ex, final boolean indeterminate) {
        if (this.appContext == null) {
            return;
        }
        try {
            this.showNotification(this.notification = this.buildNotification(ex, indeterminate));
        }
        catch (Exception ex2) {
            ex2.printStackTrace();
        }
    }

    /**
     * A config value of 1 forces the completed icon for every type. Without it, types 1 and 4 get
     * the downloading icon, 2 gets paused, 3 gets completed, and anything else returns 0, which
     * leaves the icon unset.
     */
    private int getStatusIcon(final int type, final int downloadId) {
        int icon = 0;
        if (DownloadConfigStore.obtain(downloadId).optInt(decode(22, 40, 2112)) == 1) {
            return NotificationViewIds.getCompletedIconId();
        }
        if (type == 1 || type == 4) {
            icon = NotificationViewIds.getDownloadingIconId();
        } else if (type == 2) {
            icon = NotificationViewIds.getPausedIconId();
        } else if (type == 3) {
            icon = NotificationViewIds.getCompletedIconId();
        }
        return icon;
    }

    /**
     * Below API 26 the builder is created without a channel. From 26 on, the manager's channel id
     * is used, or InstallLauncher's default when it is empty, and a registered builder factory
     * takes precedence over the direct constructor.
     */
    private NotificationCompat.Builder createBuilder() {
        final String channelId = AppDownloadManager.getInstance().getChannelId();
        NotificationCompat.Builder build;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            build = new NotificationCompat.Builder(this.appContext);
        }
        else {
            String resolvedChannelId;
            if (TextUtils.isEmpty(channelId)) {
                resolvedChannelId = InstallLauncher.getDefaultChannelId(this.appContext);
            }
            else {
                resolvedChannelId = channelId;
            }
            try {
                if (AppDownloadManager.getInstance().getNotificationBuilderFactory() != null) {
                    build = AppDownloadManager.getInstance().getNotificationBuilderFactory().createBuilder(this.appContext, resolvedChannelId);
                }
                else {
                    build = new NotificationCompat.Builder(this.appContext, resolvedChannelId);
                }
            }
            catch (NoSuchMethodError noSuchMethodError) {
                build = new NotificationCompat.Builder(this.appContext);
            }
        }
        return build;
    }


    /**
     * Builds an explicit service intent carrying the download id, the type and a true flag under
     * decoded extra names. The download id is the request code, so each download and action pair
     * maps to its own PendingIntent. FLAG_UPDATE_CURRENT refreshes the extras of an existing
     * match, because extras do not count toward PendingIntent identity.
     */
    private PendingIntent createActionIntent(final String action, final int type, final int downloadId) {
        final Intent intent = new Intent(this.appContext, DownloadHandlerService.class);
        intent.setAction(action);
        intent.putExtra(decode(40, 64, 1850), downloadId);
        intent.putExtra(decode(64, 89, 5570), type);
        intent.putExtra(decode(89, 112, 4990), true);
        return PendingIntent.getService(this.appContext, downloadId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Inflates the shared layout id by package name. On API 21 and above it may tint the root
     * through a decoded setter with the background color, and any Throwable during tinting is
     * swallowed so the untinted views are still returned.
     */
    private RemoteViews createRemoteViews() {
        final int layoutId = NotificationViewIds.getLayoutId();
        final RemoteViews remoteViews = new RemoteViews(this.appContext.getPackageName(), layoutId);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
            try {
                if (InstallLauncher.shouldTintBackground(this.appContext)) {
                    remoteViews.setInt(NotificationViewIds.getRootId(), decode(1687, 1705, 4038),
                            this.appContext.getResources().getColor(NotificationViewIds.getBackgroundColorId()));
                }
            }
            catch (Throwable t) {}
        }
        return remoteViews;
    }


    /**
     * A config value of 1 or more selects the new-style bar; a missing or lower value selects the
     * default bar. Every caller in buildNotification uses this id for the progress bar.
     */
    private int getIconResId(final int downloadId) {
        if (DownloadConfigStore.obtain(downloadId).optInt(decode(0, 22, 3232)) >= 1) {
            return NotificationViewIds.getProgressBarNewStyleId();
        }
        return NotificationViewIds.getProgressBarId();
    }

    /**
     * Returns a string of endIndex minus beginIndex characters, each being encoded[beginIndex + i]
     * XOR key cast to char, so only the low 16 bits survive. Equal indices yield an empty string,
     * an end past the table throws ArrayIndexOutOfBoundsException, and an end before the start
     * throws NegativeArraySizeException.
     */
    private static String decode(final int beginIndex, final int endIndex, final int key) {
        final char[] value = new char[endIndex - beginIndex];
        for (int i = 0; i < endIndex - beginIndex; ++i) {
            value[i] = (char)(DownloadNotification.encoded[beginIndex + i] ^ key);
        }
        return new String(value);
    }
    /**
     * The call sites read contiguous, non-overlapping slices of this single shared table, from
     * index 0 up to 1705, each with its own key. Moving or resizing any slice changes the ranges
     * every other call must use.
     */
    private static short[] encoded = {3269, 3278, 3265, 3266, 3276, 3269, 3327, 3278, 3279, 3284, 3273, 3270, 3273, 3267,
            3265, 3284, 3273, 3279, 3278, 3327, 3285, 3273, 2094, 2095, 2100, 2089, 2086, 2089, 2083, 2081, 2100, 2089,
            2095, 2094, 2079, 2095, 2096, 2100, 2079, 2162, 1887, 1858, 1870, 1864, 1883, 1893, 1881, 1878, 1875, 1881,
            1873, 1893, 1886, 1877, 1869, 1876, 1878, 1877, 1883, 1886, 1893, 1875, 1886, 1865, 5543, 5562, 5558, 5552,
            5539, 5533, 5537, 5550, 5547, 5537, 5545, 5533, 5542, 5549, 5557, 5548, 5550, 5549, 5539, 5542, 5533, 5558,
            5563, 5554, 5543, 4891, 4870, 4874, 4876, 4895, 4897, 4888, 4876, 4881, 4883, 4897, 4880, 4881, 4874, 4887,
            4888, 4887, 4893, 4895, 4874, 4887, 4881, 4880, 9090, 9107, 9107, 9103, 9098, 9088, 9090, 9111, 9098, 9100,
            9101, 9164, 9109, 9101, 9095, 9165, 9090, 9101, 9095, 9105, 9100, 9098, 9095, 9165, 9107, 9090, 9088, 9096,
            9090, 9092, 9094, 9166, 9090, 9105, 9088, 9099, 9098, 9109, 9094, 7209, 7208, 7219, 7214, 7201, 7214, 7204,
            7206, 7219, 7214, 7208, 7209, 7192, 7219, 7202, 7231, 7219, 7192, 7208, 7223, 7219, 3904, 3926, 3911, 3948,
            3933, 3932, 3911, 3930, 3925, 3930, 3920, 3922, 3911, 3930, 3932, 3933, 3948, 3924, 3905, 3932, 3910, 3907,
            97, 109, 111, 44, 113, 113, 44, 99, 108, 102, 112, 109, 107, 102, 44, 113, 109, 97, 107, 99, 110, 96, 99,
            113, 103, 44, 67, 82, 82, 93, 70, 77, 85, 76, 78, 77, 67, 70, 71, 80, 548, 555, 545, 567, 554, 556, 545,
            619, 566, 566, 619, 556, 555, 561, 544, 555, 561, 619, 548, 550, 561, 556, 554, 555, 619, 513, 522, 530,
            523, 521, 522, 516, 513, 538, 518, 521, 524, 518, 526, 538, 518, 522, 523, 529, 512, 523, 529, 8784, 8799,
            8789, 8771, 8798, 8792, 8789, 8735, 8770, 8770, 8735, 8792, 8799, 8773, 8788, 8799, 8773, 8735, 8784, 8786,
            8773, 8792, 8798, 8799, 8735, 8821, 8830, 8806, 8831, 8829, 8830, 8816, 8821, 8814, 8830, 8801, 8820, 8831,
            5483, 5482, 5489, 5484, 5475, 5484, 5478, 5476, 5489, 5484, 5482, 5483, 5466, 5478, 5481, 5484, 5478, 5486,
            5466, 5484, 5483, 5494, 5489, 5476, 5481, 5481, 5466, 5476, 5488, 5489, 5482, 5466, 5478, 5476, 5483, 5478,
            5472, 5481, 9562, 9557, 9567, 9545, 9556, 9554, 9567, 9493, 9544, 9544, 9493, 9554, 9557, 9551, 9566, 9557,
            9551, 9493, 9562, 9560, 9551, 9554, 9556, 9557, 9493, 9599, 9588, 9580, 9589, 9591, 9588, 9594, 9599, 9572,
            9587, 9586, 9599, 9598, 4374, 4374, 4413, 4355, 4370, 4370, 4358, 4365, 4373, 4364, 4366, 4365, 4355, 4358,
            4359, 4368, 4413, 4358, 4365, 4373, 4364, 4366, 4365, 4355, 4358, 4413, 4375, 4364, 4361, 4364, 4365, 4373,
            4364, 4413, 4374, 4363, 4374, 4366, 4359, 984, 985, 962, 991, 976, 991, 981, 983, 962, 991, 985, 984, 1001,
            985, 966, 962, 1001, 900, 3043, 3052, 3046, 3056, 3053, 3051, 3046, 2988, 3057, 3057, 2988, 3051, 3052,
            3062, 3047, 3052, 3062, 2988, 3043, 3041, 3062, 3051, 3053, 3052, 2988, 3014, 3021, 3029, 3020, 3022, 3021,
            3011, 3014, 3037, 3009, 3022, 3019, 3009, 3017, 3037, 3008, 3030, 3020, 9291, 9280, 9295, 9292, 9282, 9291,
            9329, 9280, 9281, 9306, 9287, 9288, 9287, 9293, 9295, 9306, 9287, 9281, 9280, 9329, 9307, 9287, 5243, 5229,
            5244, 5194, 5225, 5227, 5219, 5231, 5242, 5223, 5245, 5222, 5228, 5210, 5229, 5243, 5223, 5245, 5242, 5227,
            5229, 222, 200, 217, 239, 204, 206, 198, 202, 223, 194, 216, 195, 201, 238, 194, 193, 194, 223, 5078, 601,
            601, 626, 588, 605, 605, 585, 578, 602, 579, 577, 578, 588, 585, 584, 607, 626, 579, 578, 601, 580, 587,
            580, 590, 588, 601, 580, 578, 579, 626, 585, 578, 602, 579, 577, 578, 588, 585, 626, 607, 584, 606, 600,
            576, 584, 7731, 7731, 7704, 7718, 7735, 7735, 7715, 7720, 7728, 7721, 7723, 7720, 7718, 7715, 7714, 7733,
            7704, 7721, 7720, 7731, 7726, 7713, 7726, 7716, 7718, 7731, 7726, 7720, 7721, 7704, 7735, 7718, 7730, 7732,
            7726, 7721, 7712, 3442, 3443, 3432, 3445, 3395, 3436, 3438, 3443, 3451, 3438, 3449, 3439, 3439, 3395, 3439,
            3444, 3443, 3435, 3395, 3432, 3444, 8581, 8581, 8622, 8592, 8577, 8577, 8597, 8606, 8582, 8607, 8605, 8606,
            8592, 8597, 8596, 8579, 8622, 8607, 8606, 8581, 8600, 8599, 8600, 8594, 8592, 8581, 8600, 8606, 8607, 8622,
            8597, 8606, 8582, 8607, 8605, 8606, 8592, 8597, 8622, 8594, 8606, 8607, 8581, 8600, 8607, 8580, 8596, 5415,
            5430, 5430, 5418, 5423, 5413, 5415, 5426, 5423, 5417, 5416, 5481, 5424, 5416, 5410, 5480, 5415, 5416, 5410,
            5428, 5417, 5423, 5410, 5480, 5430, 5415, 5413, 5421, 5415, 5409, 5411, 5483, 5415, 5428, 5413, 5422, 5423,
            5424, 5411, 9745, 9758, 9743, 9768, 9730, 9758, 9768, 9731, 9759, 9733, 9746, 9750, 9747, 9768, 9735, 9750,
            9733, 9732, 9746, 9733, 9768, 9750, 9735, 9756, 9768, 9745, 9758, 9755, 9746, 7214, 7214, 7173, 7227, 7210,
            7210, 7230, 7221, 7213, 7220, 7222, 7221, 7227, 7230, 7231, 7208, 7173, 7220, 7221, 7214, 7219, 7228, 7219,
            7225, 7227, 7214, 7219, 7221, 7220, 7173, 7219, 7220, 7209, 7214, 7227, 7222, 7222, 7173, 7228, 7219, 7220,
            7219, 7209, 7218, 7231, 7230, 7173, 7221, 7210, 7231, 7220, 9760, 9760, 9739, 9781, 9764, 9764, 9776, 9787,
            9763, 9786, 9784, 9787, 9781, 9776, 9777, 9766, 9739, 9786, 9787, 9760, 9789, 9778, 9789, 9783, 9781, 9760,
            9789, 9787, 9786, 9739, 9776, 9787, 9763, 9786, 9784, 9787, 9781, 9776, 9739, 9787, 9764, 9777, 9786, 6853,
            6853, 6894, 6864, 6849, 6849, 6869, 6878, 6854, 6879, 6877, 6878, 6864, 6869, 6868, 6851, 6894, 6879, 6878,
            6853, 6872, 6871, 6872, 6866, 6864, 6853, 6872, 6878, 6879, 6894, 6869, 6878, 6854, 6879, 6877, 6878, 6864,
            6869, 6894, 6866, 6878, 6876, 6849, 6877, 6868, 6853, 6868, 6894, 6854, 6872, 6853, 6873, 6894, 6872, 6879,
            6850, 6853, 6864, 6877, 6877, 1109, 1109, 1150, 1088, 1105, 1105, 1093, 1102, 1110, 1103, 1101, 1102, 1088,
            1093, 1092, 1107, 1150, 1103, 1102, 1109, 1096, 1095, 1096, 1090, 1088, 1109, 1096, 1102, 1103, 1150, 1093,
            1102, 1110, 1103, 1101, 1102, 1088, 1093, 1150, 1096, 1103, 1106, 1109, 1088, 1101, 1101, 901, 901, 942,
            912, 897, 897, 917, 926, 902, 927, 925, 926, 912, 917, 916, 899, 942, 927, 926, 901, 920, 919, 920, 914,
            912, 901, 920, 926, 927, 942, 917, 926, 902, 927, 925, 926, 912, 917, 942, 914, 926, 924, 897, 925, 916,
            901, 916, 942, 902, 920, 901, 921, 926, 900, 901, 942, 920, 927, 898, 901, 912, 925, 925, 7511, 7511, 7548,
            7490, 7507, 7507, 7495, 7500, 7508, 7501, 7503, 7500, 7490, 7495, 7494, 7505, 7548, 7501, 7500, 7511, 7498,
            7493, 7498, 7488, 7490, 7511, 7498, 7500, 7501, 7548, 7495, 7500, 7508, 7501, 7503, 7500, 7490, 7495, 7548,
            7488, 7500, 7502, 7507, 7503, 7494, 7511, 7494, 7548, 7500, 7507, 7494, 7501, 259, 259, 296, 278, 263, 263,
            275, 280, 256, 281, 283, 280, 278, 275, 274, 261, 296, 281, 280, 259, 286, 273, 286, 276, 278, 259, 286,
            280, 281, 296, 275, 280, 256, 281, 283, 280, 278, 275, 296, 260, 263, 278, 276, 274, 296, 273, 278, 286,
            283, 274, 275, 2896, 2896, 2939, 2885, 2900, 2900, 2880, 2891, 2899, 2890, 2888, 2891, 2885, 2880, 2881,
            2902, 2939, 2890, 2891, 2896, 2893, 2882, 2893, 2887, 2885, 2896, 2893, 2891, 2890, 2939, 2880, 2891, 2899,
            2890, 2888, 2891, 2885, 2880, 2939, 2899, 2885, 2893, 2896, 2893, 2890, 2883, 2939, 2899, 2893, 2882, 2893,
            4316, 4316, 4343, 4297, 4312, 4312, 4300, 4295, 4319, 4294, 4292, 4295, 4297, 4300, 4301, 4314, 4343, 4294,
            4295, 4316, 4289, 4302, 4289, 4299, 4297, 4316, 4289, 4295, 4294, 4343, 4300, 4295, 4319, 4294, 4292, 4295,
            4297, 4300, 4343, 4319, 4297, 4289, 4316, 4289, 4294, 4303, 4343, 4294, 4301, 4316, 597, 597, 638, 576, 593,
            593, 581, 590, 598, 591, 589, 590, 576, 581, 580, 595, 638, 591, 590, 597, 584, 583, 584, 578, 576, 597,
            584, 590, 591, 638, 581, 590, 598, 591, 589, 590, 576, 581, 638, 583, 576, 584, 589, 580, 581, 6390, 6390,
            6365, 6371, 6386, 6386, 6374, 6381, 6389, 6380, 6382, 6381, 6371, 6374, 6375, 6384, 6365, 6380, 6381, 6390,
            6379, 6372, 6379, 6369, 6371, 6390, 6379, 6381, 6380, 6365, 6374, 6381, 6389, 6380, 6382, 6381, 6371, 6374,
            6365, 6384, 6375, 6385, 6390, 6371, 6384, 6390, 4301, 4301, 4326, 4312, 4297, 4297, 4317, 4310, 4302, 4311,
            4309, 4310, 4312, 4317, 4316, 4299, 4326, 4311, 4310, 4301, 4304, 4319, 4304, 4314, 4312, 4301, 4304, 4310,
            4311, 4326, 4311, 4310, 4326, 4302, 4304, 4319, 4304, 4326, 4312, 4311, 4317, 4326, 4304, 4311, 4326, 4311,
            4316, 4301, 6441, 6441, 6402, 6460, 6445, 6445, 6457, 6450, 6442, 6451, 6449, 6450, 6460, 6457, 6456, 6447,
            6402, 6451, 6450, 6441, 6452, 6459, 6452, 6462, 6460, 6441, 6452, 6450, 6451, 6402, 6451, 6450, 6402, 6452,
            6451, 6441, 6456, 6447, 6451, 6456, 6441, 6402, 6456, 6447, 6447, 6450, 6447, 9667, 9667, 9704, 9686, 9671,
            9671, 9683, 9688, 9664, 9689, 9691, 9688, 9686, 9683, 9682, 9669, 9704, 9689, 9688, 9667, 9694, 9681, 9694,
            9684, 9686, 9667, 9694, 9688, 9689, 9704, 9694, 9689, 9668, 9666, 9681, 9681, 9694, 9684, 9694, 9682, 9689,
            9667, 9704, 9668, 9671, 9686, 9684, 9682, 9704, 9682, 9669, 9669, 9688, 9669, 8902, 8902, 8941, 8915, 8898,
            8898, 8918, 8925, 8901, 8924, 8926, 8925, 8915, 8918, 8919, 8896, 8941, 8924, 8925, 8902, 8923, 8916, 8923,
            8913, 8915, 8902, 8923, 8925, 8924, 8941, 8901, 8915, 8923, 8902, 8923, 8924, 8917, 8941, 8918, 8925, 8901,
            8924, 8926, 8925, 8915, 8918, 8941, 8913, 8925, 8927, 8898, 8926, 8919, 8902, 8919, 8941, 8922, 8915, 8924,
            8918, 8926, 8919, 8896, 9659, 9659, 9616, 9646, 9663, 9663, 9643, 9632, 9656, 9633, 9635, 9632, 9646, 9643,
            9642, 9661, 9616, 9633, 9632, 9659, 9638, 9641, 9638, 9644, 9646, 9659, 9638, 9632, 9633, 9616, 9643, 9632,
            9656, 9633, 9635, 9632, 9646, 9643, 9638, 9633, 9640, 4974, 4974, 4933, 4987, 4970, 4970, 4990, 4981, 4973,
            4980, 4982, 4981, 4987, 4990, 4991, 4968, 4933, 4980, 4981, 4974, 4979, 4988, 4979, 4985, 4987, 4974, 4979,
            4981, 4980, 4933, 4970, 4968, 4991, 4970, 4987, 4968, 4991, 1886, 1886, 1909, 1867, 1882, 1882, 1870, 1861,
            1885, 1860, 1862, 1861, 1867, 1870, 1871, 1880, 1909, 1860, 1861, 1886, 1859, 1868, 1859, 1865, 1867, 1886,
            1859, 1861, 1860, 1909, 1870, 1861, 1885, 1860, 1862, 1861, 1867, 1870, 1909, 1882, 1867, 1887, 1881, 1871,
            7136, 7137, 7162, 7143, 7144, 7143, 7149, 7151, 7162, 7143, 7137, 7136, 7121, 7137, 7136, 7145, 7137, 7143,
            7136, 7145, 4021, 4003, 4018, 3972, 4007, 4005, 4013, 4001, 4020, 4009, 4019, 4008, 4002, 3973, 4009, 4010,
            4009, 4020};
}
