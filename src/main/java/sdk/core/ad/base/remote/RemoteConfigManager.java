/*
 * Holds the mediation settings sent by the server and keeps them in a per-app preferences file.
 * onConfigUpdate reads the JSON answer into fields and maps: network entries, cache rules,
 * placements with their segments, feature switches, extra parameters and ordered lists. It then
 * writes them to preferences, three sections AES-encrypted. loadConfigFromPrefs rebuilds the same
 * state from that file, decrypting any stored section that lacks one of two plain prefixes. Both
 * paths end in scheduleConfigReport, whose adapter-check callback sets configLoaded once and
 * releases listeners queued by addConfigCallback. Every key and default string is a decode slice
 * of ENCODED.
 */
package sdk.core.ad.base.remote;

import android.os.SystemClock;
import android.text.TextUtils;

import ad.mediation.show.RequestPolicy;
import ad.custom.init.AdSdkInitializer;
import ad.custom.init.AdapterChecker;
import ad.custom.init.AdapterRegistry;
import ad.custom.init.InitTracker;
import sdk.core.internal.base.AppContext2;
import sdk.core.internal.base.SdkSettings;
import sdk.core.internal.mediation.callback.AdapterCheckCallback;
import mediation.sdk.core.ads.model.AdNetworkInfo;
import mediation.sdk.core.ads.model.PlacementConfig;
import mediation.sdk.core.ads.model.SegmentConfig;
import mediation.core.internal.ad.cache.AdCacheManager;
import mediation.core.internal.ad.cache.CacheRule;
import mediation.core.internal.ad.cache.FrequencyGuard;
import mediation.core.internal.ad.cache.AppSettings;
import mediation.core.internal.ad.cache.RecordManager;
import mediation.core.internal.ad.cache.TimedResource;
import mediation.core.internal.ad.cache.TimestampGuard;
import sdk.core.internal.mediation.stats.counts.StatsRecorder;
import sdk.core.internal.mediation.stats.limits.MediationStatsRecorder;
import ad.report.AdEventReporter;
import sdk.core.internal.device.AesDecryptor;
import sdk.core.internal.device.CryptoKeys;
import sdk.core.internal.device.PrefsFile;

import com.bytedance.msdk.adapter.util.Logger;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The parsers clear and refill the existing map objects instead of replacing them. A caller
 * holding a map from a getter therefore sees it emptied and refilled in place during an update.
 */
