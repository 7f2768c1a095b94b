/*
 * Gathers the static helpers the downloader shares: error classification and translation,
 * response-header parsing, range-request headers, directory and file placement, checksum checks,
 * chunk bookkeeping and process detection. Thrown failures usually flow through
 * translateException, which hands IOExceptions to throwTranslatedNetworkException and then
 * handleIOException, so each ends as a BaseException with a numeric code. A finished download is
 * checked and moved by startDownloadCheck, which runs FileHasher checks through moveFileWithName
 * and moves files through renameOrCopy, moveFile and copyFile. sDownloadIdMap and
 * sDownloadListenerMap are shared under the sDownloadIdMap lock so that only one check per id runs
 * at a time. Process name, process flags, the connectivity manager and two header patterns are
 * cached in static fields on first use. Every literal string comes from decryptString over
 * encryptedChars, so that array must be assigned before any field that decodes from it.
 */
package com.ss.android.socialbase.downloader.utils;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.ss.android.fingerprint.FileHasher;
import com.ss.android.socialbase.downloader.constants.DownloadType;
import com.ss.android.socialbase.downloader.depend.DownloadMonitorListener;
import com.ss.android.socialbase.downloader.depend.FileCheckCallback;
import com.ss.android.socialbase.downloader.downloader.DownloadGlobals;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.exception.HttpStatusException;
import com.ss.android.socialbase.downloader.exception.NetworkRequestException;
import com.ss.android.socialbase.downloader.impls.DownloadProxy;
import com.ss.android.socialbase.downloader.logger.DownloadLogger;
import com.ss.android.socialbase.downloader.model.DownloadChunk;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.HttpHeader;
import com.ss.android.socialbase.downloader.model.PreallocatedFile;
import com.ss.android.socialbase.downloader.monitor.DownloadMonitorHelper;
import com.ss.android.socialbase.downloader.network.HttpResponseHeaders;
import com.ss.android.socialbase.downloader.setting.DownloadConfigStore;

import okhttp3.internal.http2.StreamResetException;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.InterruptedIOException;
import java.io.UnsupportedEncodingException;
import java.net.ConnectException;
import java.net.HttpRetryException;
import java.net.MalformedURLException;
import java.net.NoRouteToHostException;
import java.net.PortUnreachableException;
import java.net.ProtocolException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLHandshakeException;

import org.json.JSONObject;

/**
 * Utility class for download operations.
 */
public class DownloadUtils {

