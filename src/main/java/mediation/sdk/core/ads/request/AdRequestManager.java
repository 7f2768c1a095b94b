/*
 * Builds the JSON body for a mediation ad request, posts it to a configured URL, and turns the
 * reply into an AdResponse for an AdRequestListener. requestAds is the entry point. It calls
 * buildRequestJson, which gathers slot and placement fields, enabled segments with any frequency
 * or pacing block details, an optional slot request body and earlier ad candidates, then hands the
 * result to buildFinalJson to merge device identifiers. The asynchronous callback decodes the
 * reply's data field according to its integer code and parses the meta, group and candidate
 * sections. Results and errors reach the listener through notifySuccess and notifyError, which
 * post onto the MSDK thread.
 */
package mediation.sdk.core.ads.request;

import android.text.TextUtils;
import android.util.Pair;

import build.meta.version.info.BuildInfo;
import ad.custom.init.AdapterRegistry;
import sdk.core.internal.base.AppContext2;
import sdk.core.ad.base.ConfigKeys;
import sdk.core.internal.base.SdkSettings;
import mediation.core.internal.ad.cache.FrequencyGuard;
import mediation.core.internal.ad.cache.TimedResource;
import mediation.core.internal.ad.cache.TimestampGuard;
import mediation.sdk.core.ads.model.AdCandidate;
import mediation.sdk.core.ads.model.AdMetaInfo;
import mediation.sdk.core.ads.model.AdNetworkInfo;
import mediation.sdk.core.ads.model.AdResponse;
import mediation.sdk.core.ads.model.PlacementConfig;
import mediation.sdk.core.ads.model.SegmentConfig;
import mediation.sdk.core.net.NetClient;
import privirio.privirio.bykvm_int108.bykvm_if122.privirio.url_encrypt.UrlEncryptor;
import sdk.core.internal.device.AdIdInfo;
import sdk.core.internal.device.AdIdProvider;
import sdk.core.internal.device.AesDecryptor;
import sdk.core.internal.device.ListUtils;
import sdk.core.internal.device.CryptoKeys;
import sdk.core.internal.device.DeviceIds;
import sdk.core.internal.device.DeviceInfo;
import sdk.core.internal.device.HashUtils;
import app.http.HttpError;
import app.http.callback.ResponseCallback;
import app.http.client.BaseRequest;
import app.http.client.BodyRequest;

import com.bytedance.msdk.adapter.config.DefaultAdapterClasses;
import com.bytedance.msdk.adapter.config.ITTAdapterConfiguration;
import com.bytedance.msdk.adapter.config.TTBaseAdapterConfiguration;
import com.bytedance.msdk.adapter.util.Logger;
import com.bytedance.msdk.adapter.util.ThreadHelper;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.error.AdFreqError;
import com.bytedance.msdk.api.error.AdPacingError;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.base.TTBaseAd;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 广告请求管理器，负责构建请求JSON并发起网络请求。
 */
public class AdRequestManager {

    /**
     * Marked volatile so that a thread reading it outside the lock in getInstance sees a fully
     * constructed manager and never a partly initialised one.
     */
    public static volatile AdRequestManager instance;

