/*
 * Android Service that hands its work to the ServiceDelegate supplied by DownloadGlobals. onCreate
 * initializes the globals and gives the delegate a weak reference to this service. onStartCommand
 * forwards each start command to the delegate on the shared executor, and onDestroy marks the
 * delegate stopped and drops it.
 */
package com.ss.android.socialbase.downloader.downloader;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.ss.android.socialbase.downloader.logger.DownloadLogger;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;

public class DownloadService extends Service {
	
	public static final String TAG = DownloadService.class.getSimpleName();
	
	/**
	 * Null after onDestroy; onBind and the executor task both check for that.
	 */
	public ServiceDelegate delegate;

	@Override
	public void onCreate() {
		
		super.onCreate();
		
		// Must run before getServiceDelegate, which reads from the globals this initializes.
		DownloadGlobals.init(this);

		delegate = DownloadGlobals.getServiceDelegate();
		// A weak reference lets the delegate call startForeground and stopForeground without
		// keeping this service alive.
		delegate.setServiceRef(new WeakReference<>(this));
	}

	@Override
	public IBinder onBind(Intent intent) {

		DownloadLogger.debug(TAG, decodeChars(0, 38, -27811) + (delegate != null));

		// With no delegate, binding yields null.
		return delegate != null ? delegate.onBind(intent) : null;
	}

	@Override
	public void onDestroy() {
		if (DownloadLogger.isDebug()) {
			DownloadLogger.debug(TAG, decodeChars(38, 55, -21868));
		}
		if (delegate != null) {
			// markStopped clears the delegate's started flag, so later enqueues are queued and
			// trigger a new start.
			delegate.markStopped();
			delegate = null;
		}

        super.onDestroy();
	}

	@Override
	public int onStartCommand(final Intent intent, final int flags, final int startId) {
		
		if (DownloadLogger.isDebug()) {
			DownloadLogger.debug(TAG, decodeChars(55, 85, -400));
		}
		
		// Runs synchronously on the main thread before the command is handed off.
		delegate.onServiceIdle();

		ExecutorService executorService = DownloadGlobals.getExecutorService();
		// When no executor is available, the start command is not forwarded at all.
		if (executorService != null) {
			executorService.execute(new Runnable() {

				@Override
				public void run() {
					// The delegate is rechecked here because onDestroy may have cleared it before
					// the task runs.
					if (delegate != null) delegate.onStartCommand(intent, flags, startId);
				}

			});
		}

		// START_REDELIVER_INTENT makes the system restart the service with the last intent after
		// it is killed; START_NOT_STICKY lets it stay stopped.
		return DownloadGlobals.useNotStickyService() ? START_NOT_STICKY : START_REDELIVER_INTENT;
	}

	
	private static String decodeChars(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) chars[i] = (char)(encodedStrings[start + i] ^ key);
        return new String(chars);
    }

    private static short[] encodedStrings = {-27854, -27853, -27873, -27852, -27853, -27847, -27779, -27847, -27854, -27862, -27853, -27855, -27854, -27844, -27847, -27890, -27848, -27857, -27861, -27852, -27842, -27848, -27883, -27844, -27853, -27847, -27855, -27848, -27857, -27779, -27780, -27808, -27779, -27853, -27864, -27855, -27855, -27801, -21817, -21775, -21786, -21790, -21763, -21769, -21775, -21836, -21765, -21766, -21808, -21775, -21785, -21792, -21786, -21765, -21779, -460, -481, -505, -482, -484, -481, -495, -492, -477, -491, -510, -506, -487, -493, -491, -432, -481, -482, -477, -508, -495, -510, -508, -461, -481, -483, -483, -495, -482, -492};
}
