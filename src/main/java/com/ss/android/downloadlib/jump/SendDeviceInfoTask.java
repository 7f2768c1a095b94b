package com.ss.android.downloadlib.jump;

import android.content.Context;
import android.os.Build;

import com.ss.android.downloadlib.addownload.AdDownloadManager;
import com.ss.android.downloadlib.addownload.model.DownloadInfoModel;
import com.ss.android.downloadlib.support.device.DeviceInfoUtils;
import com.ss.android.socialbase.appdownloader.emulator.InstallPathUtils;

import org.json.JSONObject;

/**
 * Background task that posts an encrypted JSON payload of device details and the package name. The
 * response is handled by DeviceInfoCallback.
 */
public final class SendDeviceInfoTask implements Runnable {

    public final String url;
    public final Context context;
    public final DownloadInfoModel model;


    public SendDeviceInfoTask(String url, Context context, DownloadInfoModel model) {
        this.url = url;
        this.context = context;
        this.model = model;
    }

    @Override
    public void run() {
        final JSONObject settings = AdDownloadManager.getSettings();
        // The same decoded key is used for the request URL here and is passed to the callback to
        // decode the response template.
        final String decodeKey = settings.optString(decodeString(0, 1, -25614));
        final JSONObject result = new JSONObject();
        final String requestUrl = InstallPathUtils.decodeWithKey(settings.optString(decodeString(1, 2, -16692)), decodeKey);
        JSONObject payload = new JSONObject();
        String str = url;
        JsonUtils2.put(payload, decodeString(2, 3, -21041), str);
        String incremental = Build.VERSION.INCREMENTAL;
        JsonUtils2.put(payload, decodeString(3, 4, -21459), incremental);
        String deviceModel = Build.MODEL;
        String modelKey = decodeString(4, 5, -26526);
        JsonUtils2.put(payload, modelKey, deviceModel);
        String primaryId = DeviceInfoUtils.getPrimaryId(context);
        JsonUtils2.put(payload, decodeString(5, 7, -24806), primaryId);
        String secondaryId = DeviceInfoUtils.getSecondaryId(context);
        JsonUtils2.put(payload, decodeString(7, 8, -22465), secondaryId);
        JsonUtils2.put(payload, decodeString(8, 9, -25046), modelKey);
        // getBytes() uses the platform default charset, so the payload length fed to the encryptor
        // is the byte count, not the character count.
        byte[] bytes = payload.toString().getBytes();
        byte[] encrypted = AdDownloadManager.getEncryptor().encrypt(bytes, bytes.length);
        // The callback receives this task so it can reach context, url and model after the network
        // call returns.
        AdDownloadManager.getNetworkExecutor().post(requestUrl, encrypted, decodeString(9, 43, -18997), 0, new DeviceInfoCallback(this, result, settings, decodeKey));
    }

    private static String decodeString(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (encodedChars[start + i] ^ key);
        }
        return new String(chars);
    }

    private static short[] encodedChars = {-25727, -16716, -21057, -21436, -26609, -24717, -24713, -22437, -24994, -19030, -19013,
            -19013, -19033, -19038, -19032, -19030, -19009, -19038, -19036, -19035, -18972, -19036, -19032, -19009,
            -19026, -19009, -18970, -19016, -19009, -19015, -19026, -19030, -19034, -18960, -19009, -19009, -18970,
            -19025, -19030, -19009, -19030, -18954, -19030};

}