    /**
     * Packed text for this class: most JSON keys, header names and log messages are slices of this
     * table. decodeString turns a slice back into text using a per-call key, so editing a value or
     * shifting entries changes every string that overlaps that slice.
     */
    private static short[] STRING_DATA = {2045, 7240, 7263, 7243, 7269, 7256, 7251, 7262, 7262, 7251, 7252, 7261, 7269, 7246,
            7235, 7242, 7263, 5611, 5628, 5619, 5575, 5614, 5629, 5610, 5611, 5617, 5623, 5622, 1355, 1355, 1376, 1356,
            1370, 1357, 1353, 1370, 1357, 1376, 1373, 1366, 1371, 1371, 1366, 1361, 1368, 3558, 3569, 3557, 3553, 3569,
            3559, 3552, 3531, 3581, 3568, 4157, 4139, 4158, 4143, 4152, 4140, 4139, 4134, 4134, 4117, 4131, 4142, 8429,
            8443, 8430, 8447, 8424, 8444, 8443, 8438, 8438, 8389, 8428, 8447, 8424, 8425, 8435, 8437, 8436, 439, 417,
            419, 425, 417, 426, 432, 411, 429, 416, 6293, 6275, 6273, 6283, 6275, 6280, 6290, 6329, 6288, 6275, 6292,
            6293, 6287, 6281, 6280, 5311, 5305, 5290, 5285, 5304, 5307, 5290, 5305, 5294, 5285, 5311, 5268, 5307, 5290,
            5305, 5290, 5286, 5304, 6536, 6553, 6553, 6582, 6536, 6539, 6557, 6540, 6554, 6557, 7885, 7899, 7886, 7903,
            7880, 7900, 7899, 7894, 7894, 7909, 7899, 7896, 7886, 7903, 7881, 7886, 5040, 5037, 5046, 5053, 5044, 5051,
            5042, 5040, 5002, 5031, 5044, 5025, 5040, 8263, 8260, 8266, 8271, 8308, 8280, 8260, 8281, 8287, 9223, 9238,
            9238, 9273, 9231, 9218, 5581, 5586, 5585, 5578, 5601, 5591, 5594, 3679, 3652, 3651, 3675, 3699, 3679, 3651,
            3678, 3672, 6449, 6462, 6450, 6458, 4731, 4734, 4724, 4692, 4731, 4727, 4735, 4640, 4299, 4304, 4308, 4314,
            4305, 4226, 1908, 1903, 1899, 1893, 1902, 3873, 3879, 3888, 3853, 3891, 3894, 3846, 3883, 3874, 3895, 1939,
            1942, 1948, 1965, 1920, 1947, 1926, 1965, 1921, 1946, 1949, 1925, 1965, 1920, 1927, 1950, 1943, 1965, 1947,
            1942, 1927, 1936, 1936, 1933, 1936, 1981, 1935, 1937, 1925, 8021, 8029, 8028, 8017, 8025, 8039, 8010, 8029,
            8009, 8039, 8012, 8001, 8008, 8029, 9979, 9971, 9970, 9983, 9975, 9954, 9983, 9977, 9976, 9929, 9956, 9971,
            9959, 9929, 9954, 9967, 9958, 9971, 8848, 8839, 8839, 8858, 8839, 8874, 8854, 8858, 8849, 8848, 9392, 9406,
            9405, 9393, 9401, 9357, 9377, 9402, 9405, 9381, 9357, 9393, 9405, 9383, 9404, 9382, 253, 243, 240, 252, 244,
            192, 239, 254, 252, 246, 241, 248, 448, 451, 459, 499, 457, 468, 472, 478, 461, 7297, 7319, 7296, 7300,
            7319, 7296, 7344, 7323, 7318, 7318, 7323, 7324, 7317, 7328, 7319, 7299, 7303, 7319, 7297, 7302, 7391, 7312,
            7303, 7323, 7326, 7318, 7344, 7323, 7318, 7318, 7323, 7324, 7317, 7328, 7319, 7299, 7303, 7319, 7297, 7302,
            7344, 7325, 7318, 7307, 7368, 7337, 7315, 7318, 7324, 7356, 7315, 7327, 7319, 7375, 1293, 1405, 1333, 1314,
            1314, 1343, 1314, 1386, 8064, 8064, 8089, 8113, 8112, 8125, 8117, 8096, 8125, 8123, 8122, 8071, 8080, 8095,
            2883, 2898, 2909, 2900, 2911, 2902, 3457, 3466, 3463, 3463, 3462, 3473, 3472, 2032, 2043, 2038, 1997, 2016,
            2039, 2019, 2023, 2039, 2017, 2022, 6295, 6293, 6286, 6282, 6274, 6293, 6286, 6291, 6328, 6293, 6274, 6294,
            6328, 6291, 6302, 6295, 6274, 3274, 3293, 3273, 3303, 3276, 3265, 3272, 3293, 7986, 7972, 7985, 7968, 7991,
            7971, 7972, 7977, 7977, 7962, 7968, 7997, 7985, 7991, 7972, 5661, 5654, 5659, 5664, 5645, 5658, 5646, 5642,
            5658, 5644, 5643, 5664, 5658, 5639, 5643, 7734, 7712, 7735, 7731, 7712, 7735, 7687, 7724, 7713, 7713, 7724,
            7723, 7714, 7703, 7712, 7732, 7728, 7712, 7734, 7729, 4037, 4051, 4036, 4032, 4051, 4036, 4084, 4063, 4050,
            4050, 4063, 4056, 4049, 4068, 4051, 4039, 4035, 4051, 4037, 4034, 3995, 4036, 4051, 4039, 4035, 4051, 4037,
            4034, 4084, 4057, 4050, 4047, 3979, 3386, 3379, 3360, 3379, 3386, 3337, 3362, 3383, 3377, 8515, 8532, 8512,
            8558, 8536, 8533, 5819, 5800, 5813, 4445, 4444, 4445, 4460, 4416, 4438, 4417, 4421, 4438, 4417, 4460, 4433,
            4442, 4439, 4439, 4442, 4445, 4436, 4460, 4417, 4438, 4416, 4422, 4447, 4423, 4416, 5154, 5140, 5123, 5127,
            5140, 5123, 5171, 5144, 5141, 5141, 5144, 5151, 5142, 5177, 5140, 5149, 5121, 5140, 5123, 5202, 5122, 5140,
            5123, 5127, 5140, 5123, 5171, 5144, 5141, 5141, 5144, 5151, 5142, 5155, 5140, 5120, 5124, 5140, 5122, 5125,
            5201, 5142, 5140, 5125, 5153, 5136, 5123, 5136, 5148, 5209, 5208, 5201, 5140, 5123, 5123, 5150, 5123, 5195,
            8200, 8203, 8219, 8303, 8220, 8203, 8196, 8303, 29266, 31108, 29529, 31102, -21142, 4173, 4173, 8303, 8234,
            8306, 2147, 2147, 2170, 2130, 2131, 2142, 2134, 2115, 2142, 2136, 2137, 2148, 2163, 2172, 2152, 2148, 2163,
            2172, 2152, 2174, 2137, 2142, 2115, 4584, 4595, 4599, 4601, 4594, 4547, 4584, 4581, 4588, 4601, 1417, 1412,
            860, 857, 841, 836, 845, 856, 1019, 996, 1016, 1793, 1795, 1795, 1797, 1808, 1812, 1797, 1796, 1855, 1811,
            1801, 1818, 1797, 891, 865, 845, 865, 871, 866, 866, 893, 864, 870, 845, 886, 866, 894, 8850, 8855, 8876,
            8848, 8860, 8838, 8861, 8839, 8171, 8166, 8179, 8174, 8179, 8178, 8163, 8162, 2628, 2631, 2630, 2639, 2625,
            2652, 2653, 2636, 2637, 8095, 8093, 8087, 6744, 6726, 6731, 6747, 6727, 9051, 9046, 9050, 9044, 9051, 9031,
            1791, 1774, 1774, 1783, 1786, 8302, 8289, 8301, 8293, 2438, 2455, 2455, 5607, 5616, 5604, 5600, 5616, 5606,
            5601, 5578, 5628, 5617, 7716, 7713, 7706, 7734, 7713, 7726, 7706, 7731, 7712, 7735, 7734, 7724, 7722, 7723,
            5698, 5727, 5699, 5727, 5699, 5727, 5699, 9081, 9061, 9087, 9080, 9065, 9071, 9045, 9086, 9075, 9082, 9071,
            7993, 7972, 7999, 7987, 7992, 7970, 7991, 7970, 7999, 7993, 7992, 7524, 7525, 7542, 7529, 7523, 7525, 224,
            244, 8580, 8605, 2610, 2615, 2592, 2623, 2620, 2599, 2592, 6994, 6997, 1547, 1564, 1544, 1574, 1546, 1552,
            1566, 1559, 8951, 8934, 8932, 8940, 8934, 8928, 8930, 8920, 8937, 8934, 8938, 8930, 4995, 5008, 4999, 4998,
            5020, 5018, 5019, 5034, 5014, 5018, 5009, 5008, 6210, 6225, 6214, 6215, 6237, 6235, 6234, 6878, 6856, 6879,
            6875, 6856, 6879, 6895, 6852, 6857, 6857, 6852, 6851, 6858, 6911, 6856, 6876, 6872, 6856, 6878, 6873, 6784,
            6856, 6851, 6862, 6879, 6868, 6877, 6873, 6895, 6850, 6857, 6868, 6800, 5819, 5805, 5818, 5822, 5805, 5818,
            5770, 5793, 5804, 5804, 5793, 5798, 5807, 5786, 5805, 5817, 5821, 5805, 5819, 5820, 5977, 5932, 5973, 6005,
            5932, 5956, 5999, 6007, 4874, 4959, 4871, 4865, 4887, 4959, 4866, 4866, 4887, 2997, 3469, 3499, 3517, 3498,
            3573, 3481, 3519, 3517, 3510, 3500};

