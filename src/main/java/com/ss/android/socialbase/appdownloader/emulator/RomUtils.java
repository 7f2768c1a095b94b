/*
 * Detects which vendor ROM the device runs and caches the result in public static fields. On its
 * first call, isRomType fills romType, romVersion and romDisplayName by probing a fixed sequence
 * of system properties, then falls back to substring checks on Build.MANUFACTURER and
 * Build.DISPLAY; later calls only compare against the cached romType. System properties are read
 * by reflection when a global download setting allows it, with a shell command as the fallback.
 * The getters and matchesRomType predicates start detection lazily, and initPaths must run before
 * it because one branch uses the paths it builds.
 */
package com.ss.android.socialbase.appdownloader.emulator;

import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ss.android.socialbase.appdownloader.AppSettings;
import com.ss.android.socialbase.downloader.constants.DownloadConstants;
import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager;
import com.ss.android.socialbase.downloader.setting.DownloadConfigStore;
import com.ss.android.socialbase.downloader.utils.DownloadUtils;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.InputStream;
import java.io.InputStreamReader;

public class RomUtils {

    /**
     * Compared by the matchesRomVersion predicates; set from romDisplayName by the first detection
     * branch, or lazily by initRomVersionProp, whichever runs first.
     */
    public static String romVersionProp;
    /**
     * Null until detection runs; isRomType treats a non-null value as already detected, so
     * assigning it from outside skips detection entirely.
     */
    public static String romType;
    public static String romVersion;
    public static String romDisplayName;
    /**
     * Assigned by initPaths; an empty value makes initPaths rebuild the two path fields below.
     */
    public static String appDir;
    public static String appDirFilePath = "";
    public static String appDirPropPath = "";

    /**
     * Holds many encoded strings back to back; each is addressed only by a [start, end) slice and
     * its own key in decode, so inserting or removing entries would shift every later slice.
     */
    private static short[] encodedChars = {4876, 4868, 4892, 4864, 5167, 5170, 5235, 5168, 5172, 5160, 5172, 5235, 5160, 5172,
            5235, 5163, 5176, 5167, 5166, 5172, 5170, 5171, 5235, 5171, 5180, 5168, 5176, 5503, 5499, 5479, 5499, 4558,
            4546, 4544, 4483, 4565, 4548, 4556, 4546, 4544, 4548, 4483, 4544, 4556, 4575, 4550, 4552, 4569, 6600, 6613,
            6548, 6616, 6607, 6611, 6614, 6622, 6548, 6604, 6623, 6600, 6601, 6611, 6613, 6612, 6548, 6623, 6615, 6607,
            6611, 6064, 6072, 6048, 6076, 87, 91, 89, 26, 92, 65, 85, 67, 81, 93, 26, 85, 68, 68, 89, 85, 70, 95, 81,
            64, 8346, 8342, 8340, 8407, 8337, 8348, 8320, 8333, 8344, 8329, 8407, 8340, 8344, 8331, 8338, 8348, 8333,
            7211, 7222, 7287, 7215, 7216, 7215, 7222, 7287, 7222, 7210, 7287, 7215, 7228, 7211, 7210, 7216, 7222, 7223,
            8331, 8340, 8331, 8338, 399, 387, 385, 450, 398, 398, 391, 450, 397, 412, 412, 415, 408, 387, 414, 393,
            7081, 7092, 7157, 7080, 7094, 7098, 7081, 7087, 7090, 7080, 7098, 7093, 7157, 7085, 7102, 7081, 7080, 7090,
            7092, 7093, 4852, 4842, 4838, 4853, 4851, 4846, 4852, 4838, 4841, 2913, 2925, 2927, 2860, 2929, 2927, 2915,
            2928, 2934, 2923, 2929, 2915, 2924, 2925, 2929, 2860, 2915, 2930, 2930, 2929, 2934, 2925, 2928, 2919, 6832,
            6829, 6892, 6821, 6828, 6892, 6833, 6836, 6892, 6836, 6823, 6832, 6833, 6827, 6829, 6828, 8676, 8700, 8698,
            8699, 8688, 8688, 3983, 3971, 3969, 4034, 3979, 3973, 3971, 3970, 3977, 3977, 4034, 3981, 3971, 3998, 3981,
            4034, 3969, 3981, 3998, 3975, 3977, 3992, 75, 86, 23, 85, 92, 87, 86, 79, 86, 23, 85, 79, 73, 23, 79, 92,
            75, 74, 80, 86, 87, 7872, 7881, 7874, 7875, 7898, 7875, 7328, 7340, 7342, 7405, 7343, 7334, 7341, 7340,
            7349, 7340, 7405, 7343, 7334, 7340, 7344, 7405, 7330, 7347, 7347, 7344, 7351, 7340, 7345, 7334, 5124, 5142,
            5146, 5124, 5122, 5145, 5136, 1157, 1161, 1163, 1224, 1173, 1155, 1157, 1224, 1159, 1160, 1154, 1172, 1161,
            1167, 1154, 1224, 1159, 1174, 1174, 1224, 1173, 1159, 1163, 1173, 1171, 1160, 1153, 1159, 1174, 1174, 1173,
            5889, 5903, 5918, 4132, 4138, 4155, 4208, 4157, 4145, 4147, 4208, 4147, 4159, 4140, 4149, 4155, 4138, 4114,
            4105, 4126, 4117, 4125, 6074, 6071, 6135, 6071, 6060, 6075, 6064, 6072, 6135, 6071, 6076, 6070, 6058, 6061,
            6070, 6059, 6076, 8351, 8341, 8320, 8340, 8348, 687, 675, 673, 738, 673, 681, 677, 694, 697, 738, 673, 703,
            696, 675, 702, 681, 126, 127, 116, 97, 125, 100, 98, 1716, 1705, 1768, 1716, 1705, 1707, 1768, 1712, 1699,
            1716, 1717, 1711, 1705, 1704, 2017, 2019, 2034, 2038, 2036, 2025, 2038, 1958, 3007, 3003, 2983, 3003, 7492,
            7499, 7489, 7511, 7498, 7500, 7489, 7435, 7498, 7510, 7435, 7542, 7516, 7510, 7505, 7488, 7496, 7541, 7511,
            7498, 7509, 7488, 7511, 7505, 7500, 7488, 7510, 9139, 9137, 9120, 9456, 9455, 9456, 9449, 9072, 9083, 9076,
            9079, 9081, 9072, 9034, 9063, 9072, 9075, 9081, 9072, 9078, 9057, 9034, 9062, 9068, 9062, 9057, 9072, 9080,
            9034, 9061, 9063, 9082, 9061, 9072, 9063, 9057, 9084, 9072, 9062, 5989, 5999, 6010, 5998, 5990, 9317, 9335,
            9339, 9317, 9315, 9336, 9329, 3788, 3755, 3754, 5361, 5270, 5270, 2176, 2279, 2276, 4691, 4686, 4623, 4675,
            4692, 4680, 4685, 4677, 4623, 4695, 4676, 4691, 4690, 4680, 4686, 4687, 4623, 95, 66, 64, 9496, 9492, 9494,
            9557, 259, 320, 332, 351, 326, 328, 345, 9987, 10014, 10079, 10012, 10008, 9988, 10008, 10079, 9988, 10008,
            10079, 9991, 10004, 9987, 9986, 10008, 10014, 10015, 10079, 10015, 10000, 10012, 10004};

