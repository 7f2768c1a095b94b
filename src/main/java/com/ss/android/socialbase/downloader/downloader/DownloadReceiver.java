/*
 * Turns specific broadcast actions into start requests for DownloadNotificationService, copying
 * the received action into the start intent. One action goes through startServiceDelayed, which is
 * gated by DownloadGlobals.shouldRestartNotificationService and posts the start two seconds later
 * on the main thread. Four other actions start the service immediately. All action strings are
 * rebuilt at comparison time by decodeChars from an XOR-encoded table.
 */
package com.ss.android.socialbase.downloader.downloader;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ss.android.socialbase.downloader.logger.DownloadLogger;
import com.ss.android.socialbase.downloader.notification.DownloadNotificationService;

/**
 * 重启service
 */
public class DownloadReceiver extends BroadcastReceiver {
    public static final String TAG = DownloadReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {

    	// Either argument being null ends handling without any start.
    	if (context == null || intent == null) {
			return;
		}

		String action = intent.getAction();
    	// A null or empty action is ignored, and any action that matches none of the five below is
    	// ignored too.
    	if (TextUtils.isEmpty(action)) {
    		return;
		}

        if (action.equals(decodeChars(0, 36, 30811))) {
			if (DownloadLogger.isDebug()) {
				DownloadLogger.verbose(TAG, decodeChars(36, 102, 30225));
			}
			startServiceDelayed(context, action);
		} else if (action.equals(decodeChars(102, 139, 29864)) || action.equals(decodeChars(139, 174, 26640))
				|| action.equals(decodeChars(174, 213, 28558)) || action.equals(decodeChars(213, 246, 22322))) {
			startServiceNow(context, action);
        }
    }
    
    private void startServiceDelayed(final Context context, final String action) {
    	
    	// The gate is checked when the broadcast is received, not when the delayed start runs.
    	if (!DownloadGlobals.shouldRestartNotificationService()) {
    		return;
    	}
    	
    	// A fresh main-looper Handler is made per broadcast; the runnable captures the receiver's
    	// Context and uses it after onReceive has returned.
    	Handler mainHandler = new Handler(Looper.getMainLooper());
    	mainHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				try {
		    		Intent intent = new Intent(context, DownloadNotificationService.class);
		    		intent.setAction(action);
		    		// Any Throwable from building or starting the intent is printed rather than
		    		// propagated, so a failed start does not crash the receiver.
		    		context.startService(intent);
		    	} catch (Throwable throwable) {
		    		throwable.printStackTrace();
		    	}				
			}
		}, 2000);
    }
    
    /**
     * Same start as the delayed path, but run synchronously inside onReceive with no gate.
     */
    private void startServiceNow(Context context, String action) {
    	try {
    		Intent intent = new Intent(context, DownloadNotificationService.class);
    		intent.setAction(action);
    		context.startService(intent);
    	} catch (Throwable throwable) {
    		throwable.printStackTrace();
    	}
    }


	
	/**
	 * XORs each table entry in [start, end) with key to rebuild one string; the table has to be
	 * initialized before the first call, which static initialization ensures.
	 */
	private static String decodeChars(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) chars[i] = (char)(encodedStrings[start + i] ^ key);
        return new String(chars);
    }

    private static short[] encodedStrings = {30778, 30773, 30783, 30761, 30772, 30770, 30783, 30837, 30773, 30782, 30767, 30837, 30776, 30772, 30773, 30773, 30837, 30744, 30740, 30741, 30741, 30750, 30744, 30735, 30738, 30733, 30738, 30735, 30722, 30724, 30744, 30739, 30746, 30741, 30748, 30750, 30275, 30324, 30322, 30324, 30328, 30311, 30324, 30325, 30257, 30323, 30307, 30334, 30320, 30325, 30322, 30320, 30306, 30309, 30257, 30328, 30335, 30309, 30324, 30335, 30309, 30257, 30327, 30334, 30307, 30257, 30320, 30335, 30325, 30307, 30334, 30328, 30325, 30271, 30335, 30324, 30309, 30271, 30322, 30334, 30335, 30335, 30271, 30290, 30302, 30303, 30303, 30292, 30290, 30277, 30296, 30279, 30296, 30277, 30280, 30286, 30290, 30297, 30288, 30303, 30294, 30292, 29897, 29894, 29900, 29914, 29895, 29889, 29900, 29830, 29889, 29894, 29916, 29901, 29894, 29916, 29830, 29897, 29899, 29916, 29889, 29895, 29894, 29830, 29925, 29933, 29932, 29921, 29929, 29943, 29949, 29926, 29925, 29927, 29949, 29926, 29948, 29933, 29932, 26737, 26750, 26740, 26722, 26751, 26745, 26740, 26686, 26745, 26750, 26724, 26741, 26750, 26724, 26686, 26737, 26739, 26724, 26745, 26751, 26750, 26686, 26717, 26709, 26708, 26713, 26705, 26703, 26690, 26709, 26717, 26719, 26694, 26709, 26708, 28655, 28640, 28650, 28668, 28641, 28647, 28650, 28576, 28647, 28640, 28666, 28651, 28640, 28666, 28576, 28655, 28653, 28666, 28647, 28641, 28640, 28576, 28611, 28619, 28618, 28615, 28623, 28625, 28620, 28623, 28618, 28625, 28636, 28619, 28611, 28609, 28632, 28623, 28610, 22355, 22364, 22358, 22336, 22365, 22363, 22358, 22300, 22363, 22364, 22342, 22359, 22364, 22342, 22300, 22355, 22353, 22342, 22363, 22365, 22364, 22300, 22399, 22391, 22390, 22395, 22387, 22381, 22391, 22392, 22391, 22385, 22374};
	/**
	 * XORs each character with its own index, so index 0 is unchanged; for example, "ab" becomes
	 * "ac" because 'b' XOR 1 is 'c'.
	 */
	public static String decodeIndexXor(String str) {
		 char[] chars = str.toCharArray();
		 for (int i = 0; i < chars.length; i++) { chars[i] = (char)((int)chars[i] ^ i); } return new String(chars);
	}
}
