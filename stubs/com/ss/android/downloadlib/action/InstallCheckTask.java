// Stand-in for the ad SDK download library's install check (no registry serves it): after the
// delay, tells whether the record's app is installed. Its caller uses the library's short name.

package com.ss.android.downloadlib.action;

import android.os.Handler;
import android.os.Looper;

import com.ss.android.downloadad.api.info.AdDownloadRecord;
import com.ss.android.downloadlib.addownload.AdDownloadManager;
import com.ss.android.downloadlib.jump.JsonUtils2;

public class InstallCheckTask {
    public void a(AdDownloadRecord record, InstallStatusCallback callback, int delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(
                () -> callback.a(JsonUtils2.isInstalled(AdDownloadManager.getContext(), record.getPackageName())),
                Math.max(0, delayMillis));
    }
}
