// Stand-in for the ad SDK download library's store-link check (no registry serves it): a store link
// names the app's package in its id parameter.

package com.ss.android.download.api.util;

import android.net.Uri;

public class UrlSchemeChecker {
    public static boolean isSupportedScheme(Uri uri) {
        return uri != null && "market".equals(uri.getScheme());
    }

    public static String getDownloadParam(Uri uri) {
        return uri == null || uri.isOpaque() ? null : uri.getQueryParameter("id");
    }
}
