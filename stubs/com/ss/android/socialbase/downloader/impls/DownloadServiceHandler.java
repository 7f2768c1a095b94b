// Stand-in for the ad SDK download library's in-process service body (no registry serves it): starts
// DownloadService for parked tasks and dispatches them once the service runs; the running service
// binds and starts the cache service (SqlDownloadCacheService), holding the bind while it runs (no
// code here reads the cache through it), and a bind to the download service gets a state checker
// that answers whether it has started.

package com.ss.android.socialbase.downloader.impls;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.ss.android.socialbase.downloader.depend.IStateChecker;
import com.ss.android.socialbase.downloader.downloader.AbstractDownloadService;
import com.ss.android.socialbase.downloader.downloader.DownloadGlobals;
import com.ss.android.socialbase.downloader.downloader.DownloadService;
import com.ss.android.socialbase.downloader.downloader.SqlDownloadCacheService;

public class DownloadServiceHandler extends AbstractDownloadService {
    private final ServiceConnection cacheConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return new IStateChecker.StateCheckerStub() {
            @Override
            public boolean checkState() {
                return isStarted();
            }
        };
    }

    @Override
    public void startService(Context context, ServiceConnection connection) {
        if (context != null) {
            context.startService(new Intent(context, DownloadService.class));
        }
    }

    @Override
    public void onStartCommand(Intent intent, int flags, int startId) {
        if (!started) {
            SqlDownloadCacheService.bindAndStart(DownloadGlobals.getAppContext(), cacheConnection);
        }
        started = true;
        redispatchPendingTasks();
    }
}
