/*
 * Builds JSON payloads for download reporting by writing into a caller-supplied JSONObject, in
 * place, fields from a DownloadInfo, the AdDownloadRecord that DownloadAdManager holds for it,
 * device notification and network state, and configured package versions. Every JSON key is
 * produced at run time by decodeString, which XORs a slice of the shared encodedStrings table with
 * a per-call key. reportDownloadEvent and reportDownloadStats both begin with putDownloadInfo and
 * then add fields from the record, and reportDownloadEvent also hands the record to putAdInfo. All
 * public methods except putPackageInfo and putAppInfo catch and print their own exceptions instead
 * of throwing.
 */
package com.ss.android.downloadlib.jump;

import androidx.annotation.NonNull;

import com.ss.android.downloadad.api.info.AdDownloadRecord;
import com.ss.android.downloadad.api.info.AdPackageInfo;
import com.ss.android.downloadlib.addownload.AdDownloadManager;
import com.ss.android.downloadlib.addownload.model.AdDownloadStore;
import com.ss.android.downloadlib.addownload.model.DownloadAdManager;
import com.ss.android.socialbase.appdownloader.UnknownSourceInstaller;
import com.ss.android.socialbase.appdownloader.emulator.PackageInstallerUtils;
import com.ss.android.socialbase.appdownloader.emulator.RomUtils;
import com.ss.android.socialbase.appdownloader.model.AppInfo;
import com.ss.android.socialbase.appdownloader.notification.NotificationUtils;
import com.ss.android.socialbase.downloader.downloader.DownloadGlobals;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.setting.DownloadConfigStore;
import com.ss.android.socialbase.downloader.utils.DownloadUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class DownloadJsonReporter {

    /**
     * Fills an event payload. Download fields are written even when no AdDownloadRecord exists,
     * and the record-based fields are added only when one is found.
     */
    public static void reportDownloadEvent(DownloadInfo info, JSONObject json) {
        try {
            putDownloadInfo(info, json);
            AdDownloadRecord record = DownloadAdManager.getInstance().getRecord(info);
            // Without a record there is nothing more to add, so the payload keeps only the
            // putDownloadInfo fields.
            if (record == null) {
                return ;
            }

            // The flag is 1 when auto-install is enabled and 2 otherwise, the same 1/2 scheme used
            // for the other yes/no flags here.
            json.put(decodeString(64, 82, 6882), record.isAutoInstallEnabled() ? 1 : 2);
            putAdInfo(record, json);
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * Fills a stats payload, but only when both the JSON object and the record exist. A missing
     * record leaves the object untouched, because the null check runs before putDownloadInfo.
     */
    public static void reportDownloadStats(DownloadInfo info, JSONObject json) {
        if (json == null) {
            return ;
        }

        AdDownloadRecord record = DownloadAdManager.getInstance().getRecord(info);
        if (record == null) {
            return ;
        }

        try {
            putDownloadInfo(info, json);
            // Elapsed milliseconds since the record was created, taken from the wall clock at the
            // moment of the call.
            json.putOpt(decodeString(129, 145, 3970), System.currentTimeMillis() - record.getCreateTime());
            json.putOpt(decodeString(145, 164, 1104), record.getSceneType());
            json.putOpt(decodeString(164, 179, 5504), info.getCurBytes());
            json.putOpt(decodeString(179, 196, 6685), info.getTotalBytes());
            // Every stats report counts as one more resume and persists the record before the
            // count is written. Calling this method twice raises the stored count by two.
            record.increaseResumeCount();
            AdDownloadStore.getInstance().save(record);
            json.put(decodeString(196, 213, 7974), record.getResumeCount());
            long totalBytes = info.getTotalBytes();
            long curBytes = info.getCurBytes();
            double progress = 0.0D;
            // Progress stays 0.0 when the total is unknown (zero or negative), which also avoids a
            // division by zero. For example, 250 of 1000 bytes gives 0.25.
            if (curBytes >= 0L && totalBytes > 0L) {
                progress = (double)curBytes / (double)totalBytes;
            }

            json.put(decodeString(213, 229, 6320), progress);
            json.put(decodeString(229, 244, 2384), info.getRealStatus());
            long now = System.currentTimeMillis();
            long time = record.getStartDownloadTime();
            // A start time of zero or less means the time was never set, so no duration key is
            // written rather than a meaningless "now minus 0".
            if (time > 0L) {
                json.put(decodeString(244, 268, 3036), now - time);
            }

            time = record.getLastResumeTime();
            if (time > 0L) {
                json.put(decodeString(268, 293, 4564), now - time);
            }

            // putOpt drops the pair when the value is null, so absent failure details add no key
            // at all.
            json.putOpt(decodeString(293, 304, 369), record.getFailCode());
            json.putOpt(decodeString(304, 312, 9608), record.getFailMessage());
            json.put(decodeString(312, 333, 931), record.getDownloadMode());
            json.put(decodeString(333, 354, 2763), NotificationUtils.isNotificationEnabled() ? 1 : 2);
            json.put(decodeString(354, 370, 9813), info.getFirstSpeedTime());
            json.put(decodeString(370, 386, 7864), info.getAllConnectTime());
            json.put(decodeString(386, 407, 5166), info.getDownloadPrepareTime());
            // The total is the sum of the three phases. For example, 4000 ms of real download, 500
            // ms of connecting and 300 ms of preparing gives 4800.
            json.put(decodeString(407, 420, 229), info.getRealDownloadTime() + info.getAllConnectTime() + info.getDownloadPrepareTime());
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * Writes the base download fields, then three device-state flags. The flags are written even
     * when info is null. If json is null, the resulting NullPointerException is caught and
     * printed.
     */
    public static void putDownloadInfo(DownloadInfo info, JSONObject json) {
        try {
            if (info != null) {
                json.putOpt(decodeString(420, 431, 2192), info.getTotalBytes());
                json.putOpt(decodeString(431, 440, 9964), info.getCurBytes());
                json.putOpt(decodeString(440, 451, 7110), info.getChunkCount());
                json.putOpt(decodeString(451, 459, 6576), info.getTitle());
                json.putOpt(decodeString(459, 474, 1178), info.getNetworkQuality());
                json.putOpt(decodeString(474, 483, 3292), info.getSavePath());
                json.putOpt(decodeString(483, 492, 4354), info.getName());
                json.putOpt(decodeString(492, 507, 377), info.getRealStatus());
                // The record is looked up by download id here, while the report methods look it up
                // by the DownloadInfo itself.
                AdDownloadRecord record = DownloadAdManager.getInstance().getRecordById(info.getId());
                if (record != null) {
                    json.putOpt(decodeString(507, 526, 1484), record.getCreateTime());
                    json.putOpt(decodeString(526, 545, 6054), record.getSceneType());
                }
            }

            json.putOpt(decodeString(545, 568, 1401), NotificationUtils.isNotificationEnabled() ? 1 : 2);
            json.putOpt(decodeString(568, 585, 7725), DownloadUtils.isWifiConnected(AdDownloadManager.getContext()) ? 1 : 2);
            // The condition is inverted, yet the mapping still comes out as 1 for connected and 2
            // for not connected, matching the Wi-Fi flag above.
            json.putOpt(decodeString(585, 600, 6044), !DownloadUtils.isNetworkConnected(AdDownloadManager.getContext()) ? 2 : 1);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Adds the update-download fields of an ad record. It returns silently when either argument is
     * null.
     */
    public static void putAdInfo(AdDownloadRecord record, JSONObject json) {
        if (json == null) {
            return ;
        }

        if (record == null) {
            return ;
        }

        try {
            // Unlike the other flags in this class, this one uses 1 for yes and 0 for no.
            json.put(decodeString(26, 48, 8273), record.isUpdateDownload() ? 1 : 0);
            json.put(decodeString(48, 64, 9658), record.getPreviousVersion());
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * Records the version of each installed package named in the download settings for
     * settingsType, then whether installs from unknown sources are permitted.
     */
    public static void putDownloadSettings(JSONObject json, int settingsType) {
        // The separator is decoded before the null check, so it is built even when the method then
        // returns early.
        String separator = decodeString(82, 83, 4894);
        if (json == null) {
            return ;
        }

        JSONArray packages = DownloadConfigStore.obtain(settingsType).optJSONArray(decodeString(83, 99, 9288));
        if (packages != null) {
            try {
                // A JSONException from getString aborts the rest of the loop, because the try
                // wraps the whole loop and not each item.
                for(int i = 0; i < packages.length(); ++i) {
                    String packageName = packages.getString(i);
                    AppInfo appInfo = PackageInstallerUtils.getAppInfo(packageName);
                    // Packages that PackageInstallerUtils cannot resolve are skipped, so the
                    // payload gets keys only for packages it found.
                    if (appInfo != null) {
                        // replaceAll treats the decoded pattern as a regular expression when it
                        // builds the key. The value joins versionName and versionCode with the
                        // same separator.
                        json.put(packageName.replaceAll(decodeString(99, 101, 6857), separator), appInfo.getVersionName() + separator + appInfo.getVersionCode());
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        // This try is separate from the package loop, so the permission flag is still written when
        // the loop fails. Failures here are swallowed without any output.
        try {
            boolean permitted = UnknownSourceInstaller.isInstallPermitted(DownloadGlobals.getAppContext());
            json.put(decodeString(101, 126, 2340), permitted ? 1 : 2);
        } catch (Throwable e) {
        }

    }

    /**
     * Writes a package name under a fixed key. It passes the record's package name first and a
     * constant fallback second to firstNonEmpty. A null packageInfo throws, because nothing
     * catches it here. Returns the same object so calls can be chained.
     */
    public static JSONObject putPackageInfo(@NonNull JSONObject json, AdPackageInfo packageInfo) {
        String value = JsonUtils2.firstNonEmpty(new String[]{packageInfo.getPackageName(), decodeString(0, 18, 9674)});
        JsonUtils2.put(json, decodeString(18, 26, 142), value);
        return json;
    }

    public static JSONObject putAppInfo(@NonNull JSONObject json, AdPackageInfo packageInfo) {
        // Both the key and the value come from RomUtils.getRomVersion(), which is read twice. The
        // key is the version string after the pattern replacement.
        JsonUtils2.put(json, RomUtils.getRomVersion().replaceAll(decodeString(126, 128, 114), decodeString(128, 129, 286)),
                JsonUtils2.getVersionCode(AdDownloadManager.getContext(), RomUtils.getRomVersion()));
        return json;
    }

    /**
     * Rebuilds a string from encodedStrings[start, end), with start inclusive and end exclusive.
     * Each element is XORed with key and narrowed to a char. For example, decodeString(82, 83,
     * 4894) yields a one-character string.
     */
    private static String decodeString(int start, int end, int key) {
        // The output has exactly end - start characters. An end before start would throw
        // NegativeArraySizeException, and a range past the table would throw
        // ArrayIndexOutOfBoundsException.
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            // 解密：原始 = 加密 ^ 密钥
            chars[i] = (char) (encodedStrings[start + i] ^ key);
        }
        // A new String is built on every call and nothing is cached, so each report decodes its
        // keys again.
        return new String(chars);
    }

    /**
     * Shared table of masked characters. The calls in this class use adjacent, non-overlapping
     * slices from index 0 up to 600, each with its own key, so changing one value changes the key
     * of whichever call owns that slice.
     */
    private static short[] encodedStrings = {
            9637, 9658, 9647, 9636, 9621, 9663, 9656, 9638,
            9621, 9636, 9637, 9662, 9621, 9647, 9650, 9635,
            9657, 9662, 225, 254, 235, 224, 209, 251, 252, 226,
            8248, 8226, 8206, 8225, 8240, 8229, 8242, 8249, 8206, 8240,
            8225, 8225, 8253, 8232, 8206, 8249, 8240, 8255, 8245, 8253,
            8244, 8245, 9685, 9672, 9683, 9693, 9683, 9684, 9701, 9687,
            9683, 9687, 9695, 9701, 9678, 9667, 9674, 9695, 6795, 6801,
            6845, 6807, 6802, 6790, 6787, 6806, 6791, 6845, 6790, 6797,
            6805, 6796, 6798, 6797, 6787, 6790, 4929, 9257, 9248, 9239,
            9274, 9261, 9272, 9255, 9274, 9276, 9239, 9259, 9255, 9254,
            9262, 9249, 9263, 6805, 6887, 2381, 2391, 2427, 2385, 2378,
            2383, 2378, 2379, 2387, 2378, 2427, 2391, 2379, 2385, 2390,
            2375, 2369, 2427, 2369, 2378, 2373, 2374, 2376, 2369, 2368,
            46, 92, 321, 4086, 4075, 4079, 4071, 4061, 4067, 4068,
            4086, 4071, 4080, 4061, 4065, 4078, 4075, 4065, 4073, 1075,
            1084, 1081, 1075, 1083, 1039, 1076, 1087, 1063, 1086, 1084,
            1087, 1073, 1076, 1039, 1059, 1081, 1066, 1077, 5604, 5615,
            5623, 5614, 5612, 5615, 5601, 5604, 5599, 5612, 5605, 5614,
            5607, 5620, 5608, 6777, 6770, 6762, 6771, 6769, 6770, 6780,
            6777, 6722, 6780, 6765, 6774, 6722, 6766, 6772, 6759, 6776,
            8005, 8010, 8015, 8005, 8013, 8057, 8022, 8007, 8019, 8021,
            8003, 8057, 8018, 8015, 8011, 8003, 8021, 6356, 6367, 6343,
            6366, 6364, 6367, 6353, 6356, 6383, 6336, 6357, 6338, 6355,
            6357, 6366, 6340, 2356, 2367, 2343, 2366, 2364, 2367, 2353,
            2356, 2319, 2339, 2340, 2353, 2340, 2341, 2339, 2984, 2997,
            2993, 3001, 2947, 3002, 2990, 2995, 2993, 2947, 2991, 2984,
            3005, 2990, 2984, 2947, 3000, 2995, 2987, 2994, 2992, 2995,
            3005, 3000, 4512, 4541, 4537, 4529, 4491, 4530, 4518, 4539,
            4537, 4491, 4528, 4539, 4515, 4538, 4536, 4539, 4533, 4528,
            4491, 4518, 4529, 4519, 4513, 4537, 4529, 279, 272, 280, 285,
            302, 258, 261, 272, 261, 260, 258, 9710, 9705, 9697, 9700,
            9687, 9701, 9723, 9711, 967, 972, 980, 973, 975, 972, 962, 967,
            1020, 965, 962, 970, 975, 966, 967, 1020, 983, 970, 974, 966,
            976, 2728, 2730, 2725, 2708, 2744, 2723, 2724, 2748, 2708, 2725,
            2724, 2751, 2722, 2733, 2722, 2728, 2730, 2751, 2722, 2724, 2725,
            9779, 9788, 9767, 9766, 9761, 9738, 9766, 9765, 9776, 9776,
            9777, 9738, 9761, 9788, 9784, 9776, 7897, 7892, 7892, 7911,
            7899, 7895, 7894, 7894, 7901, 7899, 7884, 7911, 7884, 7889,
            7893, 7901, 5194, 5185, 5209, 5184, 5186, 5185, 5199, 5194,
            5233, 5214, 5212, 5195, 5214, 5199, 5212, 5195, 5233, 5210,
            5191, 5187, 5195, 129, 138, 146, 139, 137, 138, 132, 129,
            186, 145, 140, 136, 128, 2276, 2303, 2276, 2289, 2300, 2255,
            2290, 2281, 2276, 2293, 2275, 9871, 9881, 9886, 9907, 9870,
            9877, 9880, 9865, 9887, 7077, 7086, 7091, 7080, 7085, 7065,
            7077, 7081, 7091, 7080, 7090, 6609, 6592, 6592, 6639, 6622,
            6609, 6621, 6613, 1268, 1279, 1262, 1261, 1269, 1256, 1265,
            1221, 1259, 1263, 1275, 1270, 1267, 1262, 1251, 3247, 3261,
            3242, 3257, 3203, 3244, 3261, 3240, 3252, 4452, 4459, 4462,
            4455, 4445, 4460, 4451, 4463, 4455, 285, 278, 270, 279, 277,
            278, 280, 285, 294, 266, 269, 280, 269, 268, 266, 1455,
            1440, 1445, 1455, 1447, 1427, 1448, 1443, 1467, 1442, 1440,
            1443, 1453, 1448, 1427, 1464, 1445, 1441, 1449, 6085, 6090,
            6095, 6085, 6093, 6137, 6082, 6089, 6097, 6088, 6090, 6089,
            6087, 6082, 6137, 6101, 6095, 6108, 6083, 1289, 1308, 1291,
            1300, 1296, 1290, 1290, 1296, 1302, 1303, 1318, 1303, 1302,
            1293, 1296, 1311, 1296, 1306, 1304, 1293, 1296, 1302, 1303,
            7747, 7752, 7769, 7770, 7746, 7775, 7750, 7794, 7756, 7771,
            7756, 7748, 7745, 7756, 7759, 7745, 7752, 6130, 6137, 6120,
            6123, 6131, 6126, 6135, 6083, 6133, 6127, 6083, 6123, 6133,
            6138, 6133
    };
}