    // Encoded string table; must be initialized before the fields below that decode from it.
    private static short[] encryptedChars = {7050, 7054, 7160, 7104, 7055, 7044, 7054, 7049, 7044, 7054, 7052, 7160, 7104, 7055,
            7053, 7044, 7054, 7051, 7044, 7054, 7160, 7104, 7055, 7845, 7817, 7816, 7826, 7811, 7816, 7826, 7883, 7850,
            7811, 7816, 7809, 7826, 7822, 2787, 2799, 2798, 2798, 2789, 2787, 2804, 2793, 2806, 2793, 2804, 2809, 3519,
            3502, 3515, 3495, 3567, 3494, 3516, 3567, 3573, 3562, 3516, 3555, 3567, 3519, 3502, 3515, 3495, 3567, 3494,
            3516, 3567, 3499, 3494, 3517, 3498, 3500, 3515, 3488, 3517, 3510, 3573, 3562, 3469, 3573, 909, 914, 918,
            957, 911, 905, 902, 907, 912, 957, 900, 899, 907, 910, 903, 902, 6075, 6064, 6056, 6065, 6067, 6064, 6078,
            6075, 6143, 6060, 6078, 6057, 6074, 6031, 6078, 6059, 6071, 6143, 6075, 6070, 6061, 6074, 6076, 6059, 6064,
            6061, 6054, 6143, 6076, 6078, 6065, 6143, 6065, 6064, 6059, 6143, 6076, 6061, 6074, 6078, 6059, 6074, 6075,
            6117, 2176, 2187, 2195, 2186, 2184, 2187, 2181, 2176, 2244, 2199, 2181, 2194, 2177, 2228, 2181, 2192, 2188,
            2244, 2189, 2199, 2244, 2186, 2187, 2192, 2244, 2176, 2189, 2198, 2177, 2183, 2192, 2187, 2198, 2205, 2270,
            2196, 2181, 2192, 2188, 2265, 7195, 7184, 7176, 7185, 7187, 7184, 7198, 7195, 7263, 7180, 7198, 7177, 7194,
            7215, 7198, 7179, 7191, 7263, 7190, 7180, 7263, 7185, 7184, 7179, 7263, 7195, 7190, 7181, 7194, 7196, 7179,
            7184, 7181, 7174, 7237, 3071, 3054, 3067, 3047, 2991, 3042, 3066, 3068, 3067, 2991, 3053, 3050, 2991, 3041,
            3040, 3067, 2991, 3050, 3042, 3071, 3067, 3062, 749, 705, 704, 730, 715, 704, 730, 643, 746, 711, 733, 734,
            705, 733, 711, 730, 711, 705, 704, 8806, 8807, 8821, 8766, 8747, 7333, 7342, 7350, 7343, 7341, 7342, 7328,
            7333, 7326, 7333, 7336, 7347, 297, 292, 319, 274, 291, 300, 288, 296, 3665, 9234, 9284, 294, 368, 294, 368,
            294, 368, 5717, 5635, 5726, 5636, 5632, 5636, 5663, 5650, 5635, 5653, 5702, 5647, 5653, 5702, 5640, 5651,
            5642, 5642, 3357, 3334, 3339, 3354, 3340, 3423, 3350, 3340, 3423, 3345, 3338, 3347, 3347, 3260, 3219, 3288,
            3256, 3220, 3201, 3222, 3229, 3556, 3526, 3526, 3520, 3541, 3537, 3464, 3552, 3531, 3526, 3530, 3521, 3532,
            3531, 3522, 9294, 9283, 9282, 9289, 9299, 9294, 9299, 9310, 767, 740, 745, 760, 750, 672, 696, 750, 688,
            8264, 8275, 8286, 8271, 8281, 8215, 8207, 8281, 8199, 8207, 8281, 6470, 6517, 6522, 6515, 6513, 4176, 4098,
            4113, 4126, 4119, 4117, 4176, 4147, 4101, 4098, 4098, 4117, 4126, 4100, 4159, 4118, 4118, 4099, 4117, 4100,
            4170, 5207, 5170, 5145, 5139, 5176, 5137, 5137, 5124, 5138, 5123, 5197, 8180, 8184, 8106, 8121, 8118, 8127,
            8125, 8184, 8165, 8184, 1496, 1489, 1502, 1492, 1500, 1493, 1508, 1493, 1501, 1472, 1507, 1489, 1478, 1493,
            1523, 1489, 1500, 1500, 1490, 1489, 1491, 1499, 1424, 1497, 1492, 1418, 7428, 7446, 7425, 7442, 7473, 7454,
            7451, 7442, 7478, 7428, 7459, 7446, 7429, 7440, 7442, 7427, 7481, 7446, 7450, 7442, 7511, 7427, 7446, 7429,
            7440, 7442, 7427, 7481, 7446, 7450, 7442, 7511, 7454, 7428, 7511, 1674, 1667, 1681, 1730, 1667, 1676, 1677,
            1686, 1674, 1671, 1680, 1730, 1681, 1667, 1679, 1671, 1730, 1686, 1667, 1681, 1673, 1730, 1675, 1681, 1730,
            1681, 1667, 1684, 1675, 1676, 1669, 1730, 1686, 1671, 1679, 1682, 1730, 1668, 1675, 1678, 1671, 3991, 3973,
            3986, 3969, 4016, 3969, 3977, 3988, 4002, 3981, 3976, 3969, 4023, 3984, 3973, 3984, 3985, 3991, 4009, 3973,
            3988, 4036, 3988, 3985, 3984, 4036, 3981, 3968, 4062, 3622, 3635, 3616, 3637, 3639, 3622, 3604, 3643, 3646,
            3639, 3698, 3639, 3626, 3643, 3617, 3622, 2785, 2800, 2808, 2789, 2771, 2812, 2809, 2800, 2741, 2811, 2810,
            2785, 2741, 2800, 2797, 2812, 2790, 2785, 2741, 2745, 2741, 2785, 2804, 2791, 2802, 2800, 2785, 2771, 2812,
            2809, 2800, 2741, 2800, 2797, 2812, 2790, 2785, 2790, 2741, 2804, 2811, 2801, 2741, 2808, 2801, 2720, 2741,
            2806, 2813, 2800, 2806, 2814, 2741, 2787, 2804, 2809, 2812, 2801, 400, 434, 445, 500, 423, 499, 416, 434,
            421, 438, 499, 423, 443, 438, 499, 423, 438, 446, 419, 499, 439, 444, 420, 445, 447, 444, 434, 439, 438,
            439, 499, 437, 442, 447, 438, 507, 502, 416, 508, 502, 416, 506, 499, 423, 444, 499, 423, 443, 438, 499,
            423, 434, 417, 436, 438, 423, 499, 437, 442, 447, 438, 507, 502, 416, 508, 502, 416, 506, 499, 433, 438,
            432, 434, 422, 416, 438, 499, 423, 438, 446, 419, 405, 442, 447, 438, 499, 442, 416, 499, 445, 444, 423,
            499, 438, 427, 442, 416, 423, 499, 434, 445, 439, 499, 423, 434, 417, 436, 438, 423, 499, 437, 442, 447,
            438, 499, 442, 416, 499, 438, 427, 442, 416, 423, 499, 433, 422, 423, 499, 446, 439, 486, 499, 421, 438,
            417, 442, 437, 426, 499, 442, 445, 421, 434, 447, 442, 439, 499, 489, 502, 416, 1707, 1722, 1714, 1711,
            1689, 1718, 1715, 1722, 1791, 1718, 1708, 1791, 1713, 1712, 1707, 1791, 1722, 1703, 1718, 1708, 1707, 1791,
            1726, 1713, 1723, 1791, 1707, 1726, 1709, 1720, 1722, 1707, 1791, 1721, 1718, 1715, 1722, 1791, 1718, 1708,
            1791, 1722, 1703, 1718, 1708, 1707, 1791, 1725, 1706, 1707, 1791, 1714, 1723, 1770, 1791, 1705, 1722, 1709,
            1718, 1721, 1702, 1791, 1718, 1713, 1705, 1726, 1715, 1718, 1723, 1779, 1791, 1723, 1722, 1715, 1722, 1707,
            1722, 1791, 1707, 1726, 1709, 1720, 1722, 1707, 1791, 1721, 1718, 1715, 1722, 1791, 1721, 1726, 1718, 1715,
            1722, 1723, 9475, 9474, 9483, 9474, 9491, 9474, 9543, 9491, 9478, 9493, 9472, 9474, 9491, 9527, 9478, 9491,
            9487, 9543, 9473, 9486, 9483, 9474, 9543, 9474, 9503, 9486, 9492, 9491, 9474, 9475, 9543, 9488, 9486, 9491,
            9487, 9543, 9482, 9475, 9554, 9543, 9476, 9487, 9474, 9476, 9484, 9543, 9486, 9481, 9489, 9478, 9483, 9486,
            9475, 9543, 9492, 9491, 9478, 9491, 9490, 9492, 9565, 2398, 2428, 2419, 2362, 2409, 2365, 2414, 2428, 2411,
            2424, 2365, 2409, 2421, 2424, 2365, 2409, 2424, 2416, 2413, 2365, 2425, 2418, 2410, 2419, 2417, 2418, 2428,
            2425, 2424, 2425, 2365, 2427, 2420, 2417, 2424, 2357, 2360, 2414, 2354, 2360, 2414, 2356, 2365, 2409, 2418,
            2365, 2409, 2421, 2424, 2365, 2409, 2428, 2415, 2426, 2424, 2409, 2365, 2427, 2420, 2417, 2424, 2357, 2360,
            2414, 2354, 2360, 2414, 2356, 2365, 2431, 2424, 2430, 2428, 2408, 2414, 2424, 2365, 2409, 2424, 2416, 2413,
            2395, 2420, 2417, 2424, 2365, 2420, 2414, 2365, 2419, 2418, 2409, 2365, 2424, 2405, 2420, 2414, 2409, 8906,
            8897, 8921, 8896, 8898, 8897, 8911, 8906, 8945, 8904, 8903, 8896, 8903, 8925, 8902, 8945, 8909, 8902, 8907,
            8909, 8901, 8945, 8922, 8922, 8899, 8906, 8859, 2331, 2324, 2309, 2338, 2331, 2324, 2321, 2328, 2338, 2319,
            2328, 2323, 2332, 2320, 2328, 2338, 2331, 2332, 2324, 2321, 2328, 2329, 8771, 8801, 8814, 8743, 8820, 8736,
            8819, 8801, 8822, 8805, 8736, 8820, 8808, 8805, 8736, 8820, 8805, 8813, 8816, 8736, 8804, 8815, 8823, 8814,
            8812, 8815, 8801, 8804, 8805, 8804, 8736, 8806, 8809, 8812, 8805, 8744, 8741, 8819, 8751, 8741, 8819, 8745,
            8736, 8820, 8815, 8736, 8820, 8808, 8805, 8736, 8820, 8801, 8818, 8807, 8805, 8820, 8736, 8806, 8809, 8812,
            8805, 8744, 8741, 8819, 8751, 8741, 8819, 8745, 2796, 2814, 2793, 2810, 2777, 2806, 2803, 2810, 2782, 2796,
            2763, 2814, 2797, 2808, 2810, 2795, 2769, 2814, 2802, 2810, 2751, 2795, 2807, 2797, 2800, 2792, 2814, 2813,
            2803, 2810, 2751, 1957, 1975, 1952, 1971, 1936, 1983, 1978, 1971, 1943, 1957, 1922, 1975, 1956, 1969, 1971,
            1954, 1944, 1975, 1979, 1971, 6358, 6362, 6341, 6348, 6387, 6364, 6361, 6352, 6387, 6343, 6362, 6360, 6384,
            6349, 6364, 6342, 6337, 6387, 6364, 6361, 6352, 6370, 6364, 6337, 6365, 6374, 6356, 6360, 6352, 6395, 6356,
            6360, 6352, 6287, 6293, 6352, 6349, 6364, 6342, 6337, 6387, 6364, 6361, 6352, 6287, 5680, 5732, 5745, 5730,
            5751, 5749, 5732, 5718, 5753, 5756, 5749, 5674, 2461, 2440, 2459, 2446, 2444, 2461, 2489, 2440, 2461, 2433,
            2505, 2447, 2432, 2437, 2444, 2505, 2444, 2449, 2432, 2458, 2461, 2458, 2505, 2443, 2460, 2461, 2505, 2459,
            2444, 2440, 2445, 2500, 2438, 2439, 2437, 2448, 7291, 7257, 7254, 7199, 7244, 7192, 7259, 7255, 7240, 7233,
            7192, 7244, 7248, 7261, 7192, 7261, 7232, 7249, 7243, 7244, 7192, 7262, 7249, 7252, 7261, 7184, 7197, 7243,
            7191, 7197, 7243, 7185, 7192, 7244, 7255, 7192, 7244, 7248, 7261, 7192, 7244, 7257, 7242, 7263, 7261, 7244,
            7192, 7262, 7249, 7252, 7261, 7184, 7197, 7243, 7191, 7197, 7243, 7185, 3078, 1258, 1271, 1275, 1277, 1262,
            1232, 1275, 1255, 1277, 1248, 1275, 1275, 1251, 1258, 1232, 1249, 1258, 1275, 1232, 1276, 1279, 1258, 1258,
            1259, 8856, 950, 941, 928, 945, 935, 7570, 7603, 7589, 7586, 7615, 7608, 7607, 7586, 7615, 7609, 7608, 7670,
            7665, 1164, 1163, 1231, 1218, 1241, 1230, 1224, 1247, 1220, 1241, 1234, 1163, 1224, 1226, 1221, 1221, 1220,
            1247, 1163, 1225, 1230, 1163, 1224, 1241, 1230, 1226, 1247, 1230, 1231, 6964, 6968, 6951, 6958, 6929, 6974,
            6971, 6962, 7021, 7031, 6948, 6949, 6964, 6929, 6974, 6971, 6962, 7021, 3271, 3203, 3202, 3220, 3219, 3233,
            3214, 3211, 3202, 3293, 5700, 5699, 5638, 5659, 5642, 5648, 5655, 5648, 5699, 5633, 5654, 5655, 5699, 5642,
            5648, 5699, 5649, 5638, 5634, 5639, 5710, 5644, 5645, 5647, 5658, 5691, 5655, 5640, 5633, 5694, 5649, 5652,
            5661, 8014, 8019, 8023, 8031, 7962, 8021, 8015, 8014, 6591, 6530, 6534, 6542, 6598, 6532, 6558, 6559, 9784,
            9748, 9749, 9743, 9758, 9749, 9743, 9814, 9769, 9754, 9749, 9756, 9758, 7944, 7955, 7966, 7951, 7961, 8010,
            8002, 7990, 7950, 8001, 8003, 8007, 8002, 7990, 7950, 8001, 8003, 8005, 7990, 7950, 8001, 9870, 9887, 9868,
            9869, 9883, 9950, 9885, 9873, 9872, 9866, 9883, 9872, 9866, 9939, 9874, 9883, 9872, 9881, 9866, 9878, 9950,
            9880, 9868, 9873, 9875, 9950, 9885, 9873, 9872, 9866, 9883, 9872, 9866, 9939, 9868, 9887, 9872, 9881, 9883,
            9950, 9880, 9887, 9879, 9874, 9883, 9882, 9950, 9787, 1504, 1521, 1506, 1507, 1525, 1456, 1529, 1534, 1507,
            1508, 1521, 1534, 1523, 1525, 1456, 1532, 1525, 1534, 1527, 1508, 1528, 1456, 1526, 1521, 1529, 1532, 1525,
            1524, 1456, 1511, 1529, 1508, 1528, 1456, 8698, 8698, 8675, 8682, 8635, 8622, 8685, 8678, 8683, 8685, 8677,
            8622, 8685, 8673, 8682, 8683, 8622, 8627, 8622, 3115, 3111, 7868, 7870, 7855, 7931, 7869, 7858, 7863, 7870,
            7931, 7862, 7871, 7918, 7931, 7870, 7849, 7849, 7860, 7849, 1853, 1842, 1847, 1854, 1915, 1845, 1844, 1839,
            1915, 1854, 1827, 1842, 1832, 1839, 2850, 2850, 2875, 2866, 2915, 2934, 2850, 2871, 2865, 2934, 2854, 2871,
            2852, 2853, 2867, 2852, 2934, 2867, 2852, 2852, 2873, 2852, 5330, 5330, 5323, 5314, 5267, 5254, 5328, 5315,
            5332, 5333, 5327, 5321, 5320, 5254, 5320, 5321, 5330, 5254, 5333, 5331, 5334, 5334, 5321, 5332, 5330, 180,
            189, 236, 249, 188, 180, 169, 173, 160, 2504, 2497, 2448, 2437, 2507, 2506, 2513, 2437, 2504, 2500, 2513,
            2502, 2509, 7087, 7078, 7159, 7138, 7087, 7075, 7094, 7073, 7082, 1665, 1690, 1695, 1690, 1691, 1667, 1690,
            1748, 1681, 1670, 1670, 1691, 1670, 67, 76, 93, 122, 66, 64, 81, 122, 77, 81, 81, 85, 122, 87, 64, 86, 85,
            122, 77, 64, 68, 65, 122, 76, 66, 75, 74, 87, 64, 122, 70, 68, 86, 64, 5422, 4785, 4794, 4770, 4795, 4793,
            4794, 4788, 4785, 4746, 4785, 4796, 4775, 4726, 4721, 4716, 4672, 4731, 4730, 4716, 4732, 6150, 6183, 6193,
            6198, 6187, 6188, 6179, 6198, 6187, 6189, 6188, 6242, 6245, 9426, 9429, 9360, 9357, 9372, 9350, 9345, 9350,
            9429, 9367, 9344, 9345, 9429, 9372, 9350, 9429, 9364, 9429, 9361, 9372, 9351, 9360, 9366, 9345, 9370, 9351,
            9356, 6324, 6291, 6299, 6302, 6295, 6294, 6354, 6278, 6301, 6354, 6289, 6301, 6274, 6283, 6354, 6292, 6279,
            6302, 6302, 6354, 6289, 6301, 6300, 6278, 6295, 6300, 6278, 6273, 6354, 6292, 6272, 6301, 6303, 6354, 6357,
            826, 829, 873, 882, 829, 826, 8472, 8479, 8570, 8519, 8527, 8538, 8540, 8523, 8538, 8539, 8479, 8531, 8538,
            8529, 8536, 8523, 8535, 8453, 8479, 6573, 6604, 6638, 6649, 6648, 6636, 6625, 6583, 6573, 6007, 5994, 5990,
            5984, 6003, 5965, 5990, 5990, 6012, 6007, 5990, 5965, 5986, 5984, 6013, 5990, 6007, 6001, 5990, 5965, 5990,
            6011, 6015, 6007, 6013, 5991, 5990, 9918, 9916, 9893, 9910, 9877, 9914, 9919, 9910, 9954, 9961, 9971, 9888,
            9889, 9904, 9961, 3513, 3581, 3580, 3562, 3565, 3491, 546, 544, 569, 554, 521, 550, 547, 554, 637, 629, 623,
            572, 573, 556, 629, 5126, 5122, 5121, 3409, 3448, 3429, 3445, 3454, 3443, 3443, 3442, 3449, 9331, 9253,
            9336, 9250, 9254, 7646, 7647, 7638, 7647, 7630, 7647, 7676, 7635, 7638, 7647, 7552, 7578, 5277, 8675, 8637,
            8630, 8622, 8631, 8629, 8630, 8632, 8637, 8636, 8619, 7162, 7132, 7119, 7104, 7133, 7112, 7115, 7132, 7043,
            7147, 7104, 7117, 7105, 7114, 7111, 7104, 7113, 3643, 3632, 3629, 3638, 3635, 3645, 3644, 6937, 6930, 6915,
            6912, 6936, 6917, 6940, 6999, 6937, 6936, 6915, 6999, 6934, 6913, 6934, 6942, 6939, 6934, 6933, 6939, 6930,
            7407, 7396, 7420, 7397, 7399, 7396, 7402, 7407, 7334, 7423, 7400, 7353, 7354, 7334, 7354, 7334, 7354, 7358,
            2628, 2630, 2641, 2636, 2643, 2636, 2641, 2652, 4141, 4111, 4114, 4126, 4120, 4110, 4110, 1625, 1627, 1606,
            1610, 1612, 1626, 1626, 1639, 1608, 1604, 1612, 1545, 1556, 1545, 7024, 6965, 6952, 6944, 6969, 6946, 6965,
            6964, 7021, 9443, 9444, 9446, 9444, 9455, 9442, 9405, 9405, 9451, 9446, 9460, 9459, 9383, 9450, 9448, 9443,
            9454, 9441, 9470, 9383, 9454, 9460, 9383, 9442, 9450, 9459, 9463, 9470, 9387, 9383, 9460, 9448, 9383, 9453,
            9458, 9460, 9459, 9383, 9461, 9442, 9459, 9458, 9461, 9449, 9383, 9444, 9446, 9444, 9455, 9442, 8367, 8360,
            8362, 8360, 8355, 8366, 8433, 8433, 8360, 8382, 8377, 8383, 8438, 6133, 6135, 6133, 6142, 6131, 6099, 6126,
            6118, 6143, 6116, 6131, 6130, 6060, 6060, 6130, 6133, 6135, 6133, 6142, 6131, 6060, 6060, 6136, 6135, 6139,
            6131, 6059, 7256, 7269, 7294, 7288, 7277, 7273, 7284, 7282, 7283, 7229, 7284, 7283, 7229, 7294, 7282, 7283,
            7283, 7288, 7294, 7273, 5268, 5277, 5356, 7671, 7670, 7652, 7567, 7578, 8072, 8106, 8125, 8123, 8119, 8118,
            8124, 8113, 8108, 8113, 8119, 8118, 8184, 8094, 8121, 8113, 8116, 8125, 8124, 5829, 5874, 5862, 5858, 5874,
            5860, 5859, 5874, 5875, 5815, 5829, 5878, 5881, 5872, 5874, 5815, 5849, 5880, 5859, 5815, 5828, 5878, 5859,
            5886, 5860, 5873, 5886, 5878, 5877, 5883, 5874, 6778, 6776, 6754, 6777, 6755, 6770, 6771, 6260, 6237, 6157,
            6168, 6172, 6224, 1912, 1898, 1917, 1902, 1876, 1915, 1898, 1919, 1891, 1876, 1912, 1902, 1896, 1918, 1913,
            1890, 1919, 1906, 8994, 9065, 9068, 9081, 9068, 300, 259, 265, 287, 258, 260, 265, 322, 265, 268, 281, 268,
            322, 1917, 1910, 1911, 1899, 1896, 1915, 2373, 2377, 2384, 2309, 2377, 2383, 2381, 2325, 2304, 2419, 2328,
            2309, 2321, 2421, 2307, 2305, 432, 495, 493, 496, 508, 432, 3353, 3413, 3419, 3410, 3418, 3423, 3416, 3411,
            8570, 8544, 8572, 8510, 8491, 8491, 8486, 8490, 8510, 8482, 8942, 8908, 8913, 8925, 8923, 8909, 8909, 928,
            930, 947, 999, 951, 949, 936, 932, 930, 948, 948, 905, 934, 938, 930, 999, 1018, 999, 6494, 6475, 6475,
            6494, 6492, 6487, 6482, 6490, 6481, 6475, 6404, 6499, 6476, 6421, 6489, 6486, 6483, 6490, 6481, 6494, 6482,
            6490, 6499, 6476, 6421, 6402, 6499, 6476, 6421, 6429, 6423, 6500, 6497, 6429, 6498, 6421, 6422, 6429, 8926,
            8907, 8907, 8926, 8924, 8919, 8914, 8922, 8913, 8907, 8836, 8931, 8908, 8853, 8921, 8918, 8915, 8922, 8913,
            8926, 8914, 8922, 8931, 8908, 8853, 8834, 8931, 8908, 8853, 8855, 8849, 8853, 8854, 9880, 9860, 9886, 9859,
            9883, 9869, 9870, 9856, 9865, 9932, 9867, 9865, 9880, 9889, 9887, 9867, 9932, 9865, 9886, 9886, 9859, 9886,
            4990, 4991, 4982, 4991, 4974, 4991, 4958, 4979, 4968, 4947, 4988, 4959, 4983, 4970, 4974, 4963, 4922, 4981,
            4980, 4922, 4974, 4978, 4968, 4991, 4987, 4990, 4896, 4922, 4979, 4978, 4987, 4978, 4963, 4978, 4947, 4990,
            4965, 4958, 4977, 4946, 4986, 4967, 4963, 4974, 4919, 4965, 4978, 4963, 4962, 4965, 4985, 4919, 4977, 4982,
            4987, 4964, 4978, 510};

