/*
 * Resolves host names, domains and image settings from two stores: ConfigHelper, a
 * get/put/contains store of objects, and PrefsUtil, a string store keyed by name. Every key is
 * rebuilt at run time by decodeString from slices of encodedStrings. applyConfig is the main write
 * path: it copies a server JSON object's fields, host lists, image configs and a boolean flag into
 * those stores. The getters read them back through fallback chains. Most of them first return the
 * override from getCachedHost, then a stored value or the first list entry, sometimes a per-id
 * prefs lookup, and finally a UrlBuilder default. The image-config getters parse UrlBuilder's
 * bundled JSON on demand when ConfigHelper holds nothing under their key.
 */
package app.account;

import android.text.TextUtils;

import com.nornenix.ebook.app.utils.GsonHelper;
import com.jni.crypt.project.CryptDesManager;
import com.milalor.data.bean.ComicImageConifg;

import app.bigdata.report.UrlBuilder;

import app.net.util.PrefsUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 配置管理工具类
 */
public class ConfigLoader {
    
    /**
     * Writes even a null or empty value. applyConfig calls it only with non-empty text, and when
     * both of its calls run, the second value replaces the first because both use this one key.
     */
    public static void storeSharedValue(String value) {
        ConfigHelper.put(decodeString(748, 764, 9006), value);
    }
    
    /**
     * Lookup order: override host, then the first entry of the cached list (only if non-empty),
     * then the first non-empty prefs value for the entries stored for id, then the built-in
     * default.
     */
    public static String resolveAltHost(String id) {
        // getCachedHost is called twice, once to test and once to return. Both calls read the same
        // ConfigHelper key, so they give the same value.
        if (!TextUtils.isEmpty(getCachedHost())) {
            return getCachedHost();
        }
        // The unchecked cast throws ClassCastException if something other than a List sits under
        // this key. Elements are later treated as Strings.
        List<String> list = (List) ConfigHelper.get(decodeString(1217, 1241, 5611));
        // Only element 0 is tried. An empty list, or an empty first element, falls through to the
        // per-id lookup without trying later elements.
        if (list != null && list.size() > 0) {
            String host = list.get(0);
            if (!TextUtils.isEmpty(host)) {
                return host;
            }
        }
        // findHostInList returns null on any failure, and TextUtils.isEmpty treats null as empty,
        // so a failure simply moves on to the default.
        String findHostInList = findHostInList(id);
        if (!TextUtils.isEmpty(findHostInList)) {
            return findHostInList;
        }
        return UrlBuilder.getDefaultHost();
    }
    
    /**
     * Follows the same chain as resolveAltHost but without the per-id prefs step, so it needs no
     * id and ends at UrlBuilder.getDefaultHost.
     */
    public static String getCachedAltHost() {
        if (!TextUtils.isEmpty(getCachedHost())) {
            return getCachedHost();
        }
        List<String> list = (List) ConfigHelper.get(decodeString(1241, 1265, 1748));
        if (list != null && list.size() > 0) {
            String host = list.get(0);
            if (!TextUtils.isEmpty(host)) {
                return host;
            }
        }
        return UrlBuilder.getDefaultHost();
    }
    
    /**
     * Unlike its neighbours, this getter falls back to UrlBuilder.getCdnHost rather than the
     * default host.
     */
    public static String getCachedCdnHost() {
        if (!TextUtils.isEmpty(getCachedHost())) {
            return getCachedHost();
        }
        // The stored value is cast to String. Null and "" both select the fallback.
        String host = (String) ConfigHelper.get(decodeString(1265, 1283, 927));
        return TextUtils.isEmpty(host) ? UrlBuilder.getCdnHost() : host;
    }
    
    public static String getCachedApiHost() {
        if (!TextUtils.isEmpty(getCachedHost())) {
            return getCachedHost();
        }
        String host = (String) ConfigHelper.get(decodeString(1283, 1305, 7300));
        return TextUtils.isEmpty(host) ? UrlBuilder.getDefaultHost() : host;
    }
    
    /**
     * Reads the stored value with no override and no default, so it may return null.
     * resolvePrimaryHost and getCachedSenaryHost rank it above the override.
     */
    public static String getRawStoredHost() {
        return (String) ConfigHelper.get(decodeString(1305, 1329, 2907));
    }
    
    /**
     * Same pattern as getCachedApiHost: override, then one stored string, then
     * UrlBuilder.getDefaultHost, each getter using its own decoded key.
     */
    public static String getCachedSecondaryHost() {
        if (!TextUtils.isEmpty(getCachedHost())) {
            return getCachedHost();
        }
        String host = (String) ConfigHelper.get(decodeString(1329, 1350, 7639));
        return TextUtils.isEmpty(host) ? UrlBuilder.getDefaultHost() : host;
    }
    
    public static String getCachedTertiaryHost() {
        if (!TextUtils.isEmpty(getCachedHost())) {
            return getCachedHost();
        }
        String host = (String) ConfigHelper.get(decodeString(1350, 1368, 9511));
        return TextUtils.isEmpty(host) ? UrlBuilder.getDefaultHost() : host;
    }
    
    /**
     * Shorthand for getDomainOrDefault(true), so the override is honoured.
     */
    public static String getDefaultDomain() {
        return getDomainOrDefault(true);
    }
    
    /**
     * With allowOverride false the override is skipped and the stored domain is used, falling back
     * to the first entry of UrlBuilder.defaultUrls.
     */
    public static String getDomainOrDefault(boolean allowOverride) {
        if (allowOverride && !TextUtils.isEmpty(getCachedHost())) {
            return getCachedHost();
        }
        String domain = (String) ConfigHelper.get(decodeString(1368, 1385, 9001));
        return TextUtils.isEmpty(domain) ? UrlBuilder.defaultUrls[0] : domain;
    }
    
    /**
     * Same override, stored string, default-host chain, read from this getter's own key.
     */
    public static String getCachedQuaternaryHost() {
        if (!TextUtils.isEmpty(getCachedHost())) {
            return getCachedHost();
        }
        String host = (String) ConfigHelper.get(decodeString(1385, 1408, 9098));
        return TextUtils.isEmpty(host) ? UrlBuilder.getDefaultHost() : host;
    }
    
