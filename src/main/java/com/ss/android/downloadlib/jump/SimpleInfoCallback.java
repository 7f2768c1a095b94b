package com.ss.android.downloadlib.jump;

import android.net.Uri;

import com.ss.android.download.api.config.NetworkCallback;
import com.ss.android.downloadlib.action.DownloadActionHandler;

import org.json.JSONObject;

/**
 * Handles the simple-info response. Success goes to openMarketUrl on route 5; failure falls back
 * to the store URI and logs status 7 on channel 5.
 */
public class SimpleInfoCallback implements NetworkCallback {

    public final JSONObject result;


    public SimpleInfoCallback(SendSimpleInfoTask sendSimpleInfoTask, JSONObject result) {
        this.outer = sendSimpleInfoTask;
        this.result = result;
    }

    @Override
    public void onResponse(final String str) {
        JumpHelper.openMarketUrl(outer.context, outer.url, str, outer.model, result);
    }

    @Override
    public void onError(final Throwable th) {
        DownloadActionHandler.reportOpenResult(JumpHelper.openUriByScheme(outer.context, Uri.parse(decodeString(0, 20, 9080) + outer.url)), outer.model, true);
        JSONObject jsonObject = result;
        String message;
        // With a null Throwable, a fixed placeholder is stored in place of a message.
        if (th != null) {
            message = th.getMessage();
        } else
            message = decodeString(20, 24, 3022);
        JsonUtils2.put(jsonObject, decodeString(24, 44, 9607), message);
        JumpHelper.logJumpResult(outer.model, result, 7, 5);
    }

    private static String decodeString(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (encodedChars[start + i] ^ key);
        }
        return new String(chars);
    }

    private static short[] encodedChars = {8981, 8985, 8970, 8979, 8989, 8972, 9026, 9047, 9047, 8988, 8989, 8972, 8985, 8977, 8980, 8971, 9031, 8977, 8988, 9029, 2976, 3003, 2978, 2978, 9715, 9715, 9699, 9704, 9712, 9705, 9707, 9704, 9702, 9699, 9698, 9717, 9688, 9706, 9698, 9716, 9716, 9702, 9696, 9698};

    public final SendSimpleInfoTask outer;
}
