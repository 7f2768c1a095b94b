/*
 * Chooses the native ABI for the running app and copies that ABI's native libraries out of an APK.
 * Loading the class sets primaryAbi, fills abiBitsMap with seven ABI names and their word sizes,
 * then caches the result of detectAbi in the static field abi. detectAbi first tries
 * resolveAppAbi, which reads an ABI field from ApplicationInfo and checks it against the process's
 * bitness. If that yields null, selectAbiFromApk matches the host APK's library folders against
 * the device's supported ABIs. groupLibEntriesByAbi is the shared scan used by extractLibs,
 * verifyAbiMatch and selectAbiFromApk, and every text constant comes from decodeString reading a
 * slice of encodedStrings.
 */
package com.bytedance.pangle.abi;

import android.content.pm.ApplicationInfo;
import android.os.Build;

import com.bytedance.pangle.Zeus;
import com.bytedance.pangle.log.ZeusLogger;
import com.bytedance.pangle.util.BuildUtils;
import com.bytedance.pangle.util.FieldUtils;
import com.bytedance.pangle.util.StreamUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONException;
import org.json.JSONObject;

public final class AbiLibExtractor {
    /**
     * Character codes for every text constant in the class. Each text is a contiguous slice that
     * decodeString reads with its own key, so the bounds and keys at each call site must stay in
     * step with this array. Static initializers run in textual order, so this array is ready
     * before the static block below decodes from it.
     */
    private static short[] encodedStrings = {3688, 3707, 3684, 3647, 3645, 3620, 3711, 3633, 3688, 11540, 11527, 11544,
            11536, 11540, 11543, 11548, 11608, 11523, 11586, 11540, 986, 969, 982, 990, 986, 985, 978, 11521, 11585,
            11599, 11558, 11599, 11597, 7845, 7909, 7915, 6854, 6850, 6875, 6872, 6813, 6815, 857, 861, 836, 839, 1130,
            1128, 1139, 1143, 1147, 1128, 1123, 1113, 1130, 1135, 1115, 1144, 1139, 1616, 1647, 1663, 1657, 1573, 1657,
            1637, 2403, 2380, 2393, 2372, 2395, 2376, 2401, 2372, 2383, 2405, 2376, 2369, 2397, 2376, 2399, 2317, 2372,
            2371, 2379, 2376, 2399, 2405, 2370, 2398, 2393, 2412, 2383, 2372, 2412, 2392, 2393, 2370, 2305, 2317, 2397,
            2399, 2372, 2368, 2380, 2399, 2388, 2414, 2397, 2392, 2412, 2383, 2372, 2320, 3708, 3667, 3654, 3675, 3652,
            3671, 3710, 3675, 3664, 3706, 3671, 3678, 3650, 3671, 3648, 3602, 3675, 3676, 3668, 3671, 3648, 3706, 3677,
            3649, 3654, 3699, 3664, 3675, 3699, 3655, 3654, 3677, 3614, 3602, 3650, 3648, 3677, 3665, 3671, 3649, 3649,
            3711, 3677, 3670, 3671, 3599, 391, 424, 445, 416, 447, 428, 389, 416, 427, 385, 428, 421, 441, 428, 443,
            489, 416, 423, 431, 428, 443, 385, 422, 442, 445, 392, 427, 416, 392, 444, 445, 422, 485, 489, 441, 443,
            422, 426, 428, 442, 442, 388, 422, 429, 428, 489, 428, 433, 426, 428, 441, 445, 416, 422, 423, 489, 429,
            428, 431, 424, 444, 421, 445, 500, 649, 678, 691, 686, 689, 674, 651, 686, 677, 655, 674, 683, 695, 674,
            693, 743, 686, 681, 673, 674, 693, 655, 680, 692, 691, 646, 677, 686, 646, 690, 691, 680, 747, 743, 695,
            693, 680, 676, 674, 692, 692, 650, 680, 675, 674, 743, 675, 674, 673, 678, 690, 683, 691, 762, 759, 3561,
            3563, 3574, 3578, 3580, 3562, 3562, 3540, 3574, 3581, 3580, 732, 755, 742, 763, 740, 759, 734, 763, 752,
            730, 759, 766, 738, 759, 736, 690, 763, 764, 756, 759, 736, 730, 765, 737, 742, 723, 752, 763, 723, 743,
            742, 765, 672, 702, 690, 737, 730, 765, 737, 742, 723, 752, 763, 687, 2103, 2072, 2061, 2064, 2063, 2076,
            2101, 2064, 2075, 2097, 2076, 2069, 2057, 2076, 2059, 2137, 2064, 2071, 2079, 2076, 2059, 2097, 2070, 2058,
            2061, 2104, 2075, 2064, 2104, 2060, 2061, 2070, 2120, 2133, 2137, 2058, 2097, 2070, 2058, 2061, 2104, 2075,
            2064, 2116, 2743, 2712, 2701, 2704, 2703, 2716, 2741, 2704, 2715, 2737, 2716, 2709, 2697, 2716, 2699, 2777,
            2704, 2711, 2719, 2716, 2699, 2737, 2710, 2698, 2701, 2744, 2715, 2704, 2744, 2700, 2701, 2710, 2777, 2719,
            2712, 2704, 2709, 2716, 2717, 2776, 7035, 7023, 7022, 7029, 7007, 7016, 7016, 7029, 7016, 7664, 9404, 9358,
            9355, 9344, 9421, 9401, 9404, 9421, 9407, 9417, 9421, 9358, 9355, 9344, 9401, 9404, 9421, 9407, 9417, 9420,
            9361, 9357, 9414, 8774, 8809, 8828, 8801, 8830, 8813, 8772, 8801, 8810, 8768, 8813, 8804, 8824, 8813, 8826,
            8744, 8815, 8813, 8828, 8777, 8804, 8804, 8795, 8807, 8786, 8801, 8824, 8781, 8806, 8828, 8826, 8801, 8813,
            8827, 8740, 8744, 8818, 8801, 8824, 8782, 8801, 8804, 8813, 8757, 6206, 6194, 6241, 6269, 6231, 6268, 6246,
            6240, 6267, 6263, 6241, 6191, 2301, 2242, 2258, 2260, 2184, 2260, 2248, 5756, 5699, 5715, 5717, 5641, 5717,
            5705, 4548, 4587, 4606, 4579, 4604, 4591, 4550, 4579, 4584, 4546, 4591, 4582, 4602, 4591, 4600, 4522, 4585,
            4581, 4602, 4595, 4548, 4587, 4606, 4579, 4604, 4591, 4550, 4579, 4584, 4522, 4602, 4600, 4591, 4519, 4604,
            4591, 4600, 4579, 4588, 4595, 4519, 4583, 4587, 4606, 4585, 4578, 4546, 4581, 4601, 4606, 4555, 4584, 4579,
            4561, 3580, 3469, 3457, 3537, 3530, 3526, 3484, 2812, 2808, 2785, 2786, 8199, 8263, 8265, 2010, 1946, 1940,
            2045, 1940, 1942, 8630, 8626, 8619, 8616, 8685, 8687, 4065, 4082, 4077, 4022, 4020, 4013, 4086, 4024, 4065,
            2014, 1997, 2002, 2010, 2014, 2013, 2006, 1938, 1993, 1928, 2014, 1347, 1360, 1359, 1351, 1347, 1344, 1355,
            7897, 7910, 7926, 7920, 7852, 7914, 7917, 7920, 7927, 7906, 7919, 7919, 690, 669, 648, 661, 650, 665, 688,
            661, 670, 692, 665, 656, 652, 665, 654, 732, 671, 659, 652, 645, 690, 669, 648, 661, 650, 665, 688, 661,
            670, 720, 732, 655, 649, 652, 652, 659, 654, 648, 665, 664, 687, 659, 697, 658, 648, 654, 661, 665, 655,
            732, 665, 657, 652, 648, 645, 720, 732, 652, 663, 667, 705, 3339, 3380, 3364, 3362, 3454, 3384, 3391, 3362,
            3365, 3376, 3389, 3389, 3330, 3373, 3384, 3365, 3386, 3369, 3328, 3365, 3374, 3332, 3369, 3360, 3388, 3369,
            3390, 3436, 3375, 3363, 3388, 3381, 3359, 3363, 3350, 3365, 3388, 3337, 3362, 3384, 3390, 3381, 3424, 3436,
            3391, 3363, 3350, 3365, 3388, 3337, 3362, 3384, 3390, 3381, 3441, 8254, 8242, 8294, 8307, 8288, 8309, 8311,
            8294, 8257, 8317, 8276, 8315, 8318, 8311, 8239, 1842, 1821, 1800, 1813, 1802, 1817, 1840, 1813, 1822, 1844,
            1817, 1808, 1804, 1817, 1806, 1884, 1813, 1807, 1836, 1808, 1801, 1819, 1813, 1810, 1853, 1804, 1815, 1841,
            1821, 1800, 1823, 1812, 1844, 1811, 1807, 1800, 1853, 1822, 1813, 1872, 1884, 1823, 1808, 1811, 1807, 1817,
            1884, 1807, 1811, 1801, 1806, 1823, 1817, 1853, 1804, 1815, 1830, 1813, 1804, 1850, 1813, 1808, 1817, 1884,
            1817, 1806, 1806, 1811, 1806, 1885, 1532, 1475, 1491, 1493, 1417, 1493, 1481, 8747, 8708, 8721, 8716, 8723,
            8704, 8745, 8716, 8711, 8749, 8704, 8713, 8725, 8704, 8727, 8773, 8716, 8726, 8757, 8713, 8720, 8706, 8716,
            8715, 8740, 8725, 8718, 8744, 8708, 8721, 8710, 8717, 8749, 8714, 8726, 8721, 8740, 8711, 8716, 8773, 8766,
            8721, 8727, 8720, 8704, 8760, 8773, 8726, 8714, 8736, 8715, 8721, 8727, 8716, 8704, 8726, 8773, 8704, 8712,
            8725, 8721, 8732, 8777, 8773, 788, 869, 873, 4006, 3977, 3996, 3969, 3998, 3981, 4004, 3969, 3978, 4000,
            3981, 3972, 3992, 3981, 3994, 4040, 3969, 3995, 4024, 3972, 3997, 3983, 3969, 3974, 4009, 3992, 3971, 4005,
            3977, 3996, 3979, 3968, 4000, 3975, 3995, 3996, 4009, 3978, 3969, 4040, 4019, 8045, 8002, 8023, 8010, 8021,
            8006, 8047, 8010, 8001, 8043, 8006, 8015, 8019, 8006, 8017, 7939, 8010, 8016, 8051, 8015, 8022, 8004, 8010,
            8013, 8034, 8019, 8008, 8046, 8002, 8023, 8000, 8011, 8043, 8012, 8016, 8023, 8034, 8001, 8010, 7951, 7939,
            8004, 8006, 8023, 7939, 8016, 8012, 8022, 8017, 8000, 8006, 8034, 8019, 8008, 7939, 8057, 8010, 8019, 8037,
            8010, 8015, 8006, 7939, 8005, 8002, 8010, 8015, 8006, 8007, 7938, 2115, 2172, 2156, 2154, 2102, 2154, 2166,
            4857, 4822, 4803, 4830, 4801, 4818, 4859, 4830, 4821, 4863, 4818, 4827, 4807, 4818, 4805, 4759, 4830, 4825,
            4817, 4818, 4805, 4863, 4824, 4804, 4803, 4854, 4821, 4830, 4858, 4822, 4825, 4802, 4822, 4827, 4763, 4759,
            4820, 4827, 4824, 4804, 4818, 4759, 4804, 4824, 4802, 4805, 4820, 4818, 4854, 4807, 4828, 4845, 4830, 4807,
            4849, 4830, 4827, 4818, 4759, 4818, 4805, 4805, 4824, 4805, 4758, 6391, 6360, 6349, 6352, 6351, 6364, 6389,
            6352, 6363, 6385, 6364, 6357, 6345, 6364, 6347, 6297, 6352, 6359, 6367, 6364, 6347, 6385, 6358, 6346, 6349,
            6392, 6363, 6352, 6388, 6360, 6359, 6348, 6360, 6357, 6293, 6297, 6353, 6358, 6346, 6349, 6297, 6346, 6358,
            6348, 6347, 6362, 6364, 6297, 6360, 6345, 6354, 6297, 6295, 6346, 6358, 6297, 6352, 6346, 6297, 6364, 6356,
            6345, 6349, 6336, 6293, 6297, 6348, 6346, 6364, 6297, 6346, 6348, 6345, 6345, 6358, 6347, 6349, 6364, 6365,
            6392, 6395, 6384, 6346, 6370, 6281, 6372, 6276, 2570, 2572, 2569, 2569, 2582, 2571, 2573, 2588, 2589, 2616,
            2619, 2608, 2633, 5209, 5238, 5219, 5246, 5217, 5234, 5211, 5246, 5237, 5215, 5234, 5243, 5223, 5234, 5221,
            5175, 5246, 5241, 5233, 5234, 5221, 5215, 5240, 5220, 5219, 5206, 5237, 5246, 5210, 5238, 5241, 5218, 5238,
            5243, 5179, 5175, 5242, 5238, 5219, 5236, 5247, 5175, 5236, 5223, 5218, 5206, 5237, 5246, 5162, 9087, 9075,
            9062, 9073, 9082, 9041, 9058, 9063, 9043, 9072, 9083, 1299, 1340, 1321, 1332, 1323, 1336, 1297, 1332, 1343,
            1301, 1336, 1329, 1325, 1336, 1327, 1405, 1332, 1331, 1339, 1336, 1327, 1301, 1330, 1326, 1321, 1308, 1343,
            1332, 1296, 1340, 1331, 1320, 1340, 1329, 1405, 1339, 1340, 1332, 1329, 1336, 1337, 1404, 5282, 5294, 5281,
            5306, 5294, 5283, 5258, 5309, 5309, 5280, 5309, 4444, 9044, 9045, 9046, 9041, 9029, 9052, 9028, 9073, 9074,
            9081, 8960, 9555, 9554, 9553, 9558, 9538, 9563, 9539, 9590, 9589, 9598, 6601, 6630, 6643, 6638, 6641, 6626,
            6603, 6638, 6629, 6607, 6626, 6635, 6647, 6626, 6645, 6567, 6639, 6630, 6644, 6601, 6630, 6643, 6638, 6641,
            6626, 6603, 6638, 6629, 6571, 6567, 6628, 6635, 6632, 6644, 6626, 6567, 6644, 6632, 6642, 6645, 6628, 6626,
            6598, 6647, 6636, 6621, 6638, 6647, 6593, 6638, 6635, 6626, 6567, 6626, 6645, 6645, 6632, 6645, 6566, 9415,
            9464, 9448, 9454, 9394, 9454, 9458, 1026, 1072, 1077, 1086, 1139, 1031, 1026, 1139, 1025, 1143, 1139, 1072,
            1077, 1086, 1031, 1026, 1139, 1025, 1143, 1138, 1071, 1075, 1144, 142, 161, 180, 169, 182, 165, 140, 169,
            162, 136, 165, 172, 176, 165, 178, 224, 168, 161, 179, 142, 161, 180, 169, 182, 165, 140, 169, 162, 236,
            224, 167, 165, 180, 224, 179, 175, 181, 178, 163, 165, 129, 176, 171, 224, 154, 169, 176, 134, 169, 172,
            165, 224, 166, 161, 169, 172, 165, 164, 225, 3482, 6351, 6349, 6358, 6354, 6366, 6349, 6342, 6396, 6351,
            6346, 6398, 6365, 6358, 1439, 1437, 1408, 1420, 1418, 1436, 1436, 1442, 1408, 1419, 1418, 5000, 5006, 5003,
            5003, 5012, 5001, 5007, 5022, 5023, 5050, 5049, 5042, 5067, 800, 812, 825, 814, 805, 782, 829, 824, 780,
            815, 804, 9520, 9521, 9522, 9525, 9505, 9528, 9504, 9493, 9494, 9501, 9572, 3212, 3213, 3214, 3209, 3229,
            3204, 3228, 3241, 3242, 3233, 8294, 8306, 8307, 8296, 8258, 8309, 8309, 8296, 8309, 201, 197, 202, 209, 197,
            200, 225, 214, 214, 203, 214};
    /**
     * Cached ABI, set once at class load. extractLibs and verifyAbiMatch read this field directly
     * instead of calling getAbi, so they never trigger a fresh detection.
     */
    public static String abi;
    /**
     * First ABI the device reports. extractLibs uses it only when abi is null.
     */
    public static String primaryAbi;
    /**
     * Maps an ABI name to 32 or 64. It also acts as a whitelist: groupLibEntriesByAbi ignores
     * library folders whose name is not a key.
     */
    public static Map<String, Integer> abiBitsMap = new HashMap<>();

