package com.ss.android.downloadlib.jump;

import android.content.Context;

import com.ss.android.downloadlib.addownload.AdDownloadManager;
import com.ss.android.downloadlib.addownload.model.DownloadInfoModel;
import com.ss.android.socialbase.appdownloader.emulator.InstallPathUtils;

import org.json.JSONObject;

/**
 * Background task that posts an encrypted two-field payload with the package name. The response is
 * handled by SimpleInfoCallback.
 */
public final class SendSimpleInfoTask implements Runnable {

    public final String url;
    public final Context context;
    public final DownloadInfoModel model;


    public SendSimpleInfoTask(String url, Context context, DownloadInfoModel model) {
        this.url = url;
        this.context = context;
        this.model = model;
    }

    @Override
    public void run() {
        final JSONObject settings = AdDownloadManager.getSettings();
        final String decodeKey = settings.optString(decodeString(0, 1, -19099));
        final JSONObject result = new JSONObject();
        final String requestUrl = InstallPathUtils.decodeWithKey(settings.optString(decodeString(1, 2, -17247)), decodeKey);
        final JSONObject payload = new JSONObject();
        JsonUtils2.put(payload, decodeString(2, 3, -23077), decodeString(3, 4, -25524));
        String str = url;
        JsonUtils2.put(payload, decodeString(4, 5, -24696), str);
        // getBytes() uses the default charset. The encryptor receives the full byte length.
        final byte[] bytes = payload.toString().getBytes();
        final byte[] encrypted = AdDownloadManager.getEncryptor().encrypt(bytes, bytes.length);
        AdDownloadManager.getNetworkExecutor().post(requestUrl, encrypted, decodeString(5, 39, -19472), 0, new SimpleInfoCallback(this, result));
    }

    private static String decodeString(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (encodedChars[start + i] ^ key);
        }
        return new String(chars);
    }

    private static short[] encodedChars = {-19178, -17191, -23121, -25542, -24584, -19567, -19584, -19584, -19556, -19559, -19565,
            -19567, -19580, -19559, -19553, -19554, -19489, -19553, -19565, -19580, -19563, -19580, -19491, -19581,
            -19580, -19582, -19563, -19567, -19555, -19509, -19580, -19580, -19491, -19564, -19567, -19580, -19567,
            -19507, -19567};

}
