package sdk.core.internal.device;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import sdk.core.internal.base.AppContext2;
import sdk.core.internal.base.SdkSettings;

import com.bytedance.msdk.adapter.util.Logger;
import com.bytedance.msdk.adapter.util.UIUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

import org.json.JSONObject;

/**
 * Static helpers that gather device, network, locale and storage attributes into strings and JSON
 * objects. Every key name and fixed text comes from decode() over the shared array below, never
 * from a literal.
 */
public class DeviceInfo {
    /**
     * Each decode call reads a half-open slice of this array, and the calls here reach up to index
     * 772. Inserting or removing entries shifts every later slice, so all start, stop and key
     * arguments would have to move with it.
     */
    private static short[] encoded = {
            1032, 1025, 1045, 1036, 6262, 6262, 6262, 6246, 6250, 6270, 6247, 7218, 7218, 7202, 7214, 7226,
            7203, 5465, 5449, 5445, 5457, 5448, 2655, 2643, 2631, 2654, 4854, 4862, 4842, 4851, 7495, 7506,
            7504, 7482, 7512, 6351, 6347, 6339, 6351, 2687, 2672, 2682, 2668, 2673, 2679, 2682, 2625, 2679,
            2682, 6325, 6325, 6313, 6308, 2092, 2092, 2102, 2107, 5959, 5977, 5974, 5977, 5999, 5981, 5969,
            5971, 4938, 4942, 4944, 4938, 3019, 3028, 3020, 3038, 3017, 3044, 3028, 3029, 3044, 3023, 3026,
            3030, 3038, 8644, 8665, 8667, 8681, 8640, 8659, 8644, 8645, 8671, 8665, 8664, 899, 905, 899,
            943, 915, 927, 925, 896, 921, 924, 921, 926, 919, 943, 900, 921, 925, 917, 1454, 1443, 1450,
            1471, 4453, 4473, 7285, 7273, 7237, 7276, 7295, 7272, 7273, 7283, 7285, 7284, 648, 667, 656,
            666, 657, 652, 5081, 5080, 5067, 5076, 5086, 5080, 5090, 5072, 5074, 5081, 5080, 5073, 4182,
            4187, 4180, 4189, 4175, 4187, 4189, 4191, 2928, 2940, 2941, 2941, 2892, 2919, 2922, 2915,
            2934, 5101, 5089, 5091, 7344, 7328, 7345, 7334, 7334, 7341, 7324, 7348, 7338, 7335, 7351,
            7339, 7530, 7546, 7531, 7548, 7548, 7543, 7494, 7537, 7548, 7536, 7550, 7537, 7533, 5148,
            5138, 5146, 5143, 8709, 8729, 9602, 9606, 9614, 9602, 721, 725, 733, 721, 743, 725, 732, 653,
            7545, 7508, 7525, 7492, 7513, 7516, 7491, 7454, 7511, 7509, 7492, 7545, 7517, 7509, 7513, 7448,
            7507, 7519, 7518, 7492, 7509, 7496, 7492, 7449, 2310, 2347, 2330, 2363, 2342, 2339, 2364, 2401,
            2344, 2346, 2363, 2310, 2338, 2346, 2342, 2407, 2348, 2336, 2337, 2363, 2346, 2359, 2363, 2406,
            2418, 4455, 4449, 4457, 4452, 1055, 1041, 1049, 1044, 7758, 7775, 7775, 7747, 7744, 7752, 7792,
            7755, 7750, 7755, 2947, 2946, 2961, 2958, 2948, 2946, 3000, 2954, 2952, 2947, 2946, 2955, 3296,
            3315, 3320, 3314, 3321, 3300, 2073, 2061, 5260, 5269, 7098, 7083, 7081, 7073, 7083, 7085, 7087,
            7061, 7076, 7083, 7079, 7087, 6400, 6405, 6418, 6428, 6425, 6403, 6424, 6421, 6402, 6447, 6420,
            6425, 6420, 7185, 7198, 7188, 7170, 7199, 7193, 7188, 7215, 7193, 7188, 3189, 3177, 3141, 3180,
            3199, 3176, 3177, 3187, 3189, 3188, 8928, 8955, 8950, 8953, 8871, 2493, 2476, 2480, 2536, 643,
            658, 765, 650, 650, 765, 670, 646, 765, 643, 643, 765, 661, 642, 765, 660, 660, 3641,
            3645, 3617, 3645, 3673, 5192, 5186, 5207, 5187, 5195, 5155, 271, 263, 287, 259, 359, 8283, 9268,
            9323, 9321, 9332, 9336, 9268, 9334, 9342, 9334, 9330, 9333, 9341, 9332, 7081, 7046, 7134, 4060,
            4061, 4046, 4049, 4059, 4061, 4071, 4049, 4060, 4941, 4939, 4957, 4938, 4967, 4941, 4950, 4945,
            4937, 4941, 4957, 4967, 4945, 4956, 7329, 7350, 7353, 7309, 7332, 7351, 7328, 7329, 7355, 7357,
            7356, 10070, 10059, 10071, 10059, 10071, 10059, 10071, 9658, 9638, 6344, 6375, 6381, 6395, 6374, 6368,
            6381, 8236, 8240, 8220, 8245, 8230, 8241, 8240, 8234, 8236, 8237, 2948, 2949, 2966, 2953, 2947,
            2949, 3007, 2957, 2959, 2948, 2949, 2956, 5729, 5750, 5728, 5756, 5759, 5734, 5735, 5754, 5756,
            5757, 5269, 1862, 1867, 1860, 1869, 1887, 1867, 1869, 1871, 919, 906, 910, 902, 921, 908, 909,
            902, 9166, 9164, 9164, 9162, 9180, 9180, 1664, 1695, 1674, 1665, 1690, 1675, 1670, 1675, 8357,
            8365, 8352, 2596, 2599, 2601, 2596, 5101, 5088, 5114, 5113, 5093, 5096, 5104, 5078, 5095, 5096,
            5092, 5100, 11, 26, 26, 53, 28, 15, 24, 25, 3, 5, 4, 8233, 8248, 8250,
            8242, 8248, 8254, 8252, 4301, 4314, 4312, 4310, 4304, 4305, 3532, 3522, 3559, 3542, 3545, 3541,
            3549, 2768, 2782, 2811, 2763, 2754, 2754, 2775, 2753, 2768, 1110, 1099, 1097, 1418, 1419, 1432,
            1415, 1421, 1419, 1457, 1411, 1423, 1408, 1435, 1416, 1423, 1421, 1434, 1435, 1436, 1419, 1436,
            5118, 5111, 4998, 9487, 9493, 9499, 9507, 9492, 9501, 9487, 9492, 2422, 2427, 2401, 2402, 2430,
            2419, 2411, 2381, 2422, 2423, 2428, 2401, 2427, 2406, 2411, 2706, 2702, 2722, 2716, 2701, 2708,
            9639, 9638, 9645, 9648, 9642, 9655, 9658, 9628, 9639, 9651, 9642, 8917, 8916, 8903, 8920, 8914,
            8916, 8942, 8915, 8899, 8912, 8927, 8917, 1955, 1968, 1973, 1951, 1953, 1954, 1961, 9552,
            9543, 9563, 9566, 9558, 9581, 9537, 9559, 9536, 9563, 9555, 9566, 4375, 4356, 4371, 4370, 4360,
            4366, 4367, 4414, 4354, 4366, 4357, 4356, 9093, 9108, 9113, 9108, 4684, 4680, 4672, 4684, 4730,
            4680, 4673, 4624, 4931, 4933, 4941, 4928, 111, 126, 126, 98, 97, 105, 81, 106, 103,
            106, 6000, 6005, 5986, 5996, 5993, 6003, 5992, 5989, 6002, 5983, 5988, 5993, 5988, 4650, 4645,
            4655, 4665, 4644, 4642, 4655, 4628, 4642, 4655, 6292, 6298, 6290, 6303, 9899, 9917, 9915, 9916,
            9895, 9893, 2605, 2609, 2609, 2613, 2667, 2596, 2594, 2592, 2603, 2609, 5255, 5276, 5305, 5276,
            5277, 5253, 3440, 1095, 2625, 4664, 4625, 4673, 4692, 4688, 4636, 7117
            , 7119, 7125, 7118, 7124, 7109, 7108};