    /**
     * Decoded at class initialization, so it depends on encryptedChars being assigned first; it is
     * the log tag for every log call in this class.
     */
    public static String TAG = decryptString(2568, 2569, 408);
    /**
     * Compiled once at class initialization from the first entry of the string table.
     */
    public static final Pattern CONTENT_RANGE_PATTERN = Pattern.compile(decryptString(0, 23, 7076));
    /**
     * Cache for getProcessName; it stays null, and the lookup runs again on the next call, when
     * every lookup fails.
     */
    public static String sProcessName = null;
    /**
     * Marks download ids whose file check is running. It is also the lock for both maps: every
     * read or write of either map in this class happens inside synchronized (sDownloadIdMap).
     */
    public static volatile SparseArray<Boolean> sDownloadIdMap = new SparseArray<>();
    /**
     * Callbacks from callers that arrived while a check for the same id was already running;
     * notifyDownloadResult passes the outcome on to them.
     */
    public static volatile SparseArray<List<FileCheckCallback>> sDownloadListenerMap = new SparseArray<>();
    /**
     * Lowercase digits indexed by nibble value, used by bytesToHex.
     */
    public static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
    /**
     * Computed lazily by isMainProcess; null means it has not been computed yet.
     */
    public static Boolean sMainProcessFlag;
    /**
     * Computed lazily by isDownloaderProcess; null means it has not been computed yet.
     */
    public static Boolean sDownloadProcessFlag;

    /**
     * Set on the first successful getConnectivityManager call and reused after that.
     */
    public static ConnectivityManager sConnectivityManager;

    /**
     * Both patterns are compiled on first use by extractFileName and stay null until then.
     */
    public static Pattern CONTENT_DISPOSITION_FILENAME_PATTERN = null;
    public static Pattern CONTENT_DISPOSITION_FILENAME_ASTERISK_PATTERN = null;

    /**
     * Equals 1,048,576, so bytesToMb(3,145,728) returns 3.0.
     */
    public static final double BYTES_PER_MB = 1024.0 * 1024;

    /**
     * Returns the cached manager and asks the context for the system service named by a table
     * entry only while the cache is null. A null answer is not cached, so the next call asks
     * again.
     */
    public static ConnectivityManager getConnectivityManager(Context context) {
        if (sConnectivityManager == null) {
            sConnectivityManager = (ConnectivityManager) context.getSystemService(decryptString(37, 49, 2688));
        }
        return sConnectivityManager;
    }

    public static double bytesToMb(long bytes) {
        return bytes / BYTES_PER_MB;
    }

    /**
     * Always throws. It maps the concrete IOException type to a BaseException code, with a message
     * built from the tag and the exception's string form. The order of checks matters:
     * ConnectException, NoRouteToHostException and PortUnreachableException are subclasses of
     * SocketException, and SocketTimeoutException is a subclass of InterruptedIOException. Testing
     * the parent types first would give all of them the generic codes 1059 or 1064.
     */
    public static void handleIOException(IOException e, String tag) throws BaseException {
        // A null tag becomes empty so that appendMessage still adds its separator instead of
        // returning the bare exception text.
        if (tag == null) tag = "";
        String msg = appendMessage(e, tag);
        if (e instanceof ConnectException) {
            throw new BaseException(1041, msg);
        } else if (e instanceof UnknownHostException) {
            throw new BaseException(1055, msg);
        } else if (e instanceof NoRouteToHostException) {
            throw new BaseException(1056, msg);
        } else if (e instanceof UnknownServiceException) {
            throw new BaseException(1057, msg);
        } else if (e instanceof PortUnreachableException) {
            throw new BaseException(1058, msg);
        } else if (e instanceof SocketTimeoutException) {
            throw new BaseException(1048, msg);
        } else if (e instanceof SocketException) {
            throw new BaseException(1059, msg);
        } else if (e instanceof HttpRetryException) {
            throw new BaseException(1060, msg);
        } else if (e instanceof ProtocolException) {
            throw new BaseException(1061, msg);
        } else if (e instanceof MalformedURLException) {
            throw new BaseException(1062, msg);
        } else if (e instanceof FileNotFoundException) {
            throw new BaseException(1063, msg);
        } else if (e instanceof InterruptedIOException) {
            throw new BaseException(1064, msg);
        } else if (e instanceof UnsupportedEncodingException) {
            throw new BaseException(1065, msg);
        } else if (e instanceof EOFException) {
            throw new BaseException(1066, msg);
        } else if (e instanceof StreamResetException) {
            throw new BaseException(1067, msg);
        } else if (e instanceof SSLException) {
            throw new BaseException(1011, msg);
        }
        // Types not listed above end up here: an IOException whose string form contains the
        // no-space keyword becomes 1006, and anything else becomes 1023.
        if (isNoSpaceError(e)) {
            throw new BaseException(1006, msg);
        }
        throw new BaseException(1023, msg);
    }

    /**
     * Reads a header through getHeaderValue and takes two numbers out of it with a pattern. Both
     * bounds are inclusive, so the length is end minus start plus one: groups 0 and 499 give 500.
     * A null response, a missing header, no match or a parse failure gives -1; the parse failure
     * is also logged.
     */
    public static long getRangeLength(HttpResponseHeaders response) {
        if (response == null) {
            return -1L;
        }
        String value = getHeaderValue(response, decryptString(1501, 1514, 9851));
        if (TextUtils.isEmpty(value)) {
            return -1L;
        }
        try {
            // The pattern is compiled again on every call; group 1 is the start and group 2 is the
            // end.
            Matcher matcher = Pattern.compile(decryptString(1514, 1535, 8042)).matcher(value);
            if (matcher.find()) {
                long start = Long.parseLong(matcher.group(1));
                return Long.parseLong(matcher.group(2)) - start + 1L;
            }
        } catch (Exception e) {
            DownloadLogger.error(TAG, decryptString(1535, 1582, 9982) + e);
        }
        return -1L;
    }

    /**
     * Returns null for null or empty input; otherwise it puts the value into a template from the
     * string table.
     */
    public static String formatWithTemplate(String value) {
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        return String.format(decryptString(2000, 2005, 9302), value);
    }

    /**
     * When the info has neither delete-cache-if-check-failed nor a last-modified value, the cache
     * is reported as not expired and the clock is not checked. Otherwise it is expired once the
     * current wall-clock time passes getCacheExpiredTime: now 2000 against an expiry of 1500 gives
     * true.
     */
    public static boolean isCacheExpired(DownloadInfo downloadInfo) {
        boolean deleteCacheIfCheckFailed = downloadInfo.isDeleteCacheIfCheckFailed();
        String separator = decryptString(2121, 2130, 6992);
        boolean expired = false;
        if (!deleteCacheIfCheckFailed && TextUtils.isEmpty(downloadInfo.getLastModified())) {
            DownloadLogger.debug(TAG, decryptString(2130, 2180, 9351));
        } else {
            DownloadLogger.debug(TAG, decryptString(2180, 2193, 8395) + System.currentTimeMillis() + separator
                    + downloadInfo.getCacheExpiredTime());
            if (System.currentTimeMillis() > downloadInfo.getCacheExpiredTime()) {
                expired = true;
            }
        }
        DownloadLogger.debug(TAG, decryptString(2193, 2220, 6038) + downloadInfo.getName() + separator + expired);
        return expired;
    }

    /**
     * A null or empty name counts as a match; otherwise the current process name must be known and
     * equal to it.
     */
    public static boolean isProcessNameEqual(String processName) {
        if (TextUtils.isEmpty(processName)) {
            return true;
        }
        String curProcessName = getProcessName(DownloadGlobals.getAppContext());
        return curProcessName != null && curProcessName.equals(processName);
    }

    /**
     * Keeps characters 0x20 through 0x7E as they are and replaces every other char, tab and
     * newline included, with its int value formatted by a table template. A null text throws when
     * its length is read.
     */
    public static String escapeNonPrintable(String text) {
        StringBuilder builder = new StringBuilder();
        int length = text.length();
        for (int i = 0; i < length; i++) {
            char charAt = text.charAt(i);
            if (charAt > '\u001f' && charAt < '\u007f') {
                builder.append(charAt);
            } else {
                builder.append(String.format(decryptString(2305, 2311, 6184), (int) charAt));
            }
        }
        return builder.toString();
    }

    /**
     * Classifies a throwable as an out-of-space failure. Code 1006 always counts. The generic
     * codes 1023, 1039, 1040, 1054 and 1064 count only when their message contains the keyword,
     * and a plain IOException counts when its string form contains it. Null and every other type
     * give false.
     */
    public static boolean isNoSpaceError(Throwable throwable) {
        if (throwable == null) {
            return false;
        }
        String keyword = decryptString(2347, 2353, 1848);
        if (throwable instanceof BaseException) {
            BaseException baseException = (BaseException) throwable;
            int errorCode = baseException.getErrorCode();
            if (errorCode == 1006) {
                return true;
            }
            if (errorCode == 1023 || errorCode == 1039 || errorCode == 1040 || errorCode == 1054 || errorCode == 1064) {
                String message = baseException.getMessage();
                return !TextUtils.isEmpty(message) && message.contains(keyword);
            }
        } else if (throwable instanceof IOException) {
            String message = throwableToString(throwable);
            return !TextUtils.isEmpty(message) && message.contains(keyword);
        }
        return false;
    }

