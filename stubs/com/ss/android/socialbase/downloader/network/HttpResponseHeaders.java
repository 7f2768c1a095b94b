package com.ss.android.socialbase.downloader.network;

// Stand-in for the ad SDK download library's response headers (no registry serves it).
public interface HttpResponseHeaders {
    String getHeader(String name);
}