    /**
     * On a cache miss, parses the bundled default JSON into ConfigHelper and returns what it
     * stored.
     */
    public static ComicImageConifg getDefaultImageConfig() {
        ComicImageConifg comicImageConifg = (ComicImageConifg) ConfigHelper.get(decodeString(1408, 1441, 7687));
        if (comicImageConifg == null) {
            try {
                // A null or empty bundled value skips parsing, so the reread below returns null
                // and so does the method.
                if (!TextUtils.isEmpty(UrlBuilder.getEmptyValue())) {
                    // A parse failure throws JSONException, which is caught below, so callers get
                    // null instead of an exception.
                    storeDefaultImageConfig(new JSONObject(UrlBuilder.getEmptyValue()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // storeDefaultImageConfig returns nothing and only fills ConfigHelper, so the result
            // must be read back from the store.
            comicImageConifg = (ComicImageConifg) ConfigHelper.get(decodeString(1408, 1441, 7687));
        }
        return comicImageConifg;
    }
    
    /**
     * Reads a JSON array of names stored in prefs for id. For each name, it looks up another
     * prefs value, and returns the first non-empty one. Returns null for an empty store, bad JSON,
     * or when every lookup is empty.
     */
    public static String findHostInList(String id) {
        // The try covers both the JSON parse and the lookups. Any exception ends the search and
        // yields null.
        try {
            String readStoredList = readStoredList(id);
            if (!TextUtils.isEmpty(readStoredList)) {
                // Example: stored text ["a","b"], where getPrefixedValue("a") is "" and
                // getPrefixedValue("b") is "h", returns "h". An empty array skips the loop and
                // returns null.
                List<String> listStringBean = GsonHelper.toListStringBean(new JSONArray(readStoredList));
                if (listStringBean != null && listStringBean.size() > 0) {
                    for (String name : listStringBean) {
                        String prefixedValue = getPrefixedValue(name);
                        if (!TextUtils.isEmpty(prefixedValue)) {
                            return prefixedValue;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String readStoredList(String id) {
        // The prefs key is a fixed prefix plus id, so each id has its own stored list.
        return PrefsUtil.getString(decodeString(1441, 1464, 4000) + id, "");
    }
    
    /**
     * Here the raw stored host beats the override, unlike most getters. The order is raw stored
     * value, then override, then this getter's stored value, then the default.
     */
    public static String resolvePrimaryHost() {
        if (!TextUtils.isEmpty(getRawStoredHost())) {
            return getRawStoredHost();
        }
        if (!TextUtils.isEmpty(getCachedHost())) {
            return getCachedHost();
        }
        String host = (String) ConfigHelper.get(decodeString(1464, 1490, 7035));
        return TextUtils.isEmpty(host) ? UrlBuilder.getDefaultHost() : host;
    }
    
    /**
     * Only the override gets a decoded suffix appended. The stored host and the default are
     * returned without it.
     */
    public static String getCachedSuffixedHost() {
        if (!TextUtils.isEmpty(getCachedHost())) {
            return getCachedHost() + decodeString(1490, 1548, 4248);
        }
        String host = (String) ConfigHelper.get(decodeString(1548, 1567, 493));
        return TextUtils.isEmpty(host) ? UrlBuilder.getDefaultHost() : host;
    }
    
    public static String getCachedQuinaryHost() {
        if (!TextUtils.isEmpty(getCachedHost())) {
            return getCachedHost();
        }
        String host = (String) ConfigHelper.get(decodeString(1567, 1592, 6569));
        return TextUtils.isEmpty(host) ? UrlBuilder.getDefaultHost() : host;
    }
    
    /**
     * Uses the same precedence as resolvePrimaryHost, raw stored host first, but reads its own key
     * in the third step.
     */
    public static String getCachedSenaryHost() {
        if (!TextUtils.isEmpty(getRawStoredHost())) {
            return getRawStoredHost();
        }
        if (!TextUtils.isEmpty(getCachedHost())) {
            return getCachedHost();
        }
        String host = (String) ConfigHelper.get(decodeString(1592, 1612, 7727));
        return TextUtils.isEmpty(host) ? UrlBuilder.getDefaultHost() : host;
    }
    
    /**
     * id is used twice: for the per-id host lookup inside resolveHost and again as an argument to
     * buildVersionUrl. str2 is passed through unchanged.
     */
    public static String buildUrlFromResolvedHost(String id, String str2) {
        return UrlBuilder.buildVersionUrl(resolveHost(id), id, str2);
    }
    
    /**
     * Builds a string of i2 - i chars, each encodedStrings[i + k] XORed with key i3. For example,
     * decodeString(5, 8, k) reads indices 5, 6 and 7 and returns three chars. Nothing is cached,
     * so each call decodes again. i2 below i gives a negative array size, and a range past the
     * table's end throws ArrayIndexOutOfBoundsException.
     */
    private static String decodeString(int i, int i2, int i3) {
        char[] cArr = new char[(i2 - i)];
        for (int i4 = 0; i4 < i2 - i; i4++) {
            // The XOR result is an int, and the char cast keeps its low 16 bits.
            cArr[i4] = (char) (encodedStrings[i + i4] ^ i3);
        }
        return new String(cArr);
    }
    
    /**
     * The slices are packed end to end, and callers address them by start and end index. For
     * example, one key spans 1217 to 1241 and the next 1241 to 1265. Inserting or removing an
     * entry shifts every later slice, and each slice must be paired with its own XOR key.
     */
    private static short[] encodedStrings = new short[] {2998, 2993, 2991, 3004, 2987, 2988, 2992, 2999, 3004, 3003, 2986, 2978, 3001, 2978, 2986, 3004, 2984, 2982, 3002, 7565, 7560, 7559, 7556, 7580, 7553, 7558, 7578, 7581, 1441, 1463, 1457, 1466, 1440, 1457, 1446, 1468, 1467, 1447, 1440, 6418, 6428, 6433, 6422, 6417, 6413, 6410, 501, 496, 502, 493, 474, 481, 490, 488, 484, 492, 491, 3707, 3710, 3704, 3683, 3668, 3695, 3684, 3686, 3690, 3682, 3685, 3668, 3686, 3683, 8845, 8834, 8833, 8859, 8842, 8838, 8833, 8861, 8858, 5944, 5947, 5940, 5932, 5934, 5951, 5940, 5930, 5935, 5940, 5950, 5945, 5927, 5940, 5920, 5934, 5938, 5940, 5949, 5970, 545, 557, 556, 548, 554, 557, 561, 566, 3342, 3341, 3330, 3358, 3346, 3347, 3355, 3349, 3346, 3342, 3337, 3330, 3336, 3343, 3345, 3342, 3330, 3350, 3352, 3332, 3330, 3339, 3428, 650, 663, 640, 647, 653, 646, 641, 669, 666, 3994, 3985, 3992, 3977, 3985, 3990, 3978, 3981, 7012, 7023, 7014, 7031, 7023, 7016, 7028, 7027, 7000, 7013, 7014, 7020, 7496, 7497, 7504, 7491, 7498, 7513, 7493, 7502, 7495, 7510, 7506, 7491, 7508, 7513, 7492, 7495, 7493, 7501, 7513, 7507, 7508, 7498, 7509, 7513, 7501, 7491, 7519, 8939, 8937, 8955, 8956, 8928, 8935, 8981, 8977, 8989, 8987, 8985, 8980, 8979, 8975, 8968, 6218, 6230, 6220, 6225, 6230, 6218, 6221, 6808, 6805, 6798, 6804, 6803, 6799, 6792, 8848, 8861, 8838, 8860, 8859, 8839, 8832, 8875, 8854, 8853, 8863, 9709, 9708, 9717, 9702, 9711, 9724, 9706, 9709, 9701, 9708, 9724, 9697, 9698, 9696, 9704, 9724, 9718, 9713, 9711, 9712, 9724, 9704, 9702, 9722, 3642, 3647, 3621, 3618, 3646, 3641, 3621, 3618, 5790, 5763, 5783, 5784, 5775, 5763, 5783, 5784, 5790, 5785, 5765, 5762, 9835, 9832, 9826, 9825, 9830, 9850, 9853, 4582, 4581, 4591, 4588, 4587, 4599, 4592, 6472, 6477, 6488, 6477, 6468, 6467, 6495, 6488, 7882, 7887, 7898, 7887, 7878, 7873, 7901, 7898, 2400, 2407, 2427, 2428, 2391, 2405, 2400, 2794, 2790, 2788, 2784, 2794, 2806, 2794, 2785, 2792, 2809, 2813, 2796, 2811, 2806, 2795, 2792, 2794, 2786, 2806, 2812, 2811, 2789, 2810, 2806, 2786, 2796, 2800, 703, 691, 689, 693, 703, 675, 703, 692, 701, 684, 680, 697, 686, 675, 702, 701, 703, 695, 675, 681, 686, 688, 687, 675, 695, 697, 677, 788, 792, 794, 798, 788, 776, 798, 793, 785, 792, 776, 789, 790, 788, 796, 776, 770, 773, 795, 772, 776, 796, 786, 782, 3228, 3216, 3218, 3222, 3228, 3200, 3222, 3217, 3225, 3216, 3200, 3229, 3230, 3228, 3220, 3200, 3210, 3213, 3219, 3212, 3200, 3220, 3226, 3206, 6696, 6701, 6700, 6696, 6690, 6708, 6692, 434, 439, 438, 434, 440, 423, 421, 3678, 3675, 3674, 3678, 3668, 3692, 3670, 3677, 3664, 3649, 3658, 3651, 3655, 4591, 4584, 4598, 4581, 4594, 4597, 4585, 4590, 4581, 4606, 4579, 4596, 4595, 4601, 4581, 4593, 4607, 4579, 6185, 6181, 6183, 6179, 6185, 6197, 6207, 6200, 6182, 6197, 6178, 6181, 6201, 6206, 6197, 6190, 6195, 6180, 6197, 6177, 6191, 6195, 5715, 5716, 5706, 5721, 5710, 5705, 5717, 5714, 5721, 5710, 5715, 5703, 5704, 5727, 5715, 5703, 5704, 5721, 5709, 5699, 5727, 1740, 1739, 1749, 1734, 1745, 1750, 1738, 1741, 1734, 1744, 1748, 1752, 1758, 1756, 1734, 1746, 1756, 1728, 330, 326, 324, 320, 330, 342, 330, 328, 330, 321, 332, 342, 330, 326, 327, 335, 320, 334, 342, 325, 320, 346, 349, 342, 322, 332, 336, 8149, 8144, 8145, 8149, 8159, 8137, 8153, 9570, 9573, 9595, 9576, 9599, 9592, 9572, 9571, 9576, 9595, 9598, 9572, 9571, 9576, 9596, 9586, 9582, 7279, 7267, 7265, 7269, 7279, 7283, 7289, 7294, 7264, 7283, 7268, 7267, 7295, 7288, 7283, 7264, 7269, 7295, 7288, 7283, 7271, 7273, 7285, 9211, 9212, 9186, 9201, 9190, 9185, 9213, 9210, 9201, 9213, 9185, 9211, 9213, 9211, 9185, 9201, 9189, 9195, 9207, 9044, 9048, 9050, 9054, 9044, 9032, 9026, 9029, 9051, 9032, 9055, 9048, 9028, 9027, 9032, 9028, 9048, 9026, 9028, 9026, 9048, 9032, 9052, 9042, 9038, 2291, 2292, 2282, 2297, 2286, 2281, 2293, 2290, 2297, 2302, 2287, 2279, 2300, 2279, 2287, 2297, 2285, 2275, 2303, 3354, 3350, 3348, 3344, 3354, 3334, 3356, 3351, 3354, 3339, 3328, 3337, 3341, 3334, 3344, 3338, 3334, 3354, 3349, 3356, 3352, 3339, 3334, 3346, 3356, 3328, 9697, 9709, 9711, 9707, 9697, 9725, 9703, 9708, 9697, 9712, 9723, 9714, 9718, 9725, 9703, 9708, 9696, 9710, 9703, 9725, 9705, 9703, 9723, 7, 4, 11, 26, 27, 2, 17, 24, 11, 23, 24, 27, 1, 16, 11, 28, 27, 7, 0, 11, 31, 17, 13, 4488, 4491, 4484, 4501, 4500, 4493, 4510, 4503, 4484, 4504, 4503, 4500, 4494, 4511, 4503, 4498, 4488, 4495, 4484, 4496, 4510, 4482, 4484, 9083, 9084, 9058, 9073, 9062, 9057, 9085, 9082, 9073, 9068, 9071, 9061, 9073, 9061, 9067, 9079, 836, 842, 854, 7803, 7798, 7797, 7794, 7803, 3447, 3452, 3454, 3442, 3450, 3453, 5766, 5763, 5762, 5766, 5772, 5763, 5764, 5784, 5791, 2085, 2082, 2108, 2095, 2104, 2111, 2083, 2084, 2095, 2100, 2097, 2110, 2109, 2085, 2095, 2107, 2101, 2089, 8096, 8114, 8099, 8110, 8102, 8105, 8120, 8114, 8117, 8107, 8120, 8114, 8116, 8098, 8117, 8120, 8111, 8104, 8116, 8115, 8120, 8108, 8098, 8126, 6832, 6844, 6846, 6842, 6832, 6828, 6832, 6834, 6832, 6843, 6838, 6828, 6832, 6844, 6845, 6837, 6842, 6836, 6828, 6842, 6846, 6834, 6836, 6838, 6828, 6833, 6838, 6834, 6845, 6828, 6840, 6838, 6826, 7597, 7585, 7587, 7591, 7597, 7601, 7595, 7584, 7597, 7612, 7607, 7614, 7610, 7601, 7595, 7584, 7596, 7586, 7595, 7601, 7589, 7595, 7607, 9347, 9344, 9359, 9373, 9368, 9359, 9349, 9344, 9364, 9361, 9348, 9365, 9359, 9365, 9374, 9363, 9346, 9353, 9344, 9348, 9359, 9371, 9365, 9353, 5077, 5081, 5083, 5087, 5077, 5065, 5075, 5080, 5077, 5060, 5071, 5062, 5058, 5065, 5087, 5061, 5065, 5077, 5082, 5075, 5079, 5060, 5065, 5085, 5075, 5071, 3103, 3096, 3078, 3093, 3074, 3077, 3097, 3102, 3093, 3098, 3103, 3097, 3074, 3093, 3073, 3087, 3091, 788, 787, 781, 798, 777, 782, 786, 789, 798, 785, 788, 786, 777, 798, 780, 777, 798, 778, 772, 792, 9413, 9410, 9436, 9423, 9432, 9439, 9411, 9412, 9423, 9411, 9432, 9425, 9410, 9429, 9423, 9436, 9433, 9429, 9426, 9433, 9425, 9438, 9423, 9435, 9429, 9417, 5940, 5939, 5933, 5950, 5929, 5934, 5938, 5941, 5950, 5923, 5920, 5930, 5950, 5930, 5924, 5944, 5654, 5649, 5647, 5660, 5643, 5644, 5648, 5655, 5660, 5647, 5642, 5638, 5633, 5642, 5634, 5645, 5660, 5640, 5638, 5658, 9936, 9937, 9928, 9947, 9938, 9921, 9949, 9942, 9951, 9934, 9930, 9947, 9932, 9921, 9948, 9951, 9949, 9941, 9921, 9931, 9932, 9938, 9933, 9921, 9941, 9947, 9927, 878, 866, 864, 868, 878, 882, 878, 869, 876, 893, 889, 872, 895, 882, 879, 876, 878, 870, 882, 888, 895, 865, 894, 882, 870, 872, 884, 141, 142, 129, 144, 145, 136, 155, 146, 129, 157, 146, 145, 139, 154, 129, 150, 145, 141, 138, 129, 149, 155, 135, 2148, 2147, 2173, 2158, 2169, 2174, 2146, 2149, 2158, 2165, 2160, 2175, 2172, 2148, 2158, 2170, 2164, 2152, 9682, 9678, 9678, 9674, 9673, 9600, 9621, 9621, 9694, 9687, 9691, 9674, 9674, 9620, 9689, 9682, 9683, 9684, 9691, 9694, 9695, 9693, 9683, 9620, 9689, 9685, 9687, 8857, 8853, 8855, 8851, 8857, 8837, 8857, 8859, 8857, 8850, 8863, 8837, 8857, 8853, 8852, 8860, 8851, 8861, 8837, 8856, 8863, 8859, 8852, 8837, 8849, 8863, 8835, 3756, 3744, 3746, 3750, 3756, 3760, 3756, 3758, 3756, 3751, 3754, 3760, 3756, 3744, 3745, 3753, 3750, 3752, 3760, 3747, 3750, 3772, 3771, 3760, 3748, 3754, 3766, 8962, 8963, 8960, 8967, 8979, 8970, 8978, 5541, 5540, 5565, 5550, 5543, 5556, 5538, 5541, 5549, 5540, 5556, 5545, 5546, 5544, 5536, 5556, 5566, 5561, 5543, 5560, 5556, 5536, 5550, 5554, 1687, 1691, 1689, 1693, 1687, 1675, 1693, 1690, 1682, 1691, 1675, 1686, 1685, 1687, 1695, 1675, 1665, 1670, 1688, 1671, 1675, 1695, 1681, 1677, 970, 973, 979, 960, 983, 976, 972, 971, 960, 987, 966, 977, 982, 988, 960, 980, 986, 966, 7367, 7371, 7369, 7373, 7367, 7387, 7377, 7382, 7368, 7387, 7372, 7371, 7383, 7376, 7387, 7360, 7389, 7370, 7387, 7375, 7361, 7389, 2844, 2830, 2847, 2834, 2842, 2837, 2820, 2830, 2825, 2839, 2820, 2830, 2824, 2846, 2825, 2820, 2835, 2836, 2824, 2831, 2820, 2832, 2846, 2818, 7554, 7557, 7579, 7560, 7583, 7576, 7556, 7555, 7560, 7583, 7554, 7574, 7577, 7566, 7554, 7574, 7577, 7560, 7580, 7570, 7566, 9586, 9589, 9579, 9592, 9583, 9576, 9588, 9587, 9592, 9582, 9578, 9574, 9568, 9570, 9592, 9580, 9570, 9598, 9084, 9083, 9061, 9078, 9057, 9062, 9082, 9085, 9078, 9061, 9056, 9082, 9085, 9078, 9058, 9068, 9072, 9161, 9157, 9159, 9155, 9161, 9173, 9183, 9176, 9158, 9173, 9154, 9157, 9177, 9182, 9173, 9158, 9155, 9177, 9182, 9173, 9153, 9167, 9171, 7748, 7752, 7754, 7758, 7748, 7768, 7748, 7750, 7748, 7759, 7746, 7768, 7748, 7752, 7753, 7745, 7758, 7744, 7768, 7758, 7754, 7750, 7744, 7746, 7768, 7749, 7746, 7750, 7753, 7768, 7756, 7746, 7774, 4083, 4080, 4095, 4078, 4079, 4086, 4069, 4076, 4095, 4067, 4076, 4079, 4085, 4068, 4076, 4073, 4083, 4084, 4095, 4075, 4069, 4089, 4095, 6958, 6953, 6967, 6948, 6963, 6964, 6952, 6959, 6948, 6952, 6963, 6970, 6953, 6974, 6948, 6967, 6962, 6974, 6969, 6962, 6970, 6965, 6948, 6960, 6974, 6946, 4279, 4331, 4349, 4345, 4330, 4347, 4336, 4278, 4345, 4331, 4328, 4320, 4263, 4337, 4331, 4299, 4349, 4345, 4330, 4347, 4336, 4296, 4345, 4351, 4349, 4261, 4265, 4286, 4339, 4349, 4321, 4261, 4323, 4342, 4345, 4341, 4349, 4343, 4330, 4345, 4333, 4332, 4336, 4343, 4330, 4325, 4286, 4328, 4345, 4351, 4349, 4261, 4323, 4328, 4345, 4351, 4349, 4325, 440, 447, 417, 434, 421, 418, 446, 441, 434, 446, 418, 440, 446, 440, 418, 434, 422, 424, 436, 6634, 6630, 6628, 6624, 6634, 6646, 6652, 6651, 6629, 6646, 6625, 6630, 6650, 6653, 6646, 6650, 6630, 6652, 6650, 6652, 6630, 6646, 6626, 6636, 6640, 7802, 7805, 7779, 7792, 7783, 7776, 7804, 7803, 7792, 7779, 7782, 7786, 7789, 7782, 7790, 7777, 7792, 7780, 7786, 7798};

    /**
     * This getter reads a plain stored string rather than a list. After the per-id lookup it falls
     * back to UrlBuilder.getBannerUrl.
     */
    public static String resolveHost(String id) {
        if (!TextUtils.isEmpty(getCachedHost())) {
            return getCachedHost();
        }
        String host = (String) ConfigHelper.get(decodeString(0, 19, 3043));
        if (!TextUtils.isEmpty(host)) {
            return host;
        }
        String findHostInList = findHostInList(id);
        if (!TextUtils.isEmpty(findHostInList)) {
            return findHostInList;
        }
        return UrlBuilder.getBannerUrl();
    }

    /**
     * Copies recognised fields from a server config object into ConfigHelper and PrefsUtil. A
     * missing field leaves the earlier stored value untouched, and most setters also ignore empty
     * strings. Later steps read keys decoded earlier (str8, str9, str11, str15, str16, str17,
     * str19), so those lines must run first.
     */
    public static void applyConfig(JSONObject jSONObject) {
        // Every field is guarded by has(), so a field that is absent leaves whatever an earlier
        // call stored. The plain storeValue setters also skip empty strings.
        String str = decodeString(19, 28, 7657);
        if (jSONObject.has(str)) {
            storeValueOne(jSONObject.optString(str));
        }
        String str2 = decodeString(28, 39, 1492);
        if (jSONObject.has(str2)) {
            storeValueSix(jSONObject.optString(str2));
        }
        String str3 = decodeString(39, 46, 6526);
        if (jSONObject.has(str3)) {
            storeValueFive(jSONObject.optString(str3));
        }
        String str4 = decodeString(46, 57, 389);
        if (jSONObject.has(str4)) {
            storeValueThree(jSONObject.optString(str4));
        }
        String str5 = decodeString(57, 71, 3595);
        if (jSONObject.has(str5)) {
            storeValueFour(jSONObject.optString(str5));
        }
        // This value goes to PrefsUtil instead of ConfigHelper, and only when non-empty.
        String str6 = decodeString(71, 80, 8942);
        if (jSONObject.has(str6)) {
            String optString = jSONObject.optString(str6);
            if (!TextUtils.isEmpty(optString)) {
                PrefsUtil.putString(decodeString(80, 100, 5995), optString);
            }
        }
        // The array is stored as its JSON text. If the field is present but not an array,
        // optJSONArray returns null and nothing is written.
        String str7 = decodeString(100, 108, 578);
        if (jSONObject.has(str7)) {
            JSONArray optJSONArray = jSONObject.optJSONArray(str7);
            if (optJSONArray != null) {
                String jSONArray = optJSONArray.toString();
                PrefsUtil.putString(decodeString(108, 131, 3421), jSONArray);
            }
        }
        String str8 = decodeString(131, 140, 750);
        if (jSONObject.has(str8)) {
            storeDecodedFirst(jSONObject.optString(str8));
        }
        // The single value is read before the list so that it can be put at the front. str10 is
        // filled only by the nested block further down.
        String str9 = decodeString(140, 148, 4089);
        boolean has = jSONObject.has(str9);
        String str10 = null;
        String optString2 = has ? jSONObject.optString(str9) : null;
        String str11 = decodeString(148, 160, 6919);
        boolean has2 = jSONObject.has(str11);
        // The list key is decoded whether or not either field is present. Both branches below
        // write to it.
        String str12 = decodeString(160, 187, 7430);
        // Example: single "h0" with array ["h1","h2"] stores ["h0","h1","h2"], and the same array
        // without the single value stores ["h1","h2"]. No array field gives ["h0"]. An array field
        // that is not an array stores nothing, even when the single value is set.
        if (has2) {
            JSONArray optJSONArray2 = jSONObject.optJSONArray(str11);
            if (optJSONArray2 != null) {
                ArrayList arrayList = new ArrayList();
                for (int i = 0; i < optJSONArray2.length(); i++) {
                    // optString converts each element to text, so a number becomes its string
                    // form.
                    arrayList.add(optJSONArray2.optString(i));
                }
                if (!TextUtils.isEmpty(optString2)) {
                    arrayList.add(0, optString2);
                }
                ConfigHelper.put(str12, arrayList);
            }
        } else if (!TextUtils.isEmpty(optString2)) {
            ArrayList arrayList2 = new ArrayList();
            arrayList2.add(optString2);
            ConfigHelper.put(str12, arrayList2);
        }
        String str13 = decodeString(187, 193, 8851);
        if (jSONObject.has(str13)) {
            storeDecodedNinth(jSONObject.optString(str13));
        }
        // This field and the next are passed through their storeDecoded setters, which decode the
        // text before storing it.
        String str14 = decodeString(193, 202, 9084);
        if (jSONObject.has(str14)) {
            storeDecodedFourth(jSONObject.optString(str14));
        }
        String str15 = decodeString(202, 209, 6201);
        if (jSONObject.has(str15)) {
            storeDecodedSeventh(jSONObject.optString(str15));
        }
        // Same merge as above for the second pair: the single value is prepended to the array and
        // written under str18.
        String str16 = decodeString(209, 216, 6908);
        String optString3 = jSONObject.has(str16) ? jSONObject.optString(str16) : null;
        String str17 = decodeString(216, 227, 8948);
        boolean has3 = jSONObject.has(str17);
        String str18 = decodeString(227, 251, 9635);
        if (has3) {
            JSONArray optJSONArray3 = jSONObject.optJSONArray(str17);
            if (optJSONArray3 != null) {
                ArrayList arrayList3 = new ArrayList();
                for (int i2 = 0; i2 < optJSONArray3.length(); i2++) {
                    arrayList3.add(optJSONArray3.optString(i2));
                }
                if (!TextUtils.isEmpty(optString3)) {
                    arrayList3.add(0, optString3);
                }
                ConfigHelper.put(str18, arrayList3);
            }
        } else if (!TextUtils.isEmpty(optString3)) {
            ArrayList arrayList4 = new ArrayList();
            arrayList4.add(optString3);
            ConfigHelper.put(str18, arrayList4);
        }
        // str19 is read again by the nested block, which sends its value to storeDecodedSixth
        // rather than storeDecodedFifth.
        String str19 = decodeString(251, 259, 3670);
        if (jSONObject.has(str19)) {
            storeDecodedFifth(jSONObject.optString(str19));
        }
        String str20 = decodeString(259, 271, 5878);
        if (jSONObject.has(str20)) {
            storeDecodedThird(jSONObject.optString(str20));
        }
        // Both of these blocks write through storeSharedValue, so when both supply non-empty
        // values, the later block's value is what remains.
        if (jSONObject.has(decodeString(271, 278, 9737))) {
            String optString4 = jSONObject.optString(decodeString(278, 285, 4484));
            if (!TextUtils.isEmpty(optString4)) {
                storeSharedValue(optString4);
            }
        }
        if (jSONObject.has(decodeString(285, 293, 6444))) {
            String optString5 = jSONObject.optString(decodeString(293, 301, 7854));
            if (!TextUtils.isEmpty(optString5)) {
                storeSharedValue(optString5);
            }
        }
        // The nested object reuses the top-level field names (str8, str9, str11, and so on) but
        // writes to different ConfigHelper keys. Its values therefore sit next to the top-level
        // ones instead of replacing them.
        JSONObject optJSONObject = jSONObject.optJSONObject(decodeString(301, 308, 2312));
        // The nested object is optional. When it is absent, none of the nested-only keys below are
        // touched.
        if (optJSONObject != null) {
            if (optJSONObject.has(str15)) {
                storeDecodedEighth(optJSONObject.optString(str15));
            }
            if (optJSONObject.has(str8)) {
                storeDecodedSecond(optJSONObject.optString(str8));
            }
            String optString6 = optJSONObject.has(str9) ? optJSONObject.optString(str9) : null;
            if (optJSONObject.has(str11)) {
                JSONArray optJSONArray4 = optJSONObject.optJSONArray(str11);
                if (optJSONArray4 != null) {
                    ArrayList arrayList5 = new ArrayList();
                    for (int i3 = 0; i3 < optJSONArray4.length(); i3++) {
                        arrayList5.add(optJSONArray4.optString(i3));
                    }
                    if (!TextUtils.isEmpty(optString6)) {
                        arrayList5.add(0, optString6);
                    } else {
                        // Unlike the top-level merge, the nested list always gets a head element.
                        // When no single value is given, UrlBuilder.getImageHost is used. Example:
                        // array ["a"] with no single value stores [imageHost, "a"].
                        arrayList5.add(0, UrlBuilder.getImageHost());
                    }
                    ConfigHelper.put(decodeString(308, 335, 2729), arrayList5);
                }
            } else if (!TextUtils.isEmpty(optString6)) {
                ArrayList arrayList6 = new ArrayList();
                arrayList6.add(optString6);
                ConfigHelper.put(decodeString(335, 362, 764), arrayList6);
            }
            if (optJSONObject.has(str16)) {
                // This reuses str10 from the outer scope, which stays null unless this nested
                // field exists.
                str10 = optJSONObject.optString(str16);
            }
            if (optJSONObject.has(str17)) {
                JSONArray optJSONArray5 = optJSONObject.optJSONArray(str17);
                if (optJSONArray5 != null) {
                    ArrayList arrayList7 = new ArrayList();
                    for (int i4 = 0; i4 < optJSONArray5.length(); i4++) {
                        arrayList7.add(optJSONArray5.optString(i4));
                    }
                    if (!TextUtils.isEmpty(str10)) {
                        arrayList7.add(0, str10);
                    }
                    ConfigHelper.put(decodeString(362, 386, 855), arrayList7);
                }
            } else if (!TextUtils.isEmpty(str10)) {
                ArrayList arrayList8 = new ArrayList();
                arrayList8.add(str10);
                ConfigHelper.put(decodeString(386, 410, 3295), arrayList8);
            }
            if (optJSONObject.has(str19)) {
                storeDecodedSixth(optJSONObject.optString(str19));
            }
        }
        // A missing array gives null, which storeImageConfigs ignores, so the earlier list is
        // kept.
        storeImageConfigs(jSONObject.optJSONArray(decodeString(410, 417, 6725)));
        storeDefaultImageConfig(jSONObject.optJSONObject(decodeString(417, 424, 479)));
        // optBoolean defaults to true when the field is absent, so storeBooleanFlag runs on every
        // call and can set the changed marker.
        storeBooleanFlag(jSONObject.optBoolean(decodeString(424, 437, 3635), true));
    }

    /**
     * Empty input is ignored. Otherwise the text is passed through CryptDesManager.decode and the
     * result is stored. applyConfig feeds it the top-level str8 field.
     */
    public static void storeDecodedFirst(String encoded) {
        if (!TextUtils.isEmpty(encoded)) {
            String decode = CryptDesManager.decode(encoded);
            ConfigHelper.put(decodeString(437, 455, 4538), decode);
        }
    }

    
    /**
     * Fed by str8 inside the nested object, and stored under its own key so that it sits next to
     * storeDecodedFirst's value.
     */
    public static void storeDecodedSecond(String encoded) {
        if (!TextUtils.isEmpty(encoded)) {
            String decode = CryptDesManager.decode(encoded);
            ConfigHelper.put(decodeString(455, 477, 6250), decode);
        }
    }

    
    /**
     * Fed by applyConfig's str20 field. Empty input leaves the stored value unchanged.
     */
    public static void storeDecodedThird(String encoded) {
        if (!TextUtils.isEmpty(encoded)) {
            String decode = CryptDesManager.decode(encoded);
            ConfigHelper.put(decodeString(477, 498, 5638), decode);
        }
    }

    
    /**
     * Fed by applyConfig's str14 field, using the same skip-empty-then-decode pattern.
     */
    public static void storeDecodedFourth(String encoded) {
        if (!TextUtils.isEmpty(encoded)) {
            String decode = CryptDesManager.decode(encoded);
            ConfigHelper.put(decodeString(498, 516, 1689), decode);
        }
    }

    /**
     * Array entries that are not JSON objects are skipped. The new list replaces the stored one
     * completely, so an empty array stores an empty list.
     */
    public static void storeImageConfigs(JSONArray jSONArray) {
        if (jSONArray != null) {
            ArrayList arrayList = new ArrayList();
            for (int i = 0; i < jSONArray.length(); i++) {
                JSONObject optJSONObject = jSONArray.optJSONObject(i);
                if (optJSONObject != null) {
                    ComicImageConifg parseImageConfig = parseImageConfig(optJSONObject);
                    if (parseImageConfig != null) {
                        arrayList.add(parseImageConfig);
                    }
                }
            }
            ConfigHelper.put(decodeString(516, 543, 265), arrayList);
        }
    }

    
    /**
     * Looks for one named array inside the object. If it is missing, the stored list is left
     * untouched.
     */
    public static void storeImageConfigsFromObject(JSONObject jSONObject) {
        if (jSONObject != null) {
            JSONArray optJSONArray = jSONObject.optJSONArray(decodeString(543, 550, 8120));
            if (optJSONArray != null) {
                storeImageConfigs(optJSONArray);
            }
        }
    }

    
    /**
     * Fed by the top-level str19 field.
     */
    public static void storeDecodedFifth(String encoded) {
        if (!TextUtils.isEmpty(encoded)) {
            String decode = CryptDesManager.decode(encoded);
            ConfigHelper.put(decodeString(550, 567, 9527), decode);
        }
    }

    
    /**
     * Fed by str19 inside the nested object.
     */
    public static void storeDecodedSixth(String encoded) {
        if (!TextUtils.isEmpty(encoded)) {
            String decode = CryptDesManager.decode(encoded);
            ConfigHelper.put(decodeString(567, 590, 7212), decode);
        }
    }

    
    /**
     * Fed by the top-level str15 field.
     */
    public static void storeDecodedSeventh(String encoded) {
        if (!TextUtils.isEmpty(encoded)) {
            String decode = CryptDesManager.decode(encoded);
            ConfigHelper.put(decodeString(590, 609, 9134), decode);
        }
    }

    
    /**
     * Fed by str15 inside the nested object.
     */
    public static void storeDecodedEighth(String encoded) {
        if (!TextUtils.isEmpty(encoded)) {
            String decode = CryptDesManager.decode(encoded);
            ConfigHelper.put(decodeString(609, 634, 8983), decode);
        }
    }

    
    /**
     * Fed by applyConfig's str13 field.
     */
    public static void storeDecodedNinth(String encoded) {
        if (!TextUtils.isEmpty(encoded)) {
            String decode = CryptDesManager.decode(encoded);
            ConfigHelper.put(decodeString(634, 653, 2214), decode);
        }
    }

    
    /**
     * Returns false when the key is absent. When present, the value must be a Boolean: another
     * type throws ClassCastException, and a stored null fails on unboxing.
     */
    public static boolean readBooleanFlag() {
        String decodeString = decodeString(653, 679, 3417);
        return ConfigHelper.contains(decodeString) ? ((Boolean) ConfigHelper.get(decodeString)) : false;
    }

    
    /**
     * Same as readBooleanFlag, but an absent key yields true.
     */
    public static boolean readBooleanFlagDefaultTrue() {
        String decodeString = decodeString(679, 702, 9634);
        return ConfigHelper.contains(decodeString) ? ((Boolean) ConfigHelper.get(decodeString)) : true;
    }

    
    /**
     * Writes under the decoded prefix plus key, even when value is empty or null.
     */
    public static void saveKeyedValue(String key, String value) {
        PrefsUtil.putString(decodeString(702, 725, 84) + key, value);
    }

    
    /**
     * An empty value removes the entry instead of storing "", so later reads see it as absent.
     * Example: ("k", "") deletes prefix+"k" if it exists. Any exception is printed and swallowed.
     */
    public static void saveOrRemoveKeyedValue(String key, String value) {
        try {
            String prefsKey = decodeString(725, 748, 4571) + key;
            if (!TextUtils.isEmpty(value)) {
                PrefsUtil.putString(prefsKey, value);
            } else if (PrefsUtil.contains(prefsKey)) {
                PrefsUtil.remove(prefsKey);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    
    /**
     * Returns null only for null input. Missing key, label and domain fields become "", because
     * optString falls back to the empty string.
     */
    public static ComicImageConifg parseImageConfig(JSONObject jSONObject) {
        if (jSONObject != null) {
            ComicImageConifg comicImageConifg = new ComicImageConifg();
            String key = jSONObject.optString(decodeString(764, 767, 815));
            String label = jSONObject.optString(decodeString(767, 772, 7703));
            String domain = jSONObject.optString(decodeString(772, 778, 3347));
            JSONObject optJSONObject = jSONObject.optJSONObject(decodeString(778, 787, 5867));
            HashMap hashMap = new HashMap();
            if (optJSONObject != null) {
                Iterator<String> keys = optJSONObject.keys();
                while (keys.hasNext()) {
                    try {
                        String next = keys.next();
                        // Each value is read as text and parsed as a JSON array, and only element
                        // 0 is kept. Example: a value of ["h1","h2"] maps its key to h1.
                        String string = optJSONObject.getString(next);
                        if (!TextUtils.isEmpty(string)) {
                            JSONArray jSONArray = new JSONArray(string);
                            if (jSONArray.length() > 0) {
                                String host = jSONArray.optString(0);
                                if (!TextUtils.isEmpty(host)) {
                                    hashMap.put(next, host);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            comicImageConifg.setKey(key);
            comicImageConifg.setLabel(label);
            comicImageConifg.setDomain(domain);
            comicImageConifg.setHostKeys(hashMap);
            return comicImageConifg;
        }
        return null;
    }

    
    /**
     * Empty input is ignored, so an empty server field cannot clear the stored value. applyConfig
     * calls this for its first field.
     */
    public static void storeValueOne(String value) {
        if (!TextUtils.isEmpty(value)) {
            ConfigHelper.put(decodeString(787, 805, 2160), value);
        }
    }

    
    /**
     * Unlike the other storeValue setters, this writes even null or empty values, so it can clear
     * the entry.
     */
    public static void storeValueTwo(String value) {
        ConfigHelper.put(decodeString(805, 829, 8167), value);
    }

    
    /**
     * A null object, or one that fails to parse, leaves the earlier default config in place.
     */
    public static void storeDefaultImageConfig(JSONObject jSONObject) {
        ComicImageConifg parseImageConfig;
        if (jSONObject != null && (parseImageConfig = parseImageConfig(jSONObject)) != null) {
            ConfigHelper.put(decodeString(829, 862, 6899), parseImageConfig);
        }
    }

    
    /**
     * Keeps the current value in ConfigHelper and a string copy in prefs, so a change can be
     * detected across launches. The comparison is against the text "true" or "false" from
     * String.valueOf. An empty stored value (first run) never sets the changed marker.
     */
    public static void storeBooleanFlag(boolean flag) {
        ConfigHelper.put(decodeString(862, 885, 7662), Boolean.valueOf(flag));
        String decodeString = decodeString(885, 909, 9424);
        String storedValue = PrefsUtil.getString(decodeString, "");
        // Mark the flag as changed when the stored value differs from the new one
        if (!TextUtils.isEmpty(storedValue) && !storedValue.equals(String.valueOf(flag))) {
            ConfigHelper.put(decodeString(909, 935, 5014), Boolean.TRUE);
        }
        // The prefs value is written only after the comparison. Writing it first would make the
        // comparison always match. Example: prefs "true" and flag false sets the marker, then
        // saves "false". Nothing here resets the marker.
        PrefsUtil.putString(decodeString, String.valueOf(flag));
    }

    
    public static void storeValueThree(String value) {
        if (!TextUtils.isEmpty(value)) {
            ConfigHelper.put(decodeString(935, 952, 3146), value);
        }
    }

    
    public static void storeValueFour(String value) {
        if (!TextUtils.isEmpty(value)) {
            ConfigHelper.put(decodeString(952, 972, 833), value);
        }
    }

    
    public static void storeValueFive(String value) {
        if (!TextUtils.isEmpty(value)) {
            ConfigHelper.put(decodeString(972, 998, 9360), value);
        }
    }

    
    /**
     * Holds the override host that most getters return before any other source. It is null until
     * something stores it.
     */
    public static String getCachedHost() {
        return (String) ConfigHelper.get(decodeString(998, 1014, 5985));
    }

    
    public static void storeValueSix(String value) {
        if (!TextUtils.isEmpty(value)) {
            ConfigHelper.put(decodeString(1014, 1034, 5699), value);
        }
    }

    /**
     * Builds a version URL from resolveDefaultHost(id), passing id and str2 through unchanged.
     */
    public static String buildUrl(String id, String str2) {
        return UrlBuilder.buildVersionUrl(resolveDefaultHost(id), id, str2);
    }

    /**
     * Builds a tag URL. The host comes from getDefaultHostFromList, which ignores id, so id only
     * reaches buildTagUrl.
     */
    public static String buildUrlFromDefaultHost(String id, String str2) {
        return UrlBuilder.buildTagUrl(getDefaultHostFromList(), id, str2);
    }

    /**
     * Same chain as resolveAltHost with a different list key. Its final fallback is
     * UrlBuilder.getCdnHost instead of the default host.
     */
    public static String resolveDefaultHost(String id) {
        if (!TextUtils.isEmpty(getCachedHost())) {
            return getCachedHost();
        }
        List<String> list = (List) ConfigHelper.get(decodeString(1034, 1061, 9886));
        if (list != null && list.size() > 0) {
            String host = list.get(0);
            if (!TextUtils.isEmpty(host)) {
                return host;
            }
        }
        String findHostInList = findHostInList(id);
        if (!TextUtils.isEmpty(findHostInList)) {
            return findHostInList;
        }
        return UrlBuilder.getCdnHost();
    }

    /**
     * Has no per-id step. An empty or missing list falls back to UrlBuilder.getImageHost.
     */
    public static String getDefaultHostFromList() {
        if (!TextUtils.isEmpty(getCachedHost())) {
            return getCachedHost();
        }
        List<String> list = (List) ConfigHelper.get(decodeString(1061, 1088, 813));
        if (list != null && list.size() > 0) {
            String host = list.get(0);
            if (!TextUtils.isEmpty(host)) {
                return host;
            }
        }
        return UrlBuilder.getImageHost();
    }

    /**
     * Builds the prefs key as a decoded prefix plus name. A missing entry yields the default "".
     */
    public static String getPrefixedValue(String name) {
        return PrefsUtil.getString(decodeString(1088, 1111, 222) + name, "");
    }

    /**
     * The final fallback here is a decoded constant rather than a UrlBuilder value.
     */
    public static String getCachedDomain() {
        if (!TextUtils.isEmpty(getCachedHost())) {
            return getCachedHost();
        }
        String domain = (String) ConfigHelper.get(decodeString(1111, 1129, 2097));
        return TextUtils.isEmpty(domain) ? decodeString(1129, 1156, 9658) : domain;
    }

    /**
     * Returns the config whose key matches one fixed decoded value, and stores the match under its
     * own ConfigHelper key so later calls skip the search. When the list is missing, it is loaded
     * once from UrlBuilder's bundled JSON. No match leaves nothing cached, so the search is
     * repeated on the next call.
     */
    public static ComicImageConifg getImageConfig() {
        String decodeString = decodeString(1156, 1183, 8922);
        Object cached = ConfigHelper.get(decodeString);
        if (cached == null) {
            String decodeString2 = decodeString(1183, 1210, 3823);
            List list = (List) ConfigHelper.get(decodeString2);
            if (list == null) {
                try {
                    if (!TextUtils.isEmpty(UrlBuilder.getEmptyText())) {
                        storeImageConfigsFromObject(new JSONObject(UrlBuilder.getEmptyText()));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reread after loading, because storeImageConfigsFromObject returns nothing and
                // only fills ConfigHelper.
                list = (List) ConfigHelper.get(decodeString2);
            }
            // Elements are cast to ComicImageConifg, so a list holding another type throws
            // ClassCastException.
            if (list != null) {
                Iterator it = list.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    ComicImageConifg comicImageConifg = (ComicImageConifg) it.next();
                    // Calling equals on the decoded constant means an entry with a null key simply
                    // does not match instead of throwing.
                    if (decodeString(1210, 1217, 9062).equals(comicImageConifg.getKey())) {
                        cached = comicImageConifg;
                        break;
                    }
                }
            }
            // Only a found match is cached. A miss keeps the key empty and repeats the search next
            // time.
            if (cached != null) {
                ConfigHelper.put(decodeString, cached);
            }
        }
        return (ComicImageConifg) cached;
    }

}
