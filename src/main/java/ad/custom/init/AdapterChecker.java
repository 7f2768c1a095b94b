/*
 * Checks each ad network listed in the shared SDK configuration against the app's declared content
 * providers and against the registered adapter set, and logs a result for each network.
 * configCallback runs that check once after the mediation config loads and then unregisters
 * itself. checkInDebug runs the same check directly, but only in debug logging mode and only once
 * the config has loaded. compareVersions orders dotted-style version strings segment by segment,
 * and the two per-network checkers use it to accept only an exact required version. All text the
 * class uses is rebuilt at run time from decodeTable by decryptString, so the table and every
 * (start, end, key) triple must stay in step.
 */
package ad.custom.init;

import android.content.Context;
import android.content.pm.ProviderInfo;
import android.os.Build;
import android.text.TextUtils;

import sdk.core.internal.base.AppContext2;
import mediation.sdk.core.ads.model.AdNetworkInfo;

import com.bytedance.msdk.adapter.config.DefaultAdapterClasses;
import com.bytedance.msdk.adapter.config.ITTAdapterConfiguration;
import com.bytedance.msdk.adapter.util.Logger;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stateless utility holder: all members are static, and the only shared data are the read-only
 * decodeTable and the single callback instance.
 */
public class AdapterChecker {

    /**
     * Source for every string in the class: each string is a contiguous slice [start, end) of this
     * array, XORed with its own key. Slices are addressed by absolute offset, so inserting or
     * removing values shifts every later slice and breaks all calls that use higher offsets.
     * Negative entries are valid: after XOR only the low 16 bits survive the char cast.
     */
    private static short[] decodeTable = {8555, 1497, 552, 602, 5910, 5914, 5912, 5979, 5892, 5892, 5979, 5904, 5979, 5910, 5914,
            5912, 5912, 5979, 5938, 5937, 5921, 5939, 5916, 5913, 5904, 5925, 5895, 5914, 5891, 5916, 5905, 5904, 5895,
            2479, 2467, 2465, 2530, 2489, 2466, 2469, 2488, 2485, 4522, 4518, 4516, 4583, 4523, 4528, 4541, 4524, 4525,
            4520, 4519, 4522, 4524, 4583, 4538, 4525, 4514, 4583, 4518, 4537, 4524, 4519, 4520, 4525, 4538, 4525, 4514,
            4583, 4509, 4509, 4495, 4512, 4517, 4524, 4505, 4539, 4518, 4543, 4512, 4525, 4524, 4539, 504, 500, 502,
            437, 496, 492, 506, 511, 437, 488, 511, 496, 437, 506, 491, 498, 437, 491, 489, 500, 483, 482, 437, 506,
            491, 491, 437, 474, 511, 456, 511, 496, 477, 498, 503, 510, 459, 489, 500, 493, 498, 511, 510, 489, 6536,
            6532, 6534, 6597, 6540, 6532, 6532, 6540, 6535, 6542, 6597, 6538, 6533, 6543, 6553, 6532, 6530, 6543, 6597,
            6540, 6534, 6552, 6597, 6538, 6543, 6552, 6597, 6566, 6532, 6537, 6530, 6535, 6542, 6570, 6543, 6552, 6562,
            6533, 6530, 6559, 6587, 6553, 6532, 6557, 6530, 6543, 6542, 6553, 6120, 6116, 6118, 6053, 6143, 6126, 6117,
            6120, 6126, 6117, 6143, 6053, 6112, 6119, 6126, 6141, 6114, 6117, 6053, 6142, 6143, 6114, 6119, 6136, 6053,
            6093, 6114, 6119, 6126, 6107, 6137, 6116, 6141, 6114, 6127, 6126, 6137, 1927, 1931, 1929, 1994, 1943, 1933,
            1923, 1929, 1931, 1926, 1994, 1943, 1920, 1935, 1994, 1975, 1933, 1923, 1929, 1931, 1926, 1954, 1933, 1928,
            1921, 1972, 1942, 1931, 1938, 1933, 1920, 1921, 1942, 7790, 7778, 7776, 7715, 7776, 7791, 7807, 7780, 7785,
            7786, 7784, 7715, 7776, 7806, 7785, 7782, 7715, 7787, 7778, 7800, 7779, 7785, 7788, 7801, 7780, 7778, 7779,
            7715, 7801, 7778, 7778, 7777, 7806, 7715, 7744, 7759, 7755, 7780, 7777, 7784, 7773, 7807, 7778, 7803, 7780,
            7785, 7784, 7807, 9553, 9565, 9567, 9500, 9552, 9555, 9563, 9558, 9543, 9500, 9567, 9565, 9552, 9555, 9558,
            9537, 9500, 9537, 9558, 9561, 9500, 9555, 9538, 9563, 9500, 9584, 9558, 9588, 9563, 9566, 9559, 9570, 9536,
            9565, 9540, 9563, 9558, 9559, 9536, 3554, 3577, 3582, 3555, 3566, 6257, 6261, 6258, 6248, 6265, 6267, 6254,
            6269, 6256, 6291, 6283, 5150, 5147, 5138, 5136, 5149, 9898, 9901, 9892, 9911, 9896, 9903, 7417, 7395, 7405,
            7399, 7397, 7400, 5242, 5241, 5233, 5244, 5229, 6482, 6481, 6465, 1540, 1557, 1562, 1555, 1560, 1553, 3305,
            3320, 3319, 3326, 3317, 3324, 8860, 8856, 8863, 8837, 8852, 8854, 8835, 8848, 8861, 3708, 3687, 3680, 3709,
            3696, 2993, 2994, 3002, 2999, 2982, 3238, 3235, 3242, 3240, 3237, 4492, 4495, 4511, 4975, 4983, 8793, 8771,
            8781, 8775, 8773, 8776, 7888, 7895, 7902, 7885, 7890, 7893, 3424, 3424, 3449, 3409, 3408, 3421, 3413, 3392,
            3421, 3419, 3418, 3431, 3440, 3455, 3435, 3453, 3418, 3421, 3392, 3447, 3420, 3409, 3415, 3423, 3409, 3398,
            -195, 24418, 21116, 26142, 571, 575, 548, 562, 548, 570, 573, 548, 568, 7600, 7572, 7571, 7561, 7576, 7578,
            7567, 7580, 7569, 7612, 7577, 7580, 7565, 7561, 7576, 7567, 28597, 31441, 21488, 26331, 18933, 7633, 7645,
            -27524, 29119, 28597, 31441, 26292, 21363, 9413, 9441, 9446, 9468, 9453, 9455, 9466, 9449, 9444, 9417, 9452,
            9449, 9464, 9468, 9453, 9466, 22208, 17316, 20459, 31408, 9380, 9384, -21239, 18634, 22208, 17316, 24513,
            27142, 2760, 2773, 2760, 2773, 2761, 2762, 2773, 2763, 22696, 25864, 1794, 1831, 1826, 1843, 1847, 1830,
            1841, 29963, 24687, 18766, 31845, 21323, 1903, 1891, -28990, 27393, 29963, 24687, 31754, 18893, 23421,
            26333, 1239, 1266, 1271, 1254, 1250, 1267, 1252, 30430, 25530, 28661, 23214, 1210, 1206, -29417, 26836,
            30430, 25530, 32735, 18968, 5394, 5390, 5397, 5390, 5393, 5390, 5394, 5390, 5392, 2311, 2304, 2313, 2330,
            2309, 2306, 2349, 2312, 2317, 2332, 2328, 2313, 2334, 31524, 28224, 18273, 29258, 23908, 2368, 2380, -32531,
            25902, 31524, 28224, 29221, 18402, 3579, 3580, 3573, 3558, 3577, 3582, 3537, 3572, 3569, 3552, 3556, 3573,
            3554, 32728, 27324, 26355, 21416, 3516, 3504, -31727, 25042, 32728, 27324, 30425, 17182, 2863, 2866, 2857,
            2866, 2857, 2866, 2860, 4044, 4054, 4056, 4050, 4048, 4061, 4094, 4059, 4062, 4047, 4043, 4058, 4045, 32247,
            26771, 16818, 29849, 23479, 3987, 3999, -31170, 25597, 32247, 26771, 29942, 16689, 8834, 8856, 8854, 8860,
            8862, 8851, 8880, 8853, 8848, 8833, 8837, 8852, 8835, 20665, 17885, 18834, 31945, 8925, 8913, -21648, 20147,
            20665, 17885, 22968, 27775, 1073, 1067, 1073, 1073, 1077, 1067, 1076, 1078, 1076, 1077, 1067, 1076, 4852,
            4855, 4839, 4818, 4855, 4850, 4835, 4839, 4854, 4833, 24795, 30143, 23710, 27061, 18075, -4705, -25838,
            32465, 27098, 23581, 2196, 2199, 2183, 2226, 2199, 2194, 2179, 2183, 2198, 2177, 31419, 28639, 25488, 22219,
            -2049, -32398, 25777, 29626, 18045, 2892, 2902, 2888, 2902, 2888, 2902, 2890, 4727, 4716, 4715, 4726, 4731,
            4675, 4710, 4707, 4722, 4726, 4711, 4720, 24650, 29998, 23567, 26916, 17930, -4850, -25725, 32320, 26955,
            23692, 6931, 6920, 6927, 6930, 6943, 6951, 6914, 6919, 6934, 6930, 6915, 6932, 26926, 31818, 28677, 17758,
            -7062, -27929, 30500, 24623, 21992, 4826, 4813, 4818, 4826, 4813, 4818, 28386, 17978, 6365, 6392, 6397,
            6380, 6376, 6393, 6382, 27348, 32688, 22161, 25530, 19604, -6256, -28387, 29918, 25557, 22034, 29971, 24011,
            812, 777, 780, 797, 793, 776, 799, 28965, 25665, 26638, 23893, -927, -29972, 28463, 30756, 19939, 8851,
            8853, 8844, 8848, 8844, 8850, 8844, 8851, 8859, 6025, 6028, 6021, 6023, 6026, 6057, 6028, 6025, 6040, 6044,
            6029, 6042, 26016, 28868, 23013, 27854, 17376, -5916, -24983, 31658, 6100, 6101, 5903, 5898, 5891, 5889,
            5900, 5935, 5898, 5903, 5918, 5914, 5899, 5916, 25894, 28738, 31757, 18774, -6046, -24849, 31532, 5970,
            5971, 3411, 3408, 3416, 3413, 3396, 1267, 1270, 1279, 1277, 1264, 8711, 8707, 8708, 8734, 8719, 8717, 8728,
            8715, 8710, 264, 275, 276, 265, 260, 3843, 3840, 3856, 4019, 4011, 3350, 3340, 3330, 3336, 3338, 3335, 3656,
            3673, 3670, 3679, 3668, 3677, 9541, 9538, 9547, 9560, 9543, 9536, 5522, 5522, 5515, 5539, 5538, 5551, 5543,
            5554, 5551, 5545, 5544, 5525, 5506, 5517, 5529, 5519, 5544, 5551, 5554, 5509, 5550, 5539, 5541, 5549, 5539,
            5556, -2561, 21920, 22718, 27868, 1662, 1658, 1633, 1655, 1633, 1663, 1656, 5112, 5084, 5083, 5057, 5072,
            5074, 5063, 5076, 5081, 25085, 29849, 30934, 19853, 5017, 5013, -26060, 32759, 25085, 29849, 26876, 23867,
            6171, 6207, 6200, 6178, 6195, 6193, 6180, 6199, 6202, 27166, 32634, 22107, 25456, 19550, 6266, 6262, -28201,
            29716, 27166, 32634, 25375, 22232, 8151, 8138, 8151, 8138, 8150, 8149, 23027, 25683, 29776, 24884, 18453,
            32062, 21008, 1588, 1592, -28775, 27226, 29776, 24884, 32081, 18582, 23167, 26591, 30684, 25272, 28407,
            23468, 1464, 1460, -29675, 27094, 30684, 25272, 32477, 19226, 2064, 2060, 2071, 2060, 2067, 2060, 2064,
            9119, 9112, 9105, 9090, 9117, 9114, 20924, 17624, 28153, 22738, 30716, 9176, 9172, -21899, 20406, 20924,
            17624, 22717, 28026, 9606, 9601, 9608, 9627, 9604, 9603, 22437, 17089, 20110, 31701, 9665, 9677, -21396,
            18863, 22437, 17089, 24228, 27491, 8826, 8807, 8828, 8807, 8828, 1670, 1692, 1682, 1688, 1690, 1687, 29885,
            25049, 18680, 32211, 21245, 1753, 1749, -28812, 27319, 29885, 25049, 32188, 18555, 3376, 3370, 3364, 3374,
            3372, 3361, 32523, 27247, 26144, 21371, 3439, 3427, -31550, 24833, 32523, 27247, 30218, 17357, 1362, 1352,
            1362, 1362, 1366, 1352, 1367, 1365, 1367, 1366, 421, 422, 438, 29578, 26350, 20431, 31460, 21962, -306,
            -30653, 28032, 31371, 20300, 1284, 1287, 1303, 30507, 25167, 28160, 23387, -1425, -29470, 26913, 32298,
            19437, 6954, 6960, 6958, 6960, 6958, 7433, 7442, 7445, 7432, 7429, 28468, 31312, 21361, 26202, 18804, -7568,
            -27395, 28990, 26165, 21490, 9560, 9539, 9540, 9561, 9556, 22373, 16897, 20046, 31509, -9695, -21332, 18799,
            24164, 27555, 6940, 6918, 6939, 6918, 6936, 6918, 6942, 31375, 23681, 30146, 29368, 26588, 20221, 31702,
            21752, -4, -30351, 27826, 31673, 20094, 30063, 21345, 31266, 32088, 26684, 25715, 20776, -4068, -31087,
            25426, 29785, 16798, 4727, 4727, 4718, 4678, 4679, 4682, 4674, 4695, 4682, 4684, 4685, 4720, 4711, 4712,
            4732, 4720, 4711, 4712, 4732, 4714, 4685, 4682, 4695, 5365, 5365, 5365, 5365, 5365, 5365, 5365, 5365, 5365,
            5365, 5365, 5365, 5365, 5365, 5365, 5365, 5365, 5365, 5368, 5279, 5290, 5303, 5269, 5303, 5290, 5309, 5368,
            30589, 17853, 23353, 29879, 5368, 5291, 5292, 5305, 5290, 5292, 5368, 5365, 5365, 5365, 5365, 5365, 5365,
            5365, 5365, 5365, 5365, 5365, 5365, 5365, 5365, 5365, 5365, 5365, 5365, 5365, 5365, 5365, 7398, 7398, 7423,
            7383, 7382, 7387, 7379, 7366, 7387, 7389, 7388, 7393, 7414, 7417, 7405, 7393, 7414, 7417, 7405, 7419, 7388,
            7387, 7366, 23408, 22126, 26502, 21830, 29351, 1124, 1105, 1100, 1134, 1100, 1105, 1094, 1027, 1136, 1127,
            1128, 30315, 25359, 25100, -1223, 1040, 1037, 1041, 1037, 1041, 1037, 1041, 9724, 9703, 9696, 9725, 9712,
            29408, 30403, -25525, 31112, 30319, 17583, 23491, 28787, 19381, 16768, 5561, 5550, 5537, 9690, 14826, -2313,
            -32244, 24891, 28190, 27230, 22686, -26442, 30357, 7201, 7201, 7224, 7184, 7185, 7196, 7188, 7169, 7196,
            7194, 7195, 7206, 7217, 7230, 7210, 7206, 7217, 7230, 7210, 7228, 7195, 7196, 7169, 32195, 17208, -22096,
            19571, 17300, 29012, 28216, 17800, 32334, 29819, 8258, 8277, 8282, 4129, 5382, 7682, 7682, 7707, 7731, 7730,
            7743, 7735, 7714, 7743, 7737, 7736, 7685, 7698, 7709, 7689, 7685, 7698, 7709, 7689, 7711, 7736, 7743, 7714,
            7303, 7303, 7326, 7350, 7351, 7354, 7346, 7335, 7354, 7356, 7357, 7296, 7319, 7320, 7308, 7296, 7319, 7320,
            7308, 7322, 7357, 7354, 7335, 7045, 7045, 7045, 7045, 7045, 7045, 7045, 7045, 7045, 7045, 7045, 7045, 7045,
            7045, 7045, 7045, 7045, 7045, 7048, 7151, 7130, 7111, 7141, 7111, 7130, 7117, 7048, 30733, 19149, 21577,
            31687, 7048, 7117, 7110, 7116, 7048, 7045, 7045, 7045, 7045, 7045, 7045, 7045, 7045, 7045, 7045, 7045, 7045,
            7045, 7045, 7045, 7045, 7045, 7045, 7045, 7045, 7045, 397, 397, 404, 444, 445, 432, 440, 429, 432, 438, 439,
            394, 413, 402, 390, 394, 413, 402, 390, 400, 439, 432, 429, 2955, 2955, 2955, 2955, 2955, 2955, 2955, 2955,
            2955, 2955, 2955, 2955, 2955, 2955, 2955, 2955, 2955, 2955, 2950, 3041, 3028, 3017, 3051, 3017, 3028, 3011,
            2950, 31214, 27786, 17479, 27593, 2950, 3029, 3026, 3015, 3028, 3026, 2950, 2955, 2955, 2955, 2955, 2955,
            2955, 2955, 2955, 2955, 2955, 2955, 2955, 2955, 2955, 2955, 2955, 2955, 2955, 2955, 2955, 2955, 930, 930,
            955, 915, 914, 927, 919, 898, 927, 921, 920, 933, 946, 957, 937, 959, 920, 927, 898, 949, 926, 915, 917,
            925, 915, 900, 27591, 24687, 22643, 22019, 4314, 4351, 4346, 4331, 4335, 4350, 4329, 4279, -25748, 30811,
            30590, 26211, 16872, 20366, 16894, 28766, 16686, 8784, 8784, 8777, 8801, 8800, 8813, 8805, 8816, 8813, 8811,
            8810, 8791, 8768, 8783, 8795, 8791, 8768, 8783, 8795, 8781, 8810, 8813, 8816, 2137, 2137, 2137, 2137, 2137,
            2137, 2137, 2137, 2137, 2137, 2137, 2137, 2137, 2137, 2137, 2137, 2137, 2137, 2132, 2099, 2054, 2075, 2105,
            2075, 2054, 2065, 2132, 31292, 28504, 18325, 26651, 2132, 2065, 2074, 2064, 2132, 2137, 2137, 2137, 2137,
            2137, 2137, 2137, 2137, 2137, 2137, 2137, 2137, 2137, 2137, 2137, 2137, 2137, 2137, 2137, 2137, 2137};

