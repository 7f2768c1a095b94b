/*
 * Sends an encrypted statistics report at most about once a day. uploadIfDue checks for a
 * connection and for a day since the last recorded upload. retryPendingUpload then posts only when
 * a stored counter is at least 1, through postReport. buildReportEntity turns a digest of the data
 * plus device fields into an AES-encrypted JSON body, which is posted synchronously. The response
 * handler stores a server-sent interval and upload time in SharedPreferences. A successful post
 * resets the counter and its time value to 0. String constants are rebuilt by decodeString from
 * encodedStrings slices.
 */
package com.baidu.tts.stats;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.tts.chainofresponsibility.logger.LoggerProxy;
import com.baidu.tts.config.ServerUrl;
import com.baidu.tts.core.context.ContextManager;
import com.baidu.tts.jni.EmbeddedSynthesizerEngine;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.SyncHttpClient;
import com.baidu.tts.tools.CommonUtility;
import com.baidu.tts.tools.SharedPreferencesUtils;

import java.io.UnsupportedEncodingException;
import java.util.Date;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportUploader {

    /**
     * 24时间的毫秒数
     */
    public static long ONE_DAY_MILLIS = 1 * 24 * 60 * 60 * 1000L;

    /**
     * Synchronized on the class lock, so concurrent callers run the check-and-post one at a time.
     */
    public synchronized static void uploadIfDue(Context context, String statDataString) {
        //检查是否联网
        if (DeviceInfo.isNetworkConnected(context)) {
            //先判断 本次时间 和 上次上传成功的时间，如果超过一天，尝试上传
            long lastUploadTime = DeviceInfo.getLastUploadTime(context);
            long lastUploadRetry = SharedPreferencesUtils.getLong(context, decodeString(0, 15, 2697), 0);
            long retryTimes = SharedPreferencesUtils.getLong(context, decodeString(15, 33, 9323), 0);
            long nowTime = System.currentTimeMillis();
            // Example: a stored time of 0 makes the difference huge, so the check fails and upload
            // is tried. A time 10 hours ago gives 36,000,000 < 86,400,000, so the method only logs
            // and returns.
            if (nowTime - lastUploadTime < ONE_DAY_MILLIS) {
                Date lastUploadDate = new Date(lastUploadTime);
                Date nowDate = new Date(nowTime);
                LoggerProxy.d(decodeString(33, 43, 8080), decodeString(43, 52, 6780)
                        + lastUploadTime + decodeString(52, 62, 2858) + System.currentTimeMillis());
                LoggerProxy.d(decodeString(62, 72, 6754), decodeString(72, 81, 3872)
                                + lastUploadDate + decodeString(81, 90, 2011)
                                + nowDate + decodeString(90, 103, 794)
                                + retryTimes);
                return;
            } else if (nowTime - lastUploadRetry > retryTimes){
                boolean result = retryPendingUpload(context, statDataString);
                LoggerProxy.d(decodeString(103, 113, 6701), decodeString(113, 121, 525) + result);
            }
        }
    }

    public static boolean retryPendingUpload(Context context, String statDataString) {
        boolean result = false;
        // These keys are rebuilt from slices separate from those read in uploadIfDue.
        String lastUploadTimeKey = decodeString(237, 247, 7536);
        String retryTimesKey = decodeString(247, 260, 3552);
        String tag = decodeString(260, 270, 6273);
        try {
            long retryTimes = SharedPreferencesUtils.getLong(context, retryTimesKey, 0);
            long lastUploadTime = SharedPreferencesUtils.getLong(context, lastUploadTimeKey, 0);
            // Forms retryTimes, a one-character separator, then lastUploadTime (for example 3 and
            // 1000 give "3", separator, "1000"). It becomes the first JSON field through
            // postReport and buildReportEntity.
            String keyData = retryTimes + decodeString(270, 271, 2520) + lastUploadTime;
            LoggerProxy.d(tag, decodeString(271, 284, 5337) + keyData);
            // A count of 0 skips posting entirely: no timestamp is saved and the result stays
            // false.
            if (retryTimes >= 1) {
                try {
                    result = postReport(context, statDataString, keyData);
                } catch (Error exception) {
                    exception.toString();
                }
                // 写入最新一次上传时间
                DeviceInfo.saveLastUploadTime(context, System.currentTimeMillis());
                LoggerProxy.d(tag, decodeString(284, 296, 7219) + result);
                // The upload time above is saved whether or not the post succeeded; only success
                // resets both stored values to 0.
                if (result) {
                    SharedPreferencesUtils.putLong(context, retryTimesKey, 0);
                    SharedPreferencesUtils.putLong(context, lastUploadTimeKey, 0);
                }
            }
        } catch (Exception e) {
            // Any exception, including one from building the body, is logged and reported as
            // false.
            LoggerProxy.d(tag, decodeString(296, 306, 5386) + e.toString());
            return false;
        }
        return result;
    }

    public static StringEntity buildReportEntity(Context context, String statDataString, String latestUploadTimeKey) {
        JSONObject jsonObject = new JSONObject();
        // Only the hex digest of the stats data goes into the body, not the data itself.
        String digest = DeviceInfo.digestHex(statDataString);
        // 使用日志上传的AES key和IV
        String[] strings = EmbeddedSynthesizerEngine.bdTTSGetAESKEY().split(decodeString(146, 147, 5917));
        // The native string must split into at least two parts, a base64 key and IV. With fewer,
        // strings[1] throws ArrayIndexOutOfBoundsException, which reaches the catch in
        // retryPendingUpload and gives false.
        String key = DeviceInfo.base64Decode(strings[0]);
        String iv = DeviceInfo.base64Decode(strings[1]);
        String result = null;
        StringEntity stringEntity = null;
        try {
            // An absent stored value becomes an empty string, so the field is always present.
            String androidId = SharedPreferencesUtils.getString(context, decodeString(147, 168, 1529), "");
            jsonObject.put(decodeString(168, 172, 7967), latestUploadTimeKey);
            jsonObject.put(decodeString(172, 176, 7384), ContextManager.getInstance().getClientId());
            jsonObject.put(decodeString(176, 180, 9375), digest);
            jsonObject.put(decodeString(180, 183, 1559), DeviceInfo.getPackageName(context));
            jsonObject.put(decodeString(183, 190, 6572), decodeString(190, 202, 5239));
            jsonObject.put(decodeString(202, 212, 1199), DeviceInfo.getChannelKey());
            jsonObject.put(decodeString(212, 220, 4118), DeviceInfo.getDeviceDescription(context));
            jsonObject.put(decodeString(220, 227, 4898), androidId);
            jsonObject.put(decodeString(227, 229, 5113), DeviceInfo.getSdkVersionKey());
            jsonObject.put(decodeString(229, 237, 5643), DeviceInfo.getAppVersionKey());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The whole JSON text is encrypted in CBC mode with the key and IV decoded above; this
        // ciphertext is the only request body.
        result = CommonUtility.AES_cbc_encrypt(jsonObject.toString(), key, iv);
        try {
            stringEntity = new StringEntity(result);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return stringEntity;
    }

    public static boolean postReport(Context context, String statDataString, String latestUploadTimeKey) {
        // A one-element array lets the anonymous handler set the result, since captured locals
        // cannot be reassigned.
        final boolean[] success = { false };
        String url = ServerUrl.REPORT.getUrl();
        String tag = decodeString(136, 146, 4622);
        String content = decodeString(121, 136, 8023) + url;
        LoggerProxy.d(tag, content);

        StringEntity stringEntity = buildReportEntity(context, statDataString, latestUploadTimeKey);

        // Uses port 80 for HTTP and 443 for HTTPS. SyncHttpClient blocks and runs the handler
        // callbacks on this thread before post returns, so success[0] holds its final value at the
        // return.
        SyncHttpClient client = new SyncHttpClient(80, 443);
        client.post(null, url, stringEntity, null, new AsyncHttpResponseHandler() {
            // This is the handler's own table. Its decodeString shadows the outer one, so every
            // index used inside the handler refers to this array, not the class-level one.
            private short[] encodedStrings = {13924, 13879, 13872, 13861, 13872, 13873, 13879, 13831, 13867, 13856,
                    13857, 13950, 13924, 13858, 13936, 13927, 13937, 13938, 13933, 13932, 13937, 13927, 13888, 13933,
                    13926, 13947, 13880, 13858, 4532, 4499, 4486, 4499, 4527, 4482, 4491, 4503, 4482, 4501, 18816, 18833,
                    18818, 18819, 18837, 18890, 21294, 21373, 21370, 21359, 21370, 21371, 21373, 21325, 21345, 21354,
                    21355, 21300, 21294, 16625, 16547, 16564, 16546, 16545, 16574, 16575, 16546, 16564, 16620, 23945,
                    23982, 23995, 23982, 23954, 23999, 23990, 23978, 23999, 23976, 20079, 20088, 20088, 20053, 20068,
                    20069, 17851, 17604, 17625, 17617, 17608, 17619, 17604, 17618, 24993, 25020, 25016, 25008, 19741,
                    19738, 19727, 19738, 19719, 19741, 19738, 19719, 19725, 19741, 19761, 19723, 19734, 19742, 19719,
                    19740, 19723, 19741, 17108, 17107, 17094, 17107, 17102, 17108, 17107, 17102, 17092, 17108, 17144,
                    17107, 17102, 17098, 17090, 25048, 25039, 25054, 24983};

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String errorPrefix = decodeString(38, 44, 18928);
                String result = new String(responseBody);
                String content = decodeString(44, 57, 21262)
                        + statusCode + decodeString(57, 67, 16593) + new String(responseBody);
                String tag = decodeString(67, 77, 24026);
                LoggerProxy.d(tag, content);
                // An empty body leaves success false and stores nothing.
                if (TextUtils.isEmpty(result)) {
                    return;
                }

                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String errorNum = jsonObject.optString(decodeString(77, 83, 19978));
                    // Any other value, including the "" that optString returns for a missing
                    // field, leaves success false and stores nothing.
                    if (!decodeString(83, 84, 17803).equals(errorNum)) {
                        return;
                    }
                    // optLong gives 0 for missing fields. The interval is stored before the time
                    // check, whatever its value.
                    long defaultInterval = jsonObject.optLong(decodeString(84, 91, 17569));
                    long lastUploadTime = jsonObject.optLong(decodeString(91, 95, 25045));
                    SharedPreferencesUtils.putLong(context, decodeString(95, 113, 19822), defaultInterval);
                    long now = System.currentTimeMillis();
                    long timeBetween = now - lastUploadTime;
                    // 与返回的时间相差一分钟以内时写入返回的时间，否则写入本地当前时间
                    if (timeBetween < 60 * 1000 && timeBetween > 0) {
                        SharedPreferencesUtils.putLong(context, decodeString(113, 128, 17063), lastUploadTime);
                    } else {
                        SharedPreferencesUtils.putLong(context, decodeString(113, 128, 17063), now);
                    }

                    // Set only after both values are stored.
                    success[0] = true;
                    LoggerProxy.d(tag, decodeString(128, 132, 25002) + success[0]);
                } catch (JSONException e) {
                    // Parse or storage errors are logged and success stays false.
                    LoggerProxy.d(tag, errorPrefix + e.toString());
                } catch (Exception e) {
                    LoggerProxy.d(tag, errorPrefix + e.toString());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Failures only log; success stays false, so postReport returns false.
                String tag = decodeString(28, 38, 4583);
                String content = decodeString(0, 13, 13892)
                        + statusCode + decodeString(13, 28, 13826) + responseBody;
                LoggerProxy.d(tag, content);
            }

            // Same rebuild as the outer decodeString, but reading this handler's array.
            private String decodeString(int start, int end, int key) {
                char[] out = new char[end - start];
                for (int i = 0; i < end - start; i++) {
                    out[i] = (char) (encodedStrings[start + i] ^ key);
                }
                return new String(out);
            }
        });
        // Already final because the synchronous client ran the callback before post returned.
        return success[0];
    }

    private static String decodeString(int start, int end, int key) {
        // Each short in encodedStrings[start..end) is XORed with key and narrowed to a char; the
        // bounds must lie within the array.
        char[] out = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            out[i] = (char) (encodedStrings[start + i] ^ key);
        }
        return new String(out);
    }

    /**
     * Class-level constants addressed by index from uploadIfDue, retryPendingUpload,
     * buildReportEntity and postReport. Changing entries shifts every later range.
     */
    private static short[] encodedStrings = {2810, 2813, 2792, 2813, 2784, 2810, 2813, 2784, 2794, 2810, 2774, 2813, 2784,
            2788, 2796, 9240, 9247, 9226, 9247, 9218, 9240, 9247, 9218, 9224, 9240, 9268, 9230, 9235, 9243, 9218, 9241,
            9230, 9240, 8131, 8164, 8177, 8164, 8152, 8181, 8188, 8160, 8181, 8162, 6672, 6685, 6671, 6664, 6696, 6677,
            6673, 6681, 6748, 2822, 2826, 2889, 2911, 2904, 2942, 2883, 2887, 2895, 2826, 6705, 6678, 6659, 6678, 6698,
            6663, 6670, 6674, 6663, 6672, 3916, 3905, 3923, 3924, 3940, 3905, 3924, 3909, 3840, 2001, 1976, 1966, 1961,
            1951, 1978, 1967, 1982, 2043, 826, 873, 878, 891, 863, 866, 874, 883, 872, 895, 873, 800, 826, 6782, 6745,
            6732, 6745, 6757, 6728, 6721, 6749, 6728, 6751, 632, 637, 617, 620, 633, 616, 617, 557, 7972, 7971, 7990,
            7971, 7967, 7986, 7995, 7975, 7986, 7973, 8055, 7970, 7973, 7995, 8045, 4701, 4730, 4719, 4730, 4678, 4715,
            4706, 4734, 4715, 4732, 5927, 1430, 1439, 1439, 1429, 1424, 1431, 1436, 1446, 1418, 1417, 1436, 1436, 1434,
            1425, 1469, 1432, 1421, 1456, 1431, 1439, 1430, 8057, 8051, 8048, 8040, 7355, 7341, 7345, 7356, 9452, 9462,
            9464, 9457, 1654, 1639, 1639, 6623, 6601, 6592, 6602, 6632, 6601, 6602, 5142, 5145, 5139, 5125, 5144, 5150,
            5139, 5209, 5138, 5123, 5123, 5124, 1244, 1227, 1220, 1241, 1226, 1245, 1244, 1222, 1216, 1217, 4198, 4218,
            4215, 4194, 4208, 4217, 4196, 4219, 4946, 4935, 4944, 4939, 4940, 4932, 4941, 5014, 5002, 5752, 5743, 5728,
            5716, 5733, 5738, 5734, 5742, 7478, 7441, 7449, 7452, 7471, 7475, 7455, 7429, 7454, 7428, 3507, 3477, 3459,
            3459, 3461, 3475, 3475, 3519, 3491, 3471, 3477, 3470, 3476, 6354, 6389, 6368, 6389, 6345, 6372, 6381, 6385,
            6372, 6387, 2550, 5369, 5289, 5302, 5290, 5293, 5274, 5302, 5303, 5293, 5308, 5303, 5293, 5347, 7238, 7235,
            7255, 7250, 7239, 7254, 7187, 7233, 7254, 7239, 7177, 7187, 5487, 5490, 5481, 5487, 5498, 5502, 5475, 5477,
            5476, 5424};
}