    /**
     * Reads a file whose path is built from two table pieces around the current pid and decodes it
     * with a table charset. The loop stops at end of stream (-1) and also at the first NUL char,
     * because it requires read() > 0. Any throwable closes the reader and returns null.
     */
    public static String readCurrentProcessName() {
        BufferedReader reader = null;
        String processName;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(decryptString(2369, 2375, 415)
                    + android.os.Process.myPid() + decryptString(2375, 2383, 3382)), decryptString(2383, 2393, 8467)));
            StringBuilder builder = new StringBuilder();
            int read;
            while ((read = reader.read()) > 0) {
                builder.append((char) read);
            }
            if (DownloadLogger.isDebugEnabled()) {
                DownloadLogger.debug(decryptString(2393, 2400, 8894), decryptString(2400, 2418, 967) + builder.toString());
            }
            processName = builder.toString();
        } catch (Throwable throwable) {
            closeQuietly(reader);
            return null;
        }
        closeQuietly(reader);
        return processName;
    }

    /**
     * Restricts paths only when the global config integer is positive. Then a non-empty dir must
     * start with a table prefix or contain a table fragment followed by this app's package name.
     * With the switch off, a null context or an empty dir, the result is true.
     */
    public static boolean isPathAllowed(String dir) {
        if (DownloadConfigStore.obtainGlobal().getInt(decryptString(2311, 2329, 1803)) > 0) {
            Context context = DownloadGlobals.getAppContext();
            if (context != null && !TextUtils.isEmpty(dir)) {
                if (!dir.startsWith(decryptString(2329, 2334, 8973)) && !dir.contains(decryptString(2334, 2347, 365) + context.getPackageName())) {
                    return false;
                }
            }
        }
        return true;
    }

    public static long getAvailableSpace(String path) throws BaseException {
        try {
            StatFs stat = new StatFs(path);
            // From API 18 StatFs reports available bytes directly; older releases multiply the
            // block count by the block size.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                return stat.getAvailableBytes();
            }
            // The long cast promotes the product to long before multiplying. For example,
            // 2,000,000 blocks of 4096 bytes is 8,192,000,000, which is beyond int range.
            return stat.getAvailableBlocks() * (long) stat.getBlockSize();
        } catch (IllegalArgumentException e) {
            // An IllegalArgumentException maps to 1050 and any other throwable maps to 1052.
            throw new BaseException(1050, e);
        } catch (Throwable e) {
            throw new BaseException(1052, e);
        }
    }

    /**
     * Hashes the string's bytes, encoded in a table charset, with the digest algorithm named in
     * the table, and returns lowercase hex through bytesToHex. Null or empty input gives null, and
     * so does any exception such as an unsupported algorithm or charset.
     */
    public static String md5(String string) {
        if (string == null || string.length() == 0) {
            return null;
        }
        try {
            MessageDigest md = MessageDigest.getInstance(decryptString(2240, 2243, 5337));
            md.update(string.getBytes(decryptString(2243, 2248, 7586)));
            byte[] unDigestByte = md.digest();
            return bytesToHex(unDigestByte);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Covers the whole array; a null array throws NullPointerException with a table message, just
     * as the ranged overload does.
     */
    public static String bytesToHex(byte[] bytes) {
        if (bytes == null) {
            throw new NullPointerException(decryptString(298, 311, 5734));
        }
        return bytesToHex(bytes, 0, bytes.length);
    }

    /**
     * Writes exactly two chars per byte, high nibble first, into an array of 2*len. A negative
     * start, or a start+len that runs past the end of the array, throws IndexOutOfBoundsException.
     */
    public static String bytesToHex(byte[] bytes, int start, int len) {
        if (bytes == null) {
            throw new NullPointerException(decryptString(311, 324, 3455));
        }
        if (start < 0 || start + len > bytes.length) {
            throw new IndexOutOfBoundsException();
        }
        final int size = 2 * len;
        final char[] ret = new char[size];
        for (int i = 0; i < len; i++) {
            // Masking with 0xff turns a negative byte into 0..255 so both nibble lookups stay in
            // range: (byte) -1 becomes 255 and gives "ff", and 10 gives "0a".
            final int b = bytes[i + start] & 0xff;
            ret[2 * i] = HEX_DIGITS[b >> 4];
            ret[2 * i + 1] = HEX_DIGITS[b & 0x0f];
        }
        return new String(ret, 0, size);
    }

    /**
     * Parses consecutive pairs of hex digits. The count is length/2, so an odd trailing digit is
     * ignored: "41424" reads two bytes. A pair that fails to parse leaves its byte at 0. The bytes
     * are decoded with a table charset; if decoding throws, the original hex string is returned.
     * Null or empty input gives null.
     */
    public static String hexToString(String hex) {
        String result = hex;
        if (TextUtils.isEmpty(hex)) {
            return null;
        }
        int length = hex.length() / 2;
        byte[] bytes = new byte[length];
        for (int i = 0; i < length; i++) {
            int start = i * 2;
            try {
                bytes[i] = (byte) (Integer.parseInt(hex.substring(start, start + 2), 16) & 0xff);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            result = new String(bytes, decryptString(259, 264, 8723));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Uses the download's own force flag and expected digest.
     */
    public static boolean isCompletedFileValid(DownloadInfo downloadInfo) {
        return isFileReusable(downloadInfo, downloadInfo.isForce(), downloadInfo.getMd5());
    }

    /**
     * The file is reusable only when force is false, save path and name are both set, the file
     * exists, and the checker code is 0 or 2. An OutOfMemoryError during the check is printed and
     * treated as not reusable.
     */
    public static boolean isFileReusable(DownloadInfo downloadInfo, boolean force, String expectedMd5) {
        if (!force) {
            if (!TextUtils.isEmpty(downloadInfo.getSavePath()) && !TextUtils.isEmpty(downloadInfo.getName())) {
                try {
                    File file = new File(downloadInfo.getSavePath(), downloadInfo.getName());
                    if (file.exists() && isFileMd5Matched(downloadInfo.getSavePath(), downloadInfo.getName(), expectedMd5)) {
                        return true;
                    }
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    /**
     * Returns the raw FileHasher.checkFile code for dir/fileName; getErrorCodeName turns such
     * codes into readable labels.
     */
    public static int selectFileName(String dir, String fileName, String expectedMd5) {
        return FileHasher.checkFile(expectedMd5, new File(dir, fileName));
    }

    /**
     * True when the checker code is 0 or 2.
     */
    public static boolean isFileMd5Matched(String dir, String fileName, String expectedMd5) {
        return isSuccessOrPartial(selectFileName(dir, fileName, expectedMd5));
    }

    /**
     * Runs the same check as selectFileName on a File the caller already built.
     */
    public static int moveFileWithName(File file, String expectedMd5) {
        return FileHasher.checkFile(expectedMd5, file);
    }

    public static boolean fileExists(String dir, String fileName) {
        if (TextUtils.isEmpty(dir) || TextUtils.isEmpty(fileName)) {
            return false;
        }
        return new File(dir, fileName).exists();
    }

    /**
     * True only when status is -3 and no file exists at dir/fileName; an empty dir or name counts
     * as absent.
     */
    public static boolean isFinishedFileMissing(int status, String dir, String fileName) {
        return status == -3 && !fileExists(dir, fileName);
    }

    /**
     * Does nothing when either part is empty; the result of the delete is ignored.
     */
    public static void deleteFileIfExists(String dir, String fileName) {
        if (!TextUtils.isEmpty(dir) && !TextUtils.isEmpty(fileName)) {
            File file = new File(dir, fileName);
            if (file.exists()) {
                Log.e(TAG, decryptString(2005, 2017, 7610) + dir + decryptString(2017, 2018, 5298) + fileName);
                file.delete();
            }
        }
    }

    /**
     * True only with an app context, a connected active network, and that network not reported as
     * Wi-Fi.
     */
    public static boolean isNonWifiConnected() {
        Context context = DownloadGlobals.getAppContext();
        if (context != null && !isWifiConnected(context) && isNetworkConnected(context)) {
            return true;
        }
        return false;
    }

    /**
     * Copies src to dst with FileChannel.transferFrom in slices of at most 30 MiB (31,457,280
     * bytes), so a 70 MiB file is copied as 30, 30 and 10 MiB. After the channels close, the two
     * file lengths are compared and a mismatch throws IOException; this also catches a loop that
     * stopped early on a zero-byte transfer. With syncMetadata, dst gets src's modification time.
     */
    @TargetApi(19)
    public static void copyFile(File src, File dst, boolean syncMetadata) throws IOException {
        final long CHUNK_PER_SIZE = 30 * 1024 * 1024;
        // A stream cannot overwrite an existing directory, so that case is rejected before
        // anything is opened.
        if (dst.exists() && dst.isDirectory()) {
            throw new IOException(decryptString(1816, 1829, 6210) + dst + decryptString(1829, 1856, 9461));
        }
        // try-with-resources closes both channels and both streams, in reverse order, before the
        // length check reads sizes from disk.
        try (FileInputStream in = new FileInputStream(src); FileChannel iChannel = in.getChannel();
                FileOutputStream out = new FileOutputStream(dst); FileChannel oChannel = out.getChannel()) {
            long size = iChannel.size();
            long count = 0;
            while (count < size) {
                long n = size - count;
                // Each call copies from position count of the input. transferFrom may move fewer
                // bytes than requested, and the loop handles that by adding only the amount
                // actually moved.
                long transferred = oChannel.transferFrom(iChannel, count, n > CHUNK_PER_SIZE ? CHUNK_PER_SIZE : n);
                if (transferred == 0) {
                    break; // Prevent infinite loop if nothing is transferred
                }
                count += transferred;
            }
        }

        long srcLen = src.length();
        long dstLen = dst.length();
        if (srcLen != dstLen) {
            throw new IOException(decryptString(1856, 1891, 6386) + src + decryptString(1891, 1897, 797) + dst
                    + decryptString(1897, 1916, 8511) + srcLen + decryptString(1916, 1925, 6541) + dstLen);
        }
        if (syncMetadata) {
            dst.setLastModified(src.lastModified());
        }
    }

    /**
     * Temp directory: false means the public external Downloads folder is never tried.
     */
    public static String getGlobalTempDir() {
        return getSaveDirectory(Downloader.getInstance(DownloadGlobals.getAppContext()).getGlobalSaveTempDir(), false);
    }

    /**
     * Final save directory: true allows the public external Downloads folder as a fallback on
     * devices without scoped storage.
     */
    public static String getGlobalSaveDir2() {
        return getSaveDirectory(Downloader.getInstance(DownloadGlobals.getAppContext()).getGlobalSaveDir(), true);
    }

    /**
     * Returns the first usable directory in this order: the preferred one. Under scoped storage,
     * the app-specific external Downloads folder comes next. Otherwise the public Downloads folder
     * comes next when allowed, then the app-specific one. The internal files directory is the last
     * resort. Usable means existing or creatable and a directory, so each probe may create
     * folders.
     */
    public static String getSaveDirectory(File preferredDir, boolean allowExternalFallback) {
        Context context = DownloadGlobals.getAppContext();

        if (isUsableDirectory(preferredDir)) {
            return preferredDir.getAbsolutePath();
        }

        int targetSdkVersion = context.getApplicationInfo().targetSdkVersion;

        // && binds tighter than ||, so the parenthesized test reads (target 29 and not legacy) or
        // target above 29; the branch also requires the device to run API 29 or later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && (targetSdkVersion == 29 && !Environment.isExternalStorageLegacy() || targetSdkVersion > 29)) {
            File filesDir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            if (isUsableDirectory(filesDir)) {
                return filesDir.getAbsolutePath();
            }
        } else {
            if (allowExternalFallback) {
                File externalDir = getExternalDownloadDir();
                if (isUsableDirectory(externalDir)) {
                    return externalDir.getAbsolutePath();
                }
            }

            File filesDir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            if (isUsableDirectory(filesDir)) {
                return filesDir.getAbsolutePath();
            }
        }

        return context.getFilesDir().getAbsolutePath();
    }

    /**
     * Returns the public Downloads directory only when the storage state equals a table value. If
     * reading the state throws, the state stays empty and the result is null.
     */
    public static File getExternalDownloadDir() {
        String state = "";
        try {
            state = Environment.getExternalStorageState();
        } catch (Exception e) {
        }
        if (decryptString(2298, 2305, 6679).equals(state)) {
            return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        }
        return null;
    }

    /**
     * Creates missing directories as a side effect. A path taken by a plain file gives false
     * because isDirectory fails, and any exception also gives false.
     */
    public static boolean isUsableDirectory(File dir) {
        if (dir == null) {
            return false;
        }

        try {
            if (dir.exists() || dir.mkdirs()) {
                return dir.isDirectory();
            }
        } catch (Exception e) {
            return false;
        }

        return false;
    }

    /**
     * Makes sure dir/fileName exists as a regular file, creating the parent when needed, and wraps
     * it with the requested size in MB. Codes: 1021 for an empty dir or name, 1035 when the target
     * is a directory, 1031 when a plain file sits at the parent path, 1030 or 1006 when the parent
     * cannot be created, 1036 when creating the file throws IOException. An existing regular file
     * is reused as it is.
     */
    public static PreallocatedFile preallocateFile(DownloadInfo downloadInfo, String dir, String fileName, int sizeInMB) throws BaseException {
        if (TextUtils.isEmpty(dir) || TextUtils.isEmpty(fileName)) {
            throw new BaseException(1021, new IOException(decryptString(218, 240, 2959)));
        }
        File file = new File(dir, fileName);
        if (file.exists() && file.isDirectory()) {
            throw new BaseException(1035, new IOException(String.format(decryptString(49, 83, 3535), dir, file.isDirectory())));
        }

        if (!file.exists()) {
            try {
                File parentDir = new File(dir);
                if (!parentDir.exists() || !parentDir.isDirectory()) {
                    if (parentDir.exists()) {
                        // A plain file occupies the directory path; it is removed and the call still fails
                        parentDir.delete();
                        if (!parentDir.mkdirs() && !parentDir.exists()) {
                            throw new BaseException(1031, decryptString(143, 183, 2276) + dir);
                        }
                        throw new BaseException(1031, decryptString(183, 218, 7295) + dir);
                    }
                    if (!parentDir.mkdirs() && !parentDir.exists()) {
                        // Retrying is opt-in: only a per-download config value of exactly 1
                        // enables it; any other value fails at once with 1030.
                        int retryMkdirs = DownloadConfigStore.obtain(downloadInfo).getInt(decryptString(83, 99, 994), 0);
                        String message = decryptString(99, 143, 6111);
                        if (retryMkdirs != 1) {
                            throw new BaseException(1030, message + dir);
                        }
                        boolean success = false;
                        int i = 0;
                        // Allows up to three more mkdirs attempts, each after a 10 ms sleep. i
                        // runs 0, 1, 2, and the i >= 3 check stops a fourth round. An interrupt
                        // ends the retries early.
                        while (!success) {
                            int next = i + 1;
                            if (i >= 3) {
                                break;
                            }
                            try {
                                Thread.sleep(10L);
                            } catch (InterruptedException e) {
                                break;
                            }
                            success = parentDir.mkdirs();
                            i = next;
                        }
                        if (!success) {
                            // With less than 16 KiB (16,384 bytes) free on the info's save path,
                            // the failure is reported as out of space (1006) instead of 1030.
                            // getAvailableSpace can itself throw a BaseException here.
                            if (getAvailableSpace(downloadInfo.getSavePath()) < 1024 * 16) {
                                throw new BaseException(1006, message + dir);
                            }
                            throw new BaseException(1030, message + dir);
                        }
                    }
                }
                // The boolean result is ignored; only an IOException from this call becomes 1036.
                file.createNewFile();
            } catch (IOException e) {
                throw new BaseException(1036, e);
            }
        }

        return new PreallocatedFile(file, sizeInMB);
    }

    /**
     * File.delete removes a directory only when it is empty, so a non-empty directory stays and
     * the method returns false. An empty path, or a path that is not a directory, also returns
     * false.
     */
    public static boolean deleteEmptyDirectory(String dirPath) {
        Log.w(TAG, decryptString(2511, 2539, 4890) + Thread.currentThread());
        if (!TextUtils.isEmpty(dirPath)) {
            File dir = new File(dirPath);
            if (dir.isDirectory()) {
                boolean isDelete = dir.delete();
                if (!isDelete) {
                    Log.w(TAG, decryptString(2539, 2568, 4887));
                    return false;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * True when a non-null header has a non-empty name and a non-empty value that both equal the
     * same table string. A null or empty list gives false.
     */
    public static boolean hasMatchingHeader(List<HttpHeader> headers) {
        if (headers != null && headers.size() != 0) {
            for (HttpHeader header : headers) {
                if (header != null && !TextUtils.isEmpty(header.getName()) && !TextUtils.isEmpty(header.getValue())) {
                    String expected = decryptString(2074, 2092, 7307);
                    if (expected.equals(header.getName()) && expected.equals(header.getValue())) {
                        return true;
                    }
                }
            }
            return false;
        }
        return false;
    }

    /**
     * Maps an ordinal back to HEAD or TAIL; any other number, DEFAULT's own ordinal included,
     * gives DEFAULT.
     */
    public static DownloadType downloadTypeFromInt(int downloadTypeCode) {
        DownloadType downloadType = DownloadType.DEFAULT;
        if (downloadTypeCode == DownloadType.HEAD.ordinal()) {
            downloadType = DownloadType.HEAD;
        } else if (downloadTypeCode == DownloadType.TAIL.ordinal()) {
            downloadType = DownloadType.TAIL;
        }
        return downloadType;
    }

    /**
     * Compares loopers, so it is true only on the thread that runs the main looper.
     */
    public static boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }

    /**
     * Looks the name up exactly as given. When the global config flag is on (the default) and that
     * lookup comes back empty, it retries with the all-lowercase and then the all-uppercase name.
     * The first non-empty value wins. A null response or an empty name gives null.
     */
    public static String getHeaderValue(HttpResponseHeaders response, String name) {
        if (response == null || TextUtils.isEmpty(name)) {
            return null;
        }

        String value = response.getHeader(name);
        if (!DownloadConfigStore.obtainGlobal().getBoolean(decryptString(1761, 1795, 37), true)) {
            return value;
        }

        if (TextUtils.isEmpty(value)) {
            value = response.getHeader(name.toLowerCase());
        }

        if (TextUtils.isEmpty(value)) {
            value = response.getHeader(name.toUpperCase());
        }
        return value;
    }

    /**
     * Parses a length header read through getHeaderValue. When the header is empty and flag 1 is
     * enabled, it falls back to getRangeLength. Otherwise it parses even an empty or null value,
     * and the resulting NumberFormatException leaves -1. So -1 means the length is unknown.
     */
    public static long getContentLength(HttpResponseHeaders response) {
        long length = -1L;
        if (response == null) {
            return -1L;
        }
        String value = getHeaderValue(response, decryptString(23, 37, 7910));
        if (TextUtils.isEmpty(value) && DownloadFlags.isEnabled(1)) {
            length = getRangeLength(response);
        } else {
            try {
                length = Long.parseLong(value);
            } catch (NumberFormatException e) {
            }
        }
        return length;
    }

    /**
     * A null response is treated as having a known length. With flag 8 on, a header equal to a
     * table value also marks the length unknown, in addition to a content length of -1.
     */
    public static boolean isResponseLengthUnknown(HttpResponseHeaders response) {
        if (response == null) {
            return false;
        }
        if (DownloadFlags.isEnabled(8)) {
            String value = response.getHeader(decryptString(2029, 2046, 7086));
            return decryptString(2046, 2053, 3672).equals(value) || getContentLength(response) == -1L;
        }
        return getContentLength(response) == -1L;
    }

    /**
     * Splits by a table separator, which String.split treats as a regex, and parses only the
     * second piece. Fewer than two pieces, null input or a non-numeric piece gives -1; the
     * non-numeric case is also logged.
     */
    public static long parseLongAfterSeparator(String value) {
        if (value == null) {
            return -1L;
        }
        String[] parts = value.split(decryptString(1582, 1583, 9748));
        if (parts.length >= 2) {
            try {
                return Long.parseLong(parts[1]);
            } catch (NumberFormatException e) {
                DownloadLogger.error(TAG, decryptString(1583, 1617, 1424) + value);
                return -1L;
            }
        }
        return -1L;
    }

    /**
     * Returns group 1 of the first match parsed as a long. Empty input, no match, or a value that
     * does not parse (for example one beyond the long range) gives 0.
     */
    public static long extractNumber(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0L;
        }
        long number = 0L;
        Matcher matcher = Pattern.compile(decryptString(2353, 2369, 2344)).matcher(value);
        if (matcher.find()) {
            try {
                number = Long.parseLong(matcher.group(1));
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        return number;
    }

    /**
     * Adds the header only for a timeout above 300; at 300 or less the list is unchanged.
     */
    public static void addTtnetTimeoutHeader(List<HttpHeader> headers, DownloadInfo downloadInfo) {
        long timeout = downloadInfo.getTtnetProtectTimeout();
        if (timeout > 300) {
            HttpHeader httpHeader = new HttpHeader(decryptString(1925, 1952, 5906), String.valueOf(timeout));
            headers.add(httpHeader);
        }
    }

    /**
     * Adds the header only when the speed limit is positive.
     */
    public static void addThrottleHeader(List<HttpHeader> headers, DownloadInfo downloadInfo) {
        long throttle2 = downloadInfo.getThrottleNetSpeed();
        if (throttle2 > 0) {
            HttpHeader httpHeader = new HttpHeader(decryptString(1352, 1376, 1167), String.valueOf(throttle2));
            headers.add(httpHeader);
        }
    }

    /**
     * The range runs from the chunk's range start offset to its end offset.
     */
    public static List<HttpHeader> buildRangeHeaders(List<HttpHeader> originalHeaders, String location, DownloadChunk chunk) {
        return buildRangeHeaders(originalHeaders, location, chunk.getRangeStartOffset(), chunk.getEndOffset());
    }

    /**
     * Builds a new list and leaves the caller's list unchanged. It holds the non-null original
     * headers first, then an optional header carrying location, then a fixed header pair, then the
     * range header. A rangeEnd of 0 or less selects the open-ended template, filled with the start
     * only. Otherwise the two-value template gets start and end, for example 0 and 499.
     */
    public static List<HttpHeader> buildRangeHeaders(List<HttpHeader> originalHeaders, String location, long rangeStart, long rangeEnd) {
        List<HttpHeader> headers = new ArrayList<>();
        if (originalHeaders != null && originalHeaders.size() > 0) {
            for (HttpHeader header : originalHeaders) {
                if (header != null) {
                    headers.add(header);
                }
            }
        }
        if (!TextUtils.isEmpty(location)) {
            headers.add(new HttpHeader(decryptString(324, 332, 3317), location));
        }
        headers.add(new HttpHeader(decryptString(332, 347, 3493), decryptString(347, 355, 9255)));
        String rangeValue;
        if (rangeEnd <= 0) {
            rangeValue = String.format(decryptString(355, 364, 669), String.valueOf(rangeStart));
        } else {
            rangeValue = String.format(decryptString(364, 375, 8234), String.valueOf(rangeStart), String.valueOf(rangeEnd));
        }
        headers.add(new HttpHeader(decryptString(375, 380, 6420), rangeValue));
        DownloadLogger.debug(TAG, decryptString(380, 401, 4208) + rangeStart + decryptString(401, 412, 5239) + rangeEnd
                + decryptString(412, 422, 8152) + rangeValue);

        return headers;
    }

    /**
     * Builds a name from a rule stored in the config's JSON. One leading marker char is dropped.
     * When the rule lacks a placeholder token, the file name is appended; when the token is
     * present, the name is formatted into the rule, and a formatting failure keeps the rule text
     * as it is. No config, no JSON object or an empty rule gives an empty string.
     */
    public static String applyFileNameRule(String fileName, DownloadConfigStore Config) {
        if (Config != null) {
            String rule = null;
            JSONObject jsonObject = Config.getJSONObject(decryptString(264, 276, 7361));
            if (jsonObject != null) {
                rule = jsonObject.optString(decryptString(276, 284, 333));

                if (!TextUtils.isEmpty(rule) && rule.startsWith(decryptString(284, 285, 3710))) {
                    rule = rule.substring(1);
                }

                if (!TextUtils.isEmpty(rule)) {
                    if (!rule.contains(decryptString(285, 287, 9271))) {
                        rule = rule + fileName;
                    } else {
                        try {
                            rule = String.format(rule, fileName);
                        } catch (Throwable th) {
                        }
                    }

                    if (rule.length() > 255) {
                        // Keeps the tail of the name: a 300-character result loses its first 45
                        // characters.
                        rule = rule.substring(rule.length() - 255);
                    }
                }
            }
            return rule == null ? "" : rule;
        }
        return "";
    }

    /**
     * Returns null unless both parts are non-empty; otherwise it joins them with the platform
     * separator through a table template.
     */
    public static String joinPath(String dir, String fileName) {
        if (!TextUtils.isEmpty(dir) && !TextUtils.isEmpty(fileName)) {
            return String.format(decryptString(287, 293, 259), dir, File.separator, fileName);
        }
        return null;
    }

    /**
     * Prefers the temp directory over the save directory and wraps the joined path in a table
     * template. It returns null when both directories are empty or the name is empty.
     */
    public static String getFormattedFilePath(String savePath, String tempPath, String fileName) {
        if (TextUtils.isEmpty(savePath) && TextUtils.isEmpty(tempPath) || TextUtils.isEmpty(fileName)) {
            return null;
        }
        String path;
        if (!TextUtils.isEmpty(tempPath)) {
            path = joinPath(tempPath, fileName);
        } else {
            path = joinPath(savePath, fileName);
        }
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        return String.format(decryptString(293, 298, 5744), path);
    }

    /**
     * Returns second when it is non-empty, otherwise first; the result is null only when both are
     * empty.
     */
    public static String pickNonEmpty(String first, String second) {
        if (TextUtils.isEmpty(first) && TextUtils.isEmpty(second)) {
            return null;
        }
        return !TextUtils.isEmpty(second) ? second : first;
    }

    /**
     * Tries a plain rename first. If the rename fails, it copies through moveFile, which can throw
     * BaseException, and then deletes the temp file. The result is true on a successful rename,
     * and after a failed rename it is moveFile's result.
     */
    public static boolean renameOrCopy(File tempFile, File targetFile) throws BaseException {
        String separator = decryptString(1967, 1973, 3481);
        Log.e(TAG, decryptString(1952, 1967, 9939) + tempFile.getPath() + separator + targetFile.getPath());
        boolean success = tempFile.renameTo(targetFile);
        if (!success) {
            success = moveFile(tempFile, targetFile);
            try {
                Log.e(TAG, decryptString(1973, 1988, 591) + tempFile.getPath() + separator + targetFile.getPath());
                tempFile.delete();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        return success;
    }

    /**
     * A null manager, no active network or any exception gives false; the network must be
     * available as well as of the Wi-Fi type.
     */
    public static boolean isWifiConnected(Context context) {
        try {
            ConnectivityManager cm = getConnectivityManager(context);
            if (cm == null) {
                return false;
            }
            NetworkInfo net = cm.getActiveNetworkInfo();
            return net != null && net.isAvailable() && ConnectivityManager.TYPE_WIFI == net.getType();
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * Uses isConnected of the active network; a missing manager, no active network or any
     * exception gives false.
     */
    public static boolean isNetworkConnected(Context context) {
        try {
            ConnectivityManager cm = getConnectivityManager(context);
            if (cm == null) {
                return false;
            }
            NetworkInfo net = cm.getActiveNetworkInfo();
            if (net == null) {
                return false;
            }
            return net.isConnected();
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * True only outside the downloader process, with multi-process mode on and the proxy's service
     * reported alive. The process check runs first and its result is cached.
     */
    public static boolean canDelegateToDownloaderProcess() {
        return !isDownloaderProcess() && DownloadGlobals.isMultiProcessEnabled() && DownloadProxy.get(true).isServiceAlive();
    }

    /**
     * Same as passing containDir true.
     */
    public static void deleteDownloadFiles(DownloadInfo downloadInfo) {
        deleteDownloadFiles(downloadInfo, true);
    }

    /**
     * The temp file is always tried; the final file and the per-URL directory are tried only when
     * containDir is true. That directory is removed only when the save path contains md5 of the
     * URL, and only if it is empty. Redirected save paths also go through cleanRedirectedDirs. Any
     * throwable is printed and swallowed.
     */
    public static void deleteDownloadFiles(DownloadInfo downloadInfo, boolean containDir) {
        if (downloadInfo == null) {
            return;
        }
        try {
            if (containDir) {
                deleteFileIfExists(downloadInfo.getSavePath(), downloadInfo.getName());
            }
            deleteFileIfExists(downloadInfo.getTempPath(), downloadInfo.getTempName());
            if (downloadInfo.isSavePathRedirected()) {
                cleanRedirectedDirs(downloadInfo);
            }
            if (containDir) {
                String md5 = md5(downloadInfo.getUrl());
                if (!TextUtils.isEmpty(md5) && !TextUtils.isEmpty(downloadInfo.getSavePath()) && downloadInfo.getSavePath().contains(md5)) {
                    deleteEmptyDirectory(downloadInfo.getSavePath());
                }
            }
        } catch (Throwable thr) {
            thr.printStackTrace();
        }
    }

    /**
     * Deletes a leftover file stored under a recorded old name. It then walks the rule-built name
     * and the save path upward together and deletes each save-path level that is a directory whose
     * last component equals the redirected one. For a redirect of d1/d2 and a save path of
     * /root/d1/d2, it tries /root/d1/d2 and then /root/d1, and stops when the redirect has no
     * parent. Only empty directories are actually removed.
     */
    public static void cleanRedirectedDirs(DownloadInfo downloadInfo) {
        if (downloadInfo == null) {
            return;
        }
        DownloadConfigStore Config = DownloadConfigStore.obtain(downloadInfo.getId());
        JSONObject jsonObject = Config.getJSONObject(decryptString(1796, 1808, 4821));
        if (jsonObject != null) {
            String oldFileName = jsonObject.optString(decryptString(1808, 1816, 4639));
            if (!TextUtils.isEmpty(oldFileName)) {
                deleteFileIfExists(downloadInfo.getSavePath(), oldFileName);
            }

            String name = downloadInfo.getTitle();
            if (TextUtils.isEmpty(name)) {
                name = downloadInfo.getName();
            }
            name = applyFileNameRule(name, Config);
            String redirectPath = name;
            String savePath = downloadInfo.getSavePath();
            if (!TextUtils.isEmpty(redirectPath) && !TextUtils.isEmpty(savePath)) {
                File redirectFile = new File(redirectPath);
                File saveFile = new File(savePath);
                while (redirectFile != null && saveFile != null && saveFile.isDirectory() && TextUtils.equals(redirectFile.getName(), saveFile.getName())) {
                    deleteEmptyDirectory(saveFile.getPath());
                    redirectFile = redirectFile.getParentFile();
                    saveFile = saveFile.getParentFile();
                }
            }
        }
    }

    /**
     * True only for an HttpStatusException carrying status 412 or 416.
     */
    public static boolean isPreconditionOrRangeError(BaseException exception) {
        if (exception instanceof HttpStatusException) {
            HttpStatusException statusException = (HttpStatusException) exception;
            if (statusException.getHttpStatusCode() == 412 || statusException.getHttpStatusCode() == 416) {
                return true;
            }
        }
        return false;
    }

    /**
     * A null prefix returns only the throwable's string; otherwise the result is the prefix, a
     * table separator, then that string.
     */
    public static String appendMessage(Throwable throwable, String prefix) {
        if (prefix == null) {
            return throwableToString(throwable);
        }
        return prefix + decryptString(1795, 1796, 5379) + throwableToString(throwable);
    }

    /**
     * 0 is PackageManager.PERMISSION_GRANTED; a null context or an empty permission gives false.
     */
    public static boolean hasPermission(Context context, String permission) {
        return context != null && !TextUtils.isEmpty(permission) && context.checkCallingOrSelfPermission(permission) == 0;
    }

    /**
     * Verifies a finished download and moves it from the temp file to its final place, reporting
     * to delegateListener and to any callbacks queued for the same id. Only one check per id runs
     * at a time: sDownloadIdMap marks the id, later callers' callbacks are queued in
     * sDownloadListenerMap, and notifyDownloadResult passes the outcome on and clears the mark.
     * doRetry records whether the temp file still has to be checked and moved.
     */
    public static void startDownloadCheck(DownloadInfo downloadInfo, DownloadMonitorListener downloadListener, FileCheckCallback delegateListener) {
        DownloadLogger.debug(TAG, decryptString(448, 483, 7543) + downloadInfo.getTargetFilePath());

        try {
            // Checking and setting the mark under one lock keeps two threads from both starting a
            // check for the same id.
            synchronized (sDownloadIdMap) {
                if (sDownloadIdMap.get(downloadInfo.getId()) == Boolean.TRUE) {
                    DownloadLogger.debug(TAG, decryptString(483, 524, 1762));
                    if (delegateListener != null) {
                        List<FileCheckCallback> listeners = sDownloadListenerMap.get(downloadInfo.getId());
                        if (listeners == null) {
                            listeners = new ArrayList<>();
                            sDownloadListenerMap.put(downloadInfo.getId(), listeners);
                        }
                        listeners.add(delegateListener);
                    }
                    return;
                }
                DownloadLogger.debug(TAG, decryptString(524, 553, 4068) + downloadInfo.getId());
                sDownloadIdMap.put(downloadInfo.getId(), Boolean.TRUE);
            }
            File tempFile = new File(downloadInfo.getTempPath(), downloadInfo.getTempName());
            File targetFile = new File(downloadInfo.getSavePath(), downloadInfo.getName());
            // Whether a failed target file may be deleted depends on isPathAllowed for the save
            // path.
            boolean deleteOnFail = isPathAllowed(downloadInfo.getSavePath());
            boolean doRetry;

            // An existing target is checked first. If it passes, the temp file is left alone and
            // the check ends in success.
            if (targetFile.exists()) {
                DownloadLogger.debug(TAG, decryptString(553, 569, 3666));
                int checkCode = moveFileWithName(targetFile, downloadInfo.getMd5());
                if (isSuccessOrPartial(checkCode)) {
                    DownloadLogger.debug(TAG, decryptString(569, 627, 2709));
                    downloadInfo.setTTMd5CheckStatus(checkCode);
                    if (delegateListener != null) {
                        delegateListener.onSuccess();
                    }
                    notifyDownloadResult(downloadInfo.getId(), true, null);
                    doRetry = false;
                } else {
                    // A bad target with no temp file leaves nothing to fall back on, so the check
                    // fails with 1005.
                    if (!tempFile.exists()) {
                        BaseException exception = new BaseException(1005, String.format(decryptString(627, 777, 467), downloadInfo.getTempPath(), downloadInfo.getTempName(), downloadInfo.getSavePath(), downloadInfo.getName(), getErrorCodeName(checkCode)));
                        if (delegateListener != null) {
                            delegateListener.onFailure(exception);
                        }
                        notifyDownloadResult(downloadInfo.getId(), false, exception);
                        doRetry = false;
                    } else {
                        doRetry = true;
                    }
                    // A bad target is removed so the temp file can take its place.
                    if (deleteOnFail) {
                        boolean deleted = targetFile.delete();
                        if (!deleted) {
                            // If deletion fails and no move is pending, the problem is only
                            // reported to the monitor as 1038. If a move is pending, the check
                            // stops with 1037 because the target would still block the move.
                            if (!doRetry) {
                                if (downloadListener != null) {
                                    DownloadMonitorHelper.reportFailure(downloadListener, downloadInfo,
                                            new BaseException(1038, decryptString(777, 873, 1759)), downloadInfo.getStatus());
                                }
                            } else {
                                BaseException exception = new BaseException(1037, decryptString(873, 934, 9575) + getErrorCodeName(checkCode));
                                if (delegateListener != null) {
                                    delegateListener.onFailure(exception);
                                }
                                notifyDownloadResult(downloadInfo.getId(), false, exception);
                                doRetry = false;
                            }
                        }
                    }
                }
            } else if (tempFile.exists()) {
                doRetry = true;
            } else {
                BaseException exception = new BaseException(1005, String.format(decryptString(934, 1032, 2333), downloadInfo.getTempPath(), downloadInfo.getTempName(), downloadInfo.getSavePath(), downloadInfo.getName()));
                if (delegateListener != null) {
                    delegateListener.onFailure(exception);
                }
                notifyDownloadResult(downloadInfo.getId(), false, exception);
                doRetry = false;
            }
            if (doRetry) {
                boolean copyFailed;
                BaseException copyException;
                try {
                    // Config integer with default 2. At 0 the temp file is not checked. At 1 the
                    // code is recorded but the file is moved anyway. At 2 or more, a code other
                    // than 0 or 2 fails the check with 1034 and deletes the files.
                    int order = DownloadConfigStore.obtain(downloadInfo.getId()).getInt(decryptString(1032, 1059, 8878), 2);
                    if (order > 0) {
                        int md5CheckStatus = moveFileWithName(tempFile, downloadInfo.getMd5());
                        downloadInfo.setTTMd5CheckStatus(md5CheckStatus);
                        if (order >= 2 && !isSuccessOrPartial(md5CheckStatus)) {
                            BaseException exception = new BaseException(1034, getErrorCodeName(md5CheckStatus));
                            if (delegateListener != null) {
                                delegateListener.onFailure(exception);
                            }
                            notifyDownloadResult(downloadInfo.getId(), false, exception);
                            // deleteOnFail also serves as containDir, so the final file and the
                            // per-URL directory are removed only on allowed paths.
                            deleteDownloadFiles(downloadInfo, deleteOnFail);
                            return;
                        }
                    }
                    copyFailed = !renameOrCopy(tempFile, targetFile);
                    copyException = null;
                } catch (BaseException e) {
                    // A per-download config boolean decides whether a thrown BaseException counts
                    // as failure; the exception is kept so it can be reported if it does.
                    copyFailed = DownloadConfigStore.obtain(downloadInfo.getId()).getBoolean(decryptString(1059, 1081, 2429));
                    copyException = e;
                }
                if (copyFailed) {
                    if (copyException == null) {
                        // A false result with no exception gets a generic 1038 message naming both
                        // paths.
                        copyException = new BaseException(1038, String.format(decryptString(1081, 1149, 8704), downloadInfo.getTempPath(), downloadInfo.getTempName(), downloadInfo.getSavePath(), downloadInfo.getName()));
                    }
                    if (delegateListener != null) {
                        delegateListener.onFailure(copyException);
                    }
                    notifyDownloadResult(downloadInfo.getId(), false, copyException);
                } else {
                    if (delegateListener != null) {
                        delegateListener.onSuccess();
                    }
                    notifyDownloadResult(downloadInfo.getId(), true, null);
                }
            }
        } catch (Throwable throwable) {
            // Unexpected throwables are reported only to delegateListener, wrapped as 1038 with a
            // table prefix.
            DownloadLogger.debug(TAG, decryptString(1149, 1180, 2719) + throwable.getMessage());
            if (delegateListener != null) {
                delegateListener.onFailure(new BaseException(1038, appendMessage(throwable, decryptString(1180, 1200, 2006))));
            }
        }
    }

    /**
     * Runs under the same lock as the marking step. It calls every queued non-null callback with
     * the outcome and then removes the in-progress mark, so the next call for this id starts a new
     * check.
     */
    public static void notifyDownloadResult(int downloadId, boolean success, BaseException exception) {
        synchronized (sDownloadIdMap) {
            List<FileCheckCallback> listeners = sDownloadListenerMap.get(downloadId);
            if (listeners != null) {
                for (FileCheckCallback listener : listeners) {
                    if (listener != null) {
                        if (success) {
                            listener.onSuccess();
                        } else {
                            listener.onFailure(exception);
                        }
                    }
                }
            }
            DownloadLogger.debug(TAG, decryptString(422, 448, 1456) + downloadId);
            sDownloadIdMap.remove(downloadId);
        }
    }

    public static boolean isOnlyWifiBlocked(BaseException exception, DownloadInfo downloadInfo) {
        return downloadInfo != null && downloadInfo.isOnlyWifi() && isNetworkConnected(DownloadGlobals.getAppContext());
    }

    /**
     * Does nothing for a null info, an empty name or the current name. Otherwise it copies the
     * file at savePath/newName onto savePath/currentName through moveFile. An existing destination
     * that cannot be written, or a false result from moveFile, throws 1001.
     */
    public static void renameDownloadFile(DownloadInfo downloadInfo, String newName) throws BaseException {
        if (downloadInfo != null && !TextUtils.isEmpty(newName) && !newName.equals(downloadInfo.getName())) {
            File newFile = new File(downloadInfo.getSavePath(), newName);
            File file = new File(downloadInfo.getSavePath(), downloadInfo.getName());
            Log.e(TAG, decryptString(1200, 1245, 6325) + newFile.getPath() + decryptString(1245, 1257, 5648) + file.getPath());
            if (file.exists() && !file.canWrite()) {
                throw new BaseException(1001, decryptString(1257, 1293, 2537));
            }
            if (!moveFile(newFile, file)) {
                throw new BaseException(1001, String.format(decryptString(1293, 1351, 7224), downloadInfo.getSavePath(), newName, downloadInfo.getSavePath(), downloadInfo.getName()));
            }
        }
    }

    /**
     * Same as moveFile with syncMetadata true.
     */
    public static boolean moveFile(File src, File dst) throws BaseException {
        return moveFile(src, dst, true);
    }

    /**
     * Copies src to dst with copyFile, creating dst's parent directories first; src is not deleted
     * here. It returns false without copying when either file is null, src is missing or a
     * directory, or both resolve to the same canonical path. BaseExceptions pass through
     * unchanged; any other failure goes to translateException, which converts it and throws.
     */
    public static boolean moveFile(File src, File dst, boolean syncMetadata) throws BaseException {
        try {
            if (src == null || dst == null || !src.exists() || src.isDirectory()
                    || src.getCanonicalPath().equals(dst.getCanonicalPath())) {
                return false;
            }
            File parentFile = dst.getParentFile();
            String prefix = decryptString(1382, 1395, 7638);
            // mkdirs returns false when the directory already exists, so the isDirectory test
            // tells that case apart from a real failure, which becomes 1053.
            if (parentFile != null && !parentFile.mkdirs() && !parentFile.isDirectory()) {
                throw new BaseException(1053, prefix + parentFile + decryptString(1395, 1424, 1195));
            }
            Log.e(TAG, decryptString(1424, 1442, 6999) + src.getPath() + decryptString(1442, 1452, 3303) + dst.getPath());
            if (dst.exists() && !dst.canWrite()) {
                // This IOException is caught below and converted by translateException.
                throw new IOException(prefix + dst + decryptString(1452, 1477, 5731));
            }
            copyFile(src, dst, syncMetadata);
            return true;
        } catch (BaseException e) {
            throw e;
        } catch (Throwable throwable) {
            translateException(throwable, decryptString(1477, 1485, 5752));
            return false;
        }
    }

    /**
     * Takes a file name from a response header and falls back to md5 of the URL when none can be
     * extracted. A null response throws.
     */
    public static String getResponseHeaderValue(HttpResponseHeaders response, String url) {
        String fileName = extractFileName(response.getHeader(decryptString(240, 259, 686)));
        if (TextUtils.isEmpty(fileName)) {
            return md5(url);
        }
        return fileName;
    }

    /**
     * Tries the first pattern, then the second, and returns group 1 of the first match. Each
     * pattern is compiled once and kept in a static field. Null input, no match or any exception
     * gives null.
     */
    public static String extractFileName(String contentDisposition) {
        if (contentDisposition == null) {
            return null;
        }
        try {
            if (CONTENT_DISPOSITION_FILENAME_PATTERN == null) {
                CONTENT_DISPOSITION_FILENAME_PATTERN = Pattern.compile(decryptString(2418, 2456, 6463));
            }
            Matcher m = CONTENT_DISPOSITION_FILENAME_PATTERN.matcher(contentDisposition);
            if (m.find()) {
                return m.group(1);
            }
            if (CONTENT_DISPOSITION_FILENAME_ASTERISK_PATTERN == null) {
                CONTENT_DISPOSITION_FILENAME_ASTERISK_PATTERN = Pattern.compile(decryptString(2456, 2489, 8895));
            }
            m = CONTENT_DISPOSITION_FILENAME_ASTERISK_PATTERN.matcher(contentDisposition);
            if (m.find()) {
                return m.group(1);
            }
            return null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Adds md5 of the second argument as a child directory unless the path already contains it:
     * "/d" with hash h gives "/d/h", and "/d/h" stays unchanged. An empty path or an empty hash
     * returns the path as it is.
     */
    public static String resolveFilePath(String path, String str2) {
        if (TextUtils.isEmpty(path)) {
            return path;
        }
        String hashed = md5(str2);
        if (TextUtils.isEmpty(hashed) || path.contains(hashed)) {
            return path;
        }
        return new File(path, hashed).getAbsolutePath();
    }

    /**
     * Two lists are equal when they are the same object, or when they have the same size and the
     * same set of headers under HttpHeader's equals and hashCode. Order is ignored, and with
     * repeated entries only the size is compared, so [A, A, B] equals [A, B, B].
     */
    public static boolean isHeaderListEqual(List<HttpHeader> headers, List<HttpHeader> otherHeaders) {
        if (headers == otherHeaders) {
            return true;
        }
        if (headers == null || otherHeaders == null || headers.size() != otherHeaders.size()) {
            return false;
        }
        return new HashSet<>(headers).equals(new HashSet<>(otherHeaders));
    }

    /**
     * A single-chunk download reports getCurBytes. A multi-chunk download with more than one
     * cached chunk reports the lowest current offset among qualifying chunks, or 0 if none
     * qualifies; otherwise the result is 0. A null info gives -1.
     */
    public static long getChunkProgressBytes(DownloadInfo downloadInfo) {
        if (downloadInfo == null) {
            return -1;
        }
        List<DownloadChunk> chunkList = DownloadGlobals.getDownloadCache().getDownloadChunks(downloadInfo.getId());
        int chunkCount = downloadInfo.getChunkCount();
        long progress = 0;
        if (chunkCount == 1) {
            progress = downloadInfo.getCurBytes();
        } else if (chunkList != null && chunkList.size() > 1) {
            long minChunkStart = getMinChunkStart(chunkList);
            return (minChunkStart < 0) ? progress : minChunkStart;
        }
        return progress;
    }

    /**
     * Returns the smallest current offset among chunks that have not gone past their end; an end
     * offset of 0 counts as open-ended. For offsets 500 (end 999) and 1200 (end 1999), the result
     * is 500. A null or empty list, or no qualifying chunk, gives -1.
     */
    public static long getMinChunkStart(List<DownloadChunk> chunks) {
        long minStart = -1;
        if (chunks == null || chunks.isEmpty()) {
            return -1;
        }
        for (DownloadChunk chunk : chunks) {
            if (chunk != null && ((chunk.getCurrentOffset() <= chunk.getEndOffset() || chunk.getEndOffset() == 0)
                    && (minStart == -1 || minStart > chunk.getCurrentOffset()))) {
                minStart = chunk.getCurrentOffset();
            }
        }
        return minStart;
    }

    /**
     * Nothing counts unless the download supports resuming. A multi-chunk download sums downloaded
     * bytes only when the cached list has exactly chunkCount entries, and gives 0 otherwise. A
     * single-chunk download uses getCurBytes. A null info gives 0.
     */
    public static long getResumeBytes(DownloadInfo downloadInfo) {
        long resumeBytes;
        boolean multiChunk;
        if (downloadInfo == null) {
            return 0;
        }
        List<DownloadChunk> chunkList = DownloadGlobals.getDownloadCache().getDownloadChunks(downloadInfo.getId());
        int chunkCount = downloadInfo.getChunkCount();
        if (chunkCount > 1) {
            resumeBytes = 0;
            multiChunk = true;
        } else {
            resumeBytes = 0;
            multiChunk = false;
        }
        if (downloadInfo.isBreakpointAvailable()) {
            if (multiChunk) {
                if (chunkList != null && chunkCount == chunkList.size()) {
                    resumeBytes = sumChunkBytes(chunkList);
                }
            } else {
                resumeBytes = downloadInfo.getCurBytes();
            }
        }
        return resumeBytes;
    }

    /**
     * Adds getDownloadedBytes over every chunk; the list and all its entries must be non-null.
     */
    public static long sumChunkBytes(List<DownloadChunk> chunks) {
        long total = 0;
        for (DownloadChunk chunk : chunks) {
            total += chunk.getDownloadedBytes();
        }
        return total;
    }

    /**
     * Attaches each sub chunk to its host chunk and returns the host chunks,
     * or the given list when it contains no host chunk.
     */
    public static List<DownloadChunk> assembleHostChunks(List<DownloadChunk> chunks) {
        // Host chunks are keyed by chunk index. Sub chunks whose host has not appeared yet wait in
        // the second map under their host index, so the input order does not matter.
        SparseArray<DownloadChunk> hostChunks = new SparseArray<>();
        SparseArray<List<DownloadChunk>> pendingSubChunks = new SparseArray<>();
        for (DownloadChunk chunk : chunks) {
            if (chunk == null) {
                continue;
            }
            if (chunk.isHostChunk()) {
                hostChunks.put(chunk.getChunkIndex(), chunk);
                List<DownloadChunk> subChunks = pendingSubChunks.get(chunk.getChunkIndex());
                if (subChunks != null) {
                    for (DownloadChunk subChunk : subChunks) {
                        subChunk.setHostChunk(chunk);
                    }
                    // Hands the waiting sub chunks to the host that has just appeared, after each
                    // one has been linked back to it.
                    chunk.setSubChunks(subChunks);
                }
                continue;
            }
            DownloadChunk hostChunk = hostChunks.get(chunk.getHostChunkIndex());
            if (hostChunk != null) {
                List<DownloadChunk> subChunks = hostChunk.getSubChunks();
                if (subChunks == null) {
                    subChunks = new ArrayList<>();
                    hostChunk.setSubChunks(subChunks);
                }
                chunk.setHostChunk(hostChunk);
                subChunks.add(chunk);
                continue;
            }
            // The host has not appeared yet, so the sub chunk waits until it does.
            List<DownloadChunk> subChunks = pendingSubChunks.get(chunk.getHostChunkIndex());
            if (subChunks == null) {
                subChunks = new ArrayList<>();
                pendingSubChunks.put(chunk.getHostChunkIndex(), subChunks);
            }
            subChunks.add(chunk);
        }
        List<DownloadChunk> result = new ArrayList<>();
        // SparseArray keeps its keys sorted, so hosts come out in ascending chunk index whatever
        // the input order. Sub chunks whose host never appears are not included.
        for (int i = 0; i < hostChunks.size(); i++) {
            result.add(hostChunks.get(hostChunks.keyAt(i)));
        }
        // Input with no host chunk is returned unchanged.
        return !result.isEmpty() ? result : chunks;
    }

    /**
     * With flag 16777216 (1 << 24) only codes 206 and 1 pass. Otherwise any code of 400 or above
     * fails, and 206, 1 or a method equal to a table string passes.
     */
    public static boolean isHeaderRangeOk(int code, String method) {
        if (DownloadFlags.isEnabled(16777216)) {
            return code == 206 || code == 1;
        }
        if (code >= 400) {
            return false;
        }
        return code == 206 || code == 1 || decryptString(1377, 1382, 980).equals(method);
    }

    /**
     * True for a SocketTimeoutException, or for any throwable whose string form contains either of
     * two table keywords.
     */
    public static boolean isTimeoutError(Throwable throwable) {
        if (throwable == null) {
            return false;
        }
        String message = throwableToString(throwable);
        return throwable instanceof SocketTimeoutException || !TextUtils.isEmpty(message)
                && (message.contains(decryptString(1485, 1493, 7994)) || message.contains(decryptString(1493, 1501, 6635)));
    }

    /**
     * True for an HttpStatusException with status 403, or one whose message contains a first
     * keyword. Any throwable whose message contains a second keyword also counts.
     */
    public static boolean isForbiddenError(Throwable throwable) {
        if (throwable == null) {
            return false;
        }
        String message = throwableToString(throwable);
        if (throwable instanceof HttpStatusException) {
            HttpStatusException statusException = (HttpStatusException) throwable;
            if (statusException != null && statusException.getHttpStatusCode() == 403
                    || !TextUtils.isEmpty(message) && message.contains(decryptString(1988, 1991, 5170))) {
                return true;
            }
        }
        return !TextUtils.isEmpty(message) && message.contains(decryptString(1991, 2000, 3351));
    }

    /**
     * True only when the throwable's string form contains a table keyword; null gives false.
     */
    public static boolean isConnectionResetError(Throwable throwable) {
        if (throwable == null) {
            return false;
        }
        String throwableToString = throwableToString(throwable);
        if (TextUtils.isEmpty(throwableToString) || !throwableToString.contains(decryptString(2053, 2074, 7031))) {
            return false;
        }
        return true;
    }

    /**
     * Matches a table keyword in the string form; translateException maps a match to 1041.
     */
    public static boolean isConnectFailureMessage(Throwable throwable) {
        if (throwable == null) {
            return false;
        }
        String message = throwableToString(throwable);
        return !TextUtils.isEmpty(message) && message.contains(decryptString(2220, 2240, 7197));
    }

    /**
     * Matches a table keyword in the string form; translateException maps a match to status 412.
     */
    public static boolean isTimeoutMessage(Throwable throwable) {
        if (throwable == null) {
            return false;
        }
        String throwableToString = throwableToString(throwable);
        if (TextUtils.isEmpty(throwableToString) || !throwableToString.contains(decryptString(2248, 2267, 8152))) {
            return false;
        }
        return true;
    }

    /**
     * Matches a table keyword in the string form; translateException maps a match to status 416.
     */
    public static boolean isRangeNotSatisfiableMessage(Throwable throwable) {
        if (throwable == null) {
            return false;
        }
        String message = throwableToString(throwable);
        return !TextUtils.isEmpty(message) && message.contains(decryptString(2267, 2298, 5783));
    }

    /**
     * Asks the globally registered network exception handler whether it can translate this
     * throwable.
     */
    public static boolean isTranslatableNetworkError(Throwable throwable) {
        return DownloadGlobals.getNetworkExceptionHandler().canHandle(throwable);
    }

    /**
     * True only for a BaseException that carries one of the listed network-related codes.
     */
    public static boolean isNetworkRelatedError(Throwable throwable) {
        if (!(throwable instanceof BaseException)) {
            return false;
        }
        int errorCode = ((BaseException) throwable).getErrorCode();
        return errorCode == 1055 || errorCode == 1023 || errorCode == 1041 || errorCode == 1022 || errorCode == 1048
                || errorCode == 1056 || errorCode == 1057 || errorCode == 1058 || errorCode == 1059 || errorCode == 1060
                || errorCode == 1061 || errorCode == 1067 || errorCode == 1049 || errorCode == 1047 || errorCode == 1051
                || errorCode == 1004 || errorCode == 1011 || errorCode == 1002 || errorCode == 1013;
    }

    /**
     * True for code 1011, or when the direct cause is an SSLHandshakeException.
     */
    public static boolean isSslError(BaseException exception) {
        if (exception == null) {
            return false;
        }
        return exception.getErrorCode() == 1011
                || exception.getCause() != null && exception.getCause() instanceof SSLHandshakeException;
    }

    public static boolean isErrorCode1051(BaseException exception) {
        return exception != null && exception.getErrorCode() == 1051;
    }

    /**
     * The listed codes are retryable regardless of progress. Other codes are retryable only when
     * they are not 1049, 1055 or 1006 and fewer than 8 MiB (8,388,608 bytes) have been downloaded.
     * Code 1041 at 5,000,000 bytes gives true and at 9,000,000 bytes gives false. A null exception
     * gives false, and a null info gives false for unlisted codes.
     */
    public static boolean isRetryableError(BaseException exception, DownloadInfo downloadInfo) {
        if (exception == null) {
            return false;
        }
        int errorCode = exception.getErrorCode();
        if (errorCode == 1000 || errorCode == 1032 || errorCode == 1033 || errorCode == 1034 || errorCode == 1008
                || errorCode == 1026 || errorCode == 1027 || errorCode == 1044 || errorCode == 1020) {
            return true;
        }
        return errorCode != 1049 && errorCode != 1055 && errorCode != 1006 && downloadInfo != null
                && downloadInfo.getCurBytes() < 8388608L;
    }

    /**
     * Tries the handler on the throwable, then on its cause. If either translates, it throws a new
     * NetworkRequestException with the translated code, the tag-prefixed message and the request
     * log. If neither translates, it returns normally and the caller continues.
     */
    public static void throwTranslatedNetworkException(Throwable throwable, String tag) throws NetworkRequestException {
        NetworkRequestException translated = DownloadGlobals.getNetworkExceptionHandler().translate(throwable, null);
        if (translated == null) {
            translated = DownloadGlobals.getNetworkExceptionHandler().translate(throwable.getCause(), null);
        }
        if (translated != null) {
            String message = appendMessage(translated, tag);
            throw new NetworkRequestException(translated.getErrorCode(), message).setRequestLog(translated.getRequestLog());
        }
    }

    /**
     * Always throws. A BaseException gets the tag added in front of its message and is thrown
     * again. Other throwables are matched in a fixed order, by type and by message text, to 1011,
     * 1048, 1004 with status 412 or 416, 1047, 1049 and 1041. A non-IOException that matches none
     * becomes 1000. IOExceptions go to the network handler and then to handleIOException, which
     * always throws.
     */
    public static void translateException(Throwable throwable, String tag) throws BaseException {
        String messageTag = tag;
        // Only the message text uses the emptied tag; the original tag is passed to the last two
        // calls, which handle null themselves.
        if (TextUtils.isEmpty(tag)) {
            messageTag = "";
        }
        if (throwable instanceof BaseException) {
            BaseException baseException = (BaseException) throwable;
            baseException.setErrorMsg(messageTag + decryptString(1351, 1352, 3115) + baseException.getErrorMessage());
            throw baseException;
        }
        if (throwable instanceof SSLHandshakeException) {
            throw new BaseException(1011, appendMessage(throwable, messageTag));
        }
        if (isTimeoutError(throwable)) {
            throw new BaseException(1048, appendMessage(throwable, messageTag));
        }
        if (isTimeoutMessage(throwable)) {
            throw new HttpStatusException(1004, 412, appendMessage(throwable, messageTag));
        }
        if (isRangeNotSatisfiableMessage(throwable)) {
            throw new HttpStatusException(1004, 416, appendMessage(throwable, messageTag));
        }
        if (isForbiddenError(throwable)) {
            throw new BaseException(1047, appendMessage(throwable, messageTag));
        }
        if (isConnectionResetError(throwable)) {
            throw new BaseException(1049, appendMessage(throwable, messageTag));
        }
        if (isConnectFailureMessage(throwable)) {
            throw new BaseException(1041, appendMessage(throwable, messageTag));
        }
        if (!(throwable instanceof IOException)) {
            throw new BaseException(1000, appendMessage(throwable, messageTag));
        }
        throwTranslatedNetworkException(throwable, tag);
        handleIOException((IOException) throwable, tag);
    }

    /**
     * Null gives an empty string, and a toString that throws gives a table fallback text, so
     * callers can always call contains on the result.
     */
    public static String throwableToString(Throwable throwable) {
        if (throwable == null) {
            return "";
        }
        try {
            return throwable.toString();
        } catch (Throwable e) {
            e.printStackTrace();
            return decryptString(2489, 2511, 9964);
        }
    }

    /**
     * Closes each non-null item, printing and swallowing any failure so that one failed close does
     * not stop the rest.
     */
    public static void closeQuietly(Closeable... closeableArr) {
        if (closeableArr != null) {
            for (Closeable closeable : closeableArr) {
                if (closeable != null) {
                    try {
                        closeable.close();
                    } catch (Throwable th) {
                        th.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Closes each non-null cursor the same way, swallowing failures; a null array does nothing.
     */
    public static void closeCursors(Cursor... cursors) {
        if (cursors == null) {
            return;
        }
        for (Cursor cursor : cursors) {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            }
        }
    }

    /**
     * Copies every key and value into a new HashMap; null input gives null.
     */
    public static <K> HashMap<Integer, K> sparseArrayToMap(SparseArray<K> sparseArray) {
        if (sparseArray == null) {
            return null;
        }
        HashMap<Integer, K> hashMap2 = new HashMap<>();
        int size = sparseArray.size();
        for (int i = 0; i < size; i++) {
            int keyAt = sparseArray.keyAt(i);
            K valueAt = sparseArray.valueAt(i);
            hashMap2.put(keyAt, valueAt);
        }
        return hashMap2;
    }

    /**
     * Returns the cached name when it is non-empty. Otherwise it searches the running process list
     * for this pid and caches the match, or falls back to readCurrentProcessName. Any exception in
     * the lookup, a null process list included, is printed and leads to the fallback. A null
     * fallback is cached as null, so the next call tries again.
     */
    public static String getProcessName(Context context) {
        String processName = sProcessName;
        if (!TextUtils.isEmpty(processName)) {
            return processName;
        }
        try {
            int myPid = android.os.Process.myPid();
            ActivityManager activityManager = (ActivityManager) context.getSystemService(decryptString(2092, 2100, 2597));
            if (activityManager != null) {
                for (ActivityManager.RunningAppProcessInfo info : activityManager.getRunningAppProcesses()) {
                    if (info.pid == myPid) {
                        if (DownloadLogger.isDebugEnabled()) {
                            DownloadLogger.debug(decryptString(2100, 2107, 4221), decryptString(2107, 2121, 1577) + info.processName);
                        }
                        sProcessName = info.processName;
                        return sProcessName;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        sProcessName = readCurrentProcessName();
        return sProcessName;
    }

    /**
     * Computed once and cached: true when the process name equals the package name followed by a
     * table suffix. A null name gives false, and that false is cached too.
     */
    public static boolean isDownloaderProcess() {
        if (DownloadUtils.sDownloadProcessFlag != null) {
            return DownloadUtils.sDownloadProcessFlag;
        }
        String processName = DownloadUtils.getProcessName(DownloadGlobals.getAppContext());
        if (processName != null && processName.equals(DownloadGlobals.getAppContext().getPackageName() + decryptString(2018, 2029, 8665))) {
            DownloadUtils.sDownloadProcessFlag = true;
        } else {
            DownloadUtils.sDownloadProcessFlag = false;
        }
        return DownloadUtils.sDownloadProcessFlag;
    }

    /**
     * Computed once and cached: false when the name contains a table character or differs from the
     * package name; true only for an exact match with the package name.
     */
    public static boolean isMainProcess() {
        if (DownloadUtils.sMainProcessFlag != null) {
            return DownloadUtils.sMainProcessFlag;
        }
        String processName = DownloadUtils.getProcessName(DownloadGlobals.getAppContext());
        if (processName != null && processName.contains(decryptString(1376, 1377, 8866))) {
            DownloadUtils.sMainProcessFlag = false;
        } else if (processName == null || !processName.equals(DownloadGlobals.getAppContext().getPackageName())) {
            DownloadUtils.sMainProcessFlag = false;
        } else {
            DownloadUtils.sMainProcessFlag = true;
        }
        return DownloadUtils.sMainProcessFlag;
    }

    /**
     * Copies every non-null key and its value into the array, overwriting existing entries; a null
     * map or a null array does nothing.
     */
    public static <K> void mapToSparseArray(SparseArray<K> sparseArray, Map<Integer, K> map) {
        if (!(map == null || sparseArray == null)) {
            for (Integer key : map.keySet()) {
                if (key != null) {
                    int intValue = key.intValue();
                    K k = map.get(Integer.valueOf(intValue));
                    sparseArray.put(intValue, k);
                }
            }
        }
    }

    /**
     * -1 is the unknown value returned by getContentLength and getRangeLength.
     */
    public static boolean isUnknownLength(long length) {
        return length == -1;
    }

    /**
     * Wall-clock milliseconds elapsed since startTime.
     */
    public static long elapsedSince(long startTime) {
        return System.currentTimeMillis() - startTime;
    }

    /**
     * Keeps at most maxLength leading characters. A maxLength of 0 gives an empty string, and null
     * or shorter text is returned as it is.
     */
    public static String truncateString(String text, int maxLength) {
        if (maxLength == 0) {
            return "";
        }
        if (TextUtils.isEmpty(text) || text.length() <= maxLength) {
            return text;
        }
        return text.substring(0, maxLength);
    }

    /**
     * Builds a label from a table prefix, the code and a table suffix, then adds a table
     * description for codes 0 through 6 and 99; other codes get no description.
     */
    public static String getErrorCodeName(int code) {
        String name = decryptString(1617, 1636, 8590) + code + decryptString(1636, 1638, 3079);
        switch (code) {
            case 0:
                name = name + decryptString(1739, 1748, 7106);
                break;
            case 1:
                name = name + decryptString(1726, 1739, 2469);
                break;
            case 2:
                name = name + decryptString(1717, 1726, 217);
                break;
            case 3:
                name = name + decryptString(1692, 1717, 5286);
                break;
            case 4:
                name = name + decryptString(1670, 1692, 2902);
                break;
            case 5:
                name = name + decryptString(1656, 1670, 1883);
                break;
            case 6:
                name = name + decryptString(1638, 1656, 7899);
                break;
            case 99:
                name = name + decryptString(1748, 1761, 1780);
                break;
            default:
                break;
        }
        return name;
    }

    /**
     * Unboxes when value is an Integer; any other non-null type gives defaultValue.
     */
    public static int castToInt(Object value, int defaultValue) {
        try {
            return (Integer) value;
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    /**
     * A null value passes the cast and is returned as null; only a non-String object gives
     * defaultValue.
     */
    public static String castToString(Object value, String defaultValue) {
        try {
            return (String) value;
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    /**
     * Unboxes when value is a Boolean; any other non-null type gives defaultValue.
     */
    public static boolean castToBoolean(Object value, boolean defaultValue) {
        try {
            return (Boolean) value;
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    /**
     * The checker codes accepted by isFileMd5Matched, isFileReusable and startDownloadCheck.
     */
    public static boolean isSuccessOrPartial(int checkCode) {
        return checkCode == 0 || checkCode == 2;
    }

    /**
     * Accepts 200, 201 and 0.
     */
    public static boolean isSuccessStatusCode(int code) {
        return code == 200 || code == 201 || code == 0;
    }

    /**
     * Accepts only 200 and 206.
     */
    public static boolean isOkOrPartialContent(int code) {
        return code == 206 || code == 200;
    }

    // Decodes an entry of the encoded string table.
    private static String decryptString(int startIndex, int endIndex, int encryptedBytesLength) {
        // XORs each table entry from startIndex up to, but not including, endIndex with the third
        // argument, so the result has endIndex - startIndex chars.
        StringBuilder str = new StringBuilder();
        for (int i = 0; i < endIndex - startIndex; i++) {
            str.append((char) (encryptedChars[startIndex + i] ^ encryptedBytesLength));
        }
        return str.toString();
    }
}