    // Decodes the slice [start, end) of the table, XOR-ing each char with the key.
    private static String decode(int start, int end, int key) {
        // For start 4 and end 27 the result has 23 chars; end below start throws
        // NegativeArraySizeException and a slice past the table throws
        // ArrayIndexOutOfBoundsException.
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            // The cast keeps the low 16 bits, and XOR with the same key is its own inverse, so one
            // key both encodes and decodes.
            chars[i] = (char) (encodedChars[start + i] ^ key);
        }
        return new String(chars);
    }

    public static boolean isRomType(String type) {
        // Must come first because the third property branch reads appDirPropPath, appDir and
        // appDirFilePath.
        initPaths();

        // A null argument returns false here rather than throwing, but on the first call
        // romType.equals(type) also returns false for null, so callers get consistent behaviour.
        if (romType != null) {
            return romType.equals(type);
        }

        // Probes stop at the first non-empty value; the assignment inside each else-if condition
        // leaves romDisplayName holding that value, or the last null or empty result when no probe
        // matched.
        romDisplayName = getSystemProperty(decode(4, 27, 5213));

        if (!TextUtils.isEmpty(romDisplayName)) {
            romType = decode(27, 31, 5426);
            romVersion = decode(31, 48, 4525);
            // Only this branch fills romVersionProp, so the matchesRomVersion predicates then use
            // this value without reading their own property.
            romVersionProp = romDisplayName;
        } else if (!TextUtils.isEmpty(romDisplayName = getSystemProperty(decode(48, 69, 6586)))) {
            romType = decode(69, 73, 6133);
            romVersion = decode(73, 93, 52);
        } else if (!TextUtils.isEmpty(romDisplayName = getSystemProperty(appDirPropPath))) {
            romType = appDir;
            // A parsed value of -1 or less selects a decoded default version; otherwise the path
            // string itself becomes the version.
            if (AppSettings.parseIntValue(appDirFilePath) <= -1) {
                romVersion = decode(93, 110, 8441);
            } else {
                romVersion = appDirFilePath;
            }
        } else if (!TextUtils.isEmpty(romDisplayName = getSystemProperty(decode(110, 128, 7257)))) {
            romType = decode(128, 132, 8413);
            romVersion = decode(132, 148, 492);
        } else if (!TextUtils.isEmpty(romDisplayName = getSystemProperty(decode(148, 168, 7131)))) {
            romType = decode(168, 177, 4775);
            romVersion = decode(177, 201, 2818);
        } else if (!TextUtils.isEmpty(romDisplayName = getSystemProperty(decode(201, 217, 6850)))) {
            romType = decode(217, 223, 8629);
            romVersion = decode(223, 245, 4076);
        } else if (!TextUtils.isEmpty(romDisplayName = getSystemProperty(decode(245, 266, 57)))) {
            romType = decode(266, 272, 7820);
            romVersion = decode(272, 296, 7363);
        } else {
            // Reached only when every property probe came back empty; str5 is tested against the
            // build display and the other four tokens against the manufacturer.
            String str2 = decode(296, 303, 5207);
            String str3 = decode(334, 337, 5979);
            String str4 = decode(351, 356, 4188);
            String str5 = decode(373, 378, 8409);
            String str6 = decode(394, 401, 49);
            // getManufacturer never returns null, so upper-casing cannot throw; when a
            // manufacturer contains several tokens, the order of these checks decides which wins.
            if (getManufacturer().toUpperCase().contains(str2)) {
                romType = str2;
                romVersion = decode(303, 334, 1254);
            } else if (getManufacturer().toUpperCase().contains(str3)) {
                romType = str3;
                romVersion = decode(337, 351, 4190);
            } else if (getManufacturer().toUpperCase().contains(str4)) {
                romType = str4;
                romVersion = decode(356, 373, 6105);
            } else if (getBuildDisplay().toUpperCase().contains(str5)) {
                romType = str5;
                romVersion = decode(378, 394, 716);
                // The display name comes from Build.DISPLAY here, the string that matched, instead
                // of a system property.
                romDisplayName = getBuildDisplay();
            } else if (getManufacturer().toUpperCase().contains(str6)) {
                romType = str6;
                romDisplayName = getSystemProperty(decode(401, 415, 1734));
                if (AppSettings.parseIntValue(appDirFilePath) <= -1) {
                    romVersion = decode(93, 110, 8441);
                } else {
                    romVersion = appDirFilePath;
                }
            } else {
                // The upper-cased manufacturer becomes the type, and version and display name are
                // set to empty strings so the lazy getters, which test for null, do not re-run
                // detection.
                romType = getManufacturer().toUpperCase();
                romVersion = "";
                romDisplayName = "";
            }
        }
        // romType is non-null on every path that reaches here.
        return romType.equals(type);
    }

    public static String getRomType() {
        if (romType == null) {
            // The empty argument only triggers detection; the boolean result is discarded.
            isRomType("");
        }
        return romType;
    }

    public static String getRomVersion() {
        if (romVersion == null) {
            isRomType("");
        }
        return romVersion;
    }

    public static boolean matchesRomTypeA() {
        return isRomType(decode(0, 4, 4937));
    }

    public static boolean matchesRomTypeB() {
        return isRomType(decode(423, 427, 3058));
    }

    public static boolean matchesRomTypeC() {
        return isRomType(decode(457, 461, 9382));
    }

    public static boolean matchesRomTypeD() {
        return isRomType(decode(493, 498, 5923));
    }

    public static boolean matchesRomTypeE() {
        return isRomType(decode(498, 505, 9270));
    }

    public static String getSystemProperty(String name) {
        // The setting defaults to true when absent; any Throwable from reflection, such as a
        // missing class or method, is printed and the shell read is used instead.
        if (DownloadConfigStore.getGlobalSettings().optBoolean(decode(461, 493, 8981), true)) {
            try {
                return readSystemPropertyReflect(name);
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
        return readSystemPropertyShell(name);
    }

    public static String readSystemPropertyReflect(String name) throws Throwable {
        // The null receiver means the looked-up method must be static; otherwise invoke throws and
        // getSystemProperty falls back to the shell read.
        return (String) Class.forName(decode(427, 454, 7461)).getMethod(decode(454, 457, 9172), String.class).invoke((Object) null, new Object[]{name});
    }

    public static String readSystemPropertyShell(String name) {
        BufferedReader bufferedReader = null;
        String readLine;
        try {
            // Runs a decoded command with the property name appended and keeps only the first
            // output line; output with no lines makes readLine return null.
            InputStream inputStream = Runtime.getRuntime().exec(decode(415, 423, 1926) + name).getInputStream();
            bufferedReader = new BufferedReader(new InputStreamReader(inputStream), 1024);
            readLine = bufferedReader.readLine();
            bufferedReader.close();
        } catch (Throwable th) {
            DownloadUtils.closeQuietly(new Closeable[]{bufferedReader});
            // Any failure, including an exec error, yields null, which callers in this class treat
            // as empty through TextUtils.isEmpty.
            return null;
        }
        DownloadUtils.closeQuietly(new Closeable[]{bufferedReader});
        return readLine;
    }

    public static String getRomDisplayName() {
        if (romDisplayName == null) {
            isRomType("");
        }
        return romDisplayName;
    }

    @NonNull
    public static String getManufacturer() {
        // Trimming and mapping null to an empty string keep the contains checks in isRomType from
        // seeing null.
        String manufacturer = Build.MANUFACTURER;
        return manufacturer == null ? "" : manufacturer.trim();
    }

    @NonNull
    public static String getBuildDisplay() {
        String display = Build.DISPLAY;
        return display == null ? "" : display.trim();
    }

    public static boolean matchesRomVersionA() {
        // The property is read at most once; later calls compare against the cached value, which
        // is an empty string when the property was missing.
        initRomVersionProp();
        return decode(505, 508, 3738).equals(romVersionProp);
    }

    public static boolean matchesRomVersionB() {
        initRomVersionProp();
        return decode(508, 511, 5287).equals(romVersionProp);
    }

    public static boolean matchesRomVersionC() {
        initRomVersionProp();
        return decode(511, 514, 2262).equals(romVersionProp);
    }

    public static void initPaths() {
        // Once appDir holds a non-empty value, the paths are never rebuilt; if
        // DownloadConstants.APP_DIR is empty, every call recomputes them.
        if (TextUtils.isEmpty(appDir)) {
            DownloadComponentManager.ensureInitialized();
            appDir = DownloadConstants.APP_DIR;
            // The property path and the file path both wrap the same APP_DIR_KEY, each between its
            // own pair of decoded fragments.
            appDirPropPath = decode(514, 531, 4641) + DownloadConstants.APP_DIR_KEY + decode(531, 534, 45);
            appDirFilePath = decode(534, 538, 9595) + DownloadConstants.APP_DIR_KEY + decode(538, 545, 301);
        }
    }

    // XORs each char with its own index.
    public static String decryptXor(String str) {
        // For "abc", 'a' XOR 0 stays 'a', 'b' (0x62) XOR 1 gives 'c' (0x63), and 'c' (0x63) XOR 2
        // gives 'a' (0x61), so the result is "aca"; applying it twice returns the input, and a
        // null argument throws.
        char[] charArray = str.toCharArray();
        for (int i = 0; i < charArray.length; i++) {
            charArray[i] ^= i;
        }
        return new String(charArray);
    }

    public static void initRomVersionProp() {
        if (romVersionProp == null) {
            try {
                // The catch covers only Exceptions; getSystemProperty already handles reflection
                // failures, and the shell read returns null on any Throwable.
                romVersionProp = getSystemProperty(decode(545, 568, 10097));
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (romVersionProp == null) {
                // Replacing null with an empty string marks the property as read, so it is not
                // probed again.
                romVersionProp = "";
            }
        }
    }

    // Predicates the installer and the jump router call. MIUI is told by its version property
    // and Flyme by its build display; the store-jump strategies are not offered on any ROM here.
    public static boolean isMiui() {
        // Any non-empty value of this property counts, whatever the version.
        return !TextUtils.isEmpty(getSystemProperty("ro.miui.ui.version.name"));
    }

    public static boolean isFlyme() {
        // Upper-casing Build.DISPLAY makes the match case-insensitive.
        return getBuildDisplay().toUpperCase().contains("FLYME");
    }

    /**
     * This and the three predicates below return false unconditionally, so callers never take
     * those paths.
     */
    public static boolean isSpecifiedMarketRom() {
        return false;
    }

    public static boolean isDeviceInfoJumpRom() {
        return false;
    }

    public static boolean isKllkJumpRom() {
        return false;
    }

    public static boolean isDelayedJumpRom() {
        return false;
    }

    public static boolean isInfoJumpRom() {
        return false;
    }

    public static boolean matchesCachedRom() {
        // appDir is the type the third property branch assigns, so this is true only when that
        // branch or a manufacturer fallback produced the same string.
        initPaths();
        return isRomType(appDir);
    }
}