    /**
     * Builds end - start characters by XORing each short in STRING_DATA[start, end) with key and
     * narrowing the result to char. For example, decodeString(0, 1, 1954) yields a single
     * character and decodeString(45, 55, 3476) yields ten. The same slice decoded with the same
     * key always gives the same string, which is why several call sites repeat identical argument
     * triples to reuse one key name.
     */
    private static String decodeString(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (STRING_DATA[start + i] ^ key);
        }
        return new String(chars);
    }

    /**
     * Double-checked lazy singleton. The unlocked first check avoids synchronising once the
     * instance exists. The second check inside the class lock stops two threads that both saw null
     * from each constructing a manager.
     */
    public static AdRequestManager getInstance() {
        if (instance == null) {
            synchronized (AdRequestManager.class) {
                if (instance == null) {
                    instance = new AdRequestManager();
                }
            }
        }
        return instance;
    }

    /**
     * 广告请求完成的回调接口。
     */
    public interface AdRequestListener {
        /**
         * Reached only through notifySuccess, so it runs on the MSDK thread, and only when the
         * listener passed to requestAds is non-null.
         */
        void onAdLoaded(AdResponse ad);

        /**
         * Reached only through notifyError on the MSDK thread. It carries server error codes, -1
         * for local parse failures, or 44404/44405 for transport failures.
         */
        void onAdError(AdError error);
    }

    /**
     * 发起广告请求。
     */
    public void requestAds(AdSlot slot, List<SegmentConfig> segments, List<TTBaseAd> extraAds,
                           PlacementConfig config, int adCount, boolean isBidding,
                           AdRequestListener listener) {
        // 1. 组装请求JSON
        String requestJson = buildRequestJson(slot, segments, extraAds, config, adCount, isBidding);
        // requestJson is the string from buildFinalJson. It is null when DeviceIds.attachDeviceIds
        // returns null, and in that case null is both logged here and set as the body below.
        Logger.i(decodeString(932, 952, 5832), decodeString(899, 932, 6829) + requestJson);

        // 2. 构建并发送网络请求
        BodyRequest request = NetClient.getInstance().getHttpClient().newBodyRequest();
        // The target URL comes from ConfigKeys and passes through UrlEncryptor.encryptUrl with a
        // null second argument before being set on the request.
        request.setConfigUrl(UrlEncryptor.encryptUrl(ConfigKeys.getConfigUrl(), null));
        String appKey = SdkSettings.getInstance().getAppKey();
        // The two headers are sent as a pair and only when an app key is configured. The second
        // header's value is a fixed one-character decoded string that does not depend on the key.
        if (!TextUtils.isEmpty(appKey)) {
            request.addHeader(decodeString(952, 960, 5889), appKey);
            request.addHeader(decodeString(960, 969, 4978), decodeString(969, 970, 2948));
        }
        String sdkVersion = BuildInfo.SDK_VERSION;
        // The SDK version header is added on every request, whether or not the app key headers
        // were added above.
        request.addHeader(decodeString(970, 980, 3544), sdkVersion);
        request.setStringBody(requestJson);
        // enqueue returns immediately and the anonymous callback handles the outcome later. Every
        // path through onResponse ends in a call to notifySuccess or notifyError. onFailure
        // notifies only when a listener was supplied.
        request.enqueue(new ResponseCallback() {
            // Separate packed table for the callback's keys and messages, decoded by
            // decodeResponseString with the same XOR scheme. Being an instance field, a fresh copy
            // is made for each requestAds call.
            private final short[] responseStringData = {6078, 6024, 6047, 6043, 6024, 6047, 6063, 6020, 6025, 6025, 6020, 6019, 6026,
                    6053, 6024, 6017, 6045, 6024, 6047, 9688, 9666, 9675, 9683, 9694, 9673, 1457, 1465, 1455, 1455,
                    1469, 1467, 1465, 8560, 8560, 8560, 8560, 8560, 8558, 8509, 8491, 8508, 8504, 8491, 8508, 8558,
                    8492, 8487, 8490, 8490, 8487, 8480, 8489, 8558, 8490, 8495, 8506, 8495, 8558, 8491, 8508, 8508,
                    8481, 8508, 8564, 8558, 4115, 4101, 4114, 4118, 4101, 4114, 4160, 4098, 4105, 4100, 4100, 4105,
                    4110, 4103, 4160, 4100, 4097, 4116, 4097, 4160, 4101, 4114, 4114, 4111, 4114, 4186, 4160, 7213,
                    7226, 7214, 7210, 7226, 7212, 7211, 7168, 7222, 7227, 3606, 3584, 3607, 3603, 3584, 3607, 3642,
                    3591, 3596, 3585, 3585, 3596, 3595, 3586, 3642, 3584, 3613, 3601, 3607, 3588, 6391, 6369, 6390,
                    6386, 6369, 6390, 6363, 6390, 6369, 6389, 6385, 6369, 6391, 6384, 6363, 6381, 6368, 7195, 7173,
                    7170, 7170, 7177, 7198, 9798, 9817, 9818, 9793, 9834, 9820, 9809, 8256, 8271, 8259, 8267, 9494,
                    9473, 9493, 9531, 9478, 9485, 9472, 9472, 9485, 9482, 9475, 9531, 9488, 9501, 9492, 9473, 8543,
                    8541, 8518, 8524, 8522, 5382, 5381, 5387, 5390, 5429, 5402, 5400, 5379, 5385, 5391, 812, 809, 800,
                    3342, 3359, 3359, 3376, 3334, 3339, 4845, 4851, 4852, 4805, 4857, 4859, 4854, 4854, 4856, 4859,
                    4857, 4849, 2770, 2773, 2781, 2776, 2795, 2775, 2773, 2776, 2776, 2774, 2773, 2775, 2783, 1812,
                    1794, 1815, 1798, 1809, 1797, 1794, 1807, 1807, 5684, 5671, 5680, 5681, 5675, 5677, 5676, 5584,
                    5589, 5599, 5614, 5571, 5592, 5573, 5614, 5586, 5598, 5599, 5591, 4513, 4516, 4526, 4511, 4526,
                    4513, 4525, 4517, 1987, 1990, 1996, 2045, 2001, 1998, 1997, 2006, 2045, 1995, 1990, 7359, 7348,
                    7334, 7409, 7334, 7344, 7333, 7348, 7331, 7351, 7344, 7357, 7357, 7325, 7352, 7330, 7333, 7323,
                    7330, 7358, 7359, 7409, 7329, 7344, 7331, 7330, 7348, 7409, 7348, 7331, 7331, 7358, 7331, 7403,
                    7409, 140, 139, 147, 132, 137, 140, 129, 186, 139, 138, 139, 186, 150, 128, 151, 147, 128, 151, 186,
                    135, 140, 129, 129, 140, 139, 130, 186, 151, 128, 150, 144, 137, 145, 150, 5038, 5049, 5049, 5028,
                    5049, 5012, 5032, 5028, 5039, 5038, 5427, 5412, 5412, 5433, 5412, 5385, 5435, 5413, 5425, 468, 477,
                    462, 477, 468, 487, 460, 473, 479, 2115, 2120, 2138, 2061, 2116, 2115, 2139, 2124, 2113, 2116, 2121,
                    2162, 2115, 2114, 2115, 2162, 2142, 2120, 2143, 2139, 2120, 2143, 2162, 2127, 2116, 2121, 2121,
                    2116, 2115, 2122, 2162, 2143, 2120, 2142, 2136, 2113, 2137, 2142, 2061, 2141, 2124, 2143, 2142,
                    2120, 2061, 2120, 2143, 2143, 2114, 2143, 2071, 2061, 8403, 8421, 8434, 8438, 8421, 8434, 8352,
                    8386, 8425, 8420, 8420, 8425, 8430, 8423, 8352, 8402, 8421, 8433, 8437, 8421, 8435, 8436, 8352,
                    8431, 8430, 8402, 8421, 8435, 8432, 8431, 8430, 8435, 8421, 8366, 8366, 8420, 8417, 8436, 8417,
                    8366, 8435, 8436, 8434, 8425, 8430, 8423, 8352, 8425, 8435, 8352, 8430, 8437, 8428, 8428, 8352,
                    4500, 4497, 4484, 4497, 4574, 4483, 4484, 4482, 4505, 4510, 4503, 4560, 4505, 4483, 4560, 4510,
                    4485, 4508, 4508, 8405, 8419, 8436, 8432, 8419, 8436, 8358, 8388, 8431, 8418, 8418, 8431, 8424,
                    8417, 8358, 8404, 8419, 8439, 8435, 8419, 8437, 8434, 8358, 8425, 8424, 8404, 8419, 8437, 8438,
                    8425, 8424, 8437, 8419, 8360, 8360, 8360, 8418, 8423, 8434, 8423, 8358, 8431, 8437, 8358, 8424,
                    8435, 8426, 8426, 408, 413, 392, 413, 476, 405, 399, 476, 402, 393, 400, 400, 2193, 2198, 2179,
                    2198, 2199, 2193, 2237, 2177, 2189, 2182, 2183, 2603, 2620, 2616, 2602, 2614, 2615, 5829, 5875,
                    5860, 5856, 5875, 5860, 5814, 5844, 5887, 5874, 5874, 5887, 5880, 5873, 5814, 5881, 5880, 5828,
                    5875, 5861, 5862, 5881, 5880, 5861, 5875, 5814, 5875, 5860, 5860, 5881, 5860, 5814, 5534, 5544,
                    5567, 5563, 5544, 5567, 5613, 5519, 5540, 5545, 5545, 5540, 5539, 5546, 5613, 5538, 5539, 5535,
                    5544, 5566, 5565, 5538, 5539, 5566, 5544, 5613, 5561, 5541, 5567, 5538, 5562, 5548, 5551, 5537,
                    5544, 5613, -5417, 868, 850, 837, 833, 850, 837, 791, 885, 862, 851, 851, 862, 857, 848, 791, 869,
                    850, 838, 834, 850, 836, 835, 791, 856, 857, 869, 850, 836, 839, 856, 857, 836, 850, 793, 793, 793,
                    837, 850, 836, 839, 856, 857, 836, 850, 791, 862, 836, 791, 862, 857, 833, 854, 859, 862, 851, 1380,
                    1395, 1381, 1382, 1401, 1400, 1381, 1395, 1334, 1407, 1381, 1334, 1407, 1400, 1376, 1399, 1402,
                    1407, 1394, 19481, 18353, 24553, 24164, 4623, 4665, 4654, 4650, 4665, 4654, 4732, 4638, 4661, 4664,
                    4664, 4661, 4658, 4667, 4732, 4622, 4665, 4653, 4649, 4665, 4655, 4648, 4732, 4659, 4658, 4633,
                    4654, 4654, 4659, 4654, 4722, 4722, 4722, 4665, 4654, 4654, 4659, 4654, 4639, 4659, 4664, 4665,
                    4705, 317, 267, 284, 280, 267, 284, 300, 263, 266, 266, 263, 256, 265, 294, 267, 258, 286, 267, 284};

            @Override
            public void onResponse(BaseRequest baseRequest, HttpError response) {
                // A null response or an empty body skips parsing entirely and goes to the else
                // branch, which reports error -1.
                if (response != null && !TextUtils.isEmpty(response.getBody())) {
                    try {
                        JSONObject resp = new JSONObject(response.getBody());
                        // 解析服务端响应数据
                        int code = resp.optInt(decodeResponseString(19, 25, 9659), -1);
                        String data = resp.optString(decodeResponseString(25, 32, 1500));
                        if (code <= -1 || TextUtils.isEmpty(data)) {
                            int errorCode = resp.optInt(decodeResponseString(551, 562, 2274), -2);
                            int errorSubCode = resp.optInt(decodeResponseString(562, 568, 2649), -2);
                            Logger.e(decodeResponseString(0, 19, 6125), decodeResponseString(568, 600, 5782));
                            notifyError(listener, new AdError(errorCode, String.valueOf(errorSubCode)));
                            return;
                        }
                        // 根据 code 解密数据
                        JSONObject decrypted = null;
                        // The code picks how data becomes JSON. A code of 2 goes through
                        // DeviceIds.decodeString, 1 goes through AES with the CryptoKeys key,
                        // and 0 is parsed as plain JSON. Any other non-negative code leaves
                        // decrypted null and is reported below.
                        if (code == 2) {
                            // When DeviceIds.decodeString returns text that is not valid JSON, the
                            // failure is logged at debug level only. decrypted stays null and the
                            // generic error at the null check below is reported.
                            String plain = DeviceIds.decodeString(data);
                            if (!TextUtils.isEmpty(plain)) {
                                try {
                                    decrypted = new JSONObject(plain);
                                } catch (Throwable tr) {
                                    Logger.d(decodeResponseString(0, 19, 6125), decodeResponseString(32, 65, 8526) + tr.toString());
                                }
                            }
                        } else if (code == 1) {
                            // The AES result is handled the same way as the code-2 branch: empty
                            // output or unparsable JSON leaves decrypted null instead of throwing
                            // out of this block.
                            String plain = AesDecryptor.decrypt(data, CryptoKeys.getInstance());
                            if (!TextUtils.isEmpty(plain)) {
                                try {
                                    decrypted = new JSONObject(plain);
                                } catch (Throwable tr) {
                                    Logger.d(decodeResponseString(0, 19, 6125), decodeResponseString(65, 92, 4192), tr);
                                }
                            }
                        } else if (code == 0) {
                            // Unlike the other two branches, this parse has no inner try.
                            // Malformed JSON here jumps to the outer catch and is reported with
                            // the exception text rather than the fixed message used for a null
                            // result.
                            decrypted = new JSONObject(data);
                        }

                        // Reached for codes other than 0, 1 and 2 (for example 3), for empty
                        // decoded text, and for decoded text that failed to parse. All of these
                        // report error -1 with a fixed decoded message.
                        if (decrypted == null) {
                            Logger.e(decodeResponseString(0, 19, 6125), decodeResponseString(491, 539, 8326));
                            notifyError(listener, new AdError(-1, decodeResponseString(539, 551, 508)));
                            return;
                        }

                        // Re-serialises the decoded object as a final check before field
                        // extraction. An empty string here is reported with its own log and error
                        // text, separate from the null case above.
                        String decryptedStr = decrypted.toString();
                        if (TextUtils.isEmpty(decryptedStr)) {
                            Logger.e(decodeResponseString(0, 19, 6125), decodeResponseString(417, 472, 8320));
                            notifyError(listener, new AdError(-1, decodeResponseString(472, 491, 4592)));
                            return;
                        }

                        // 解析广告响应对象
                        AdResponse ad = new AdResponse();
                        // optString returns an empty string for missing keys, so absent
                        // identifiers reach AdResponse as "" and never as null.
                        ad.setRequestId(decrypted.optString(decodeResponseString(92, 102, 7263)));
                        ad.setStatusMessage(decrypted.optString(decodeResponseString(102, 122, 3685)));
                        ad.setTraceId(decrypted.optString(decodeResponseString(122, 139, 6276)));

                        AdMetaInfo meta = new AdMetaInfo();
                        // Meta info is attached only when the object is present. Without it,
                        // setMetaInfo is never called and the response keeps whatever default
                        // AdResponse has.
                        JSONObject metaJson = decrypted.optJSONObject(decodeResponseString(139, 145, 7276));
                        if (metaJson != null) {
                            // optInt yields 0 when the type code is absent or not numeric.
                            meta.setTypeCode(metaJson.optInt(decodeResponseString(156, 172, 9572)));
                            meta.setAppName(metaJson.optString(decodeResponseString(172, 177, 8495)));
                            meta.setPackageName(metaJson.optString(decodeResponseString(177, 187, 5482)));
                            meta.setIconUrl(metaJson.optString(decodeResponseString(187, 190, 845)));
                            meta.setVersion(metaJson.optString(decodeResponseString(152, 156, 8238)));
                            meta.setChannel(metaJson.optString(decodeResponseString(190, 196, 3439)));
                            meta.setLandingUrl(metaJson.optString(decodeResponseString(145, 152, 9781)));
                            // Deeplink and description use an explicit null fallback, so a missing
                            // key gives null here, whereas the other meta string fields become "".
                            meta.setDeeplink(metaJson.optString(decodeResponseString(196, 208, 4762), null));
                            meta.setDescription(metaJson.optString(decodeResponseString(208, 221, 2740), null));
                            ad.setMetaInfo(meta);
                        }

                        // 分组
                        JSONObject groupJson = decrypted.optJSONObject(decodeResponseString(221, 230, 1891));
                        // When the group object exists, its segment list is always set, possibly
                        // empty. When the group is missing, setSegmentGroup is never called.
                        if (groupJson != null) {
                            AdResponse.SegmentGroup group = new AdResponse.SegmentGroup();
                            group.setGroupId(groupJson.optString(decodeResponseString(230, 237, 5698)));

                            JSONArray segArray = groupJson.optJSONArray(decodeResponseString(237, 249, 5553));
                            List<SegmentConfig> segList = new ArrayList<>();
                            if (segArray != null && segArray.length() > 0) {
                                for (int i = 0; i < segArray.length(); i++) {
                                    // Each element is parsed in its own try. A non-object entry
                                    // makes optJSONObject return null, and the resulting exception
                                    // is logged and that entry skipped, so one bad element does
                                    // not discard the rest of the list.
                                    try {
                                        JSONObject segJson = segArray.optJSONObject(i);
                                        SegmentConfig seg = new SegmentConfig();
                                        seg.setAdnName(segJson.optString(decodeResponseString(249, 257, 4544)));
                                        seg.setSegmentId(segJson.optString(decodeResponseString(257, 268, 1954)));
                                        segList.add(seg);
                                    } catch (Throwable tr) {
                                        Logger.d(decodeResponseString(0, 19, 6125), decodeResponseString(268, 303, 7377) + tr.toString());
                                    }
                                }
                            }
                            group.setSegments(segList);
                            ad.setSegmentGroup(group);
                        }

                        // 候选列表
                        JSONArray candidatesArray = decrypted.optJSONArray(decodeResponseString(303, 337, 229));
                        // The candidate list is set on the response only when the array is present
                        // and non-empty. An absent or empty array leaves the response's candidates
                        // untouched.
                        List<AdCandidate> candidates = new ArrayList<>();
                        if (candidatesArray != null && candidatesArray.length() > 0) {
                            for (int i = 0; i < candidatesArray.length(); i++) {
                                try {
                                    JSONObject candJson = candidatesArray.optJSONObject(i);
                                    AdCandidate candidate = new AdCandidate();
                                    // These three lookups reuse the same decoded keys read at the
                                    // meta fields for version, landing URL and type code. Editing
                                    // one of those slices or keys therefore changes both the meta
                                    // parsing and the candidate parsing.
                                    candidate.setAdnName(candJson.optString(decodeResponseString(152, 156, 8238)));
                                    candidate.setAdId(candJson.optString(decodeResponseString(145, 152, 9781)));
                                    candidate.setOriginType(candJson.optInt(decodeResponseString(156, 172, 9572)));
                                    candidate.setSubAdType(candJson.optInt(decodeResponseString(337, 347, 5067)));
                                    candidate.setReqId(candJson.optString(decodeResponseString(347, 356, 5462)));
                                    candidate.setPrice(candJson.optString(decodeResponseString(356, 365, 440)));
                                    candidates.add(candidate);
                                } catch (Throwable tr) {
                                    // As with segments, a malformed candidate entry is logged and
                                    // skipped so the remaining candidates are still collected.
                                    Logger.d(decodeResponseString(0, 19, 6125), decodeResponseString(365, 417, 2093) + tr.toString());
                                }
                            }
                            ad.setCandidates(candidates);
                        }

                        notifySuccess(listener, ad);
                    } catch (Throwable e) {
                        // Any Throwable thrown during parsing is reported as error -1. The
                        // exception text becomes the message, and AdError.getMessage(-1) is
                        // substituted only when that text is empty.
                        String msg = e.toString();
                        Logger.e(decodeResponseString(0, 19, 6125), decodeResponseString(600, 637, 5581) + msg);
                        if (TextUtils.isEmpty(msg)) {
                            msg = AdError.getMessage(-1);
                        }
                        notifyError(listener, new AdError(-1, msg));
                    }
                } else {
                    // Covers both a null response and a response with an empty body. The listener
                    // gets error -1 with a fixed decoded message.
                    Logger.e(decodeResponseString(0, 19, 6125), decodeResponseString(637, 692, 823));
                    notifyError(listener, new AdError(-1, decodeResponseString(692, 711, 1302)));
                }
            }

            @Override
            public void onFailure(BaseRequest baseRequest, IOException e) {
                // A SocketTimeoutException maps to 44405 and every other IOException to 44404. A
                // null exception fails the instanceof test, takes the 44404 branch and gets a
                // fixed decoded message instead of e.toString().
                int errorCode;
                String errorMessage;
                if (e instanceof SocketTimeoutException) {
                    errorCode = 44405;
                    errorMessage = e.toString();
                } else {
                    errorCode = 44404;
                    errorMessage = e != null ? e.toString() : decodeResponseString(711, 715, 8376);
                }
                Logger.e(decodeResponseString(758, 777, 366), decodeResponseString(715, 758, 4700) + errorCode);
                if (listener != null) {
                    notifyError(listener, new AdError(errorCode, errorMessage));
                }
            }

            // Works like the outer decodeString but reads responseStringData, so its slice indices
            // refer to the callback's own table and cannot be swapped with those in STRING_DATA.
            private String decodeResponseString(int start, int end, int key) {
                char[] chars = new char[end - start];
                for (int i = 0; i < end - start; i++) {
                    chars[i] = (char) (responseStringData[start + i] ^ key);
                }
                return new String(chars);
            }
        });
    }

    /**
     * 构建广告请求JSON数据。
     */
    private String buildRequestJson(AdSlot slot, List<SegmentConfig> segments, List<TTBaseAd> extraAds,
                                    PlacementConfig config, int adCount, boolean isBidding) {
        // The root collects all top-level request fields. buildFinalJson later adds device
        // identifiers and the sendSlot flag to it.
        JSONObject root = new JSONObject();
        // Becomes true once any segment whose adn name equals a specific decoded name is seen.
        // That decides whether the separate slot request body is attached.
        boolean sendSlot = false;
        // The whole build shares one try. An Exception at any step stops further filling, but the
        // partly built root is still passed to buildFinalJson and sent.
        try {
            // 填充基础字段
            root.putOpt(decodeString(45, 55, 3476), slot.getLinkedId());
            root.putOpt(decodeString(17, 28, 5528), GMMediationAdSdk.getSdkVersion());
            root.putOpt(decodeString(55, 67, 4170), config.getUserId());
            root.putOpt(decodeString(67, 84, 8346), config.getPlatform());
            // A fixed integer 2 is always sent under this key. The same decoded key carries each
            // candidate's slot type further down.
            root.putOpt(decodeString(1, 17, 7226), 2);
            root.putOpt(decodeString(84, 94, 452), config.getSessionId());
            root.putOpt(decodeString(94, 109, 6374), config.getTraceId());
            root.putOpt(decodeString(109, 127, 5323), slot.getTransparentParams());

            // 本地配置数据（JSON格式）
            JSONObject localConfig = getLocalConfig();
            if (localConfig != null) {
                root.putOpt(decodeString(127, 137, 6633), localConfig);
            }

            // 瀑布流AB测试
            JSONObject abObj = parseJson(config.getWaterfallAbTest());
            if (abObj != null) {
                root.putOpt(decodeString(137, 153, 7866), abObj);
            }

            JSONArray segmentArray = new JSONArray();
            // One map is shared by all iterations. The slot and AB-test entries stay fixed, while
            // origin type, sub ad type and client request id are overwritten per segment, so each
            // bidding-token call sees the current segment's values.
            Map<String, Object> adapterConfigMap = new HashMap<>();
            adapterConfigMap.put(TTBaseAdapterConfiguration.TT_MSDK_ADSLOT_INFO, slot);
            adapterConfigMap.put(TTBaseAdapterConfiguration.TT_MSDK_WATER_FALL_AB_TEST, config.getWaterfallAbTest());
            // Each enabled segment becomes one JSON entry. Disabled segments are skipped, and a
            // segment that throws is logged and omitted without stopping the loop.
            for (int i = 0; i < segments.size(); i++) {
                // Declared outside the try so that both the catch message and the name check after
                // it can read the adn of the segment being processed.
                String adn = null;
                try {
                    SegmentConfig seg = segments.get(i);
                    if (!seg.isEnabled()) {
                        // continue skips the rest of the loop body, including the name check at
                        // the end. A disabled segment therefore never sets sendSlot.
                        continue;
                    }
                    JSONObject segObj = new JSONObject();
                    adn = seg.getAdnName();
                    // 动态填充AdapterConfigMap
                    adapterConfigMap.put(TTBaseAdapterConfiguration.TT_MSDK_WATER_ORIGIN_TYPE, null == seg ? 0 : seg.getOriginType());
                    adapterConfigMap.put(TTBaseAdapterConfiguration.TT_MSDK_WATER_SUB_AD_TYPE, null == seg ? 0 : seg.getSubAdType());
                    // The client request id is the slot's linked id, a one-character separator and
                    // the segment id, built by buildRequestId.
                    adapterConfigMap.put(TTBaseAdapterConfiguration.TT_MSDK_CLIENT_REQ_ID, buildRequestId(slot, seg));

                    // 从AppContext中获取adn信息
                    AdNetworkInfo adnInfo = AppContext2.getInstance().getSdkConfig(adn);
                    // 适配器附加信息
                    String extTag = AdapterRegistry.getInstance().getBiddingToken(AppContext2.getContext(), adapterConfigMap, adn);
                    Logger.i(decodeString(28, 45, 1343), decodeString(201, 209, 4634) + adn + decodeString(209, 215, 4287) + extTag);
                    // 适配器版本
                    String adapterVersion = getAdapterSdkVersion(adn);
                    segObj.putOpt(decodeString(197, 201, 6495), adn);
                    segObj.putOpt(decodeString(215, 220, 1792), extTag);
                    segObj.putOpt(decodeString(188, 197, 3628), seg.getShowSort());
                    segObj.putOpt(decodeString(166, 175, 8235), seg.getLoadSort());
                    segObj.putOpt(decodeString(153, 166, 5077), seg.getExchangeRate());
                    segObj.putOpt(decodeString(181, 188, 5566), seg.getSegmentId());
                    segObj.putOpt(decodeString(220, 230, 3922), seg.getSubAdType());
                    // Reuses the decoded key that carries the mediation SDK version at the root.
                    // At segment level it carries the adapter's network SDK version instead.
                    segObj.putOpt(decodeString(17, 28, 5528), adapterVersion);
                    if (null != adnInfo) {
                        // The network SDK version is included only when AppContext2 has a config
                        // entry for this adn.
                        segObj.putOpt(decodeString(175, 181, 9318), adnInfo.getSdkVersion());
                    }
                    // 频控过滤
                    boolean isfreqKeep = FrequencyGuard.getInstance().isAllowed(slot.getAdUnitId(), seg.getSegmentId());
                    if (!isfreqKeep) {
                        // 频控拦截
                        Pair<String, String> block = FrequencyGuard.getInstance().queryCountInfo(slot.getAdUnitId(), seg.getSegmentId());
                        // Block fields are written only when count info is available. A blocked
                        // segment without it is still sent, just like an allowed one.
                        if (null != block)
                        {
                            // The value is 2 when bidding and 3 otherwise. Together with the fixed
                            // 2 on the next line and the error code, it marks the segment as
                            // blocked.
                            segObj.putOpt(decodeString(273, 291, 9878), isBidding ? 2 : 3);
                            segObj.putOpt(decodeString(259, 273, 7992), 2);
                            // Error 41041 is built with the pair's second element, then its first,
                            // as the extra constructor arguments. Its code appears both on the
                            // segment and inside the nested detail object.
                            AdFreqError freqError = new AdFreqError(41041, AdError.getMessage(41041), block.second, block.first);
                            segObj.putOpt(decodeString(291, 301, 8949), freqError.code);

                            JSONObject freqObj = new JSONObject();
                            freqObj.putOpt(decodeString(291, 301, 8949), freqError.code);
                            freqObj.putOpt(decodeString(250, 259, 2018), freqError.message);
                            freqObj.putOpt(decodeString(301, 317, 9426), freqError.getBlockShowCount());
                            freqObj.putOpt(decodeString(230, 250, 2034), freqError.getRuleId());
                            segObj.putOpt(decodeString(329, 338, 428), freqObj);
                        }
                    } else {
                        // 间隔（pacing）过滤
                        boolean isTimestampKeep = TimestampGuard.getInstance().checkWindow(slot.getAdUnitId(), seg.getSegmentId());
                        if (!isTimestampKeep) {
                            // 间隔拦截
                            TimedResource block = TimestampGuard.getInstance().getRule(slot.getAdUnitId(), seg.getSegmentId());
                            if (null != block) {
                                segObj.putOpt(decodeString(273, 291, 9878), isBidding ? 2 : 3);
                                segObj.putOpt(decodeString(259, 273, 7992), 2);
                                // Error 41042 carries the elapsed time reported by TimestampGuard,
                                // converted to a string by concatenation, and the rule's path as
                                // its rule id.
                                AdPacingError pacingError = new AdPacingError(41042, AdError.getMessage(41042), TimestampGuard.getInstance().queryElapsedTime(slot.getAdUnitId(), seg.getSegmentId()) + "", block.getPath());
                                segObj.putOpt(decodeString(291, 301, 8949), pacingError.code);

                                JSONObject pacingObj = new JSONObject();
                                pacingObj.putOpt(decodeString(291, 301, 8949), pacingError.code);
                                pacingObj.putOpt(decodeString(250, 259, 2018), pacingError.message);
                                pacingObj.putOpt(decodeString(317, 329, 159), pacingError.getBlockPacing());
                                pacingObj.putOpt(decodeString(230, 250, 2034), pacingError.getRuleId());
                                segObj.putOpt(decodeString(329, 338, 428), pacingObj);
                            }
                        }
                    }
                    // Reached for allowed and blocked segments alike. Only an exception earlier in
                    // the try keeps a segment out of the array.
                    segmentArray.put(segObj);
                } catch (Throwable e) {
                    // The message includes the adn, which is still null if the failure happened
                    // before it was read from the segment.
                    String msg = decodeString(338, 392, 7410) + adn + decodeString(392, 400, 1360) + e.toString();
                    Logger.e(decodeString(400, 414, 8148), msg);
                }
                // This check sits after the try/catch, so an enabled segment with the matching
                // name sets sendSlot even when building its entry threw. A null adn never matches.
                if (decodeString(414, 420, 2867).equals(adn)) {
                    sendSlot = true;
                }
            }
            root.putOpt(decodeString(420, 427, 3555), segmentArray);
            // 未命中指定 adn 时附带广告位请求体
            if (!sendSlot) {
                root.putOpt(decodeString(427, 438, 1938), buildRequestBody(slot));
            }

            JSONObject loadObj = new JSONObject();
            // adCount is sent exactly as passed in. The 1 to 3 clamping applies only to the copy
            // inside the slot request body built by buildSlotJson.
            loadObj.put(decodeString(438, 455, 6375), adCount);
            loadObj.put(decodeString(455, 463, 3256), slot.getReqType());
            loadObj.putOpt(decodeString(463, 478, 8005), slot.getmWaterfallExtra());
            root.putOpt(decodeString(478, 493, 5759), loadObj);

            // Logged before the candidate array is added, so this log does not show candidates.
            Logger.i(decodeString(493, 513, 7749), decodeString(513, 546, 4022) + root.toString());
            JSONArray candidateArray = new JSONArray();
            // The candidate array is added whenever extraAds is non-empty. Null entries are
            // skipped, so a list of only nulls still sends an empty array.
            if (!ListUtils.isEmpty(extraAds)) {
                for (TTBaseAd ad : extraAds) {
                    if (ad != null) {
                        JSONObject candObj = new JSONObject();
                        String adn = ad.getAdNetWorkName();
                        candObj.put(decodeString(197, 201, 6495), adn);
                        // 从AppContext中获取adn信息
                        AdNetworkInfo adnInfo;
                        // Custom ads look up their network info in the mediation config, and all
                        // others in the SDK config. Either lookup can return null, which drops the
                        // version key.
                        if (ad.isCustomAd()) {
                            adnInfo = AppContext2.getInstance().getMediationConfig(adn);
                        } else {
                            adnInfo = AppContext2.getInstance().getSdkConfig(adn);
                        }
                        if (null != adnInfo) {
                            candObj.putOpt(decodeString(175, 181, 9318), adnInfo.getSdkVersion());
                        }
                        candObj.put(decodeString(181, 188, 5566), ad.getAdNetworkSlotId());
                        candObj.put(decodeString(1, 17, 7226), ad.getAdNetworkSlotType());
                        candObj.put(decodeString(546, 555, 3414), ad.getLevelTag());
                        candObj.put(decodeString(166, 175, 8235), ad.getLoadSort());
                        candObj.put(decodeString(188, 197, 3628), ad.getShowSort());
                        candObj.put(decodeString(153, 166, 5077), ad.getExchangeRate());
                        // The request id is added only when non-empty. The other candidate fields
                        // are always written.
                        if (!TextUtils.isEmpty(ad.getReqId())) {
                            candObj.put(decodeString(555, 561, 8497), ad.getReqId());
                        }
                        // CPM is sent as its string form from String.valueOf, not as a JSON
                        // number.
                        candObj.put(decodeString(561, 564, 5848), String.valueOf(ad.getCpm()));
                        candidateArray.put(candObj);
                    }
                }
                root.putOpt(decodeString(564, 590, 4403), candidateArray);
            }

        } catch (Exception e) {
            // Only Exception is caught here. An Error thrown while building propagates out of
            // requestAds before anything is sent.
            Logger.i(decodeString(28, 45, 1343), decodeString(590, 648, 5233) + e.toString());
        }

        // Adds device identifiers and the sendSlot flag, then serialises the result, which may be
        // null.
        return buildFinalJson(root, sendSlot);
    }

    /**
     * Looks up the adapter class name registered for the adn and returns that adapter's network
     * SDK version. It returns null when the adn is empty, no adapters are registered, no class
     * name exists, or the class is not in the registry. Exceptions are logged and also yield null.
     */
    private String getAdapterSdkVersion(String adn) {
        if (TextUtils.isEmpty(adn)) {
            return null;
        }
        try {
            Map<String, ITTAdapterConfiguration> adapters = AdapterRegistry.getAdapters();
            if (null == adapters) {
                return null;
            }
            String className = DefaultAdapterClasses.getClassNameByAdnName(adn);
            if (TextUtils.isEmpty(className)) {
                return null;
            }
            ITTAdapterConfiguration tTAdapterConfiguration = adapters.get(className);
            if (null == tTAdapterConfiguration) {
                return null;
            }
            return tTAdapterConfiguration.getNetworkSdkVersion();
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.e(decodeString(666, 689, 2103), decodeString(648, 666, 8271) + e.toString());
        }
        return null;
    }

    /**
     * 附加设备标识并写入标记后序列化。
     */
    private String buildFinalJson(JSONObject root, boolean sendSlot) {
        // Sending depends entirely on this call. When DeviceIds.attachDeviceIds returns null, the
        // method returns null and nothing built in buildRequestJson is serialised.
        JSONObject merged = DeviceIds.attachDeviceIds(root);
        if (null != merged) {
            try {
                // The flag is written as 1 when a segment with the specific adn was seen and 0
                // otherwise. A failure to write it is ignored and the rest of the object is still
                // returned.
                merged.putOpt(decodeString(689, 699, 4508), sendSlot ? 1 : 0);
            } catch (Exception ignored) {
            }
            return merged.toString();
        }
        return null;
    }

    /**
     * 获取本地JSON配置。
     */
    private JSONObject getLocalConfig() {
        // Returns null when the extra config is empty or is not valid JSON. The parse failure is
        // printed, not rethrown.
        boolean emptyConfig = TextUtils.isEmpty(AppContext2.getInstance().getExtraConfig());
        JSONObject result = null;
        if (!emptyConfig) {
            try {
                result = new JSONObject(AppContext2.getInstance().getExtraConfig());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 将广告位信息构建为JSON对象。
     */
    private JSONObject buildSlotJson(AdSlot slot) {
        // Returns whatever was filled in before any exception, so callers always get a non-null
        // object, possibly missing later keys.
        JSONObject slotJson = new JSONObject();
        try {
            int type = slot.getAdType();
            slotJson.put(decodeString(699, 701, 1504), slot.getAdUnitId());
            slotJson.put(decodeString(701, 707, 829), type);
            // The raw ad type and its mapped network code are both sent, using the mapping in
            // toAdNetworkCode.
            slotJson.put(decodeString(707, 710, 907), toAdNetworkCode(type));
            // The image size entry is added only when both accepted dimensions are positive.
            putImageSize(slotJson, decodeString(710, 723, 1888), slot.getImgAcceptedWidth(), slot.getImgAcceptedHeight());
            slotJson.put(decodeString(723, 737, 786), slot.isSupportDeepLink());
            // Clamps the requested count. Values below 1 become 1, types 7 and 8 are always forced
            // to 1, and other types are capped at 3. For example, count 5 with type 1 sends 3, and
            // count 0 with type 7 sends 1.
            int adCount = slot.getAdCount();
            if (adCount < 1) {
                adCount = 1;
            }
            if (type != 7 && type != 8) {
                if (adCount > 3) {
                    adCount = 3;
                }
            } else {
                adCount = 1;
            }
            slotJson.put(decodeString(737, 745, 8947), adCount);
            return slotJson;
        } catch (Exception e) {
            return slotJson;
        }
    }

    /**
     * 将广告类型转换为请求中使用的类型编码。
     */
    public static int toAdNetworkCode(int adType) {
        // Types 1 and 2 map to 2 and 4. Types 3, 4, 7 and 8 all map to 5, and any other type,
        // including 0 or 9, falls to 3.
        switch (adType) {
            case 1:
                return 2;
            case 2:
                return 4;
            case 3:
            case 4:
            case 7:
            case 8:
                return 5;
            default:
                return 3;
        }
    }

    /**
     * 构建请求ID字符串。
     */
    private String buildRequestId(AdSlot slot, SegmentConfig seg) {
        // For linked id "L1" and segment id "S9" the result is "L1", one separator character, then
        // "S9". With a null segment the linked id is returned unchanged.
        String reqId = null;
        if (null != slot) {
            reqId = slot.getLinkedId();
        }
        if (null != seg) {
            reqId += decodeString(0, 1, 1954) + seg.getSegmentId();
        }
        return reqId;
    }

    /**
     * 在 MSDK 线程回调成功结果。
     */
    private void notifySuccess(final AdRequestListener listener, final AdResponse ad) {
        // Posts to the MSDK thread instead of calling directly, so listeners never run on the
        // network callback thread. The null check is made when the runnable executes.
        ThreadHelper.runOnMSDKThread(new Runnable() {
            @Override
            public void run() {
                if (null != listener) {
                    listener.onAdLoaded(ad);
                }
            }
        });
    }

    /**
     * 在 MSDK 线程回调错误结果。
     */
    private void notifyError(final AdRequestListener listener, final AdError error) {
        // Same threading and null handling as notifySuccess, applied to errors.
        ThreadHelper.runOnMSDKThread(new Runnable() {
            @Override
            public void run() {
                if (null != listener) {
                    listener.onAdError(error);
                }
            }
        });
    }

    /**
     * 向基础信息中添加广告标识信息。
     */
    private void addExtraInfo(JSONObject appInfo) {
        // The ad id and its limit flag are nested under one key only when AdIdProvider returns
        // info. A failed put is ignored and leaves appInfo without that key.
        AdIdInfo adIds = AdIdProvider.getAdIdInfo(AppContext2.getContext());
        if (null != adIds) {
            try {
                JSONObject idsObj = new JSONObject();
                idsObj.put(decodeString(745, 753, 8071), adIds.id);
                idsObj.put(decodeString(753, 762, 2600), adIds.isLimited);
                appInfo.put(decodeString(762, 765, 8184), idsObj);
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * 将尺寸信息写入JSON对象。
     */
    private void putImageSize(JSONObject parent, String key, int width, int height) {
        // Writes nothing unless both dimensions are positive. A valid size is wrapped as a
        // one-element array of width/height objects under the given key.
        if (width > 0 && height > 0) {
            try {
                JSONObject sizeObj = new JSONObject();
                sizeObj.put(decodeString(765, 770, 6703), width);
                sizeObj.put(decodeString(770, 776, 9011), height);
                JSONArray arr = new JSONArray();
                arr.put(sizeObj);
                parent.put(key, arr);
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * 构建基础信息JSON。
     */
    private JSONObject buildBaseInfo() {
        // Combines the app id and name, the device identifiers from putAppInfo and the ad id block
        // from addExtraInfo. An exception on the first two puts skips the helpers that follow.
        JSONObject base = new JSONObject();
        try {
            base.put(decodeString(776, 781, 1694), SdkSettings.getInstance().getAppId());
            base.put(decodeString(781, 785, 8192), SdkSettings.getInstance().getAppName());
            putAppInfo(base);
            addExtraInfo(base);
        } catch (Exception ignore) {
        }
        return base;
    }

    /**
     * 构建随请求附带的广告位请求体。
     */
    private JSONObject buildRequestBody(AdSlot slot) {
        // Every put shares one try, so an exception leaves the body holding only the fields
        // written before it. The body is still returned and attached.
        JSONObject body = new JSONObject();
        try {
            body.put(decodeString(788, 798, 5525), slot.getLinkedId());
            body.put(decodeString(798, 812, 7749), decodeString(812, 819, 5745));
            // The same decoded slice is used as a value here and as the key for the base info
            // object on the next line.
            body.put(decodeString(819, 830, 8970), decodeString(785, 788, 2535));
            body.put(decodeString(785, 788, 2535), buildBaseInfo());

            JSONObject deviceJson = DeviceInfo.getDeviceJson(AppContext2.getContext());
            // Orientation is added to the device object only when that object exists and the
            // slot's orientation is positive.
            if (null != deviceJson && slot.getOrientation() > 0) {
                deviceJson.put(decodeString(830, 841, 8022), slot.getOrientation());
            }
            body.put(decodeString(841, 847, 7424), deviceJson);

            body.put(decodeString(847, 849, 149), BuildInfo.SDK_VERSION);
            body.put(decodeString(849, 851, 8685), DeviceInfo.getIpAddress());

            JSONArray slotArray = new JSONArray();
            slotArray.put(buildSlotJson(slot));
            body.put(decodeString(851, 858, 2643), slotArray);

            // The timestamp is in whole seconds and is written both as a field and as the start of
            // the hash input below.
            long timestamp = System.currentTimeMillis() / 1000L;
            body.put(decodeString(858, 860, 6950), timestamp);

            // The hash input joins the timestamp, ad unit id and linked id. For example, timestamp
            // 1000, unit "u" and linked id "l" give "1000ul". When either id is null, the empty
            // string is hashed instead.
            String code = "";
            if (null != slot.getAdUnitId() && null != slot.getLinkedId()) {
                code = String.valueOf(timestamp).concat(slot.getAdUnitId()).concat(slot.getLinkedId());
            }
            body.put(decodeString(860, 868, 1657), HashUtils.hash(code));
        } catch (Exception ignore) {
        }
        return body;
    }

    /**
     * 解析JSON字符串为JSONObject。
     */
    private JSONObject parseJson(String jsonStr) {
        // Returns null for empty input or text that is not a JSON object, printing the parse
        // failure instead of throwing.
        JSONObject result = null;
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }
        try {
            result = new JSONObject(jsonStr);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return result;
        }
    }

    /**
     * 向基础信息写入 DeviceIds 提供的标识字段。
     */
    private void putAppInfo(JSONObject base) {
        // Writes the OAID, IMEI and Android ID from DeviceIds. An exception on an earlier put
        // skips the later ones, and the failure is swallowed.
        try {
            base.put(decodeString(868, 880, 8839), DeviceIds.getOaid());
            base.put(decodeString(880, 892, 5109), DeviceIds.getImei());
            base.put(decodeString(892, 899, 6196), DeviceIds.getAndroidId());
        } catch (Exception ignore) {
        }
    }

}