    static {
        // Build.SUPPORTED_ABIS only exists from API 21, so older releases fall back to
        // Build.CPU_ABI.
        if (BuildUtils.isLollipopOrAbove()) {
            primaryAbi = Build.SUPPORTED_ABIS[0];
        } else {
            primaryAbi = Build.CPU_ABI;
        }
        // Registers seven ABI names: three as 64-bit and four as 32-bit. This has to happen before
        // detectAbi runs below, because resolveAppAbi and groupLibEntriesByAbi both look names up
        // in this map.
        abiBitsMap.put(decodeString(0, 9, 3593), 64);
        abiBitsMap.put(decodeString(9, 20, 11637), 32);
        abiBitsMap.put(decodeString(20, 27, 955), 32);
        abiBitsMap.put(decodeString(27, 33, 11641), 64);
        abiBitsMap.put(decodeString(33, 36, 7901), 32);
        abiBitsMap.put(decodeString(36, 42, 6827), 64);
        abiBitsMap.put(decodeString(42, 46, 820), 32);
        // Detection runs during class loading. It can query the package manager and open the host
        // APK, so the first touch of this class performs that I/O.
        abi = detectAbi();
    }

    /**
     * Returns the cached value and only re-runs detection when the field is still null.
     */
    public static String getAbi() {
        if (abi != null) {
            return abi;
        }
        abi = detectAbi();
        return abi;
    }