    /**
     * One shared instance, so that the remove call in the finally block unregisters exactly the
     * object that was registered.
     */
    public static final GMSettingConfigCallback configCallback = new GMSettingConfigCallback() {
        @Override
        public void configLoad() {
            // Any Throwable from the check is caught and printed, so a failing adapter check never
            // propagates into the mediation SDK's callback dispatch.
            try {
                loadConfig();
            } catch (Throwable e) {
                e.printStackTrace();
            } finally {
                // Runs whether or not the check failed, which makes the callback one-shot: after
                // the first config load it no longer receives notifications until it is registered
                // again.
                AppContext2.getInstance()
                        .removeConfigCallback(getConfigCallback());
            }
        }
    };

    /**
     * Entry point used by the callback; currently it only delegates to checkAdapters.
     */
    public static void loadConfig() {
        checkAdapters();
    }

    /**
     * Returns the same static instance, which is required so that removeConfigCallback matches the
     * registered object by identity.
     */
    public static GMSettingConfigCallback getConfigCallback() {
        return configCallback;
    }

    /**
     * Runs the adapter check on demand, but only in debug logging mode; the call does nothing when
     * the mediation config has not loaded yet, so the check never works on missing configuration.
     */
    public static void checkInDebug() {
        try {
            // In release mode this returns before touching the SDK, so the check adds no work
            // there.
            if (!Logger.isDebug()) {
                return;
            }

            // Without a successful config load, getSdkConfigs would have nothing meaningful to
            // check, so the call is skipped rather than deferred.
            if (GMMediationAdSdk.configLoadSuccess()) {
                checkAdapters();
            }
        } catch (Throwable e) {
            // ignored
        }
    }

