/*
 * Handles the HTTP result of a configuration fetch on a background thread. A missing response or
 * body goes down the failure path. Otherwise it takes three header values, reads a type field to
 * get the config text (2 decoded by DeviceIds, 1 decrypted with CryptoKeys, 0 used as is), and
 * compares a hash against the signature header. It then branches on a result code: 30004 goes to
 * onServerTimeUpdate, 20000 is accepted through onConfigUpdate, and anything else goes to
 * finishRequest. The outcome is written into the callback's arrays, and the ready latch limits the
 * timed report to one send.
 */
package sdk.core.ad.base.remote;

import android.text.TextUtils;

import sdk.core.internal.base.AppContext2;
import ad.report.AdEventReporter;

import sdk.core.internal.device.AesDecryptor;
import sdk.core.internal.device.CryptoKeys;
import sdk.core.internal.device.DeviceIds;
import sdk.core.internal.device.HashUtils;

import app.http.HttpError;

import com.bytedance.msdk.adapter.util.Logger;

import java.util.Map;

import org.json.JSONObject;

/**
 * 配置接口返回时的后台解析任务。
 *
 * 处理链：
 * - 从响应头/响应体中提取签名串与加密正文；
 * - 按响应中的类型解码或解密，拿到明文 JSON，并校验签名；
 * - 将结果交给监听者；
 * - 打点上报结果与请求耗时。
 */
public class ConfigResponseTask implements Runnable {
    public final ConfigCallback callback;

    //配置接口请求的结果
    public final HttpError response;

