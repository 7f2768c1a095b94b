package com.ss.android.downloadlib.jump;

import android.net.Uri;

import com.ss.android.download.api.config.NetworkCallback;
import com.ss.android.downloadlib.action.DownloadActionHandler;

import org.json.JSONObject;

/**
 * Handles the device-info response. Success routes into the deep-link path; failure falls back to
 * the store URI and logs status 4 on channel 1.
 */
public class DeviceInfoCallback implements NetworkCallback {

    public final JSONObject result;
    public final JSONObject settings;
    public final String host;


    public DeviceInfoCallback(SendDeviceInfoTask sendDeviceInfoTask, JSONObject result, JSONObject settings, String host) {
        this.outer = sendDeviceInfoTask;
        this.result = result;
        this.settings = settings;
        this.host = host;
    }

    @Override
    public void onResponse(final String str) {
        // Here "host" carries the decode key from the task. It is passed through as the decodeKey
        // argument.
        JumpHelper.openDeepLink(outer.context, outer.url, str, outer.model, result, settings, host);
    }

    @Override
    public void onError(final Throwable th) {
        DownloadActionHandler.reportOpenResult(JumpHelper.openUriByScheme(outer.context, Uri.parse(decodeString(0, 20, 2662) + outer.url)), outer.model, true);
        JSONObject jsonObject = result;
        String message;
        // A null Throwable still records a fixed placeholder message, so the error key is always
        // present.
        if (th != null) {
            message = th.getMessage();
        } else
            message = decodeString(20, 24, 491);
        JsonUtils2.put(jsonObject, decodeString(24, 44, 6600), message);
        JumpHelper.logJumpResult(outer.model, result, 4, 1);
    }

    private static String decodeString(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (encodedChars[start + i] ^ key);
        }
        return new String(chars);
    }

    private static short[] encodedChars = {2571, 2567, 2580, 2573, 2563, 2578, 2652, 2633, 2633, 2562, 2563, 2578, 2567, 2575,
            2570, 2581, 2649, 2575, 2562, 2651, 389, 414, 391, 391, 6588, 6588, 6572, 6567, 6591, 6566, 6564, 6567,
            6569, 6572, 6573, 6586, 6551, 6565, 6573, 6587, 6587, 6569, 6575, 6573};

    public final SendDeviceInfoTask outer;
}