    /**
     * Character i is encoded[start + i] XOR key, for i from 0 to stop - start - 1, and only the
     * low 16 bits survive the char cast. If stop is below start, the array allocation throws; if
     * stop is past the array end, indexing throws.
     */
    private static String decode(int start, int stop, int key) {        char[] result = new char[stop - start];
        for (int i = 0; i < stop - start; i++) {
            result[i] = (char) (encoded[i+start] ^ key);
        }
        return new String(result);
    }

    /**
     * Defaults to the first IPv4 address found.
     */
    public static String getIpAddress() {
        return getIpAddress(true);
    }

    /**
     * Only the exact framework constants match. Intermediate densities such as 420 dpi, and
     * DENSITY_MEDIUM, fall through to the default bucket.
     */
    public static String getDensityBucket(int densityDpi) {
        String densityBucket;
        switch (densityDpi) {
            //低像素
            case DisplayMetrics.DENSITY_LOW:
                densityBucket = decode(26,30, 4762);
                break;
            //高像素
            case DisplayMetrics.DENSITY_HIGH:
                densityBucket = decode(22,26, 2615);
                break;
            //超高像素
            case DisplayMetrics.DENSITY_XHIGH:
                densityBucket = decode(17,22, 5409);
                break;
            //超超高像素
            case DisplayMetrics.DENSITY_XXHIGH:
                densityBucket = decode(11,17, 7242);
                break;
            case DisplayMetrics.DENSITY_XXXHIGH:
                densityBucket = decode(4,11, 6158);
                break;
            default:
                densityBucket = decode(0,4, 1125);
                break;
        }
        return densityBucket;
    }