    public ConfigResponseTask(ConfigCallback callback, HttpError response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public void run() {
        // 仅处理携带正文的响应；否则按失败分支收尾。

        String tag = decrypt(0, 17, -21943);
        // On this path the report carries whatever the callback arrays already hold, because
        // nothing here writes them.
        if (response == null || response.getBody() == null) {
            //请求回调为null，不解析配置
            Logger.e(tag, decrypt(169, 275, -20133));
            try {
                ConfigLoader.finishRequest(callback.loader);
                Logger.i(tag, decrypt(275, 409, -22330));
            } catch (Throwable t) {
                t.printStackTrace();
            }
            if (!ConfigLoader.isReady()) {
                ConfigLoader.setReady(true);
                // 即便异常也打点，避免缺失观测。

                long time = System.currentTimeMillis() - callback.startTime;
                AdEventReporter.sendTimedEvent(callback.success[0], callback.statusCode[0], time, callback.useCache);
            }
            return;
        }

        String k_key = decrypt(17, 31, -24399);
        String k_tim = decrypt(31, 33, -17671);
        String k_sig = decrypt(33, 36, -17135);
        String keyId = null;
        String timestamp = null;
        String signature = null;
        try {
            Map<String, String> headers = response.getHeaders();
            // Lower-casing the header keys makes the lookups ignore case. A null or empty header
            // map leaves all three values null.
            Map<String, String> lowerCaseHeaders = ConfigLoader.lowerCaseKeysOf(callback.loader, headers);
            if (lowerCaseHeaders != null) {
                keyId = lowerCaseHeaders.get(k_key);
                timestamp = lowerCaseHeaders.get(k_tim);
                signature = lowerCaseHeaders.get(k_sig);
            }

            // The HTTP code is recorded first and may be overwritten below by 20000 or 30004.
            callback.statusCode[0] = response.getCode();

            JSONObject responseJson = new JSONObject(response.getBody());
            String k_type = decrypt(36, 42, -22139);
            // A missing type gives -1, so no branch runs: responseJson stays the outer object and
            // decodeConfigStr stays null.
            int op_type = responseJson.optInt(k_type, -1);
            // The debug flag is read from the outer response, before any decoding.
            ConfigLoader.handleConfigOf(callback.loader, responseJson);
            String k_res = decrypt(42, 49, -17345);
            String decodeConfigStr = null;
            // For types 2 and 1, a parse failure is only logged and the result code is then read
            // from the outer object. For type 0, a parse failure throws into the outer catch.
            if (op_type == 2) {
                String base64Body = responseJson.optString(k_res);
                decodeConfigStr = DeviceIds.decodeString(base64Body);
                if (!TextUtils.isEmpty(decodeConfigStr)) {
                    try {
                        responseJson = new JSONObject(decodeConfigStr);
                    } catch (Throwable t) {
                        Logger.d(tag, decrypt(49, 75, -25829) + t.toString());
                    }
                }
            } else if (op_type == 1) {
                String encrypt = responseJson.optString(k_res);
                decodeConfigStr = AesDecryptor.decrypt(encrypt, CryptoKeys.getInstance());
                if (!TextUtils.isEmpty(decodeConfigStr)) {
                    try {
                        Logger.d(tag, decrypt(75, 90, -19347) + decodeConfigStr.toString());
                        responseJson = new JSONObject(decodeConfigStr);
                    } catch (Throwable t) {
                        Logger.d(tag, decrypt(90, 110, -24734), t);
                    }
                }
            } else if (op_type == 0) {
                decodeConfigStr = responseJson.optString(k_res);
                responseJson = new JSONObject(decodeConfigStr);
            }

            //签名校验
            String serverSign = decodeConfigStr + keyId + timestamp;
            String localSigna = HashUtils.hash(serverSign);
            if (!TextUtils.isEmpty(localSigna) && localSigna.equalsIgnoreCase(signature)) {
                AppContext2.getInstance().setSdkKey(keyId);
            }

            //根据结果 频率控制
            int reason = responseJson.optInt(decrypt(110, 120, -18987));
            // This value is used only in the log line below.
            String ratControlInfo = responseJson.optString(k_res);
            int ratCode = 20000;
            int fcCode = 30004;
            if (reason == ratCode) {
                callback.statusCode[0] = 20000;
            }
            // 30004 cancels any pending delayed retry, sends its own once-only report and returns,
            // so the final report block is not reached.
            if (reason == fcCode) {
                callback.statusCode[0] = 30004;
                // 频率控制：解除加载锁并把响应交给监听者。

                callback.loader.loading.set(false);
                callback.loader.handler.removeMessages(1);
                callback.loader.settings.onServerTimeUpdate(responseJson);
                if (!ConfigLoader.isReady()) {
                    ConfigLoader.setReady(true);
                    // 只打点一次，记录结果与耗时。

                    long timeToNext = System.currentTimeMillis() - callback.startTime;
                    AdEventReporter.sendTimedEvent(callback.success[0], callback.statusCode[0], timeToNext, callback.useCache);
                }
                return;
            }
            //保存配置
            if (reason == ratCode && !TextUtils.isEmpty(responseJson.toString())) {
                callback.success[0] = 1;
                callback.statusCode[0] = ratCode;
                callback.loader.handler.removeMessages(1);
                callback.loader.disabled.set(true);
                callback.loader.settings.onConfigUpdate(responseJson);
                callback.loader.loading.set(false);
            } else {
                // Any other code takes the retry path. The log records the code and the info text.
                ConfigLoader.finishRequest(callback.loader);
                Logger.i(tag, decrypt(120, 164, -26480) + reason + decrypt(164, 169, -20766) + ratControlInfo);
            }
        } catch (Throwable t) {
            try {
                ConfigLoader.finishRequest(callback.loader);
            } catch (Throwable ignored) {
            }
        }

        //解析结束，同时发送广告配置埋点
        if (!ConfigLoader.isReady()) {
            ConfigLoader.setReady(true);
            // 只打点一次，记录结果与耗时。

            long time = System.currentTimeMillis() - callback.startTime;
            AdEventReporter.sendTimedEvent(callback.success[0], callback.statusCode[0], time, callback.useCache);
        }
    }

    private static short[] encodedStrings = {-21990, -21971, -21982, -21990, -21972, -21955, -21955, -21984, -21977, -21970, -21958,
            -22015, -21972, -21979, -21959, -21972, -21957, -24368, -24366, -24379, -24360, -24377, -24364, -24420,
            -24366, -24354, -24353, -24379, -24381, -24354, -24355, -17779, -17782, -17055, -17054, -17051, -22042,
            -22020, -22027, -22035, -22048, -22025, -17326, -17318, -17332, -17332, -17314, -17320, -17318, -25819,
            -25819, -25819, -25819, -25819, -25797, -25752, -25730, -25745, -25745, -25742, -25739, -25732, -25797,
            -25729, -25734, -25745, -25734, -25797, -25730, -25751, -25751, -25740, -25751, -25823, -25797, -19426,
            -19448, -19431, -19431, -19452, -19453, -19446, -19379, -19447, -19444, -19431, -19444, -19379, -19369,
            -19379, -24815, -24825, -24810, -24810, -24821, -24820, -24827, -24766, -24826, -24829, -24810, -24829,
            -24766, -24825, -24816, -24816, -24819, -24816, -24744, -24766, -19034, -19039, -19020, -19039, -19024,
            -19062, -19018, -19014, -19023, -19024, -26398, -26379, -26396, -26398, -26391, -26404, -26369, -26383,
            -26380, -26429, -26379, -26396, -26396, -26375, -26370, -26377, -26412, -26383, -26396, -26383, -26448,
            -26454, -26448, 4467, -15530, 3465, 4991, -1402, 6293, 4467, -256, 3465, 4991, 26506, -26397, -26396,
            -26383, -26396, -26379, -26413, -26369, -26380, -26379, -26451, 20974, -20849, -20847, -20859, -20769,
            -20106, -20106, -20106, -20106, -11374, -7539, 8214, -12747, -6038, 15486, 20055, -6038, 15486, -7484,
            -6213, -7500, 12710, -159, -11789, -14369, -4145, -15245, -20206, -20193, -5840, -7998, 9282, 15028, -11443,
            15038, -4145, -15245, -6541, -4312, -7509, -10639, 8214, -12747, -4316, -6895, -490, 20055, 15020, -11789,
            -9829, -10562, -14429, -8152, 8214, -12747, 20055, -9672, -6541, -4794, 14990, 8342, -11029, -11374, -7539,
            -138, -20106, -20106, -20106, -20183, -20162, -20182, -20178, -20162, -20184, -20177, -20101, -20168,
            -20172, -20171, -20163, -20174, -20164, -20101, -20163, -20166, -20174, -20169, -20162, -20161, -20107,
            -20107, -20107, -20183, -20162, -20184, -20181, -20172, -20171, -20184, -20162, -20101, -20174, -20184,
            -20101, -20174, -20171, -20179, -20166, -20169, -20174, -20161, -22293, -22293, -22293, -22293, 14603,
            -12938, -13809, -1264, 14731, -10328, -3593, 9699, 22474, -3593, 9699, -1191, -474, -1239, 10299, -6404,
            -14226, -8638, -2478, -8722, -22385, -22398, -3923, -1697, 15839, 9001, -13616, 8995, -2478, -8722, -18,
            -2379, -1226, -12308, 14731, -10328, -2375, -884, -6261, 22474, 9009, -14226, -16378, -12509, -8642, -1611,
            14731, -10328, 22474, -15451, -18, -2853, 8979, 14603, -12938, -13809, -1264, -6421, -22293, -22293, -22293,
            -22348, -22365, -22345, -22349, -22365, -22347, -22350, -22298, -22363, -22359, -22360, -22368, -22353,
            -22367, -22298, -22368, -22361, -22353, -22358, -22365, -22366, -22296, -22296, -22296, -22348, -22365,
            -22347, -22346, -22359, -22360, -22347, -22365, -22298, -22353, -22347, -22298, -22353, -22360, -22352,
            -22361, -22358, -22353, -22366, -22298, -22280, -22280, -22280, -22280, -22298, -22348, -22365, -22350,
            -22348, -22337, -22390, -22359, -22361, -22366, -22379, -22365, -22350, -22350, -22353, -22360, -22367,
            -22398, -22361, -22350, -22361};

    /**
     * Rebuilds a string by XOR-ing table entries in [start, end) with key, under the same index
     * limits as the other tasks.
     */
    private static String decrypt(int start, int end, int key) {
        char[] out = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            out[i] = (char) (encodedStrings[start + i] ^ key);
        }
        return new String(out);
    }
}
