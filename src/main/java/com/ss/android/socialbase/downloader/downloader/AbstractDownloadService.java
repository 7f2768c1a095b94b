/*
 * Implements the ServiceDelegate side of a download service. It tracks whether the service is
 * started, keeps a weak reference to the running Service for foreground calls, and buffers
 * download tasks that arrive before start. enqueueTask either queues a task under its download id
 * and requests a start through startService(Context, ServiceConnection), or, once started, flushes
 * the queue through redispatchPendingTasks and passes the new task to the DownloadDispatcher from
 * DownloadGlobals. The flags are volatile so that writes are visible across threads, and
 * pendingTasks is guarded by synchronizing on itself.
 */
package com.ss.android.socialbase.downloader.downloader;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.SparseArray;

import com.ss.android.socialbase.downloader.downloader.DownloadDispatcher;
import com.ss.android.socialbase.downloader.logger.DownloadLogger;
import com.ss.android.socialbase.downloader.model.DownloadTask;
import com.ss.android.socialbase.downloader.utils.DownloadFlags;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public abstract class AbstractDownloadService implements ServiceDelegate {
    /**
     * Each decodeChars call reads a start-to-end slice of this table, so every offset pair passed
     * by a caller must stay in step with its contents and length.
     */
    private static short[] encodedStrings = {5651, 5650, 5694, 5653, 5650, 5656, 5724, 5693, 5662, 5647, 8269, 8266, 8287, 8268, 8266, 8312, 8273, 8268, 8283, 8281, 8268, 8273, 8267, 8272, 8282, 8222, 8222, 8279, 8282, 8222, 8195, 8222, 7922, 7934, 7853, 7867, 7852, 7848, 7863, 7869, 7867, 7934, 7907, 7934, 6869, 6873, 6873, 6800, 6794, 6826, 6812, 6795, 6799, 6800, 6810, 6812, 6840, 6805, 6800, 6799, 6812, 6873, 6852, 6873, 5798, 5793, 5812, 5799, 5793, 5779, 5818, 5799, 5808, 5810, 5799, 5818, 5792, 5819, 5809, 5871, 5877, 5809, 5818, 5794, 5819, 5817, 5818, 5812, 5809, 5766, 5808, 5799, 5795, 5820, 5814, 5808, 5877, 5820, 5798, 5877, 5819, 5792, 5817, 5817, 5881, 5877, 5809, 5818, 5877, 5819, 5818, 5793, 5821, 5820, 5819, 5810, 5876, 2665, 2684, 2679, 2685, 2653, 2678, 2670, 2679, 2677, 2678, 2680, 2685, 2637, 2680, 2666, 2674, 2617, 2665, 2684, 2679, 2685, 2672, 2679, 2686, 2637, 2680, 2666, 2674, 2666, 2615, 2666, 2672, 2659, 2684, 2595, 7267, 7207, 7212, 7220, 7213, 7215, 7212, 7202, 7207, 7178, 7207, 7289, 7666, 7669, 7670, 7679, 7650, 7669, 7600, 7648, 7669, 7678, 7668, 7636, 7679, 7655, 7678, 7676, 7679, 7665, 7668, 7620, 7665, 7651, 7675, 7600, 7652, 7665, 7651, 7675, 7633, 7650, 7650, 7665, 7657, 7614, 7651, 7673, 7658, 7669, 7594, 2453, 2450, 2432, 2449, 2438, 2516, 2436, 2449, 2458, 2448, 2480, 2459, 2435, 2458, 2456, 2459, 2453, 2448, 2464, 2453, 2439, 2463, 2516, 2436, 2449, 2458, 2448, 2461, 2458, 2451, 2464, 2453, 2439, 2463, 2439, 2522, 2439, 2461, 2446, 2449, 2510, 4483, 4484, 4511, 4480, 4534, 4511, 4482, 4501, 4503, 4482, 4511, 4485, 4510, 4500, 4560, 4560, 4483, 4501, 4482, 4486, 4505, 4499, 4501, 4560, 4557, 4560, 6206, 6194, 6194, 6267, 6241, 6209, 6263, 6240, 6244, 6267, 6257, 6263, 6227, 6270, 6267, 6244, 6263, 6194, 6191, 6194, 3159, 3153, 3162, 3175, 3148, 3156, 3149, 3151, 3148, 3138, 3143, 3075, 3137, 3158, 3159, 3075, 3152, 3142, 3153, 3157, 3146, 3136, 3142, 3075, 3146, 3152, 3075, 3149, 3148, 3159, 3075, 3138, 3151, 3146, 3157, 3142, 1112, 1118, 1109, 1128, 1091, 1115, 1090, 1088, 1091, 1101, 1096, 1046, 1036, 1053, 1198, 1192, 1187, 1182, 1205, 1197, 1204, 1206, 1205, 1211, 1214, 1274, 1197, 1202, 1215, 1204, 1274, 1203, 1193, 1161, 1215, 1192, 1196, 1203, 1209, 1215, 1179, 1206, 1203, 1196, 1215, 6823, 6817, 6826, 6807, 6844, 6820, 6845, 6847, 6844, 6834, 6839, 6899, 6832, 6822, 6817, 6817, 6838, 6845, 6823, 6899, 6823, 6834, 6816, 6840, 6889, 6899, 6699, 6705, 6673, 6695, 6704, 6708, 6699, 6689, 6695, 6660, 6701, 6704, 6695, 6693, 6704, 6701, 6711, 6700, 6694, 6754, 6783, 6754, 3884, 3899, 3885, 3883, 3891, 3899, 3854, 3899, 3888, 3898, 3895, 3888, 3897, 3850, 3903, 3885, 3893, 3966, 3886, 3899, 3888, 3898, 3895, 3888, 3897, 3850, 3903, 3885, 3893, 3885, 3952, 3885, 3895, 3876, 3899, 3940, 1952, 1975, 1953, 1959, 1983, 1975, 1922, 1975, 1980, 1974, 1979, 1980, 1973, 1926, 1971, 1953, 1977, 2034, 1977, 1975, 1963, 2024, 25164, 25163, 25182, 25165, 25163, 25196, 25178, 25165, 25161, 25174, 25180, 25178, 6259};

	/**
	 * Built once at class load from a one-entry slice (489 to 490), so TAG is a single character.
	 */
	public static String TAG = decodeChars(489, 490, 6162);
	
	/**
	 * Held weakly so the delegate does not keep the Service alive; each use checks both the
	 * reference and get() for null, because the referent may have been collected.
	 */
	public WeakReference<Service> serviceRef;
	
	/**
	 * Keyed by download id, with a list per key, so repeated enqueues of the same id are all kept
	 * in arrival order; for example, two tasks with id 7 give one list of size 2 under key 7.
	 */
	public final SparseArray<List<DownloadTask>> pendingTasks = new SparseArray<List<DownloadTask>>();

	/**
	 * This class only ever clears started, in markStopped; it is never set to true here.
	 */
	public volatile boolean started = false;
	/**
	 * Set when the first flagged enqueue calls startService; later flagged enqueues before start
	 * reschedule delayedStarter instead. Nothing in this class resets it.
	 */
	public volatile boolean startScheduled = false;
	public volatile boolean foreground;
	
	/**
	 * Bound to the main looper, so delayedStarter runs on the main thread whichever thread
	 * enqueued the task.
	 */
	public Handler mainHandler = new Handler(Looper.getMainLooper());
	
	public Runnable delayedStarter = new Runnable() {
		private final short[] encodedStrings = {-20626, -20632, -20637, -20642, -20619, -20627, -20620, -20618, -20619, -20613, -20610, -20704, -20678, -20696, -20678, -20626, -20632, -20637, -22886, -22884, -22889, -22870, -22911, -22887, -22912, -22910, -22911, -22897, -22902, -22828, -22834, -22820, -22834, -22901, -22884, -22884, -22911, -22884};

		@Override
		public void run() {
			if (DownloadLogger.isDebug()) {
				DownloadLogger.debug(TAG, decodeChars(0, 18, -20710));
			}
			// Rechecked when the runnable fires, so a start that completed during the delay makes
			// this a no-op.
			if (started == false) {
				if (DownloadLogger.isDebug()) {
					DownloadLogger.debug(TAG, decodeChars(18, 38, -22802));
				}
				startService(DownloadGlobals.getAppContext(), null);
			}
		}

		// XORs each table entry in [start, end) with key and casts the result to char; end must
		// not be below start or past the table's end, or the array access throws.
		private String decodeChars(int start, int end, int key) {
			char[] chars = new char[end - start];
			for (int i = 0; i < end - start; i++) chars[i] = (char)(encodedStrings[start + i] ^ key);
			return new String(chars);
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		DownloadLogger.debug(TAG, decodeChars(0, 10, 5756));
		// The returned Binder carries no methods of its own.
		return new Binder();
	}

	@Override
	public void setServiceRef(WeakReference serviceRef) {
		this.serviceRef = serviceRef;
	}
	
	@Override
	public void onStartCommand(Intent intent, int flags, int startId) {}

	@Override
	public void markStopped() {
		started = false;
	}

	@Override
	public boolean isForeground() {
		DownloadLogger.info(TAG, decodeChars(397, 419, 6722) + foreground);
		return foreground;
	}

	@Override
	public void startForeground2(int id, Notification notification) {
		if (serviceRef != null && serviceRef.get() != null) {
			DownloadLogger.info(TAG, decodeChars(10, 32, 8254) + id + decodeChars(32, 44, 7902) + serviceRef.get() + decodeChars(44, 64, 6905) + started);
			try {
				// foreground becomes true only if startForeground returns without throwing; on an
				// exception the stack trace is printed and the flag is left as it was.
				serviceRef.get().startForeground(id, notification);
				foreground = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			DownloadLogger.warn(TAG, decodeChars(64, 117, 5845));
		}
	}

	@Override
	public void stopForeground2(boolean removeNotification) {
		if (serviceRef != null && serviceRef.get() != null) {

			DownloadLogger.info(TAG, decodeChars(244, 270, 4592) + serviceRef.get() + decodeChars(270, 290, 6162) + started);

			try {
				// Cleared before the call, so foreground reads false even if stopForeground
				// throws.
				foreground = false;
				serviceRef.get().stopForeground(removeNotification);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void cancelNotification(int id) {
		DownloadLogger.setLogLevel(id);
	}

	/**
	 * Does nothing in this class, yet every start path here (enqueueTask, startService(),
	 * delayedStarter) ends in this method, so any real start behaviour has to come from an
	 * override.
	 */
	public void startService(Context context, ServiceConnection connection) {
		
	}

	public void stopService(Context context, ServiceConnection connection) {
		
	}

	@Override
	public boolean isStarted() {
		return started;
	}

	public void addPendingTask(DownloadTask task) {
		// A null task is ignored, and nothing is queued for it.
		if (task == null) {
			return;
		}
		
		int id = task.getDownloadId();
		
		synchronized (pendingTasks) {
			// Logging happens inside the lock, so the sizes it reports are consistent with the
			// map.
			DownloadLogger.debug(TAG, decodeChars(117, 152, 2585) + pendingTasks.size() + decodeChars(152, 164, 7235) + id);

			List<DownloadTask> list = pendingTasks.get(id);
			if (list == null) {
				list = new ArrayList<>();
				pendingTasks.put(id, list);
			}
			
			DownloadLogger.debug(TAG, decodeChars(164, 203, 7568) + list.size());
			list.add(task);
			DownloadLogger.debug(TAG, decodeChars(203, 244, 2548) + pendingTasks.size());
		}
	}

	/**
	 * Moves every queued task to the dispatcher. The map is cloned and cleared under the lock, and
	 * dispatch happens outside it, so addPendingTask is not blocked while tasks are handed over.
	 * Tasks added during dispatch wait for the next flush.
	 */
	public void redispatchPendingTasks() {
		
		SparseArray<List<DownloadTask>> copiedTasks = null;

		synchronized (pendingTasks) {
			DownloadLogger.debug(TAG, decodeChars(419, 455, 3934) + pendingTasks.size());
			copiedTasks = pendingTasks.clone();
			pendingTasks.clear();
		}

		DownloadDispatcher dispatcher = DownloadGlobals.getDownloadDispatcher();
		if (dispatcher != null) {
			// SparseArray keeps its keys sorted, so tasks go out in ascending download-id order,
			// and in arrival order within each id.
			for (int i = 0; i < copiedTasks.size(); i++) {
				List<DownloadTask> tasks = copiedTasks.get(copiedTasks.keyAt(i));
				if (tasks != null) {
					for (DownloadTask task : tasks) {
						DownloadLogger.debug(TAG, decodeChars(455, 477, 2002) + task.getDownloadId());
						dispatcher.addTask(task);
					}
				}
			}
		}
	}

	@Override
	public void startService() {
		// Repeated calls while started is true do nothing.
		if (started == false) {
			if (DownloadLogger.isDebug()) {
				DownloadLogger.debug(TAG, decodeChars(477, 489, 25151));
			}
			startService(DownloadGlobals.getAppContext(), null);
		}
	}


	@Override
	public void onTaskUpdated(DownloadTask task) {}

	@Override
	public void enqueueTask(DownloadTask task) {
		if (task == null) {
			return;
		}
		
		// Before start, the task is parked in pendingTasks rather than dropped.
		if (started == false) {
			if (DownloadLogger.isDebug()) {
				DownloadLogger.debug(TAG, decodeChars(290, 326, 3107));
			}

			// with this flag set, repeated start requests are coalesced through delayedStarter
			if (DownloadFlags.isEnabled(262144)) {
					addPendingTask(task);
					// Example: three enqueues before start. The first calls startService and sets
					// startScheduled. The second and third each cancel the pending delayedStarter
					// and repost it 10 ms out, so only one delayed start fires after the burst.
					if (!startScheduled) {
						if (DownloadLogger.isDebug()) {
							DownloadLogger.debug(TAG, decodeChars(326, 340, 1068));
						}
						startService(DownloadGlobals.getAppContext(), null);
						startScheduled = true;
					} else  {
						mainHandler.removeCallbacks(delayedStarter);
						mainHandler.postDelayed(delayedStarter, 10);
					}
			} else {
				// Without the flag, every enqueue before start calls startService again.
				addPendingTask(task);
				startService(DownloadGlobals.getAppContext(), null);
			}
		} else {
			DownloadLogger.debug(TAG, decodeChars(340, 371, 1242));
			// Flushing first makes earlier-queued tasks reach the dispatcher before this one.
			redispatchPendingTasks();

			DownloadDispatcher dispatcher = DownloadGlobals.getDownloadDispatcher();
			// When no dispatcher is available, the task is neither dispatched nor queued.
			if (dispatcher != null) {
				DownloadLogger.debug(TAG, decodeChars(371, 397, 6867) + task.getDownloadId());
				dispatcher.addTask(task);
			}
		}
	}

	/**
	 * Ignores the callback; nothing in this class stores it.
	 */
	@Override
	public void setServiceCallback(ServiceCallback serviceCallback) {

	}
	
	@Override
	public void onServiceIdle() {

	}

	
	private static String decodeChars(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) chars[i] = (char)(encodedStrings[start + i] ^ key);
        return new String(chars);
    }

    /**
     * Returns the same static TAG that the logging in this class uses.
     */
    public static String getTag() {
    	
		return TAG;
	}
}