    /**
     * Synchronized on the class so that the callback and checkInDebug cannot interleave their log
     * output or their adapter checkVersion calls. It runs two passes over the configured networks.
     * The first checks that each network has a declared content provider. The second checks that
     * each network has a registered adapter and asks that adapter to verify its version. It
     * returns early, with no logging, when either the context or the config map is missing.
     */
    public static synchronized void checkAdapters() {
        Context mContext = AppContext2.getContext();
        if (mContext == null) {
            return;
        }
        // Map keyed by network name; only its keys are used here, and the AdNetworkInfo values are
        // ignored.
        Map<String, AdNetworkInfo> adNetworkInfoHashMap = AppContext2.getInstance()
                .getSdkConfigs();
        if (adNetworkInfoHashMap == null) return;
        // The provider pass runs if either the device is at API 24 (Android N) or newer, or the
        // app targets API 24 or higher. An old device running an app with target 24 still gets the
        // pass; only an old device with an old target skips it.
        int targetSdkVersion = mContext.getApplicationInfo().targetSdkVersion;
        Logger.i(decryptString(1237, 1260, 4643), decryptString(1260, 1319, 5336));
        Logger.d(decryptString(1319, 1342, 7346), decryptString(1342, 1369, 1059));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N || targetSdkVersion >= 24) {
            // A null result means the package manager returned nothing, and the whole provider
            // pass is then skipped; an empty list instead makes every checked network log an
            // error.
            List<String> mProviderNames = getRegisteredProviders(mContext);
            if (mProviderNames != null) {
                for (String adnName : adNetworkInfoHashMap.keySet()) {
                    // One network name taken from the table is excluded from the provider pass; it
                    // is still visited in the adapter pass below.
                    if (decryptString(1369, 1374, 9609).equals(adnName)) {
                        continue;
                    }
                    // Membership is tested against the short network names produced by
                    // getRegisteredProviders, not against provider class names, so the config keys
                    // must use the same short names.
                    if (!mProviderNames.contains(adnName)) {
                        String msg = decryptString(1374, 1388, 5578) + adnName + decryptString(1388, 1397, 2555);
                        Logger.e(decryptString(1397, 1420, 7285), msg);
                    } else {
                        String msg = decryptString(1420, 1434, 8241) + adnName + decryptString(1434, 1435, 9495);
                        Logger.i(decryptString(1435, 1458, 7766), msg);
                    }
                }
            }
        }
        Logger.i(decryptString(1458, 1481, 7379), decryptString(1481, 1538, 7080));
        Logger.i(decryptString(1538, 1561, 473), decryptString(1561, 1620, 2982));
        // Keyed by adapter class name, not network name, which is why each lookup below first
        // translates the network name through DefaultAdapterClasses.
        Map<String, ITTAdapterConfiguration> classNameHashMap = AdapterRegistry.getAdapters();
        // The config map is read a second time instead of reusing the first one, so this pass sees
        // any update made during the provider pass; a null here skips only this pass.
        Map<String, AdNetworkInfo> adNetworkInfoHashMap2 = AppContext2.getInstance()
                .getSdkConfigs();
        if (classNameHashMap != null && adNetworkInfoHashMap2 != null) {
            for (String adnName : adNetworkInfoHashMap2.keySet()) {
                // Each network gets its own try/catch, so one adapter throwing from checkVersion
                // or from the name lookup does not stop the checks for the remaining networks.
                try {
                    // Empty keys are skipped because they cannot map to an adapter class name.
                    if (TextUtils.isEmpty(adnName)) continue;
                    // A null class name from getClassNameByAdnName, or an unregistered class, both
                    // lead to a null adapter and the error branch.
                    ITTAdapterConfiguration testAdapter = classNameHashMap.get(DefaultAdapterClasses.getClassNameByAdnName(adnName));
                    if (testAdapter != null) {
                        // Version validation is delegated to the adapter itself; this class only
                        // guarantees that the call happens once per configured network per run.
                        testAdapter.checkVersion();
                    } else {
                        Logger.e(decryptString(1620, 1646, 1014), decryptString(1646, 1650, 1894) + adnName + decryptString(1650, 1667, 4251));
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
        Logger.i(decryptString(1667, 1690, 8708), decryptString(1690, 1747, 2164));
    }

    /**
     * Returns 0 for equal, a positive value when v1 is newer and a negative value when v2 is
     * newer. Only the sign is meaningful, because equal-length segments return the raw
     * String.compareTo difference. An empty or null string sorts below any non-empty one, and two
     * empty values are equal.
     */
    public static int compareVersions(String v1, String v2) {
        if (TextUtils.isEmpty(v1) && TextUtils.isEmpty(v2)) return 0;
        if (TextUtils.isEmpty(v1)) return -1;
        if (TextUtils.isEmpty(v2)) return 1;
        // A single leading character is dropped when it matches either of two one-character
        // prefixes from the table, so a prefixed version and the same version without the prefix
        // compare as equal.
        if (v1.startsWith(decryptString(0, 1, 8477)) || v1.startsWith(decryptString(1, 2, 1423))) {
            v1 = v1.substring(1);
        }
        if (v2.startsWith(decryptString(0, 1, 8477)) || v2.startsWith(decryptString(1, 2, 1423))) {
            v2 = v2.substring(1);
        }
        // The two-character separator from the table is passed to String.split, which treats it as
        // a regular expression; trailing empty segments are discarded by split.
        String[] v1s = v1.split(decryptString(2, 4, 628));
        String[] v2s = v2.split(decryptString(2, 4, 628));
        // Only the shared leading segments are compared here; any extra segments are settled by
        // the length checks after the loop.
        for (int i = 0, length = Math.min(v1s.length, v2s.length); i < length; i++) {
            // Equal-length segments are compared character by character. For digit-only segments
            // without leading zeros this matches numeric order: "12" against "13" gives -1. It is
            // not purely numeric, though: "09" against "10" gives a negative result only because
            // '0' sorts before '1'.
            if (v1s[i].length() == v2s[i].length()) {
                int c = v1s[i].compareTo(v2s[i]);
                if (c != 0) return c;
            } else if (v1s[i].length() > v2s[i].length()) {
                return 1;
            } else {
                return -1;
            }
        }
        // All shared segments matched, so the version with more segments wins: segments
        // ["1","2","1"] against ["1","2"] return 1.
        if (v1s.length == v2s.length) return 0;
        if (v1s.length > v2s.length) {
            return 1;
        }
        return -1;
    }

    /**
     * Despite the method's name, a known network passes only when compareVersions returns exactly
     * 0, meaning every segment matches the required version and the segment counts are equal. An
     * empty name or version returns false, and so does any name not among the eight mapped below.
     */
    public static boolean checkMinVersion(String customAdnName, String adapterSdkVersion) {
        if (TextUtils.isEmpty(customAdnName)
                || TextUtils.isEmpty(adapterSdkVersion)) {
            return false;
        }

        // This network name is accepted with any non-empty version, before any lookup is done.
        if (customAdnName.equals(decryptString(380, 386, 3225))) return true;

        // -1 stays for unknown names and selects the default branch, which returns false.
        int index = -1;
        // The switch on hashCode narrows the candidates, and each case still confirms with equals,
        // so a different name with a colliding hash keeps index -1.
        switch (customAdnName.hashCode()) {
            case -1128782217:
                if (customAdnName.equals(decryptString(421, 427, 7867))) {
                    index = 5;
                }
                break;
            case -902468465:
                if (customAdnName.equals(decryptString(415, 421, 8746))) {
                    index = 4;
                }
                break;
            case 3432:
                if (customAdnName.equals(decryptString(413, 415, 4868))) {
                    index = 6;
                }
                break;
            case 102199:
                if (customAdnName.equals(decryptString(410, 413, 4587))) {
                    index = 3;
                }
                break;
            case 92668925:
                if (customAdnName.equals(decryptString(405, 410, 3271))) {
                    index = 0;
                }
                break;
            case 93498907:
                if (customAdnName.equals(decryptString(400, 405, 3027))) {
                    index = 1;
                }
                break;
            case 111433589:
                if (customAdnName.equals(decryptString(395, 400, 3593))) {
                    index = 2;
                }
                break;
            case 1126045977:
                if (customAdnName.equals(decryptString(386, 395, 8945))) {
                    index = 7;
                }
                break;
            default:
                break;
        }

        // The log tag and the separator placed between the required and actual versions are shared
        // by every branch of the switch below.
        String tag = decryptString(427, 453, 3380);
        String separator = decryptString(453, 457, 49);
        // Every branch follows the same pattern. It decodes its own required version, logs a debug
        // message and returns true on an exact match, and otherwise logs an error and returns
        // false. A version of 2.0 against a required 1.9 therefore fails just like 1.8 would.
        switch (index) {
            case 0: {
                final String requiredVersion = decryptString(836, 845, 8866);
                if (AdapterChecker.compareVersions(adapterSdkVersion, requiredVersion) == 0) {
                    Logger.d(tag, decryptString(867, 888, 5998) + requiredVersion + separator + adapterSdkVersion);
                    return true;
                }
                Logger.e(tag, decryptString(845, 867, 6120) + requiredVersion + separator + adapterSdkVersion);
                return false;
            }
            case 1: {
                final String requiredVersion = decryptString(793, 799, 4835);
                if (AdapterChecker.compareVersions(adapterSdkVersion, requiredVersion) == 0) {
                    Logger.d(tag, decryptString(818, 836, 877) + requiredVersion + separator + adapterSdkVersion);
                    return true;
                }
                Logger.e(tag, decryptString(799, 818, 6300) + requiredVersion + separator + adapterSdkVersion);
                return false;
            }
            case 2: {
                final String requiredVersion = decryptString(743, 750, 2936);
                if (AdapterChecker.compareVersions(adapterSdkVersion, requiredVersion) == 0) {
                    Logger.d(tag, decryptString(772, 793, 7014) + requiredVersion + separator + adapterSdkVersion);
                    return true;
                }
                Logger.e(tag, decryptString(750, 772, 4610) + requiredVersion + separator + adapterSdkVersion);
                return false;
            }
            case 3: {
                final String requiredVersion = decryptString(692, 704, 1029);
                if (AdapterChecker.compareVersions(adapterSdkVersion, requiredVersion) == 0) {
                    Logger.d(tag, decryptString(724, 743, 2291) + requiredVersion + separator + adapterSdkVersion);
                    return true;
                }
                Logger.e(tag, decryptString(704, 724, 4755) + requiredVersion + separator + adapterSdkVersion);
                return false;
            }
            case 4: {
                final String requiredVersion = decryptString(634, 641, 2844);
                if (AdapterChecker.compareVersions(adapterSdkVersion, requiredVersion) == 0) {
                    Logger.d(tag, decryptString(667, 692, 8945) + requiredVersion + separator + adapterSdkVersion);
                    return true;
                }
                Logger.e(tag, decryptString(641, 667, 4031) + requiredVersion + separator + adapterSdkVersion);
                return false;
            }
            case 5: {
                final String requiredVersion = decryptString(574, 583, 5408);
                if (AdapterChecker.compareVersions(adapterSdkVersion, requiredVersion) == 0) {
                    Logger.d(tag, decryptString(609, 634, 3472) + requiredVersion + separator + adapterSdkVersion);
                    return true;
                }
                Logger.e(tag, decryptString(583, 609, 2412) + requiredVersion + separator + adapterSdkVersion);
                return false;
            }
            case 6: {
                final String requiredVersion = decryptString(523, 531, 2811);
                if (AdapterChecker.compareVersions(adapterSdkVersion, requiredVersion) == 0) {
                    Logger.d(tag, decryptString(553, 574, 1174) + requiredVersion + separator + adapterSdkVersion);
                    return true;
                }
                Logger.e(tag, decryptString(531, 553, 1859) + requiredVersion + separator + adapterSdkVersion);
                return false;
            }
            case 7: {
                final String requiredVersion = decryptString(457, 466, 522);
                if (AdapterChecker.compareVersions(adapterSdkVersion, requiredVersion) == 0) {
                    Logger.d(tag, decryptString(495, 523, 9352) + requiredVersion + separator + adapterSdkVersion);
                    return true;
                }
                Logger.e(tag, decryptString(466, 495, 7677) + requiredVersion + separator + adapterSdkVersion);
                return false;
            }
            default:
                return false;
        }
    }

    /**
     * Same structure as checkMinVersion, but with its own name table and seven mapped networks.
     * Two names short-circuit to true, and the last mapped network uses substring containment
     * instead of an exact version comparison. An empty name or version, and any unmapped name,
     * return false.
     */
    public static boolean checkRequiredVersion(String adnName, String sdkVersion) {
        if (TextUtils.isEmpty(adnName)
                || TextUtils.isEmpty(sdkVersion)) {
            return false;
        }

        // Either of these two names is accepted with any non-empty version.
        if (adnName.equals(decryptString(888, 893, 3377)) || adnName.equals(decryptString(893, 898, 1170))) {
            return true;
        }

        // The hash values overlap with checkMinVersion, but the index assignment differs, so the
        // index numbers of the two methods do not refer to the same networks.
        int index = -1;
        switch (adnName.hashCode()) {
            case -1128782217:
                if (adnName.equals(decryptString(929, 935, 9518))) {
                    index = 4;
                }
                break;
            case -995541405:
                if (adnName.equals(decryptString(923, 929, 3640))) {
                    index = 0;
                }
                break;
            case -902468465:
                if (adnName.equals(decryptString(917, 923, 3429))) {
                    index = 3;
                }
                break;
            case 3432:
                if (adnName.equals(decryptString(915, 917, 4056))) {
                    index = 5;
                }
                break;
            case 102199:
                if (adnName.equals(decryptString(912, 915, 3940))) {
                    index = 2;
                }
                break;
            case 111433589:
                if (adnName.equals(decryptString(907, 912, 381))) {
                    index = 1;
                }
                break;
            case 1126045977:
                if (adnName.equals(decryptString(898, 907, 8810))) {
                    index = 6;
                }
                break;
            default:
                break;
        }

        // The tag and separator come from slices different from those in checkMinVersion, so the
        // two methods can log under different tags.
        String tag = decryptString(935, 961, 5574);
        String separator = decryptString(961, 965, 2803);
        // Indexes 0 to 5 require compareVersions to return 0, so any newer or older version is
        // rejected.
        switch (index) {
            case 0: {
                final String requiredVersion = decryptString(1205, 1212, 6952);
                if (compareVersions(sdkVersion, requiredVersion) == 0) {
                    Logger.d(tag, decryptString(1225, 1237, 3856) + requiredVersion + separator + sdkVersion);
                    return true;
                }
                Logger.e(tag, decryptString(1212, 1225, 240) + requiredVersion + separator + sdkVersion);
                return false;
            }
            case 1: {
                final String requiredVersion = decryptString(1171, 1176, 6942);
                if (compareVersions(sdkVersion, requiredVersion) == 0) {
                    Logger.d(tag, decryptString(1191, 1205, 9517) + requiredVersion + separator + sdkVersion);
                    return true;
                }
                Logger.e(tag, decryptString(1176, 1191, 7548) + requiredVersion + separator + sdkVersion);
                return false;
            }
            case 2: {
                final String requiredVersion = decryptString(1136, 1146, 1382);
                if (compareVersions(sdkVersion, requiredVersion) == 0) {
                    Logger.d(tag, decryptString(1159, 1171, 1379) + requiredVersion + separator + sdkVersion);
                    return true;
                }
                Logger.e(tag, decryptString(1146, 1159, 450) + requiredVersion + separator + sdkVersion);
                return false;
            }
            case 3: {
                final String requiredVersion = decryptString(1094, 1099, 8777);
                if (compareVersions(sdkVersion, requiredVersion) == 0) {
                    Logger.d(tag, decryptString(1118, 1136, 3395) + requiredVersion + separator + sdkVersion);
                    return true;
                }
                Logger.e(tag, decryptString(1099, 1118, 1781) + requiredVersion + separator + sdkVersion);
                return false;
            }
            case 4: {
                final String requiredVersion = decryptString(1050, 1057, 2082);
                if (compareVersions(sdkVersion, requiredVersion) == 0) {
                    Logger.d(tag, decryptString(1076, 1094, 9709) + requiredVersion + separator + sdkVersion);
                    return true;
                }
                Logger.e(tag, decryptString(1057, 1076, 9204) + requiredVersion + separator + sdkVersion);
                return false;
            }
            case 5: {
                final String requiredVersion = decryptString(1015, 1021, 8164);
                if (compareVersions(sdkVersion, requiredVersion) == 0) {
                    Logger.d(tag, decryptString(1036, 1050, 1428) + requiredVersion + separator + sdkVersion);
                    return true;
                }
                Logger.e(tag, decryptString(1021, 1036, 1560) + requiredVersion + separator + sdkVersion);
                return false;
            }
            case 6: {
                final String requiredVersion = decryptString(965, 972, 1615);
                // Here a version passes when the required string appears anywhere inside it, so a
                // longer version that embeds the required text is accepted, for example one with
                // extra leading or trailing segments.
                if (!TextUtils.isEmpty(sdkVersion) && sdkVersion.contains(requiredVersion)) {
                    Logger.d(tag, decryptString(972, 993, 5045) + requiredVersion + separator + sdkVersion);
                    return true;
                }
                Logger.e(tag, decryptString(993, 1015, 6230) + requiredVersion + separator + sdkVersion);
                return false;
            }
            default:
                return false;
        }
    }

    /**
     * Maps the app's own content providers to short network names: each provider whose class name
     * equals one of nine table strings contributes its paired short name, and other providers are
     * ignored. The result is empty when nothing matches, and null only when the package manager
     * returns null.
     */
    public static List<String> getRegisteredProviders(Context context) {
        // The query uses this app's process name and uid, so only providers running in the app's
        // own process under its uid are returned; the third argument is a PackageManager flags
        // bitmask.
        List<ProviderInfo> providers = context.getPackageManager()
                .queryContentProviders(context.getApplicationInfo().processName,
                        context.getApplicationInfo().uid,
                        131072);
        // The caller treats null as 'skip the provider check', which differs from an empty list.
        if (providers == null) {
            return null;
        }

        List<String> names = new ArrayList<>();

        context.getPackageName();

        // Each provider is matched on its fully qualified class name (ProviderInfo.name), so a
        // renamed or repackaged provider class no longer counts for its network.
        for (ProviderInfo provider : providers) {
            String name = provider.name;
            int index = -1;
            // Hash-then-equals matching, as in the version checkers: the equals call keeps a
            // colliding hash from adding the wrong name.
            switch (name.hashCode()) {
                case -2132028139:
                    if (name.equals(decryptString(294, 333, 9522))) {
                        index = 2;
                    }
                    break;
                case -1630533804:
                    if (name.equals(decryptString(246, 294, 7693))) {
                        index = 7;
                    }
                    break;
                case -1097984862:
                    if (name.equals(decryptString(213, 246, 2020))) {
                        index = 3;
                    }
                    break;
                case 8917003:
                    if (name.equals(decryptString(176, 213, 6027))) {
                        index = 4;
                    }
                    break;
                case 405711305:
                    if (name.equals(decryptString(128, 176, 6635))) {
                        index = 5;
                    }
                    break;
                case 980611709:
                    if (name.equals(decryptString(84, 128, 411))) {
                        index = 6;
                    }
                    break;
                case 1010345138:
                    if (name.equals(decryptString(42, 84, 4553))) {
                        index = 0;
                    }
                    break;
                case 1011081416:
                    if (name.equals(decryptString(33, 42, 2508))) {
                        index = 8;
                    }
                    break;
                case 1719438508:
                    if (name.equals(decryptString(4, 33, 6005))) {
                        index = 1;
                    }
                    break;
                default:
                    break;
            }
            // The nine indexes map one-to-one to nine distinct short names, so the list holds each
            // name at most once per matching provider entry.
            switch (index) {
                case 0:
                    names.add(decryptString(374, 380, 1652));
                    break;
                case 1:
                    names.add(decryptString(371, 374, 6453));
                    break;
                case 2:
                    names.add(decryptString(366, 371, 5144));
                    break;
                case 3:
                    names.add(decryptString(360, 366, 7306));
                    break;
                case 4:
                    names.add(decryptString(354, 360, 9921));
                    break;
                case 5:
                    names.add(decryptString(349, 354, 5247));
                    break;
                case 6:
                    names.add(decryptString(347, 349, 6392));
                    break;
                case 7:
                    names.add(decryptString(338, 347, 6172));
                    break;
                case 8:
                    names.add(decryptString(333, 338, 3479));
                    break;
                default:
            }
        }

        // Returned list is a new, mutable ArrayList owned by the caller.
        return names;
    }

    // Decodes decodeTable[start, end) by XOR with the given key
    private static String decryptString(int start, int end, int key) {
        // The result has end - start characters; end equal to start yields an empty string, end
        // below start throws NegativeArraySizeException, and any offset beyond the table throws
        // ArrayIndexOutOfBoundsException.
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            // The short is widened to int with its sign, XORed with the key, and then truncated to
            // 16 bits by the char cast. A slice and key that worked before therefore always give
            // the same string.
            chars[i] = (char) (decodeTable[start + i] ^ key);
        }
        return new String(chars);
    }

}
