// Stand-in for the ad SDK download library's resource lookup (no registry serves it): a string
// resource by name; names the app does not hold give the plain download label.

package com.ss.android.socialbase.appdownloader;

import android.content.Context;

import com.ss.android.socialbase.downloader.downloader.DownloadGlobals;

import muguayuedu.xsapps.cn.R;

public class ResourceUtils {
    public static int getStringId(String name) {
        Context context = DownloadGlobals.getAppContext();
        int id = context == null ? 0 : context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id != 0 ? id : R.string.download_label_dl;
    }
}
