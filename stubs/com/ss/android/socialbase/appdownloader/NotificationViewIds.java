// Stand-in for the ad SDK download library's notification view ids (no registry serves it): the
// views of layout notification_download_dl.

package com.ss.android.socialbase.appdownloader;

import muguayuedu.xsapps.cn.R;

public class NotificationViewIds {
    public static int getLayoutId() { return R.layout.notification_download_dl; }
    public static int getRootId() { return R.id.download_root_dl; }
    public static int getTitleId() { return R.id.download_title_dl; }
    public static int getIconViewId() { return R.id.download_icon_dl; }
    public static int getActionButtonId() { return R.id.download_action_dl; }
    public static int getActionBackgroundId() { return R.drawable.download_action_bg_dl; }
    public static int getBackgroundColorId() { return R.color.download_background_dl; }
    public static int getProgressBarId() { return R.id.download_progress_dl; }
    public static int getProgressBarNewStyleId() { return R.id.download_progress_new_dl; }
    public static int getProgressLayoutId() { return R.id.download_progress_layout_dl; }
    public static int getStatusLayoutId() { return R.id.download_status_layout_dl; }
    public static int getSizeTextId() { return R.id.download_size_dl; }
    public static int getSizeTextAltId() { return R.id.download_size_alt_dl; }
    public static int getStatusTextId() { return R.id.download_status_dl; }
    public static int getStatusTextAltId() { return R.id.download_status_alt_dl; }
    public static int getDownloadingIconId() { return R.drawable.download_icon_running_dl; }
    public static int getPausedIconId() { return R.drawable.download_icon_paused_dl; }
    public static int getCompletedIconId() { return R.drawable.download_icon_done_dl; }
}