public class RemoteConfigManager implements ConfigListener {
    /**
     * Each string used by this class is a range [start, end) of this single flat table, XORed with
     * the key given to decode. The ranges follow one another without gaps. Adding or removing
     * values here shifts every later start and end offset in the class.
     */
    private static short[] ENCODED = {7893, 7894, 7902, 7828, 7896, 7881, 7888, 7831, 7881, 7896, 7895, 7902, 7894, 7893,
            7888, 7895, 7828, 7882, 7901, 7890, 7828, 7885, 7894, 7884, 7885, 7888, 7896, 7894, 7831, 7898, 7894, 7892,
            7830, 7882, 7900, 7883, 7887, 7888, 7898, 7900, 7830, 7819, 7830, 7896, 7881, 7881, 7910, 7893, 7894, 7902,
            7830, 3637, 3637, 3614, 3634, 3621, 3626, 3614, 3634, 3620, 3637, 3637, 3624, 3631, 3622, 3634, 3614, 3247,
            3245, 3258, 3239, 3256, 3243, 3217, 3245, 3233, 3232, 3258, 3260, 3233, 3234, 5531, 5515, 5532, 5528, 5522,
            5542, 5515, 5532, 5512, 5516, 5532, 5514, 5517, 5542, 5532, 5515, 5515, 5526, 5515, 5542, 5530, 5526, 5533,
            5532, 4218, 4202, 4221, 4217, 4211, 4167, 4202, 4221, 4201, 4205, 4221, 4203, 4204, 4167, 4220, 4205, 4202,
            4217, 4204, 4209, 4215, 4214, 4746, 4751, 4741, 4788, 4741, 4746, 4742, 4750, 4254, 4232, 4253, 4236, 4251,
            4239, 4232, 4229, 4229, 4278, 4250, 4225, 4230, 4254, 4278, 4251, 4252, 4229, 4236, 4250, 4278, 4255, 4236,
            4251, 4250, 4224, 4230, 4231, 1612, 1607, 1610, 1649, 1608, 1602, 1601, 1601, 1628, 7283, 7272, 7285, 7262,
            7272, 7269, 2333, 2318, 2329, 2328, 2306, 2308, 2309, 5529, 5519, 5530, 5515, 5532, 5512, 5519, 5506, 5506,
            5553, 5511, 5514, 9934, 9941, 9928, 9955, 9928, 9925, 9932, 9945, 237, 238, 238, 234, 222, 245, 248, 241,
            228, 6272, 6301, 6297, 6289, 6315, 6297, 6301, 6298, 2, 15, 23, 11, 28, 49, 26, 7, 3, 11, 49, 1, 27, 26,
            9638, 9661, 9638, 9651, 9662, 9613, 9638, 9659, 9663, 9655, 9613, 9661, 9639, 9638, 2092, 2100, 2093, 2101,
            2088, 2093, 2084, 2103, 2084, 2093, 2078, 2101, 2088, 2092, 2084, 2078, 2094, 2100, 2101, 6389, 6391, 6389,
            6398, 6387, 6345, 6370, 6399, 6395, 6387, 6345, 6393, 6371, 6370, 4641, 4662, 4642, 4620, 4647, 4650, 4643,
            4662, 5348, 5362, 5360, 5370, 5362, 5369, 5347, 5320, 5374, 5363, 8752, 8742, 8740, 8750, 8742, 8749, 8759,
            8732, 8757, 8742, 8753, 8752, 8746, 8748, 8749, 4621, 4635, 4622, 4639, 4616, 4636, 4635, 4630, 4630, 4645,
            4639, 4610, 4622, 4616, 4635, 2312, 2320, 2313, 2321, 2316, 2313, 2304, 2323, 2304, 2313, 2362, 2308, 2307,
            2321, 2304, 2327, 2362, 2325, 10007, 9984, 9987, 10007, 9984, 10006, 9997, 10042, 10001, 9996, 9992, 9984,
            9116, 9098, 9119, 9102, 9113, 9101, 9098, 9095, 9095, 9140, 9098, 9097, 9119, 9102, 9112, 9119, 9006, 9016,
            9005, 9020, 9003, 9023, 9016, 9013, 9013, 8966, 9005, 9008, 9012, 9008, 9015, 9022, 8966, 9012, 9014, 9021,
            9020, 6438, 6432, 9590, 9568, 9589, 9572, 9587, 9575, 9568, 9581, 9581, 9566, 9586, 9577, 9582, 9590, 9566,
            9585, 9568, 9570, 9576, 9583, 9574, 9566, 9587, 9588, 9581, 9572, 1084, 1066, 1087, 1070, 1081, 1069, 1066,
            1063, 1063, 1044, 1080, 1059, 1060, 1084, 1044, 1083, 1066, 1064, 1058, 1061, 1068, 6831, 6841, 6828, 6845,
            6826, 6846, 6841, 6836, 6836, 6791, 6827, 6832, 6839, 6831, 6791, 6824, 6841, 6843, 6833, 6838, 6847, 6791,
            6826, 6829, 6836, 6845, 6791, 6833, 6844, 1771, 1789, 1768, 1785, 1774, 1786, 1789, 1776, 1776, 1731, 1775,
            1780, 1779, 1771, 1731, 1786, 1774, 1785, 1773, 1791, 1768, 1776, 1731, 1774, 1769, 1776, 1785, 1775, 187,
            190, 180, 133, 168, 179, 174, 133, 185, 181, 180, 188, 3188, 3185, 3195, 3146, 3195, 3188, 3192, 3184, 9372,
            9354, 9356, 9355, 9360, 9362, 9376, 9374, 9371, 9361, 9376, 9361, 9374, 9362, 9370, 186, 191, 181, 132, 168,
            183, 180, 175, 132, 178, 191, 7913, 7933, 7914, 7934, 7916, 7931, 7907, 7888, 7931, 7910, 7906, 7910, 7905,
            7912, 7888, 7906, 7904, 7915, 7914, 9202, 9193, 9198, 9206, 9182, 9201, 9184, 9186, 9192, 9199, 9190, 9182,
            9203, 9204, 9197, 9188, 3305, 3320, 3322, 3312, 3319, 3326, 9533, 9530, 9507, 9514, 9488, 9510, 9515, 9957,
            9982, 9977, 9953, 9929, 9968, 9956, 9971, 9959, 9973, 9954, 9978, 9929, 9956, 9955, 9978, 9971, 9957, 4090,
            4065, 4070, 4094, 4054, 4079, 4091, 4076, 4088, 4074, 4093, 4069, 4054, 4091, 4092, 4069, 4076, 4090, 4054,
            4095, 4076, 4091, 4090, 4064, 4070, 4071, 7071, 7048, 7068, 7090, 7055, 7044, 7049, 7049, 7044, 7043, 7050,
            7090, 7065, 7060, 7069, 7048, 961, 990, 989, 966, 1005, 977, 962, 991, 39, 6983, 7002, 6977, 6986, 6979,
            6988, 6981, 6983, 7037, 6992, 6979, 6998, 6983, 549, 550, 552, 557, 534, 570, 550, 571, 573, 5033, 5042,
            5045, 5037, 4997, 5033, 5045, 5032, 5038, 9761, 9764, 9759, 9765, 9784, 9776, 9769, 9778, 9765, 9764, 9759,
            9780, 9769, 9773, 9765, 2490, 2485, 2444, 2490, 2464, 2444, 2465, 2486, 2482, 2487, 2474, 7095, 7096, 7041,
            7084, 7099, 7083, 7085, 7099, 7041, 7103, 7098, 7085, 2890, 2885, 2940, 2899, 2897, 2886, 2940, 2897, 2886,
            2898, 2902, 2886, 2896, 2903, 904, 924, 905, 990, 904, 927, 905, 990, 1004, 969, 972, 989, 985, 968, 991,
            1240, 1221, 1246, 1232, 1246, 1241, 1256, 1219, 1230, 1223, 1234, 5375, 5369, 5358, 5331, 5357, 5352, 5368,
            5365, 5372, 5353, 4557, 4565, 4556, 4564, 4553, 4556, 4549, 4566, 4549, 4556, 4607, 4563, 4556, 4559, 4564,
            4607, 4547, 4560, 4557, 8980, 8962, 8964, 8963, 8984, 8986, 8978, 8965, 9000, 8982, 8979, 8982, 8967, 8963,
            8978, 8965, 9000, 8989, 8964, 8984, 8985, 5724, 5709, 5709, 5730, 5716, 5721, 8134, 8151, 8151, 8184, 8140,
            8130, 8158, 352, 374, 368, 375, 364, 366, 348, 375, 378, 371, 358, 5510, 5652, 5651, 5652, 5641, 5666, 5662,
            5649, 5660, 5646, 5646, 5666, 5651, 5660, 5648, 5656, 5525, 5526, 5529, 5529, 5522, 5509, 5544, 5524, 5531,
            5526, 5508, 5508, 5544, 5529, 5526, 5530, 5522, 7556, 7555, 7577, 7560, 7583, 7582, 7577, 7556, 7577, 7556,
            7564, 7553, 7602, 7566, 7553, 7564, 7582, 7582, 7602, 7555, 7564, 7552, 7560, 2232, 2223, 2237, 2219, 2232,
            2222, 2197, 2217, 2214, 2219, 2233, 2233, 2197, 2212, 2219, 2215, 2223, 3933, 3918, 3927, 3927, 3940, 3917,
            3922, 3935, 3934, 3924, 3940, 3928, 3927, 3930, 3912, 3912, 3940, 3925, 3930, 3926, 3934, 8293, 8294, 8314,
            8311, 8293, 8318, 8265, 8309, 8314, 8311, 8293, 8293, 8265, 8312, 8311, 8315, 8307, 5458, 5457, 5457, 5456,
            5483, 5463, 5464, 5461, 5447, 5447, 5483, 5466, 5461, 5465, 5457, 9946, 9941, 9964, 9920, 9938, 9950, 9923,
            9951, 9942, 8567, 8565, 8568, 8568, 8523, 8551, 8544, 8565, 8567, 8575, 8523, 8548, 8565, 8544, 8572, 3078,
            3083, 3074, 3095, 3117, 3100, 3091, 3078, 3099, 3076, 3095, 3117, 3089, 3101, 3100, 3078, 3072, 3101, 3102,
            4042, 4039, 4046, 4059, 4065, 4056, 4043, 4050, 4050, 4065, 4061, 4049, 4048, 4042, 4044, 4049, 4050, 9444,
            9449, 9440, 9461, 9423, 9442, 9461, 9447, 9457, 9442, 9460, 9423, 9459, 9471, 9470, 9444, 9442, 9471, 9468,
            6878, 6867, 6874, 6863, 6901, 6860, 6863, 6863, 6862, 6901, 6857, 6853, 6852, 6878, 6872, 6853, 6854, 6240,
            6253, 6244, 6257, 6219, 6247, 6244, 6264, 6261, 6247, 6268, 6219, 6263, 6267, 6266, 6240, 6246, 6267, 6264,
            1718, 1723, 1714, 1703, 1693, 1707, 1708, 1718, 1703, 1712, 1699, 1697, 1718, 1707, 1709, 1708, 1700, 1719,
            1710, 1710, 1693, 1697, 1709, 1708, 1718, 1712, 1709, 1710, 3439, 3426, 3435, 3454, 3396, 3442, 3445, 3439,
            3454, 3433, 3450, 3448, 3439, 3442, 3444, 3445, 3396, 3448, 3444, 3445, 3439, 3433, 3444, 3447, 7108, 7113,
            7104, 7125, 7151, 7122, 7121, 7134, 7134, 7125, 7106, 7151, 7123, 7135, 7134, 7108, 7106, 7135, 7132, 2465,
            2468, 2463, 2469, 2486, 2469, 2478, 2484, 2463, 2467, 2479, 2478, 2484, 2482, 2479, 2476, 4847, 4844, 4861,
            4842, 4833, 4822, 4840, 4845, 4822, 4861, 4848, 4857, 4844, 1608, 1605, 1612, 1625, 1635, 1618, 1629, 1608,
            1621, 1610, 1625, 1635, 1631, 1619, 1618, 1608, 1614, 1619, 1616, 4893, 4880, 4889, 4876, 4918, 4891, 4876,
            4894, 4872, 4891, 4877, 4918, 4874, 4870, 4871, 4893, 4891, 4870, 4869, 4888, 4885, 4892, 4873, 4915, 4895,
            4892, 4864, 4877, 4895, 4868, 4915, 4879, 4867, 4866, 4888, 4894, 4867, 4864, 5743, 5736, 5757, 5736, 5753,
            5699, 5759, 5747, 5752, 5753, 365, 353, 376, 351, 353, 359, 357, 2067, 2079, 2054, 2081, 2075, 2054, 2062,
            2071, 2060, 2075, 2081, 2058, 2071, 2067, 2075, 3871, 3854, 3854, 3873, 3871, 3868, 3850, 3867, 3853, 3850,
            7764, 7764, 7763, 7749, 7764, 7764, 7753, 7758, 7751, 2817, 2832, 2821, 2819, 9679, 9667, 9690, 9725, 9667,
            9669, 9671, 8044, 8032, 8057, 8030, 8036, 8057, 8049, 8040, 8051, 8036, 8030, 8053, 8040, 8044, 8036, 2827,
            2824, 2869, 2844, 2831, 2840, 2841, 2819, 2821, 2820, 7106, 7105, 7164, 7123, 7106, 7121, 7106, 7118, 7120,
            3911, 3915, 3921, 3914, 3920, 3926, 3933, 2115, 2117, 2134, 2137, 2116, 2119, 2134, 2117, 2130, 2137, 2115,
            2152, 2119, 2134, 2117, 2134, 2138, 2116, 732, 727, 710, 709, 733, 704, 729, 749, 706, 727, 704, 735, 731,
            705, 705, 731, 733, 732, 4503, 4497, 4482, 4511, 4525, 4482, 4480, 4503, 4497, 4507, 4481, 4507, 4509, 4508,
            4525, 4510, 4503, 4484, 4503, 4510, 7395, 7395, 7368, 7414, 7399, 7399, 7368, 7419, 7416, 7408, 7368, 7394,
            7397, 7419, 4307, 4304, 4312, 4242, 4318, 4303, 4310, 4241, 4303, 4318, 4305, 4312, 4304, 4307, 4310, 4305,
            4242, 4300, 4315, 4308, 4242, 4299, 4304, 4298, 4299, 4310, 4318, 4304, 4241, 4316, 4304, 4306, 4240, 4300,
            4314, 4301, 4297, 4310, 4316, 4314, 4240, 4237, 4240, 4318, 4303, 4303, 4320, 4307, 4304, 4312, 4240, 500,
            484, 499, 503, 509, 457, 484, 499, 487, 483, 499, 485, 482, 457, 482, 511, 507, 499, 485, 6866, 6850, 6869,
            6865, 6875, 6895, 6850, 6869, 6849, 6853, 6869, 6851, 6852, 6895, 6872, 6879, 6876, 6868, 6895, 6852, 6873,
            6877, 6869, 2320, 2320, 2363, 2309, 2324, 2324, 2363, 2311, 2315, 2313, 2313, 2315, 2314, 2363, 2311, 2315,
            2314, 2306, 2317, 2307, 5027, 5040, 5027, 5032, 5042, 5017, 5028, 5031, 5042, 5029, 5038, 5017, 5045, 5039,
            5052, 5027, 9783, 9764, 9783, 9788, 9766, 9741, 9761, 9783, 9788, 9782, 9741, 9766, 9771, 9762, 9783, 5659,
            5640, 5659, 5648, 5642, 5665, 5644, 5649, 5643, 5642, 5655, 5648, 5659, 5665, 5655, 5648, 5642, 5659, 5644,
            5640, 5663, 5650, 1271, 1268, 1274, 1279, 1206, 1206, 1270, 1242, 1259, 1259, 1239, 1268, 1276, 1230, 1257,
            1271, 1190, 4292, 4295, 4297, 4300, 4229, 4229, 4293, 4333, 4318, 4301, 4294, 4316, 4330, 4297, 4316, 4299,
            4288, 4347, 4289, 4306, 4301, 4245, 2097, 2160, 2136, 2155, 2168, 2163, 2153, 2126, 2168, 2163, 2169, 2121,
            2148, 2157, 2168, 2080, 9177, 9173, 9095, 9114, 9088, 9089, 9116, 9115, 9104, 9148, 9115, 9089, 9104, 9095,
            9091, 9108, 9113, 9160, 1942, 1949, 1932, 1935, 1943, 1930, 1939, 1959, 1947, 1943, 1942, 1950, 6116, 6113,
            6123, 6106, 6124, 6123, 6124, 6129, 6106, 6118, 6122, 6123, 6115, 790, 8675, 4184, 4189, 4183, 4198, 4186,
            4182, 4183, 4173, 4171, 4182, 4181, 4198, 4186, 4182, 4183, 4191, 9428, 9423, 9426, 9465, 9413, 9417, 9416,
            9408, 7166, 7164, 7159, 7142, 7167, 7158, 7116, 7152, 7164, 7165, 7143, 7137, 7164, 7167, 4452, 4457, 4457,
            4442, 4452, 4454, 4465, 4460, 4467, 4448, 4442, 4454, 4458, 4459, 4465, 4471, 4458, 4457, 2361, 2363, 2348,
            2353, 2350, 2365, 2311, 2363, 2359, 2358, 2348, 2346, 2359, 2356, 3781, 3783, 3786, 3786, 3833, 3797, 3794,
            3783, 3781, 3789, 8641, 8663, 8657, 8662, 8653, 8655, 8701, 8643, 8646, 8652, 8701, 8644, 8647, 8643, 8662,
            8663, 8656, 8647, 7690, 7697, 7692, 7719, 7707, 7703, 7702, 7710, 4984, 4989, 4983, 4934, 4986, 4982, 4983,
            4973, 4971, 4982, 4981, 4934, 4986, 4982, 4983, 4991, 1172, 1169, 1179, 1194, 1180, 1179, 1180, 1153, 1194,
            1174, 1178, 1179, 1171, 6203, 6187, 6204, 6200, 6194, 6150, 6187, 6204, 6184, 6188, 6204, 6186, 6189, 6150,
            6193, 6198, 6197, 6205, 6150, 6189, 6192, 6196, 6204, 3773, 3757, 3770, 3774, 3764, 3712, 3757, 3770, 3758,
            3754, 3770, 3756, 3755, 3712, 3755, 3766, 3762, 3770, 3756, 8517, 8532, 8532, 8571, 8517, 8518, 8528, 8513,
            8535, 8528, 8199, 8193, 8210, 8207, 8253, 8210, 8208, 8199, 8193, 8203, 8209, 8203, 8205, 8204, 8253, 8206,
            8199, 8212, 8199, 8206, 7856, 7862, 7845, 7850, 7863, 7860, 7845, 7862, 7841, 7850, 7856, 7835, 7860, 7845,
            7862, 7845, 7849, 7863, 6252, 6240, 6266, 6241, 6267, 6269, 6262, 4400, 4403, 4366, 4385, 4400, 4387, 4400,
            4412, 4386, 5800, 5803, 5782, 5823, 5804, 5819, 5818, 5792, 5798, 5799, 294, 298, 307, 276, 298, 300, 302,
            594, 579, 598, 592, 4515, 4533, 4531, 4532, 4527, 4525, 4511, 4513, 4516, 4526, 4511, 4518, 4517, 4513,
            4532, 4533, 4530, 4517, 1810, 1821, 1828, 1820, 1822, 1807, 1828, 1823, 1822, 1807, 1818, 1810, 1815, 1828,
            1801, 1822, 1807, 1806, 1801, 1813, 4205, 4202, 4212, 5571, 5572, 5572, 5583, 5592, 5606, 5573, 5581, 258,
            275, 275, 316, 271, 268, 260, 316, 278, 273, 271, 5817, 5818, 5810, 5880, 5812, 5797, 5820, 5883, 5797,
            5812, 5819, 5810, 5818, 5817, 5820, 5819, 5880, 5798, 5809, 5822, 5880, 5793, 5818, 5792, 5793, 5820, 5812,
            5818, 5883, 5814, 5818, 5816, 5882, 5798, 5808, 5799, 5795, 5820, 5814, 5808, 5882, 5863, 5882, 5812, 5797,
            5797, 5770, 5817, 5818, 5810, 5882, 7968, 7985, 7985, 7966, 7970, 7982, 7980, 7980, 7982, 7983, 7966, 7970,
            7982, 7983, 7975, 7976, 7974, 5651, 5632, 5651, 5656, 5634, 5673, 5652, 5655, 5634, 5653, 5662, 5673, 5637,
            5663, 5644, 5651, 7375, 7388, 7375, 7364, 7390, 7413, 7385, 7375, 7364, 7374, 7413, 7390, 7379, 7386, 7375,
            5987, 6000, 5987, 5992, 6002, 5977, 6004, 5993, 6003, 6002, 5999, 5992, 5987, 5977, 5999, 5992, 6002, 5987,
            6004, 6000, 5991, 5994, 7512, 7512, 7519, 7497, 7512, 7512, 7493, 7490, 7499, 3041, 3059, 3044, 3063, 3007,
            3007, 3071, 3031, 3044, 3063, 3068, 3046, 3024, 3059, 3046, 3057, 3066, 3009, 3067, 3048, 3063, 2991, 1214,
            1279, 1239, 1252, 1271, 1276, 1254, 1217, 1271, 1276, 1270, 1222, 1259, 1250, 1271, 1199, 7029, 7033, 6955,
            6966, 6956, 6957, 6960, 6967, 6972, 6928, 6967, 6957, 6972, 6955, 6959, 6968, 6965, 7012, 2695, 2712, 2712,
            2693, 2728, 2713, 2706, 2691, 2688, 2712, 2693, 2716, 2728, 2708, 2712, 2713, 2705, 2718, 2704, 4691, 4689,
            4698, 4683, 4690, 4699, 4705, 4698, 4695, 4685, 4703, 4700, 4690, 4699, 4705, 4701, 4689, 4688, 4682, 4684,
            4689, 4690, 3165, 3167, 3154, 3154, 3169, 3149, 3146, 3167, 3165, 3157, 3169, 3165, 3153, 3152, 3160, 6880,
            6892, 6901, 6866, 6888, 6901, 6909, 6884, 6911, 6888, 6866, 6905, 6884, 6880, 6888, 953, 946, 931, 928, 952,
            933, 956, 904, 935, 946, 933, 954, 958, 932, 932, 958, 952, 953, 7355, 7353, 7346, 7331, 7354, 7347, 7305,
            7349, 7353, 7352, 7330, 7332, 7353, 7354, 8479, 8479, 8500, 8458, 8475, 8475, 8500, 8455, 8452, 8460, 8500,
            8478, 8473, 8455, 5140, 5140, 5183, 5121, 5136, 5136, 5183, 5123, 5135, 5133, 5133, 5135, 5134, 5183, 5123,
            5135, 5134, 5126, 5129, 5127, 793, 795, 790, 790, 805, 777, 782, 795, 793, 785, 4735, 4713, 4734, 4730,
            4713, 4734, 4691, 4712, 4709, 4735, 4728, 4691, 4708, 4707, 4735, 4728, 3251, 3256, 3241, 3242, 3250, 3247,
            3254, 3202, 3262, 3250, 3251, 3259, 2229, 5577, 5572, 5572, 5623, 5577, 5579, 5596, 5569, 5598, 5581, 5623,
            5579, 5575, 5574, 5596, 5594, 5575, 5572, 5311, 5309, 5290, 5303, 5288, 5307, 5249, 5309, 5297, 5296, 5290,
            5292, 5297, 5298, 541, 524, 537, 543, 959, 954, 897, 955, 936, 955, 944, 938, 897, 957, 945, 944, 938, 940,
            945, 946, 1908, 1913, 1904, 1893, 1887, 1890, 1889, 1902, 1902, 1893, 1906, 1887, 1891, 1903, 1902, 1908,
            1906, 1903, 1900, 5965, 5952, 5961, 5980, 5990, 5983, 5980, 5980, 5981, 5990, 5978, 5974, 5975, 5965, 5963,
            5974, 5973, 3970, 3983, 3974, 3987, 4009, 3984, 3971, 3994, 3994, 4009, 3989, 3993, 3992, 3970, 3972, 3993,
            3994, 120, 117, 124, 105, 83, 101, 98, 120, 105, 126, 109, 111, 120, 101, 99, 98, 83, 111, 99, 98, 120, 126,
            99, 96, 6564, 6569, 6560, 6581, 6543, 6585, 6590, 6564, 6581, 6562, 6577, 6579, 6564, 6585, 6591, 6590,
            6582, 6565, 6588, 6588, 6543, 6579, 6591, 6590, 6564, 6562, 6591, 6588};
    /**
     * Reset to 0 by parseExtraParams before it reads the value, so an answer without the extras
     * object turns the mode off; isAdMode tests for exactly 1.
     */
    public int adMode;
    /**
     * Written only by parseCacheMode, defaulting to 0 when its field is missing; isCacheMode tests
     * for exactly 1.
     */
    public int cacheMode;
    /**
     * Set to true at most once, by the adapter-check callback in scheduleConfigReport.
     * isConfigReady also requires it, so listeners wait until that callback has run with
     * placements present.
     */
    public final AtomicBoolean configLoaded;
    /**
     * Listeners waiting for the first ready state. Besides being a copy-on-write list, it is
     * locked on itself for add, remove and the call-then-clear in notifyConfigLoaded.
     */
    public List<GMSettingConfigCallback> configCallbacks;
    /**
     * Absolute wall-clock expiry in milliseconds: the current time plus expiresIn at the moment of
     * parsing. For example, expiresIn 3600000 read at time T gives T + 3600000.
     */
    public long expireTime;
    public long expiresIn;
    /**
     * Plain HashMap in which parseFeatureSwitches stores only true values. An absent key therefore
     * means the same as false to every check that reads it.
     */
    public Map<String, Boolean> featureSwitches;
    public Map<String, String> extraParams;
    public int testMode = 0;
    /**
     * Kept between 1 and 1000 by both parsers; a missing, zero, negative or larger value becomes
     * 100.
     */
    public int maxRequests = 100;
    public int retryCount = 0;
    /**
     * Kept between 10000 and 300000 ms by both parsers; anything outside that range becomes
     * 120000.
     */
    public long timeoutMs = 120000L;
    public String configToken;
    public String cdnHost;
    public String reportUrl;
    public String appKey;
    public String ruleId;
    public int switchLevel;
    public String adLevel;
    public String extraConfig = null;
    /**
     * Starts as a built-in default and is replaced by the server answer or the saved preference,
     * each of which falls back to its own decoded default.
     */
    public String logUrl = decode(0, 51, 7865);
    /**
     * Together with maxDelayMs, handed to RequestPolicy as soon as it is read on either path,
     * before any section parsing that could throw.
     */
    public long minDelayMs;
    public long maxDelayMs;
    /**
     * Networks whose type field differs from the marker string. They hold only an app id and key;
     * the marked ones go to mediationConfigs with the full adapter description.
     */
    public Map<String, AdNetworkInfo> sdkConfigs = new ConcurrentHashMap<>();
    public Map<String, AdNetworkInfo> mediationConfigs = new ConcurrentHashMap<>();
    /**
     * Keyed by placement id. An empty map is treated by the query methods as "no config yet",
     * which makes several of them permissive.
     */
    public Map<String, PlacementConfig> placementConfigs = new HashMap<>();
    /**
     * Name to list of strings, rebuilt by parseWaterfallOrders and exposed through
     * getBlockedPackages.
     */
    public Map<String, List<String>> waterfallOrders;
    public String sdkKey;

