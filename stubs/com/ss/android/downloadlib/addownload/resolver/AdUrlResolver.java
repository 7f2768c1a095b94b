// Stand-in for the ad SDK download library's download-host lookup (no registry serves it): the host
// of each download URL, kept until the ad is done. Its only caller, the install tracking, uses the
// library's short member names.

package com.ss.android.downloadlib.addownload.resolver;

import android.net.Uri;

import com.ss.android.downloadad.api.info.AdDownloadRecord;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.util.concurrent.ConcurrentHashMap;

public class AdUrlResolver {
    private static final AdUrlResolver INSTANCE = new AdUrlResolver();
    private final ConcurrentHashMap<String, String> hosts = new ConcurrentHashMap<>();

    public static AdUrlResolver a() {
        return INSTANCE;
    }

    public String b(String url) {
        if (url == null) {
            return null;
        }
        String host = hosts.get(url);
        if (host == null) {
            host = Uri.parse(url).getHost();
            if (host != null) {
                hosts.put(url, host);
            }
        }
        return host;
    }

    public static void a(AdDownloadRecord record) {
        if (record != null && record.getDownloadUrl() != null) {
            INSTANCE.hosts.remove(record.getDownloadUrl());
        }
    }

    public static void a(DownloadInfo info) {
        if (info != null && info.getUrl() != null) {
            INSTANCE.hosts.remove(info.getUrl());
        }
    }
}
