// Stand-in for the ad SDK download library's in-process service body (no registry serves it): starts
// DownloadService for parked tasks and dispatches them once the service runs.

package com.ss.android.socialbase.downloader.impls;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import com.ss.android.socialbase.downloader.downloader.AbstractDownloadService;
import com.ss.android.socialbase.downloader.downloader.DownloadService;

public class DownloadServiceHandler extends AbstractDownloadService {
    @Override
    public void startService(Context context, ServiceConnection connection) {
        if (context != null) {
            context.startService(new Intent(context, DownloadService.class));
        }
    }

    @Override
    public void onStartCommand(Intent intent, int flags, int startId) {
        started = true;
        redispatchPendingTasks();
    }
}
