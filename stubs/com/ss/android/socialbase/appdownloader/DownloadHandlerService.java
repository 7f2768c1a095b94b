// Stand-in for the ad SDK download library's notification click service (no registry serves it): a
// click on a running download pauses it, on a paused or failed one resumes it, on a finished
// one starts its install.

package com.ss.android.socialbase.appdownloader;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.ss.android.socialbase.downloader.constants.DownloadStatus;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

public class DownloadHandlerService extends Service {
    public static final String EXTRA_ID = "extra_click_download_ids";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        int id = intent == null ? 0 : intent.getIntExtra(EXTRA_ID, 0);
        DownloadInfo info = Downloader.getInstance(this).getDownloadInfo(id);
        if (info != null) {
            if (DownloadStatus.isDownloading(info.getStatus())) {
                Downloader.getInstance(this).pause(id);
            } else if (info.getStatus() == DownloadStatus.SUCCEEDED) {
                InstallLauncher.startInstall(this, id, true);
            } else {
                Downloader.getInstance(this).resume(id);
            }
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }
}
