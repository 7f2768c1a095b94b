/*
 * Service that exposes the download binder to clients. onBind takes the binder from a
 * DefaultBinderProvider, or uses the provider itself if it is a DownloadBinder, and returns it
 * when it is also an IBinder; otherwise it returns an empty Binder. bindAndStart binds, when given
 * a connection, and then starts this service.
 */
package com.ss.android.socialbase.downloader.downloader;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import com.ss.android.socialbase.downloader.impls.DefaultBinderProvider;

public class SqlDownloadCacheService extends Service {
	
	public static final String TAG = SqlDownloadCacheService.class.getSimpleName();

	@Override
	public void onCreate() {

		super.onCreate();

		// Initialized with the application context, so the globals do not hold on to this service.
		DownloadGlobals.init(getApplicationContext());
	}

	@Override
	public IBinder onBind(Intent intent) {

		BinderProvider binderProvider = DownloadGlobals.getBinderProvider();

		DownloadBinder downloadBinder = null;

		if (binderProvider instanceof DefaultBinderProvider) {
			downloadBinder = ((DefaultBinderProvider) binderProvider).getDownloadBinder();
		} else if (binderProvider instanceof DownloadBinder) {
			downloadBinder = (DownloadBinder) binderProvider;
		}

		// instanceof is false for null, so a missing binder falls through to the empty Binder.
		if (downloadBinder instanceof IBinder) {
			return (IBinder) downloadBinder;
		}

		return new Binder();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		// The superclass result is kept unless the not-sticky setting is on.
		int result = super.onStartCommand(intent, flags, startId);
		
		if (DownloadGlobals.useNotStickyService()) {
			return  START_NOT_STICKY;
		}
		
		return result;
	}
	
	public static void bindAndStart(Context context, ServiceConnection connection) {		
		// A null context makes the call a no-op.
		if (context == null) {
			return;
		}
		try {			
			Intent intent = new Intent(context, SqlDownloadCacheService.class);
			if (connection != null) {
				// BIND_AUTO_CREATE creates the service if needed; binding happens before the
				// explicit start.
				context.bindService(intent, connection, BIND_AUTO_CREATE);
			}
			// Started even when no connection is given, so the service keeps running independently
			// of any binding.
			context.startService(intent);
		} catch (Throwable throwable) {
			// Any failure to bind or start is logged as a warning and not rethrown.
			Log.w(TAG, decodeChars(0, 24, 117), throwable);
		}
	}
	
	private static String decodeChars(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) chars[i] = (char)(encodedStrings[start + i] ^ key);
        return new String(chars);
    }

    private static short[] encodedStrings = {6, 1, 20, 7, 1, 38, 16, 7, 3, 28, 22, 16, 52, 27, 17, 55, 28, 27, 17, 85, 19, 20, 28, 25};
}