    /**
     * 获取 abi 对应的 32位 或者 64位.
     */
    public static int getAbiBits() {
        // The result is unboxed from an Integer. If the ABI is not one of the seven keys, get
        // returns null and unboxing throws NullPointerException.
        return abiBitsMap.get(getAbi());
    }

    /**
     * 解压当前 abi 对应的 lib 到目标目录.
     */
    public static void extractLibs(File apkFile, File targetLibPath, String hostApkName) throws IOException {
        // Starts as null so that the finally block closes the archive only if it was actually
        // opened.
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(apkFile);
            Map<String, List<ZipEntry>> abiListMap = groupLibEntriesByAbi(zipFile);
            // Checks the cached abi field, not the fallback currentAbi computed below. If the APK
            // has no folder for that ABI, the method returns before creating or writing anything.
            boolean containsCurrentAbi = abiListMap.containsKey(abi);
            ZeusLogger.i(decodeString(514, 521, 5670), decodeString(521, 575, 4490) + containsCurrentAbi + decodeString(575, 582, 3489) + hostApkName);
            if (!containsCurrentAbi) {
                return;
            }
            if (abiListMap.isEmpty()) {
                ZeusLogger.i(decodeString(628, 640, 7811), decodeString(640, 701, 764) + hostApkName);
                return;
            }

            // only copy current ABI libraries
            List<ZipEntry> toBeExtracts = new LinkedList<>();
            // Simple file names already chosen. When two ABI folders both contain a library with
            // the same name, only the entry collected first is extracted.
            Set<String> libNames = new HashSet<>();

            // If abi is null, primaryAbi is used to pick the branch below.
            String currentAbi = (null != AbiLibExtractor.abi) ? AbiLibExtractor.abi : AbiLibExtractor.primaryAbi;
            // Each branch lists the folders to take, in order of preference. Some branches always
            // take two folders, where the first one wins on duplicate names. Others add a second
            // folder only when the first one produced no entries. An ABI that matches no branch
            // leaves the list empty.
            if (currentAbi.equals(decodeString(601, 610, 3968))) {
                collectEntries(abiListMap, decodeString(601, 610, 3968), toBeExtracts, libNames);
            } else if (currentAbi.equals(decodeString(610, 621, 1983))) {
                // Example: if this ABI's folder holds liba.so and the next folder holds liba.so
                // and libb.so, the extraction list ends up with this folder's liba.so and the
                // other folder's libb.so.
                collectEntries(abiListMap, decodeString(610, 621, 1983), toBeExtracts, libNames);
                collectEntries(abiListMap, decodeString(621, 628, 1314), toBeExtracts, libNames);
            } else if (currentAbi.equals(decodeString(621, 628, 1314))) {
                collectEntries(abiListMap, decodeString(621, 628, 1314), toBeExtracts, libNames);
            } else if (currentAbi.equals(decodeString(589, 595, 1954))) {
                collectEntries(abiListMap, decodeString(589, 595, 1954), toBeExtracts, libNames);
                // The fallback folder is consulted only when nothing at all came from the
                // preferred one. The two folders are never mixed here.
                if (toBeExtracts.size() == 0) {
                    collectEntries(abiListMap, decodeString(601, 610, 3968), toBeExtracts, libNames);
                }
            } else if (currentAbi.equals(decodeString(586, 589, 8319))) {
                collectEntries(abiListMap, decodeString(586, 589, 8319), toBeExtracts, libNames);
                if (toBeExtracts.size() == 0) {
                    collectEntries(abiListMap, decodeString(610, 621, 1983), toBeExtracts, libNames);
                    collectEntries(abiListMap, decodeString(621, 628, 1314), toBeExtracts, libNames);
                }
            } else if (currentAbi.equals(decodeString(595, 601, 8667))) {
                collectEntries(abiListMap, decodeString(595, 601, 8667), toBeExtracts, libNames);
            } else if (currentAbi.equals(decodeString(582, 586, 2705))) {
                collectEntries(abiListMap, decodeString(582, 586, 2705), toBeExtracts, libNames);
            }

            // Reached when the chosen folders held nothing or the ABI matched no branch. The
            // method returns without creating the target directory.
            if (toBeExtracts == null || toBeExtracts.isEmpty()) {
                ZeusLogger.i(decodeString(628, 640, 7811), decodeString(640, 701, 764) + hostApkName);
                return;
            }
            if (!targetLibPath.exists()) {
                // Creates any missing parent directories. If the directory still cannot be made,
                // the FileOutputStream in copyEntry fails, and copyEntry retries and finally
                // rethrows.
                targetLibPath.mkdirs();
            }
            // Names were de-duplicated during collection, so each target file is written once in
            // this loop.
            for (ZipEntry zipEntry : toBeExtracts) {
                copyEntry(zipFile, zipEntry, targetLibPath);
            }
        } finally {
            // Closes the archive on every exit path, including the early returns. An IOException
            // thrown by close propagates to the caller.
            if (zipFile != null) {
                zipFile.close();
            }
        }
    }

    /**
     * 获取最合适的 abi
     */
    public static String detectAbi() {
        // Order matters here: the app-declared ABI, once confirmed by process bitness, wins over
        // the APK scan. Both steps record what they saw into the same JSON object.
        JSONObject debugInfo = createAbiInfo();
        String appAbi = resolveAppAbi(debugInfo);
        if (null != appAbi) {
            return appAbi;
        }
        return selectAbiFromApk(debugInfo);
    }

    public static JSONObject createAbiInfo() {
        // Pre-fills eight keys with the same one-character default so that every key is present
        // even when a later step never writes it. Later putJsonSafely calls overwrite some of
        // these keys.
        String defaultValue = decodeString(1481, 1482, 3498);
        JSONObject debugInfo = new JSONObject();
        try {
            debugInfo.put(decodeString(1482, 1495, 6335), defaultValue);
            debugInfo.put(decodeString(1495, 1506, 1519), defaultValue);
            debugInfo.put(decodeString(1506, 1519, 5115), defaultValue);
            debugInfo.put(decodeString(1519, 1530, 845), defaultValue);
            debugInfo.put(decodeString(1530, 1541, 9556), defaultValue);
            debugInfo.put(decodeString(1541, 1551, 3304), defaultValue);
            debugInfo.put(decodeString(1551, 1560, 8199), defaultValue);
            debugInfo.put(decodeString(1560, 1571, 164), defaultValue);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return debugInfo;
    }

    public static String selectAbiFromApk(JSONObject debugInfo) {
        // Scans the host app's own installed APK, found through ApplicationInfo.sourceDir.
        String tag = decodeString(1026, 1033, 2073);
        try {
            ApplicationInfo appInfo = Zeus.getAppApplication().getPackageManager().getPackageInfo(
                    Zeus.getAppApplication().getPackageName(), 0).applicationInfo;
            ZipFile apkFile = new ZipFile(new File(appInfo.sourceDir));
            Map<String, List<ZipEntry>> apkSupportedAbiMapping = groupLibEntriesByAbi(apkFile);
            // Copies the ABI names into a separate set so that only names are used after the
            // archive is closed.
            Set<String> apkLibAbiSet = new HashSet<>(apkSupportedAbiMapping.keySet());
            try {
                apkFile.close();
            } catch (IOException e) {
                ZeusLogger.w(tag, decodeString(1033, 1098, 4791));
            }
            // This array gives the device's preference order. Before Lollipop it is CPU_ABI
            // followed by CPU_ABI2.
            String[] realSupportedAbis = BuildUtils.isLollipopOrAbove() ? Build.SUPPORTED_ABIS : new String[]{Build.CPU_ABI,
                    Build.CPU_ABI2};
            // No whitelisted library folder exists in the APK, so no ABI is ruled out and the
            // device's first ABI is returned.
            if (apkLibAbiSet.isEmpty()) {
                ZeusLogger.w(tag, decodeString(1098, 1185, 6329) + realSupportedAbis[0]);
                putJsonSafely(debugInfo, decodeString(1185, 1198, 2681), realSupportedAbis[0]);
                return realSupportedAbis[0];
            }

            // The first device ABI that has a folder wins. Example: device order [X, Y, Z] with
            // APK folders {Z, Y} returns Y.
            for (String abi : realSupportedAbis) {
                if (apkLibAbiSet.contains(abi)) {
                    ZeusLogger.w(tag, decodeString(1198, 1247, 5143) + abi);
                    putJsonSafely(debugInfo, decodeString(1247, 1258, 8978), abi);
                    return abi;
                }
            }

        } catch (Throwable e) {
            // continue
            ZeusLogger.e(tag, decodeString(1258, 1300, 1373), e);
            // Any failure, such as the package lookup or opening the zip, is logged and recorded
            // with a marker value. The method then falls through to the device default below.
            putJsonSafely(debugInfo, decodeString(1300, 1311, 5327), decodeString(1311, 1312, 4461));
        }

        // Also reached when the APK has library folders but none of them is supported by the
        // device. In that case the device's first ABI is returned anyway.
        if (BuildUtils.isLollipopOrAbove()) {
            putJsonSafely(debugInfo, decodeString(1312, 1323, 9008), Build.SUPPORTED_ABIS[0]);
            return Build.SUPPORTED_ABIS[0];
        }
        putJsonSafely(debugInfo, decodeString(1323, 1333, 9527), Build.CPU_ABI);
        return Build.CPU_ABI;
    }

    /**
     * Returns true at the first non-directory entry whose full name matches the pattern, and false
     * when nothing matches. An IOException also returns false, so a file that cannot be read looks
     * like an APK without libraries.
     */
    public static boolean containsNativeLibs(File apkInfoFile) {
        ZipFile apkZipFile = null;
        // Message logged only if closing the archive fails. That failure is logged and does not
        // change the result.
        String close = decodeString(1333, 1392, 6535);
        String tag = decodeString(1392, 1399, 9373);
        try {
            apkZipFile = new ZipFile(apkInfoFile);
            Enumeration<? extends ZipEntry> entries = apkZipFile.entries();
            Pattern pattern = Pattern.compile(decodeString(1399, 1422, 1116));
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                if (entry.isDirectory()) {
                    continue;
                }
                Matcher matcher = pattern.matcher(entry.getName());
                // matches() requires the whole entry name to fit the pattern, not just a
                // substring.
                if (matcher.matches()) {
                    return true;
                }
            }
        } catch (IOException e) {
            ZeusLogger.e(tag, decodeString(1422, 1481, 192), e);
            return false;
        } finally {
            if (apkZipFile != null) {
                try {
                    apkZipFile.close();
                } catch (IOException e) {
                    ZeusLogger.e(tag, close);
                }
            }
        }
        return false;
    }

    /**
     * Groups library entries by the name of their parent directory. Only entries whose full name
     * matches the pattern and whose parent directory is a key of abiBitsMap are kept. An archive
     * with no such entries gives an empty map.
     */
    public static Map<String, List<ZipEntry>> groupLibEntriesByAbi(ZipFile zipFile) {
        Map<String, List<ZipEntry>> abiListMap = new HashMap<>(); // Key： ABI， Value： ZipEntry
        Enumeration<? extends ZipEntry> zipEntries = zipFile.entries();
        Pattern pattern = Pattern.compile(decodeString(428, 451, 9442));
        while (zipEntries.hasMoreElements()) {
            ZipEntry entry = zipEntries.nextElement();
            if (entry.isDirectory()) {
                continue;
            }
            Matcher matcher = pattern.matcher(entry.getName());
            if (matcher.matches()) {
                // Zip entry names use '/', and File.separator on Android is also '/', so the split
                // follows the archive's own path segments.
                String[] so_sub_dirs = entry.getName().split(File.separator);
                if (so_sub_dirs != null && so_sub_dirs.length >= 2) {
                    // The second-to-last segment is the folder holding the file. A name with
                    // segments p/q/r.so yields q.
                    String abiName = so_sub_dirs[so_sub_dirs.length - 2]; //获取 ABI 类型
                    if (abiBitsMap.containsKey(abiName)) {
                        // Lists are created lazily, so every key present in the result has at
                        // least one entry. Entries keep the archive's enumeration order.
                        if (abiListMap.get(abiName) == null) {
                            abiListMap.put(abiName, new LinkedList<ZipEntry>());
                        }
                        abiListMap.get(abiName).add(entry);
                    }
                }
            }
        }

        String detailMsg =
                decodeString(451, 495, 8712) + zipFile.getName() + decodeString(495, 507, 6162) + abiListMap.toString();
        ZeusLogger.i(decodeString(507, 514, 2215), detailMsg);
        return abiListMap;
    }

    /**
     * Logs a JSONException instead of throwing it. With org.json, putting a null value removes the
     * key, so a null ABI read in resolveAppAbi deletes that key's default.
     */
    public static void putJsonSafely(JSONObject jsonObject, String key, String value) {
        try {
            jsonObject.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends the entries from targetAbi's folder whose simple name is not already in libNames,
     * and adds those names to the set. A missing or empty folder leaves both collections
     * unchanged. Because later calls skip names that are already taken, the order of calls decides
     * which folder wins.
     */
    public static void collectEntries(Map<String, List<ZipEntry>> abiListMap, String targetAbi, List<ZipEntry> toBeExtracts, Set<String> libNames) {
        List<ZipEntry> abiList = abiListMap.get(targetAbi);
        if (abiList == null || abiList.size() == 0) {
            return;
        }
        for (ZipEntry element : abiList) {
            // If there is no separator, lastIndexOf returns -1 and the whole entry name is used.
            String simpleName = element.getName().substring(element.getName().lastIndexOf(File.separator) + 1);
            if (!libNames.contains(simpleName)) {
                toBeExtracts.add(element);
                libNames.add(simpleName);
            }
        }
    }

    public static void copyEntry(ZipFile zipFile, ZipEntry zipEntry, File targetLibPath) throws IOException {
        String simpleName = zipEntry.getName().substring(zipEntry.getName().lastIndexOf(File.separator) + 1);
        File targetFile = new File(targetLibPath, simpleName);
        // Allows up to four attempts in total. Failures one to three raise tryTimes from 0 to 3,
        // and the fourth failure sees tryTimes >= 3 and rethrows the IOException.
        int tryTimes = 0;
        boolean res = false;
        do {
            if (targetFile.exists()) {
                // Removes any file left from an earlier attempt or an earlier extraction, so every
                // attempt writes from scratch.
                targetFile.delete();
            }
            boolean isSuccess = false;
            try {
                ZeusLogger.i(decodeString(701, 713, 3409), decodeString(713, 756, 3404) + zipEntry + decodeString(756, 771, 8210) + targetFile);
                StreamUtils.copy(zipFile.getInputStream(zipEntry), new FileOutputStream(targetFile));
                isSuccess = true;
            } catch (IOException e) {
                if (tryTimes >= 3) {
                    throw e;
                }
                tryTimes++;
            }
            res = isSuccess;

        } while (!res);
    }

    /**
     * Only runs on Lollipop and above. It reads an ABI field from ApplicationInfo by reflection
     * and returns it when the process bitness is unknown or matches abiBitsMap. Otherwise it
     * returns null so that detectAbi falls back to the APK scan.
     */
    public static String resolveAppAbi(JSONObject debugInfo) {
        String fieldName = decodeString(46, 59, 1050);
        String tag = decodeString(59, 66, 1546);
        if (BuildUtils.isLollipopOrAbove()) {
            try {
                // A missing field or a wrong type throws here and is caught at the outer catch,
                // which leaves the result null.
                String appAbi = (String) FieldUtils.readField(Zeus.getAppApplication().getApplicationInfo(),
                        fieldName);
                ZeusLogger.w(tag, decodeString(66, 114, 2349) + appAbi);
                putJsonSafely(debugInfo, fieldName, appAbi);
                if (null != appAbi) {
                    int bits = 0;
                    // Process.is64Bit is available from API 23. Below that, bits stays 0.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        try {
                            bits = (android.os.Process.is64Bit() ? 64 : 32);
                            ZeusLogger.w(tag, decodeString(114, 160, 3634) + bits);
                        } catch (Exception e) {
                            ZeusLogger.w(tag, decodeString(160, 224, 457) + bits);
                        }
                    } else {
                        ZeusLogger.w(tag, decodeString(224, 279, 711));
                    }
                    putJsonSafely(debugInfo, decodeString(279, 290, 3481), bits + "");
                    // A bitness of 0 means it could not be determined, so the declared ABI is
                    // trusted without checking.
                    if (0 == bits) {
                        ZeusLogger.w(tag, decodeString(334, 378, 2169) + appAbi);
                        return appAbi;
                    }

                    // Example: the field names a 32-bit ABI but the process is 64-bit, so 32 != 64
                    // and the method returns null. If the name is not a map key, unboxing null
                    // throws, the outer catch handles it, and the result is also null.
                    if (abiBitsMap.get(appAbi) == bits) {
                        ZeusLogger.w(tag, decodeString(290, 334, 658) + appAbi);
                        return appAbi;
                    }
                }
            } catch (Exception e) {
                ZeusLogger.e(tag, decodeString(378, 418, 2809), e);
                putJsonSafely(debugInfo, decodeString(418, 427, 6938), decodeString(427, 428, 7617));
            }
        }
        // Null tells detectAbi to scan the APK instead.
        return null;
    }

    /**
     * Checks whether the apk's native libs include the current abi; an apk without native libs passes.
     */
    public static boolean verifyAbiMatch(File apkFile) {
        // A separate message logged only if closing the archive fails. That failure does not
        // change the result.
        ZipFile apkZipFile = null;
        String close = decodeString(771, 841, 1916);
        String tag = decodeString(841, 848, 1446);
        try {
            apkZipFile = new ZipFile(apkFile);
            Map<String, List<ZipEntry>> apkSupportedAbiMapping = groupLibEntriesByAbi(apkZipFile);
            boolean isAbiExected = true;
            // An APK with no whitelisted library folders counts as a match. An unreadable APK, by
            // contrast, returns false in the catch below.
            if (apkSupportedAbiMapping.isEmpty()) {
                ZeusLogger.i(tag, decodeString(848, 912, 8805) + apkFile);
                return isAbiExected;
            }
            // Compares against the cached abi field. A null abi is never a key of the map, so it
            // fails this check.
            isAbiExected = apkSupportedAbiMapping.containsKey(abi);
            String separator = decodeString(912, 915, 841);
            String prefix = decodeString(915, 956, 4072);
            String messageValue = prefix + isAbiExected + separator + apkFile;

            // Both outcomes are logged, and a mismatch is logged at error level.
            if (isAbiExected) {
                ZeusLogger.i(tag, messageValue);
            } else {
                ZeusLogger.e(tag, messageValue);
            }
            return isAbiExected;
        } catch (IOException e) {
            ZeusLogger.e(tag, decodeString(956, 1026, 7971), e);
            return false;
        } finally {
            if (apkZipFile != null) {
                try {
                    apkZipFile.close();
                } catch (IOException e) {
                    ZeusLogger.e(tag, close);
                }
            }
        }
    }

    /**
     * XOR-decodes the slice [from, to) of encodedStrings with the given key.
     */
    private static String decodeString(int from, int to, int key) {
        // Requires from <= to. Bounds outside encodedStrings throw ArrayIndexOutOfBoundsException,
        // and to < from throws NegativeArraySizeException.
        char[] charArray = new char[to - from];
        for (int i = 0; i < to - from; i++) {
            // Each output character is one array value XORed with the key, keeping the low 16
            // bits. Example: from 3 and to 5 produce two characters, built from indices 3 and 4.
            charArray[i] = (char) (encodedStrings[from + i] ^ key);
        }
        return new String(charArray);
    }

}