    // Decodes an XOR-masked slice of ENCODED.
    private static String decode(int start, int end, int key) {
        // The result has end - start characters, and each is the low 16 bits of the table value
        // XOR key. For example, decode(0, 51, k) yields a 51-character string.
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (ENCODED[start + index] ^ key);
        }
        return new String(chars);
    }

    /**
     * Creates the collections that are not created at their declarations; configLoaded starts
     * false, so isConfigReady is false until the report callback runs.
     */
    public RemoteConfigManager() {
        new HashMap<>();
        configCallbacks = new CopyOnWriteArrayList<>();
        featureSwitches = new HashMap<>();
        configLoaded = new AtomicBoolean(false);
        adMode = 0;
        extraParams = new ConcurrentHashMap<>();
        waterfallOrders = new ConcurrentHashMap<>();
    }

    /**
     * Called only at the start of parseNetworkConfigs, so networks dropped from a newer answer do
     * not survive in either map.
     */
    private void clearNetworkConfigs() {
        this.sdkConfigs.clear();
        this.mediationConfigs.clear();
    }

    /**
     * Appending the app id gives each app id its own preferences file; clearToken wipes this whole
     * file.
     */
    public static String getPrefsName() {
        return decode(51, 67, 3649) + SdkSettings.getInstance().getAppId();
    }

    public static PrefsFile getPrefs() {
        return PrefsFile.get(getPrefsName(), AppContext2.getContext());
    }

    /**
     * Master gate for every is...Allowed check: it returns true while its switch is absent or
     * false and turns all of them off when the switch is true.
     */
    private boolean isAdEnabled() {
        Boolean bool = this.featureSwitches.get(decode(67, 81, 3278));
        return bool == null || !bool.booleanValue();
    }

    /**
     * Does nothing until isConfigReady holds. Each queued listener is then called once and the
     * list is cleared under the same lock, so a listener registered before readiness hears about
     * it exactly once.
     */
    private void notifyConfigLoaded() {
        if (!isConfigReady()) {
            return;
        }
        synchronized (this.configCallbacks) {
            for (GMSettingConfigCallback configLoad : this.configCallbacks) {
                configLoad.configLoad();
            }
            this.configCallbacks.clear();
        }
    }

    /**
     * Fallback cache expiry used when a placement omits the field: 1000 ms for types 5 and 1 and 0
     * for every other type. For example, type 3 gives 0 and type 5 gives 1000.
     */
    private Long defaultCacheExpiry(int placementType) {
        if (placementType == 5 || placementType == 1) {
            return 1000L;
        }
        if (placementType != 2) {
            if (placementType == 3) {
                return 0L;
            }
            if (placementType != 7) {
                if (placementType == 8) {
                    return 0L;
                }
                return 0L;
            }
        }
        return 0L;
    }

    /**
     * Builds a new rule map and installs it in AdCacheManager in one call. Each rule is keyed by
     * one string field and carries a validity time and a list of network names. Entries without
     * the names array are skipped, and a repeated key keeps the later entry. A null array clears
     * the rules and returns null, which makes onConfigUpdate keep the previously saved copy.
     */
    private String parseCacheRules(JSONArray jSONArray) {
        if (jSONArray != null) {
            ConcurrentHashMap<String, CacheRule> concurrentHashMap = new ConcurrentHashMap<>();
            for (int i = 0; i < jSONArray.length(); i++) {
                JSONObject optJSONObject = jSONArray.optJSONObject(i);
                if (optJSONObject != null) {
                    JSONArray optJSONArray = optJSONObject.optJSONArray(decode(81, 105, 5625));
                    if (optJSONArray != null) {
                        List<String> arrayList = new ArrayList<>();
                        for (int j = 0; j < optJSONArray.length(); j++) {
                            arrayList.add(optJSONArray.optString(j));
                        }
                        CacheRule cacheRule = new CacheRule();
                        cacheRule.setValidityMs(optJSONObject.optLong(decode(105, 127, 4120)));
                        cacheRule.setAdnNames(arrayList);
                        concurrentHashMap.put(optJSONObject.optString(decode(127, 135, 4843)), cacheRule);
                    }
                }
            }
            AdCacheManager.getInstance().setRules(concurrentHashMap);
            // The returned text is what onConfigUpdate encrypts and saves; loadConfigFromPrefs
            // feeds it back through this same method.
            return jSONArray.toString();
        }
        AdCacheManager.getInstance().setRules(null);
        return null;
    }

    /**
     * Static accessor so the anonymous callback in scheduleConfigReport can reach the flag of its
     * enclosing instance.
     */
    public static AtomicBoolean getConfigLoaded(RemoteConfigManager manager) {
        return manager.configLoaded;
    }

    /**
     * Fallback delay when a placement omits the field: 600000 ms for types 7 and 8, 5000 for type
     * 3 and 10000 otherwise. For example, type 1 gives 10000.
     */
    private Long defaultDelay(int placementType) {
        return (placementType == 7 || placementType == 8) ? 600000L : (placementType == 3 ? 5000L : 10000L);
    }

    /**
     * Clears placementConfigs and refills it from the array. getJSONObject throws on an element
     * that is not an object, which ends the method with the map only partly filled and the
     * caller's remaining steps skipped. Each placement also updates the record, guard and
     * statistics singletons as a side effect, so parsing the same array again repeats those calls.
     */
    private String parsePlacements(JSONArray jSONArray) throws JSONException {
        // Read once and used as the unit-id field for both record kinds written below.
        String unitKey = decode(135, 163, 4329);
        if (jSONArray != null) {
            this.placementConfigs.clear();
            int length = jSONArray.length();
            PlacementConfig placementConfig = null;
            for (int i = 0; i < length; i++) {
                JSONObject placementJson = jSONArray.getJSONObject(i);
                if (placementJson != null) {
                    placementConfig = new PlacementConfig();
                    placementConfig.setWeight(placementJson.optDouble(decode(163, 172, 1582), 0.0d));
                    placementConfig.setPlacementId(placementJson.optString(decode(172, 178, 7169)));
                    placementConfig.setAdType(placementJson.optString(decode(178, 185, 2411)));
                    placementConfig.setPriority(placementJson.optLong(decode(185, 197, 5614), -1L));
                    placementConfig.setPlacementType(placementJson.optInt(decode(197, 205, 9916)));
                    placementConfig.setLimit(placementJson.optInt(decode(205, 214, 129), 1));
                    // The default depends on the type set two lines above, so the setPlacementType
                    // call must stay before this line; type 5 with no field stores 1000.
                    long cacheExpiry = defaultCacheExpiry(placementConfig.getType());
                    placementConfig.setCacheExpiry(placementJson.optLong(decode(214, 222, 6388), cacheExpiry));
                    placementConfig.setTimeoutMs(placementJson.optLong(decode(222, 236, 110), 2000L));
                    // Same dependency on the type: a type 7 placement without the field gets
                    // 600000 ms, a type 3 placement 5000.
                    long delay = defaultDelay(placementConfig.getType());
                    placementConfig.setDelayMs(placementJson.optLong(decode(236, 250, 9682), delay));
                    placementConfig.setRetryDelay(placementJson.optLong(decode(250, 269, 2113), 2000L));
                    placementConfig.setIntervalMs(placementJson.optLong(decode(269, 283, 6294), 3000L));
                    placementConfig.setLoadLimit(placementJson.optInt(decode(283, 291, 4691), 0));
                    // Reads values back from the object being filled, so it has to come after the
                    // setters that supply them.
                    StatsRecorder.getInstance().recordCounts(placementConfig.getId(), placementConfig.getMaxCount());
                    placementConfig.setRefreshInterval(placementJson.optInt(decode(291, 301, 5271)));
                    placementConfig.setUnitId(placementJson.optString(decode(301, 316, 8771)));
                    placementConfig.setSlotName(placementJson.optString(decode(316, 331, 4730)));
                    placementConfig.setLevel(placementJson.optInt(decode(331, 349, 2405), 1));
                    placementConfig.setOrder(placementJson.optInt(decode(349, 361, 10085), 0));
                    String filter = placementJson.optString(decode(361, 377, 9195));
                    if (filter != null) {
                        placementConfig.setFilter(filter);
                    }
                    // A value of 1 stores this placement's records; any other value, including a
                    // missing field read as 0, deletes both record kinds for the placement id.
                    int recordFlag = placementJson.optInt(decode(377, 398, 9049));
                    // Stored as the record content when the array is missing, so a record is still
                    // written for a placement with the flag set.
                    String defaultValue = decode(398, 400, 6525);
                    if (recordFlag == 1) {
                        // The nested object is read with getJSONObject, which throws when it is
                        // absent. The catch keeps that failure from skipping the array record
                        // written after it.
                        try {
                            JSONObject resourceObject = placementJson.getJSONObject(decode(400, 426, 9473));
                            if (resourceObject != null) {
                                String placementId = "" + placementConfig.getId();
                                String unitId = placementJson.optString(unitKey);
                                String first = resourceObject.optString(decode(426, 447, 1099));
                                String second = resourceObject.optString(decode(447, 476, 6872));
                                TimedResource timedResource = new TimedResource(placementId, "", unitId, "", recordFlag, first, second);
                                // needsUpdate decides whether the stored record differs, so an
                                // unchanged record is not written again on every update.
                                if (RecordManager.getInstance().needsUpdate(timedResource)) {
                                    RecordManager.getInstance().saveRecord(timedResource);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        JSONArray optJSONArray = placementJson.optJSONArray(decode(476, 504, 1692));
                        String placementId = "" + placementConfig.getId();
                        String unitId = placementJson.optString(unitKey);
                        String json = optJSONArray == null ? defaultValue : optJSONArray.toString();
                        AppSettings jsonResource = new AppSettings(placementId, "", unitId, "", recordFlag, json);
                        if (RecordManager.getInstance().needsUpdate(jsonResource)) {
                            RecordManager.getInstance().saveRecord(jsonResource);
                        }
                    } else {
                        // Both deletions use the placement id as a string, the same form used when
                        // the records were saved.
                        RecordManager.getInstance().removeRecords("" + placementConfig.getId());
                        RecordManager.getInstance().removeSlotRecords("" + placementConfig.getId());
                    }
                    JSONArray segmentsArray = placementJson.optJSONArray(decode(504, 516, 218));
                    List segments = new ArrayList<>();
                    if (segmentsArray != null) {
                        for (int j = 0; j < segmentsArray.length(); j++) {
                            JSONObject segmentJson = segmentsArray.getJSONObject(j);
                            SegmentConfig segmentConfig = new SegmentConfig();
                            String idKey = decode(516, 524, 3093);
                            segmentConfig.setId(segmentJson.optString(idKey));
                            // AppContext2 decides whether the segment keeps its network id. When
                            // it does not, the id is null, and the statistics calls below then
                            // record under a null network id.
                            if (AppContext2.getInstance().isSecondaryAllowed(segmentJson.optString(idKey))) {
                                segmentConfig.setAdnId(segmentJson.optString(decode(524, 539, 9471)));
                            } else {
                                segmentConfig.setAdnId(null);
                            }
                            // This copy from the placement is temporary: the segment's own level,
                            // read further down, overwrites it before the segment is used.
                            segmentConfig.setSegmentLevel(placementConfig.getSegmentLevel());
                            String adnKey = segmentJson.optString(decode(539, 550, 219));
                            segmentConfig.setAdnKey(adnKey);
                            // A value of 1 stores the timed rule and the array record for this
                            // placement and network key; any other value deletes the entries for
                            // that pair from both guards.
                            int segmentRecordFlag = segmentJson.optInt(decode(550, 569, 7823));
                            if (segmentRecordFlag == 1) {
                                try {
                                    // As for placements, getJSONObject throws when the object is
                                    // absent. The catch lets the array record below still be
                                    // handled.
                                    JSONObject resourceObject = segmentJson.getJSONObject(decode(569, 585, 9089));
                                    if (resourceObject != null) {
                                        String placementId = new StringBuilder().append(placementConfig.getId()).append("").toString();
                                        String first = resourceObject.optString(decode(585, 591, 3225));
                                        String second = resourceObject.optString(decode(591, 598, 9551));
                                        TimedResource segmentTimedResource = new TimedResource(placementId, adnKey, "", "", segmentRecordFlag, first, second);
                                        if (TimestampGuard.getInstance().needsUpdate(segmentTimedResource)) {
                                            TimestampGuard.getInstance().saveRule(segmentTimedResource);
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                JSONArray optJSONArray3 = segmentJson.optJSONArray(decode(598, 616, 9878));
                                String placementId = "" + placementConfig.getId();
                                String slotValue = segmentJson.optString(decode(616, 642, 3977));
                                String json = optJSONArray3 == null ? defaultValue : optJSONArray3.toString();
                                AppSettings segmentJsonResource = new AppSettings(placementId, adnKey, "", slotValue, segmentRecordFlag, json);
                                if (FrequencyGuard.getInstance().needsUpdate(segmentJsonResource)) {
                                    RecordManager.getInstance().saveRecord(segmentJsonResource);
                                }
                            } else {
                                TimestampGuard.getInstance().deleteEntry("" + placementConfig.getId(), adnKey);
                                FrequencyGuard.getInstance().deleteEntry("" + placementConfig.getId(), adnKey);
                            }
                            segmentConfig.setBidLimit(segmentJson.optInt(decode(642, 658, 7149)));
                            // A missing slot id falls back to a one-character decoded default
                            // instead of an empty string.
                            segmentConfig.setSlotId(segmentJson.optString(decode(658, 666, 946), decode(666, 667, 23)));
                            segmentConfig.setRemark(segmentJson.optString(decode(667, 680, 6946)));
                            segmentConfig.setPercent(segmentJson.optInt(decode(680, 689, 585)));
                            segmentConfig.setSegmentLevel(segmentJson.optInt(decode(689, 698, 5082)));
                            // Defaults to 1800000 ms when absent, and the count on the next line
                            // defaults to 1.
                            segmentConfig.setTimeoutMs(segmentJson.optInt(decode(698, 713, 9792), 1800000));
                            segmentConfig.setCount(segmentJson.optInt(decode(713, 724, 2515), 1));
                            // Statistics are registered per placement id and network id in both
                            // recorders. A second segment with the same pair in another update
                            // therefore reports again with the new values.
                            StatsRecorder.getInstance().recordSlot(placementConfig.getId(), segmentConfig.getAdnId(), segmentConfig.getCount());
                            MediationStatsRecorder.getInstance().recordSlot(placementConfig.getId(), segmentConfig.getAdnId(), segmentConfig.getCount());
                            StatsRecorder.getInstance().recordSlotLimit(placementConfig.getId(), segmentConfig.getAdnId(), segmentConfig.getLimit());
                            MediationStatsRecorder.getInstance().recordSlotLimit(placementConfig.getId(), segmentConfig.getAdnId(), segmentConfig.getLimit());
                            segmentConfig.setBidLimitValue(segmentJson.optInt(decode(724, 736, 7134), 0));
                            MediationStatsRecorder.getInstance().recordBidLimit(placementConfig.getId(), segmentConfig.getAdnId(), segmentConfig.getBidLimit());
                            segmentConfig.setMaxShow(segmentJson.optInt(decode(736, 750, 2851), 0));
                            MediationStatsRecorder.getInstance().recordMaxShow(placementConfig.getId(), segmentConfig.getAdnId(), segmentConfig.getMaxShow());
                            segmentConfig.setPlacementType(placementConfig.getType());
                            // The format is a fixed decoded string, not a value read from the
                            // segment JSON.
                            segmentConfig.setFormat(decode(750, 765, 941));
                            segmentConfig.setLayer(segmentJson.optInt(decode(765, 776, 1207)));
                            segmentConfig.setWeight(segmentJson.optInt(decode(776, 786, 5260)));
                            segmentConfig.setExtraMap(parseExtraMap(segmentJson.optJSONObject(decode(786, 805, 4512))));
                            // The segment type sets flags on the owning placement: types 1 and 3
                            // mark it for preload and type 2 marks it cached. For any other type
                            // except 100, the placement order is raised to the segment level when
                            // the retry limit is below it. For example, retry limit 2 and segment
                            // level 5 set the order to 5.
                            if (segmentConfig.getType() == 1) {
                                placementConfig.setPreload(true);
                            } else if (segmentConfig.getType() == 2) {
                                placementConfig.setCached(true);
                            } else if (segmentConfig.getType() == 3) {
                                placementConfig.setPreload(true);
                            } else if (segmentConfig.getType() != 100 && placementConfig.getRetryLimit() < segmentConfig.getSegmentLevel()) {
                                placementConfig.setOrder(segmentConfig.getSegmentLevel());
                            }
                            segmentConfig.setExtra(segmentJson.optString(decode(805, 826, 9079)));
                            segments.add(segmentConfig);
                        }
                    }
                    // Uses SegmentConfig's own Comparable ordering, so the segment order seen by
                    // readers comes from that class, not from the JSON order.
                    Collections.sort(segments);
                    placementConfig.setSegments(segments);
                }
                if (placementConfig != null) {
                    // Keyed by placement id; a later entry with the same id replaces the earlier
                    // one.
                    this.placementConfigs.put(placementConfig.getId(), placementConfig);
                }
            }
            return jSONArray.toString();
        }
        return null;
    }

    public static void dispatchConfigLoaded(RemoteConfigManager manager) {
        manager.notifyConfigLoaded();
    }

    /**
     * Copies only pairs whose key and value are both non-empty. Null input, an exception or no
     * usable pairs give null instead of an empty map. For example, {"a":"1","b":""} gives {a=1}.
     */
    private Map<String, String> parseExtraMap(JSONObject jSONObject) {
        if (jSONObject == null) {
            return null;
        }
        Iterator keys;
        Map<String, String> hashMap = new HashMap<>();
        try {
            keys = jSONObject.keys();
            if (keys == null) {
                return null;
            }
            while (keys.hasNext()) {
                String key = (String) keys.next();
                String value = jSONObject.optString(key);
                if (!(TextUtils.isEmpty(key) || TextUtils.isEmpty(value))) {
                    hashMap.put(key, value);
                }
            }
        } catch (Exception unused) {
            return null;
        }
        return hashMap.size() == 0 ? null : hashMap;
    }

    /**
     * Each top-level key is a network name. Entries whose type equals the one-character marker go
     * to mediationConfigs with all adapter fields; all others go to sdkConfigs with only the id
     * and key. Values that are not objects are skipped. A null input leaves both maps untouched
     * and returns null, so the saved copy is kept.
     */
    private String parseNetworkConfigs(JSONObject jSONObject) {
        if (jSONObject != null) {
            clearNetworkConfigs();
            Iterator keys = jSONObject.keys();
            if (keys != null) {
                while (keys.hasNext()) {
                    String adnName = (String) keys.next();
                    JSONObject optJSONObject = jSONObject.optJSONObject(adnName);
                    if (optJSONObject != null) {
                        String networkAppId = optJSONObject.optString(decode(826, 832, 5693));
                        String networkAppKey = optJSONObject.optString(decode(832, 839, 8103));
                        String type = optJSONObject.optString(decode(839, 850, 259));
                        if (!TextUtils.equals(type, decode(850, 851, 5559))) {
                            this.sdkConfigs.put(adnName, new AdNetworkInfo(networkAppId, networkAppKey));
                        } else {
                            String initClassName = optJSONObject.optString(decode(851, 866, 5757));
                            String adapterVersion = optJSONObject.optString(decode(866, 883, 5623));
                            String sdkVersion = optJSONObject.optString(decode(883, 906, 7661));
                            String optString7 = optJSONObject.optString(decode(906, 923, 2250));
                            String optString8 = optJSONObject.optString(decode(923, 944, 3899));
                            String optString9 = optJSONObject.optString(decode(944, 961, 8214));
                            this.mediationConfigs.put(adnName, new AdNetworkInfo(adnName, networkAppId, networkAppKey, initClassName, adapterVersion, sdkVersion, optString7, optString8, optString9, optJSONObject.optString(decode(961, 976, 5428)), type));
                        }
                    }
                }
            }
            return jSONObject.toString();
        }
        return null;
    }

    /**
     * extraParams and adMode are reset before reading. A missing object therefore clears values
     * left by an earlier answer instead of keeping them, and pairs with an empty key or value are
     * dropped.
     */
    private void parseExtraParams(JSONObject jSONObject) {
        this.extraParams.clear();
        this.adMode = 0;
        if (jSONObject != null) {
            this.adMode = jSONObject.optInt(decode(976, 985, 9907), 0);
            JSONObject optJSONObject = jSONObject.optJSONObject(decode(985, 1000, 8468));
            if (optJSONObject != null) {
                try {
                    Iterator keys = optJSONObject.keys();
                    if (keys != null) {
                        while (keys.hasNext()) {
                            String key = (String) keys.next();
                            String value = optJSONObject.optString(key);
                            if (!(TextUtils.isEmpty(key) || TextUtils.isEmpty(value))) {
                                this.extraParams.put(key, value);
                            }
                        }
                    }
                } catch (Exception unused) {
                }
            }
        }
    }

    /**
     * Each key maps to its array items as strings, so the number 12 becomes "12". A JSON null
     * element is JSONObject.NULL, not Java null, so it is kept as the text "null". Keys with no
     * items or an empty name are left out. An exception stops the loop with the map only partly
     * filled.
     */
    private void parseWaterfallOrders(JSONObject jSONObject) {
        this.waterfallOrders.clear();
        if (jSONObject != null) {
            try {
                Iterator keys = jSONObject.keys();
                if (keys != null) {
                    while (keys.hasNext()) {
                        String key = (String) keys.next();
                        JSONArray optJSONArray = jSONObject.optJSONArray(key);
                        List<String> arrayList = new ArrayList<>();
                        if (optJSONArray != null) {
                            for (int i = 0; i < optJSONArray.length(); i++) {
                                Object item = optJSONArray.get(i);
                                if (item != null) {
                                    arrayList.add(item.toString());
                                }
                            }
                        }
                        if (!TextUtils.isEmpty(key) && !arrayList.isEmpty()) {
                            this.waterfallOrders.put(key, arrayList);
                        }
                    }
                }
            } catch (Exception unused) {
            }
        }
    }

    /**
     * Clears all switches first, then stores only the nine listed keys whose values are true;
     * false and missing both leave the key absent. The clear also removes any switch set by
     * setCacheModeFlag. That is why loadConfigFromPrefs reapplies its saved boolean after calling
     * this. An exception returns null, and onConfigUpdate then saves null for this section.
     */
    private String parseFeatureSwitches(JSONObject jSONObject) {
        String str = decode(1000, 1019, 3186);
        String str2 = decode(1019, 1036, 4030);
        String str3 = decode(1036, 1055, 9360);
        String str4 = decode(1055, 1072, 6826);
        String str5 = decode(1072, 1091, 6164);
        String str6 = decode(1091, 1119, 1730);
        String str7 = decode(1119, 1143, 3355);
        String str8 = decode(1143, 1162, 7088);
        String str9 = decode(1162, 1178, 2496);
        this.featureSwitches.clear();
        if (jSONObject == null) {
            return null;
        }
        try {
            if (jSONObject.optBoolean(str9)) {
                this.featureSwitches.put(str9, Boolean.valueOf(true));
            }
            if (jSONObject.optBoolean(str8)) {
                this.featureSwitches.put(str8, Boolean.valueOf(true));
            }
            if (jSONObject.optBoolean(str7)) {
                this.featureSwitches.put(str7, Boolean.valueOf(true));
            }
            if (jSONObject.optBoolean(str6)) {
                this.featureSwitches.put(str6, Boolean.valueOf(true));
            }
            if (jSONObject.optBoolean(str5)) {
                this.featureSwitches.put(str5, Boolean.valueOf(true));
            }
            if (jSONObject.optBoolean(str4)) {
                this.featureSwitches.put(str4, Boolean.valueOf(true));
            }
            if (jSONObject.optBoolean(str3)) {
                this.featureSwitches.put(str3, Boolean.valueOf(true));
            }
            if (jSONObject.optBoolean(str2)) {
                this.featureSwitches.put(str2, Boolean.valueOf(true));
            }
            if (jSONObject.optBoolean(str)) {
                this.featureSwitches.put(str, Boolean.valueOf(true));
            }
            return jSONObject.toString();
        } catch (Exception unused) {
            return null;
        }
    }

    /**
     * A missing object leaves cacheMode unchanged and returns null, so onConfigUpdate does not
     * overwrite the saved copy.
     */
    private String parseCacheMode(JSONObject jSONObject) {
        if (jSONObject != null) {
            this.cacheMode = jSONObject.optInt(decode(1178, 1191, 4745), 0);
            return jSONObject.toString();
        }
        return null;
    }

    /**
     * False when the master switch is on or this type's own switch is true; with no switches
     * stored, as after a fresh start, it returns true.
     */
    public boolean isInterstitialAllowed() {
        if (!isAdEnabled()) {
            return false;
        }
        Boolean bool = this.featureSwitches.get(decode(1191, 1210, 1596));
        return bool == null || !bool.booleanValue();
    }

    /**
     * Only the value 1 counts; testMode is set from the server answer and is not read back by
     * loadConfigFromPrefs.
     */
    public boolean isTestMode() {
        return this.testMode == 1;
    }

    /**
     * Same two-level rule as the other type checks: the master switch first, then the switch
     * stored under the banner key.
     */
    public boolean isBannerAllowed() {
        if (!isAdEnabled()) {
            return false;
        }
        Boolean bool = this.featureSwitches.get(decode(1210, 1229, 4969));
        return bool == null || !bool.booleanValue();
    }

    public boolean isRewardAllowed() {
        if (!isAdEnabled()) {
            return false;
        }
        Boolean bool = this.featureSwitches.get(decode(1229, 1248, 4972));
        return bool == null || !bool.booleanValue();
    }

    public boolean isCacheMode() {
        return this.cacheMode == 1;
    }

    public AdNetworkInfo getSdkConfig(String adnName) {
        return this.sdkConfigs.get(adnName);
    }

    /**
     * Clears every saved section, not just the token. A later loadConfigFromPrefs then finds empty
     * strings, skips those sections and leaves their in-memory values as they are.
     */
    public void clearToken() {
        getPrefs().clear();
        this.configToken = null;
    }

    /**
     * Once the config is ready the listener is called at once on the caller's thread and not
     * stored. Before that, it is queued, and the contains check keeps a listener from being queued
     * twice.
     */
    public void addConfigCallback(GMSettingConfigCallback gMSettingConfigCallback) {
        if (gMSettingConfigCallback == null) {
            return;
        }
        if (isConfigReady()) {
            gMSettingConfigCallback.configLoad();
            return;
        }
        synchronized (this.configCallbacks) {
            if (!this.configCallbacks.contains(gMSettingConfigCallback)) {
                this.configCallbacks.add(gMSettingConfigCallback);
            }
        }
    }

    @Override
    public void onServerTimeUpdate(JSONObject jSONObject) {
        // Acts only when the code field equals 30004. It then recomputes expireTime from the new
        // expiresIn and saves both, so a restart restores the refreshed expiry. For example,
        // expiresIn 600000 gives now + 600000.
        if (jSONObject != null && jSONObject.optInt(decode(1248, 1258, 5660)) == 30004) {
            PrefsFile prefsFile = getPrefs();
            String expiresInKey = decode(1258, 1265, 256);
            this.expiresIn = jSONObject.optLong(expiresInKey);
            this.expireTime = System.currentTimeMillis() + this.expiresIn;
            prefsFile.put(expiresInKey, this.expiresIn);
            prefsFile.put(decode(1265, 1280, 2174), this.expireTime);
        }
    }

    /**
     * Restores the state saved by onConfigUpdate. Any Throwable aborts the remaining steps
     * silently, so the sections after a failed one keep their previous values. The report still
     * runs unless fromNetwork is true.
     */
    @Override
    public void loadConfigFromPrefs(boolean fromNetwork) {
        // Steps run in a fixed order; a throw anywhere skips all later steps. The scalar fields
        // and the delay range are always restored before any section that could fail to parse.
        String extraConfigKey = decode(1280, 1290, 3966);
        String tag = decode(1290, 1299, 7680);
        try {
            PrefsFile prefs = getPrefs();
            this.configToken = prefs.getString(decode(1299, 1303, 2916));
            this.expiresIn = prefs.getLong(decode(1303, 1310, 9634));
            this.expireTime = prefs.getLong(decode(1310, 1325, 7937));
            this.cdnHost = prefs.getString(decode(1325, 1335, 2922));
            this.reportUrl = prefs.getString(decode(1335, 1344, 7075));
            this.appKey = prefs.getString(decode(1344, 1351, 3876));
            this.ruleId = prefs.getString(decode(1351, 1369, 2103));
            this.switchLevel = prefs.getInt(decode(1369, 1387, 690));
            this.adLevel = prefs.getString(decode(1387, 1407, 4594));
            this.logUrl = prefs.getString(decode(1407, 1421, 7319), decode(1421, 1472, 4287));
            this.minDelayMs = prefs.getLong(decode(1472, 1491, 406), 0L);
            this.maxDelayMs = prefs.getLong(decode(1491, 1514, 6832), 10000L);
            RequestPolicy.getInstance().setDelayRange(this.minDelayMs, this.maxDelayMs);
            String string = prefs.getString(decode(1514, 1534, 2404));
            if (!TextUtils.isEmpty(string)) {
                JSONObject jSONObject = new JSONObject(string);
                this.maxRequests = jSONObject.optInt(decode(1534, 1550, 5062), 100);
                // The same clamp as onConfigUpdate: a saved value of 5000 or 0 becomes 100, while
                // 800 is kept.
                this.maxRequests = (this.maxRequests <= 0 || this.maxRequests > 1000) ? 100 : this.maxRequests;
                this.retryCount = jSONObject.optInt(decode(1550, 1565, 9810), 0);
                this.timeoutMs = jSONObject.optLong(decode(1565, 1587, 5758), 120000L);
                // A saved 5000 ms is below the 10000 floor and becomes 120000, while 60000 is
                // kept.
                if (this.timeoutMs < 10000L || this.timeoutMs > 300000L) {
                    this.timeoutMs = 120000L;
                }
            }
            Logger.e(tag, decode(1587, 1604, 1179) + this.logUrl);
            Logger.e(tag, decode(1604, 1626, 4264) + this.maxRequests + decode(1626, 1642, 2077) + this.retryCount + decode(1642, 1660, 9205) + this.timeoutMs);
            // extraConfig is replaced only by a non-empty saved value; otherwise the field keeps
            // what it had.
            if (!TextUtils.isEmpty(prefs.getString(extraConfigKey))) {
                this.extraConfig = prefs.getString(extraConfigKey);
            }
            String cacheModeJson = prefs.getString(decode(1660, 1672, 2040));
            if (!TextUtils.isEmpty(cacheModeJson)) {
                parseCacheMode(new JSONObject(cacheModeJson));
            }
            String networksJson = prefs.getString(decode(1672, 1685, 6021));
            boolean empty = TextUtils.isEmpty(networksJson);
            // Values that do not start with one of these prefixes are stored encrypted.
            String plainPrefix = decode(1685, 1686, 877);
            String plainPrefix2 = decode(1686, 1687, 8632);
            if (!empty) {
                // Only text starting with neither prefix is passed to AesDecryptor; text with
                // either prefix is parsed as it stands.
                String json = !networksJson.startsWith(plainPrefix2) && !networksJson.startsWith(plainPrefix)
                        ? AesDecryptor.decrypt(networksJson, CryptoKeys.getInstance()) : networksJson;
                parseNetworkConfigs(new JSONObject(json));
            }
            String cacheRulesJson = prefs.getString(decode(1687, 1703, 4153));
            if (!TextUtils.isEmpty(cacheRulesJson)) {
                String json = !cacheRulesJson.startsWith(plainPrefix2) && !cacheRulesJson.startsWith(plainPrefix)
                        ? AesDecryptor.decrypt(cacheRulesJson, CryptoKeys.getInstance()) : cacheRulesJson;
                parseCacheRules(new JSONArray(json));
            }
            String placementsJson = prefs.getString(decode(1703, 1711, 9382));
            if (!TextUtils.isEmpty(placementsJson)) {
                String json = !placementsJson.startsWith(plainPrefix2) && !placementsJson.startsWith(plainPrefix)
                        ? AesDecryptor.decrypt(placementsJson, CryptoKeys.getInstance()) : placementsJson;
                parsePlacements(new JSONArray(json));
            }
            String switchesJson = prefs.getString(decode(1711, 1725, 7059));
            if (!TextUtils.isEmpty(switchesJson)) {
                parseFeatureSwitches(new JSONObject(switchesJson));
            }
            // Read after the switches section on purpose, because parseFeatureSwitches clears the
            // map and would otherwise erase this entry. Only a true value is stored.
            boolean enabled = prefs.getBoolean(decode(1725, 1743, 4357));
            if (enabled) {
                this.featureSwitches.put(decode(1743, 1757, 2392), Boolean.valueOf(enabled));
            }
            String extraParamsJson = prefs.getString(decode(1757, 1767, 3750));
            if (!TextUtils.isEmpty(extraParamsJson)) {
                parseExtraParams(new JSONObject(extraParamsJson));
            }
            String waterfallJson = prefs.getString(decode(1767, 1785, 8610));
            if (!TextUtils.isEmpty(waterfallJson)) {
                parseWaterfallOrders(new JSONObject(waterfallJson));
            }
        } catch (Throwable ignored) {
        }
        // When the restore is not followed by a network answer, the report is scheduled here with
        // force true, so the debug check and finishCheck in the callback are skipped.
        if (!fromNetwork) {
            scheduleConfigReport(true);
        }
    }

    /**
     * Returns false only for an empty id or for a known placement of another type. An unknown id,
     * or an empty placement map, returns true.
     */
    public boolean checkPlacementType(String placementId, int placementType) {
        if (TextUtils.isEmpty(placementId)) {
            return false;
        }
        Map<String, PlacementConfig> placementConfigs = this.placementConfigs;
        if (placementConfigs != null && placementConfigs.size() != 0) {
            PlacementConfig placementConfig = this.placementConfigs.get(placementId);
            if (placementConfig != null && placementConfig.getType() != placementType) {
                return false;
            }
        }
        return true;
    }

    public AdNetworkInfo getMediationConfig(String adnName) {
        Map<String, AdNetworkInfo> mediationConfigs = this.mediationConfigs;
        // mediationConfigs is created at its declaration and never set to null in this class, so
        // the lookup decides the result here.
        if (mediationConfigs == null) {
            return null;
        }
        return mediationConfigs.get(adnName);
    }

    public Map<String, AdNetworkInfo> getSdkConfigs() {
        return this.sdkConfigs;
    }

    /**
     * Removing a listener that is not queued, or one that was already called and cleared, has no
     * effect.
     */
    public void removeConfigCallback(GMSettingConfigCallback gMSettingConfigCallback) {
        if (gMSettingConfigCallback == null) {
            return;
        }
        synchronized (this.configCallbacks) {
            if (this.configCallbacks.contains(gMSettingConfigCallback)) {
                this.configCallbacks.remove(gMSettingConfigCallback);
            }
        }
    }

    @Override
    public void onConfigUpdate(JSONObject jSONObject) {
        // Section keys are decoded once here because each is used both to read the answer and to
        // save the result.
        String placementsKey = decode(1785, 1793, 7800);
        String cacheRulesKey = decode(1793, 1809, 4889);
        String networksKey = decode(1809, 1822, 1269);
        String maxDelayKey = decode(1822, 1845, 6233);
        String minDelayKey = decode(1845, 1864, 3807);
        String extraConfigKey = decode(1864, 1874, 8484);
        String adLevelKey = decode(1874, 1894, 8290);
        String ruleIdKey = decode(1894, 1912, 7876);
        String appKeyKey = decode(1912, 1919, 6159);
        String reportUrlKey = decode(1919, 1928, 4433);
        String cdnHostKey = decode(1928, 1938, 5833);
        String expiresInKey = decode(1938, 1945, 331);
        String tokenKey = decode(1945, 1949, 567);
        String waterfallKey = decode(1949, 1967, 4544);
        // A null answer returns before the try block, so unlike a failed parse it schedules no
        // report.
        if (jSONObject == null) {
            return;
        }
        try {
            this.configToken = jSONObject.optString(tokenKey);
            this.expiresIn = jSONObject.optLong(expiresInKey);
            // The expiry is measured from the time this answer is parsed, not from any server
            // time.
            this.expireTime = System.currentTimeMillis() + this.expiresIn;
            this.cdnHost = jSONObject.optString(cdnHostKey);
            this.reportUrl = jSONObject.optString(reportUrlKey);
            this.appKey = jSONObject.optString(appKeyKey);
            this.ruleId = jSONObject.optString(ruleIdKey);
            this.switchLevel = jSONObject.optInt(decode(1967, 1987, 1915));
            this.adLevel = jSONObject.optString(adLevelKey);
            // This value is never kept in a field. Further down it is encrypted and saved when
            // non-empty, and its saved entry is removed when empty.
            String optString = jSONObject.optString(decode(1987, 1990, 4120));
            this.extraConfig = jSONObject.optString(extraConfigKey);
            this.testMode = jSONObject.optInt(decode(1990, 1998, 5546), 0);
            this.logUrl = jSONObject.optString(decode(1998, 2009, 355), decode(2009, 2060, 5845));
            this.minDelayMs = jSONObject.optLong(minDelayKey, 0L);
            this.maxDelayMs = jSONObject.optLong(maxDelayKey, 10000L);
            RequestPolicy.getInstance().setDelayRange(this.minDelayMs, this.maxDelayMs);
            // The limits object is saved as raw text and clamped again on load. A missing object
            // leaves the current values and the saved copy unchanged.
            JSONObject optJSONObject = jSONObject.optJSONObject(decode(2060, 2077, 8001));
            if (optJSONObject != null) {
                this.maxRequests = optJSONObject.optInt(decode(2077, 2093, 5750), 100);
                this.maxRequests = (this.maxRequests <= 0 || this.maxRequests > 1000) ? 100 : this.maxRequests;
                this.retryCount = optJSONObject.optInt(decode(2093, 2108, 7338), 0);
                this.timeoutMs = optJSONObject.optLong(decode(2108, 2130, 5894), 120000L);
                if (this.timeoutMs < 10000L || this.timeoutMs > 300000L) {
                    this.timeoutMs = 120000L;
                }
            }
            Logger.e(decode(2130, 2139, 7436), decode(2139, 2161, 2962) + this.maxRequests + decode(2161, 2177, 1170) + this.retryCount + decode(2177, 2195, 7001) + this.timeoutMs);
            // Sections are parsed before anything is saved. If one throws, nothing from this
            // answer reaches preferences, though the fields already set stay in memory and the
            // report still runs from the finally block.
            String networksJson = parseNetworkConfigs(jSONObject.optJSONObject(networksKey));
            String cacheRulesJson = parseCacheRules(jSONObject.optJSONArray(cacheRulesKey));
            String cacheModeJson = parseCacheMode(jSONObject.optJSONObject(decode(2195, 2214, 2807)));
            String placementsJson = parsePlacements(jSONObject.optJSONArray(placementsKey));
            String switchesJson = parseFeatureSwitches(jSONObject.optJSONObject(decode(2214, 2236, 4670)));
            JSONObject extraParamsObject = jSONObject.optJSONObject(decode(2236, 2251, 3134));
            parseExtraParams(extraParamsObject);
            JSONObject waterfallObject = jSONObject.optJSONObject(waterfallKey);
            parseWaterfallOrders(waterfallObject);
            PrefsFile prefs = getPrefs();
            prefs.put(tokenKey, this.configToken);
            prefs.put(expiresInKey, this.expiresIn);
            prefs.put(decode(2251, 2266, 6797), this.expireTime);
            prefs.put(cdnHostKey, this.cdnHost);
            prefs.put(reportUrlKey, this.reportUrl);
            prefs.put(appKeyKey, this.appKey);
            prefs.put(ruleIdKey, this.ruleId);
            prefs.put(decode(2266, 2284, 983), this.switchLevel);
            prefs.put(adLevelKey, this.adLevel);
            prefs.put(extraConfigKey, this.extraConfig);
            // Saved as plain text and may be null when the switches object was missing or failed
            // to parse.
            prefs.put(decode(2284, 2298, 7382), switchesJson);
            prefs.put(decode(2298, 2312, 8555), this.logUrl);
            prefs.put(minDelayKey, this.minDelayMs);
            prefs.put(maxDelayKey, this.maxDelayMs);
            if (optJSONObject != null) {
                prefs.put(decode(2312, 2332, 5216), optJSONObject.toString());
            }
            String extraParamsKey = decode(2332, 2342, 890);
            // An empty string is saved when the object is absent, so a later load skips this
            // section instead of parsing old data.
            if (extraParamsObject != null) {
                prefs.put(extraParamsKey, extraParamsObject.toString());
            } else {
                prefs.put(extraParamsKey, "");
            }
            if (waterfallObject != null) {
                prefs.put(waterfallKey, waterfallObject.toString());
            } else {
                prefs.put(waterfallKey, "");
            }
            String encryptedKey = decode(2342, 2358, 4620);
            // optString never returns null here; the empty check is the one that decides between
            // saving and removing.
            if (optString != null && !TextUtils.isEmpty(optString)) {
                String encrypt = AesDecryptor.encrypt(optString, CryptoKeys.getInstance());
                if (encrypt != null) {
                    prefs.put(encryptedKey, encrypt);
                }
            } else {
                prefs.remove(encryptedKey);
            }
            // When a section was missing, or encryption returned null, the earlier encrypted copy
            // stays in preferences. This differs from the extras and ordered lists, which are
            // overwritten with an empty string.
            if (networksJson != null) {
                String encrypt = AesDecryptor.encrypt(networksJson, CryptoKeys.getInstance());
                if (encrypt != null) {
                    prefs.put(networksKey, encrypt);
                }
            }
            if (cacheRulesJson != null) {
                String encrypt = AesDecryptor.encrypt(cacheRulesJson, CryptoKeys.getInstance());
                if (encrypt != null) {
                    prefs.put(cacheRulesKey, encrypt);
                }
            }
            if (placementsJson != null) {
                String encrypt = AesDecryptor.encrypt(placementsJson, CryptoKeys.getInstance());
                if (encrypt != null) {
                    prefs.put(placementsKey, encrypt);
                }
            }
            // The cache-mode section is the one parsed section saved without encryption.
            if (cacheModeJson != null) {
                prefs.put(decode(2358, 2370, 3293), cacheModeJson);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        } finally {
            // Runs after a normal finish and after a throw alike, with force false, marking the
            // network path.
            scheduleConfigReport(false);
        }
    }

    public void scheduleConfigReport(final boolean force) {
        // Captured when the check starts. The callback uses this value even if placements change
        // before the registry calls back.
        final boolean hasPlacements = hasPlacementConfigs();
        new AdapterRegistry().runCheck(AppContext2.getContext(), new AdapterCheckCallback() {
            // Log strings for the callback, read by decodeText with the same range-and-XOR scheme
            // as the outer table.
            private short[] encodedText = {8393, 8407, 8384, 8399, 8356, 8429, 8426, 8429, 8432, 8356, 8418, 8429, 8426,
                    8429, 8439, 8428, 8362, 8362, 8362, 8362, 8362, 8362, 8362, 8362, 8362, 8428, 8421, 8439, 8391,
                    8427, 8426, 8418, 8429, 8419, 8382, 4356, 4356, 4381, 4405, 4404, 4409, 4401, 4388, 4409, 4415,
                    4414, 4355, 4372, 4379, 4367, 4355, 4372, 4379, 4367, 4377, 4414, 4409, 4388, 3031, 3022, 3046,
                    7430, 7430, 7430, 7430, 7430, 7446, 7446, 7430, 7430, 7430, 7430, 7435, 17373, 30941, 21281, 32654,
                    7512, 7503, 7488, 7540, 7490, 7493, 7490, 7519, 7540, 7502, 7493, 7503, 2364, 2364, 2364, 2364,
                    2364, 2348, 2348, 2364, 2364, 2364, 2364, 2353, 25202, 22313, 18203, 27572, 2402, 2421, 2426, 2382,
                    2424, 2431, 2424, 2405, 2382, 2420, 2431, 2421, 8802, 8821, 8826, 8753, 8824, 8831, 8824, 8805,
                    8753, 8820, 8831, 8821, 8765, 8753, 8821, 8804, 8803, 8816, 8805, 8824, 8830, 8831, 8747, 8753,
                    7006, 6994, 6939, 6940, 6939, 6918, 6963, 6934, 6940, 6961, 6941, 6919, 6940, 6918, 6984, 6994,
                    8676, 8680, 8609, 8635, 8590, 8634, 8615, 8613, 8580, 8615, 8619, 8617, 8612, 8587, 8615, 8614,
                    8622, 8609, 8623, 8690, 8680, 7788, 7788, 7797, 7773, 7772, 7761, 7769, 7756, 7761, 7767, 7766,
                    7787, 7804, 7795};

            @Override
            public void loadConfig() {
                // Logs whether placements were present; with none, the callback ends without
                // marking readiness, so queued listeners keep waiting.
                String message = decodeText(0, 35, 8324) + hasPlacements;
                Logger.e(decodeText(35, 58, 4432), message);
                if (hasPlacements) {
                    // Only the first callback with placements sends the start-up report; later
                    // updates skip straight to notifying listeners.
                    if (!RemoteConfigManager.getConfigLoaded(RemoteConfigManager.this).get()) {
                        RemoteConfigManager.getConfigLoaded(RemoteConfigManager.this).set(true);
                        int adapterCount = AdapterRegistry.getAdapterCount();
                        // elapsedRealtime counts from boot and is unaffected by wall-clock
                        // changes, so this measures the time since SDK initialisation.
                        long elapsedRealtime = SystemClock.elapsedRealtime() - AdSdkInitializer.getInitTime();
                        boolean hasSavedAppId = InitTracker.hasSavedAppId();
                        String tag = decodeText(58, 61, 2947);
                        // Which of the two reports is sent depends on whether InitTracker has a
                        // saved app id; both pass force as 1 or 0.
                        if (!hasSavedAppId) {
                            Logger.d(tag, decodeText(61, 89, 7467));
                            InitTracker.startSecondarySession(elapsedRealtime, adapterCount, force ? 1 : 0);
                        } else {
                            Logger.d(tag, decodeText(89, 117, 2321));
                            AdEventReporter.sendCountEvent(elapsedRealtime, adapterCount, force ? 1 : 0, -1L);
                        }
                        String summary = decodeText(117, 141, 8721) + elapsedRealtime + decodeText(141, 157, 7026) + adapterCount + decodeText(157, 178, 8648) + force;
                        Logger.d(decodeText(178, 192, 7736), summary);
                    }
                    // Called on every callback with placements, so listeners queued after the
                    // first report are also released once readiness holds.
                    RemoteConfigManager.dispatchConfigLoaded(RemoteConfigManager.this);
                    // Only the network path, with force false, runs the debug adapter check and
                    // finishCheck.
                    if (!force) {
                        AdapterChecker.checkInDebug();
                        AdapterRegistry.finishCheck();
                    }
                }
            }

            // Same XOR decoding as decode, reading the callback's own table.
            private String decodeText(int start, int end, int key) {
                char[] chars = new char[end - start];
                for (int index = 0; index < end - start; index++) {
                    chars[index] = (char) (encodedText[start + index] ^ key);
                }
                return new String(chars);
            }
        });
    }

    public PlacementConfig getPlacementConfig(String placementId) {
        Map<String, PlacementConfig> placementConfigs = this.placementConfigs;
        if (placementConfigs != null) {
            return placementConfigs.get(placementId);
        }
        return null;
    }

    public Map<String, AdNetworkInfo> getMediationConfigs() {
        return this.mediationConfigs;
    }

    /**
     * Returns the placement's stored cache-expiry value, or 3000 for an unknown id. For example, a
     * type 5 placement without the field returns 1000.
     */
    public long getPlacementTimeout(String placementId) {
        PlacementConfig placementConfig = getPlacementConfig(placementId);
        return placementConfig != null ? placementConfig.getCacheExpiry() : 3000L;
    }

    public Map<String, PlacementConfig> getPlacementConfigs() {
        return this.placementConfigs;
    }

    public String getExtraConfig() {
        return this.extraConfig;
    }

    /**
     * With no placements loaded, every id passes. Once some are loaded, the id must be non-empty
     * and its placement must have a non-empty segment map.
     */
    public boolean hasPlacementRules(String placementId) {
        if (this.placementConfigs == null || this.placementConfigs.size() == 0) {
            return true;
        }
        if (TextUtils.isEmpty(placementId)) {
            return false;
        }
        PlacementConfig placementConfig = this.placementConfigs.get(placementId);
        return placementConfig != null && placementConfig.getSegmentMap() != null && placementConfig.getSegmentMap().size() != 0;
    }

    public String getLogUrl() {
        return this.logUrl;
    }

    /**
     * True only when at least one sdkConfigs entry exists and the id is a known placement;
     * mediationConfigs entries are not counted here.
     */
    public boolean isSdkConfigured(String placementId) {
        return (this.sdkConfigs == null || this.sdkConfigs.isEmpty() || this.placementConfigs == null || this.placementConfigs.isEmpty() || this.placementConfigs.get(placementId) == null) ? false : true;
    }

    public Map<String, String> getExtraParams() {
        return this.extraParams;
    }

    /**
     * A missing network gives false; otherwise the AdNetworkInfo decides through isEnabled.
     */
    public boolean isMediationEnabled(String adnName) {
        if (this.mediationConfigs == null) {
            return false;
        }
        AdNetworkInfo adNetworkInfo = this.mediationConfigs.get(adnName);
        return adNetworkInfo != null && adNetworkInfo.isEnabled();
    }

    public String getAppKey() {
        return this.appKey;
    }

    public void setCacheModeFlag(String value) {
        try {
            PrefsFile prefs = getPrefs();
            // Any value other than the one-character decoded marker, null included, turns the
            // switch off, since equals on a constant is false for null.
            boolean equals = decode(2370, 2371, 2183).equals(value);
            String prefsKey = decode(2371, 2389, 5544);
            String switchKey = decode(2389, 2403, 5342);
            if (equals) {
                // The in-memory switch and the saved boolean are set together, so the current
                // state and the stored copy agree.
                this.featureSwitches.put(switchKey, Boolean.valueOf(true));
                prefs.put(prefsKey, true);
                return;
            }
            this.featureSwitches.put(switchKey, Boolean.valueOf(false));
            prefs.put(prefsKey, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Map<String, List<String>> getBlockedPackages() {
        return this.waterfallOrders;
    }

    /**
     * Read lazily from preferences when the field is null; an empty string from an update counts
     * as set and is returned unchanged.
     */
    public String getConfigToken() {
        if (this.configToken == null) {
            this.configToken = getPrefs().getString(decode(2403, 2407, 632));
        }
        return this.configToken;
    }

    public int getMaxRequests() {
        return this.maxRequests;
    }

    public int getRetryCount() {
        return this.retryCount;
    }

    public long getTimeoutMs() {
        return this.timeoutMs;
    }

    public String getRuleId() {
        return this.ruleId;
    }

    /**
     * Parses adLevel as an integer; null or non-numeric text throws and gives false. For example,
     * "2" gives true, "0" false and "abc" false.
     */
    public boolean hasAdLevel() {
        try {
            if (Integer.valueOf(this.adLevel).intValue() > 0) {
                return true;
            }
            return false;
        } catch (Exception unused) {
            return false;
        }
    }

    /**
     * switchLevel is 0 when the answer or the saved preferences lack it, so the result is then
     * false.
     */
    public boolean hasSwitchLevel() {
        return this.switchLevel >= 1;
    }

    /**
     * Needs a level of at least 2: "1" gives false and "2" gives true; parse failures give false
     * as in hasAdLevel.
     */
    public boolean hasHighAdLevel() {
        try {
            if (Integer.valueOf(this.adLevel).intValue() > 1) {
                return true;
            }
            return false;
        } catch (Exception unused) {
            return false;
        }
    }

    public boolean isAdMode() {
        return this.adMode == 1;
    }

    /**
     * Like the other type checks, the master switch wins over this type's own switch.
     */
    public boolean isNativeAllowed() {
        if (!isAdEnabled()) {
            return false;
        }
        Boolean bool = this.featureSwitches.get(decode(2407, 2423, 990));
        return bool == null || !bool.booleanValue();
    }

    public boolean isVideoAllowed() {
        if (!isAdEnabled()) {
            return false;
        }
        Boolean bool = this.featureSwitches.get(decode(2423, 2442, 1792));
        return bool == null || !bool.booleanValue();
    }

    /**
     * Unlike isConfigReady, this ignores configLoaded. scheduleConfigReport uses it to decide
     * whether the callback may set that flag.
     */
    public boolean hasPlacementConfigs() {
        return this.placementConfigs != null && this.placementConfigs.size() > 0;
    }

    /**
     * Requires both loaded placements and the flag set by the report callback. notifyConfigLoaded
     * and addConfigCallback both depend on this result.
     */
    public boolean isConfigReady() {
        return this.placementConfigs != null && this.placementConfigs.size() > 0 && this.configLoaded.get();
    }

    /**
     * Returns true until either the master switch or the switch under this key is stored as true.
     */
    public boolean isBidAllowed() {
        if (!isAdEnabled()) {
            return false;
        }
        Boolean bool = this.featureSwitches.get(decode(2442, 2459, 5945));
        return bool == null || !bool.booleanValue();
    }

    public boolean isFullScreenAllowed() {
        if (!isAdEnabled()) {
            return false;
        }
        // Each type check reads its own decoded key, so a new type needs a new ENCODED range and a
        // parser entry that stores it.
        Boolean bool = this.featureSwitches.get(decode(2459, 2476, 4086));
        return bool == null || !bool.booleanValue();
    }

    public boolean isDrawAllowed() {
        if (!isAdEnabled()) {
            return false;
        }
        Boolean bool = this.featureSwitches.get(decode(2476, 2500, 12));
        return bool == null || !bool.booleanValue();
    }

    public boolean isInsertAllowed() {
        if (!isAdEnabled()) {
            return false;
        }
        // As with the other type checks, a true value here blocks only this type, while the master
        // switch blocks every type.
        Boolean bool = this.featureSwitches.get(decode(2500, 2528, 6608));
        return bool == null || !bool.booleanValue();
    }

    /** The key id of the last config answer whose signature matched. */
    public void setSdkKey(String sdkKey) {
        this.sdkKey = sdkKey;
    }

    /** Sent back with the next config request: the key id the server signed with. */
    public String getIdentity() {
        return this.sdkKey;
    }

    /** Whether a segment keeps its network id; no config switch limits it in this app. */
    public boolean isSecondaryAllowed(String segmentId) {
        return true;
    }
}