    /**
     * With a null name, the first interface in enumeration order is used. Any exception, including
     * a null interface list, yields "".
     */
    @SuppressLint("NewApi")
    public static String getHardwareAddress(String interfaceName) {
        try {
            for (final NetworkInterface intf : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (interfaceName != null) {
                    if (!intf.getName().equalsIgnoreCase(interfaceName)) continue;
                }
                final byte[] mac = intf.getHardwareAddress();
                // Returns "" as soon as the matching interface has no hardware address, without
                // trying later interfaces.
                if (mac == null) return "";
                final StringBuilder buf = new StringBuilder();
                for (byte aMac : mac) {
                    buf.append(String.format(decode(30,35, 7522), aMac));
                }
                // Removes the final character of the last formatted byte.
                if (buf.length() > 0) buf.deleteCharAt(buf.length() - 1);
                return buf.toString();
            }
        } catch (Exception ignored) {
        }
        return "";
    }

    /**
     * Returns the first non-loopback address of the requested family in enumeration order, which
     * need not be the interface carrying traffic. Returns "" if none is found or enumeration
     * throws.
     */
    public static String getIpAddress(boolean useIPv4) {
        try {
            for (NetworkInterface intf : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress addr : Collections.list(intf.getInetAddresses())) {
                    if (!addr.isLoopbackAddress()) {

                        boolean isIPv4 =  addr instanceof Inet4Address;

                        // The address is uppercased before the zone is cut, so "fe80::1%wlan0"
                        // becomes "FE80::1".
                        String sAddr = addr.getHostAddress().toUpperCase();
                        if (useIPv4) {
                            if (isIPv4) {
                                return sAddr;
                            }
                        } else {
                            if (!isIPv4) {
                                int delim = sAddr.indexOf('%'); // drop ip6 zone suffix
                                return delim < 0 ? sAddr : sAddr.substring(0, delim);
                            }
                        }
                    }
                }
            }
        } catch (Exception ignored) {}
        return "";
    }

    /**
     * Keys are filled in order. A Throwable from any getter stops filling, and the object is
     * returned with only the keys put so far.
     */
    public static JSONObject getDeviceJson(Context context) {
        JSONObject object = new JSONObject();
        try {
            object.put(decode(35,39, 6310), DeviceIds2.getDeviceId(context));
            object.put(decode(39,49, 2590), DeviceIds2.getClientId(context));
            object.put(decode(49,53, 6336), DeviceIds2.getSerialId(context));
            object.put(decode(53,57, 2143), DeviceIds2.getSubscriberId(context));
            object.put(decode(57,65, 5936), DeviceIds2.getSimSerialId(context));
            object.put(decode(65,69, 4899), DeviceIds2.getAdvertisingId(context));
            // Milliseconds since boot, sent as a decimal string rather than a number.
            object.put(decode(69,82, 3003), SystemClock.elapsedRealtime()+"");
            object.put(decode(82,93, 8630), RomUtils.getRomInfo());
            object.put(decode(93,111, 1008), DeviceIds2.getInstallId(context));
            object.put(decode(111,115, 1498), getNetworkType(context));
            object.put(decode(115,117, 4362), 1);
            object.put(decode(117,127, 7194), Build.VERSION.RELEASE+"");
            object.put(decode(127,133, 766), Build.MANUFACTURER);
            object.put(decode(133,145, 5053), Build.MODEL);
            object.put(decode(145,153, 4154), Locale.getDefault().getLanguage());
            object.put(decode(153,162, 2835), NetworkUtils.getNetworkState(context));
            object.put(decode(162,165, 4992), getMacAddress());
            object.put(decode(165,177, 7363), UIUtils.getScreenWidth(context));
            object.put(decode(177,190, 7449), UIUtils.getScreenHeight(context));
            object.put(decode(190,194, 5235), AppIds.getId());
        } catch (Throwable ignored) {}

        return object;
    }

    public static String getLanguageTag()
    {
        String languageTag = "";
        // From API 21 this gives a full tag such as "en-US". Older releases give only the
        // language, such as "en".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            languageTag = Locale.getDefault().toLanguageTag();
            if (TextUtils.isEmpty(languageTag)) {
                languageTag = "";
            }
        } else {
            languageTag = Locale.getDefault().getLanguage();
        }

        return languageTag;
    }

    /**
     * As with getDeviceJson, a Throwable leaves the object partially filled and it is still
     * returned.
     */
    public static  JSONObject getBasicInfo(Context context) {
        JSONObject object = new JSONObject();
        try {
            object.put(decode(194,196, 8810), 1);
            object.put(decode(196,200, 9707), DeviceIds2.getDeviceId(context));

            object.put(decode(200,208, 696), HashUtils.hash(DeviceIds2.getDeviceId(context)));
            Logger.d(decode(208,232, 7472), decode(232,257, 2383)+ DeviceIds2.getDeviceId(context));
            object.put(decode(257,261, 4352), SdkInfo.getInstance().getIdentifier());

            object.put(decode(261,265, 1136), AppIds.getId());
            object.put(decode(265,275, 7727), DeviceIds2.getUuid(context));
            object.put(decode(275,287, 3047),Build.MODEL);
            object.put(decode(287,293, 3222), Build.MANUFACTURER);
            object.put(decode(293,295, 2156), getLocalizedProperty());

            object.put(decode(295,297, 5349), getIpAddress());
            object.put(decode(297,309, 7114), DeviceIds.getPrimaryId());
            object.put(decode(309,322, 6512), SdkSettings.getInstance().getConfiguredId());
            object.put(decode(322,332, 7280), DeviceIds2.getClientId(context));
            object.put(decode(332,342, 3098),Build.VERSION.RELEASE+"");

        } catch (Throwable ignored) {}

        return object;
    }

    /**
     * Returns a device-class code: 3 for television, 2 for large or extra-large screens, and 1
     * otherwise. Television is checked first, so a large-screen TV reports 3.
     */
    public static int getNetworkType(Context context) {
        if (isTelevision(context)) {
            return 3;
        }
        else {
            if (isTablet(context)) {
                return 2;
            }
            else {
                return 1;
            }
        }
    }

    /**
     * Tries two interface names in order, then falls back to a fixed string, so the result is
     * never empty.
     */
    public static String getMacAddress() {
        String macAddress;

        macAddress = getHardwareAddress(decode(342,347, 8855));
        if (TextUtils.isEmpty(macAddress)) {
            macAddress = getHardwareAddress(decode(347,351, 2520));
        }

        if (TextUtils.isEmpty(macAddress)) {
            macAddress = decode(351,368, 711);
        }

        return macAddress;
    }

    /**
     * The result always ends with Build.VERSION.INCREMENTAL. For an unrecognised ROM, its
     * non-empty name and a one-character separator come before it. A Throwable returns whatever
     * was appended so far.
     */
    public static String getRomVersion()
    {
        StringBuilder version = new StringBuilder();
        try {
            if (RomUtils.isKnownRom()) {
                version.append(decode(368,373, 3700));

            } else if (RomUtils.isOtherKnownRom()) {
                version.append(decode(373,379, 5134));

            } else {
                String name = RomUtils.getRomName();
                if (RomUtils.hasRomPrefix(name)) {
                    version.append(decode(379,384, 330));
                }
                if (!TextUtils.isEmpty(name)) {
                    version.append(name);
                    version.append(decode(384,385, 8310));
                }
            }
            version.append(Build.VERSION.INCREMENTAL);
        } catch (Throwable ignored) {
        }
        return version.toString();
    }

    public static boolean isTablet(Context context) {
        try {
            // Both SCREENLAYOUT_SIZE_LARGE and SCREENLAYOUT_SIZE_XLARGE count as tablet. Any
            // exception reports false.
            return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
        } catch (Exception ignored) {}

        return false;
    }

    public static int getTimeZoneOffset() {
        // The raw offset ignores daylight saving, and integer division truncates toward zero.
        // UTC+5:30 gives 5 and UTC-3:30 gives -3.
        int timezone = TimeZone.getDefault().getRawOffset() / 3600000;
        // Clamped to the range -12 to 12, so UTC+13 and UTC+14 zones report 12.
        if (timezone < -12) {
            timezone = -12;
        } else if (timezone > 12) {
            timezone = 12;
        }
        return timezone;
    }

    public static boolean isTelevision(Context context)
    {
        int type = -1;
        
        try
        {
            type = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_TYPE_MASK;
            return type == Configuration.UI_MODE_TYPE_TELEVISION;
        } catch (Exception ignored) {
        }
        
        return false;
    }

    /**
     * Takes the second field of the file's first line as kilobytes and returns bytes. A field of
     * 2000000 gives 2048000000. Only IOException is caught and turned into -1. A null line, a
     * missing field or a non-numeric field throws to the caller.
     */
    public static long readSizeInBytes() {
        String path = decode(385,398, 9243);
        String line;
        String[] parts;
        long size = -1;
        try {
            FileReader fileReader = new FileReader(path);
            BufferedReader bufferedReader = new BufferedReader(fileReader, 8192);
            line = bufferedReader.readLine();

            // String.split treats its argument as a regular expression.
            parts = line.split(decode(398,401, 7157));
            size = Long.parseLong(parts[1]);
            bufferedReader.close();
            return size * 1024L;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return size;
    }

    public static boolean isExternalStorageAvailable() { //判断SD卡是否可用
        boolean mExternalStorageAvailable = false;
        String state = Environment.getExternalStorageState();
        // The constant is the receiver, so a null state compares false instead of throwing.
        mExternalStorageAvailable = decode(765,772, 7072).equals(state);
        return mExternalStorageAvailable;
    }

    /**
     * Returns -1 when external storage is not available. Otherwise it returns block count times
     * block size in long, for example 1,000,000 blocks of 4096 bytes gives 4,096,000,000.
     */
    public static long getTotalStorage() {
        long total = -1;
        if (isExternalStorageAvailable()) {
            File sdcardDir = Environment.getExternalStorageDirectory();
            StatFs sf = new StatFs(sdcardDir.getPath());
            long blockSize = sf.getBlockSize();
            long allBlocks = sf.getBlockCount();//文件系统中总的block数
            total = allBlocks * blockSize;
        }
        return total;
    }

    public static JSONObject getExtendedInfo() {
        JSONObject object = new JSONObject();
        Context context = AppContext2.getContext();
        try {
            object.put(decode(401,410, 4024), DeviceIds2.getUuid(AppContext2.getContext()));

            String uuid;
            // When getUuid returns null, a new random UUID is generated on every call, so this
            // value is not stable across calls.
            if (DeviceIds2.getUuid(AppContext2.getContext()) != null) {
                uuid = DeviceIds2.getUuid(AppContext2.getContext());
            } else {
                uuid = UUID.randomUUID().toString();
            }
            object.put(decode(410,424, 4920),uuid);
            object.put(decode(424,435, 7378), decode(435,442, 10085));
            object.put(decode(442,444, 9685), decode(444,451, 6281));

            object.put(decode(451,461, 8259), Build.VERSION.RELEASE);
            object.put(decode(461,473, 3040), Build.MODEL);
            // Height comes first, then a one-character separator, then width.
            object.put(decode(473,483, 5651), UIUtils.getScreenHeight(AppContext2.getContext()) + decode(483,484, 5357) + UIUtils.getScreenWidth(AppContext2.getContext()));
            object.put(decode(484,492, 1834), Locale.getDefault().getLanguage());
            // Whole hours without daylight saving, clamped to ±12 by getTimeZoneOffset.
            object.put(decode(492,500, 995), getTimeZoneOffset());
            object.put(decode(500,506, 9135), NetworkUtils.getNetworkName(context));
            object.put(decode(506,514, 1775), DeviceIds2.getClientId(context));
            object.put(decode(514,517, 8388), decode(517,521, 2577));
            object.put(decode(521,533, 5001), LocaleUtils.getLocaleTag());
            object.put(decode(533,544, 106), LocaleUtils.getLocaleName());
            object.put(decode(544,551, 8281), DeviceIds.getPrimaryId());
            object.put(decode(551,557, 4287), Locale.getDefault().getCountry());
            object.put(decode(557,564, 3512), Calendar.getInstance().getTimeZone().getID());
            // Current offset in seconds, including daylight saving. UTC+5:30 gives 19800.
            object.put(decode(564,573, 2724), Calendar.getInstance().getTimeZone().getOffset(System.currentTimeMillis()) / 1000);
            object.put(decode(573,576, 1060), getRomVersion());
            object.put(decode(576,595, 1518), Build.MANUFACTURER);
            ArrayList<String> preBundles = PacingInfo.getEntries(context, decode(595,598, 5043));
            // The manufacturer is written under this second key only when the paced entries list
            // is non-null and non-empty.
            if (preBundles != null && !preBundles.isEmpty()) {
                object.put(decode(598,606, 9596), Build.MANUFACTURER);
            }
            object.put(decode(606,621, 2322), getDensityBucket(UIUtils.getDensityDpi(context)));
            object.put(decode(621,627, 2813), Build.VERSION.SDK_INT);
            object.put(decode(627,638, 9667), UIUtils.getDensityDpi(context));
            object.put(decode(638,650, 8881), Build.BRAND);
            object.put(decode(650,657, 1984), Build.CPU_ABI);
            object.put(decode(657,669, 9522), DeviceIds2.getBuildId(context));
            object.put(decode(669,681, 4449), DeviceIds.getSecondaryId());
            object.put(decode(681,685, 9200), DeviceIds2.getDeviceId(context));

            // Identifier fields are repeated in a nested object stored under its own key.
            JSONObject idInfo = new JSONObject();
            idInfo.put(decode(685,693, 4645), HashUtils.hash(DeviceIds2.getDeviceId(AppContext2.getContext())));
            idInfo.put(decode(693,697, 4900), SdkInfo.getInstance().getIdentifier());
            idInfo.put(decode(697,707, 14), DeviceIds2.getUuid(AppContext2.getContext()));
            idInfo.put(decode(707,720, 5888), SdkSettings.getInstance().getConfiguredId());
            idInfo.put(decode(720,730, 4683), DeviceIds2.getClientId(AppContext2.getContext()));
            idInfo.put(decode(730,734, 6395), AppIds.getId());
            object.put(decode(734,740, 9928), idInfo);
        } catch (Exception ignored) {}
        return object;
    }
    public static String getLocalizedProperty() {
        String property;

        // If reading the property throws, a fixed fallback is used. A null property returns "".
        try {
            property = System.getProperty(decode(740,750, 2629));
        } catch (Exception exception) {
            property = decode(750,756, 5362);
        }

        StringBuilder sb = new StringBuilder();
        if (property == null) {
            return "";
        }

        String marker = decode(756,757, 3403);
        // Splices the language, the country and the marker in right after the last occurrence of
        // the marker. If the marker is absent, the property is left unchanged.
        int index = property.lastIndexOf(marker);
        if (index != -1 && property.length() > index) {
            String prefix = property.substring(0, index + 1);
            String appendStr = decode(757,758, 1127) + Locale.getDefault().getLanguage() + decode(758,759, 2668) + Locale.getDefault().getCountry() + marker;
            String suffix = property.substring(index + 1);
            property = prefix.concat(appendStr).concat(suffix);
        }

        // keep printable ASCII, escape everything else
        int length = property.length();
        // Characters 32 to 126 are copied as they are. Every other char, including tab and
        // non-ASCII letters, is replaced by its numeric code formatted through the escape pattern.
        for (int i = 0; i < length; ++i) {
            char ch = property.charAt(i);
            if (ch > 31 && ch < 127) {
                sb.append(ch);
            } else {
                sb.append(String.format(decode(759,765, 4708), (int) ch));
            }
        }

        return sb.toString();
    }
}
