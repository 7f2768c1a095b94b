/*
 * Derives a device identifier by hashing the value from DeviceIds2.getImei, after normalizing it,
 * together with the value from DeviceIds2.getAndroidId. It keeps that identifier and its inputs in
 * a one-line JSON settings file in the app's internal files directory. The constructor loads the
 * file into the shared settings map and runs initializeIds when the entry under a decoded key is
 * empty. initializeIds then re-checks or rebuilds the stored values from fresh readings.
 * getDeviceId returns a stored identifier if one exists; otherwise it reads both sources,
 * substitutes placeholders for missing ones, hashes them, and saves only if at least one real
 * source was found.
 */
package device.id;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

import sdk.core.internal.device.DeviceIds2;

public class DeviceIdManager {
	
	/**
	 * Packed character data for every decoded string in this class. Each decode call reads a fixed
	 * slice with its own XOR key, so slice bounds and keys must be changed together.
	 */
	private static short[] encoded = new short[]{5928, 7985, 584, 10303, 1181, 163, 2728, 10366, 6597, 5803, 3612, 5595, 1980, 11385,
            5674, 7660, 4876, 4876, 4876, 4876, 4876, 4876, 4876, 4876, 4876, 4876, 4876, 4876, 8762, 8760, 8762, 8762,
            8762, 8762, 8762, 8762, 8762, 8762, 8762, 8762, 579, 579, 579, 579, 579, 579, 579, 579, 579, 579, 579, 579,
            579, 579, 579, 8896, 8914, 8910, 8899, 5580, 1617, 6073, 5109, 5046, 5050, 5042, 5045, 5042, 5048, 5044,
            5045, 5053, 5042, 5052, 6129, 6136, 6025, 7334, 7397, 7401, 7393, 7398, 7393, 7403, 7399, 7398, 7406, 7393,
            7407, 8876, 8872, 8864, 8876, 91, 87, 85, 2098, 2080, 2108, 2097, 5426, 5489, 5501, 5493, 5490, 5493, 5503,
            5491, 5490, 5498, 5493, 5499, 2024, 2042, 2022, 2027, 3964, 3966, 3951, 3899, 3964, 3950, 3954, 3967, 3899,
            3895, 3899, 3957, 3956, 3951, 3899, 3966, 3958, 3947, 3951, 3938, 3899, 3899, 3945, 3966, 3951, 3950, 3945,
            3957, 3899, 3964, 3950, 3954, 3967, 3899, 3873, 3899, 622, 610, 608, 938, 957, 959, 957, 940, 1016, 949,
            953, 955, 1016, 939, 941, 955, 955, 957, 939, 939, 1016, 1016, 1016, 953, 950, 956, 1016, 1016, 950, 951,
            940, 1016, 957, 949, 936, 940, 929, 1016, 953, 950, 956, 1016, 950, 951, 940, 1016, 956, 957, 958, 953, 941,
            948, 940, 1016, 994, 1016, 6606, 6606, 6606, 6538, 6539, 6530, 6541, 6529, 6530, 6529, 6528, 6606, 6612,
            6606, 5129, 5133, 5125, 5129, 4787, 4772, 4774, 4772, 4789, 4833, 4776, 4780, 4772, 4776, 4833, 4786, 4788,
            4770, 4770, 4772, 4786, 4786, 4833, 4833, 4833, 4768, 4783, 4773, 4833, 4833, 4783, 4782, 4789, 4833, 4772,
            4780, 4785, 4789, 4792, 4833, 4768, 4783, 4773, 4833, 4783, 4782, 4789, 4833, 4773, 4772, 4775, 4768, 4788,
            4781, 4789, 4833, 4859, 4833, 5095, 5104, 5106, 5104, 5115, 5104, 5095, 5108, 5089, 5104, 5045, 5074, 5088,
            5116, 5105, 5045, 5039, 5045, 6236, 6236, 6236, 6236, 6161, 6173, 6175, 6207, 6163, 6160, 6163, 6162, 6236,
            6214, 6236, 1796, 1796, 1796, 1796, 1796, 1869, 1865, 1857, 1869, 1822, 1796, 2437, 2450, 2432, 2437, 2462,
            2435, 2450, 2519, 2448, 2434, 2462, 2451, 2519, 2449, 2462, 2459, 2450, 2728, 2724, 2726, 2045, 2041, 2033,
            2045, 4375, 4357, 4377, 4372, 7425, 7438, 7435, 7426, 7495, 7444, 7430, 7441, 7426, 7427, 7495, 7434, 7430,
            7428, 7495, 7427, 7426, 7435, 7426, 7443, 7426, 7495, 7428, 7432, 7435, 7432, 7433, 7495, 7438, 7444, 7495,
            7517, 7495, 1067, 1060, 1057, 1064, 1133, 1086, 1068, 1083, 1064, 1065, 1133, 1056, 1068, 1070, 1133, 1068,
            1083, 1068, 1060, 1057, 1068, 1071, 1057, 1064, 1133, 1143, 1133, 2302, 2289, 2292, 2301, 2232, 2283, 2297,
            2286, 2301, 2300, 2232, 2289, 2293, 2301, 2289, 2232, 2297, 2286, 2297, 2289, 2292, 2297, 2298, 2292, 2301,
            2232, 2210, 2232, 2212, 2226, 2229, 2229, 2210, 2217, 2227, 2279, 2208, 2226, 2222, 2211, 2279, 2222, 2228,
            2301, 2279, 7176, 7176, 7246, 7233, 7236, 7245, 7176, 7259, 7241, 7262, 7245, 7244, 7176, 7247, 7261, 7233,
            7244, 7176, 7233, 7259, 7186, 7176, 577, 595, 591, 578, 518, 581, 585, 587, 598, 583, 596, 579, 578, 518,
            584, 585, 594, 518, 579, 599, 595, 583, 586, 518, 519, 519, 519, 519, 518, 518, 596, 579, 593, 596, 591,
            594, 579, 518, 519, 519, 519, 518, 518, 518, 577, 595, 591, 578, 518, 540, 4135, 4135, 4135, 4135, 4202,
            4198, 4196, 4135, 4157, 8190, 8178, 8176, 8115, 8189, 8188, 8164, 8115, 8180, 8182, 8167, 8115, 8160, 8166,
            8176, 8176, 8182, 8160, 8160, 8182, 8183, 8115, 8178, 8189, 8183, 8115, 8115, 8189, 8188, 8167, 8115, 8183,
            8182, 8181, 8178, 8166, 8191, 8167, 8115, 8105, 8115, 2404, 2404, 2404, 2404, 2404, 2404, 2404, 2336, 2337,
            2344, 2404, 2343, 2347, 2344, 2347, 2346, 2404, 2430, 2404, 987, 991, 983, 987, 914, 988, 989, 965, 914,
            981, 983, 966, 914, 961, 967, 977, 977, 983, 961, 961, 983, 982, 914, 979, 988, 982, 914, 914, 988, 989,
            966, 914, 982, 983, 980, 979, 967, 990, 966, 914, 904, 914, 8068, 8073, 8082, 8078, 8134, 8085, 8083, 8069,
            8067, 8085, 8085, 8067, 8066, 8134, 8134, 8065, 8067, 8072, 8067, 8084, 8071, 8082, 8067, 8134, 8065, 8083,
            8079, 8066, 8134, 8156, 8134, 180, 163, 177, 180, 175, 178, 163, 230, 161, 179, 175, 162, 230, 160, 175,
            170, 163};

	// XOR-decodes the slice [start, end) of the encoded table with the given key.
	private static String decode(int start, int end, int key) {
		char[] chars = new char[end - start];
		for (int i = 0; i < end - start; i++) {
			chars[i] = (char) (encoded[start + i] ^ key);
		}
		return new String(chars);
	}
	public Context appContext;
    /**
     * Sixteen one-character strings that byteToHex uses as its digit table, where entry n is the
     * digit for the value n. The order of this array therefore defines the alphabet of every hash
     * produced here.
     */
    public final static String[] parts = new String[]{ decode(0, 1, 5912), decode(1, 2, 7936), decode(2, 3, 634), decode(3, 4, 10252), decode(4, 5, 1193), decode(5, 6, 150), decode(6, 7, 2718), decode(7, 8, 10313), decode(8, 9, 6653), decode(9, 10, 5778), decode(10, 11, 3709), decode(11, 12, 5561), decode(12, 13, 2015), decode(13, 14, 11293), decode(14, 15, 5711), decode(15, 16, 7562) };
    /**
     * Placeholder values: sentinelId and blankId mean "no IMEI" and ignoredId means "no Android
     * ID". getDeviceId also substitutes sentinelId and ignoredId for missing sources, so they can
     * end up inside the hash.
     */
    public String sentinelId = decode(16, 28, 4917);
    public String blankId = decode(28, 40, 8714);
    public String ignoredId = decode(40, 55, 634);
    /**
     * Lazily created by getInstance; null until the first call.
     */
    public static DeviceIdManager instance;
    /**
     * Parsed settings file contents, holding at most the three keys loadSettings copies plus
     * whatever the two id methods put. Both id methods read and mutate it, and saveSettings
     * persists it whole.
     */
    public Map<String, String> settings;
    public DeviceIdManager(Context context)
    {
        appContext = context;
        // Settings must be loaded before the check below, because initializeIds reads its stored
        // inputs from this map.
        settings = loadSettings(context);
        // An absent or empty value under this decoded key triggers the full check; otherwise the
        // constructor does nothing more.
        if (TextUtils.isEmpty((String)settings.get(decode(55, 59, 8871))))
        {
            initializeIds();
        }
    }

    /**
     * Maps a signed byte to two digits taken from parts. Negative bytes are first shifted into
     * 0..255. For example, -85 becomes 171, which gives parts[10] + parts[11], and -1 becomes 255,
     * which gives parts[15] + parts[15].
     */
    public static String byteToHex(byte value)
    {
        int i = value;
        if (i < 0) {
            i += 256;
        }
        return parts[(i / 16)] + parts[(i % 16)];
    }

    /**
     * Hashes the lowercased first argument, then a decoded one-character joiner, then the second
     * argument, in that order. A null first argument throws from toLowerCase; the callers here
     * pass normalized or placeholder values, which are never null.
     */
    public static String computeKey(String imei, String androidId)
    {
        return md5(imei.toLowerCase() + decode(61, 62, 6118) + androidId);
    }

    /**
     * Returns the internal files directory path, made to end with the decoded separator so that a
     * file name can be appended directly.
     */
    public static String getFilesDirPath(Context context) {
        Environment.getExternalStorageDirectory().getAbsolutePath();
        String filesDirPath = context.getFilesDir().getAbsolutePath();
        String separator = decode(59, 60, 5603);
        if(!filesDirPath.endsWith(separator)) {
            filesDirPath = filesDirPath + separator;
        }
     
        return filesDirPath;
    }

    public String getDeviceId()
    {
        // A stored identifier wins outright; the sources are only read when none is stored or it
        // is empty.
        String deviceIdKey = decode(112, 116, 1935);
        String storedDeviceId_s = this.settings.get(deviceIdKey);
        if (!TextUtils.isEmpty(storedDeviceId_s))
        {
            DebugLog.debugLog(decode(116, 152, 3867) + storedDeviceId_s);
            return storedDeviceId_s;
        }
        String imei_s = DeviceIds2.getImei(appContext);
        String normImei = normalize(imei_s);
        // The IMEI counts only if its normalized form is non-empty and equals neither placeholder.
        boolean hasImei = (!TextUtils.isEmpty(normImei)) && (!sentinelId.equals(normImei)) && (!blankId.equals(normImei));
        if (hasImei)
        {
            // The raw IMEI, not the normalized one, is stored under this key.
            this.settings.put(decode(152, 155, 515), imei_s);
            DebugLog.debugLog(decode(155, 208, 984) + imei_s + decode(208, 222, 6638) + normImei);
        }
        String androidId_s = DeviceIds2.getAndroidId(appContext);
        // The Android ID is not normalized; it is compared raw against its single placeholder.
        boolean hasAndroidId = (!TextUtils.isEmpty(androidId_s)) && (!ignoredId.equals(androidId_s));
        if (hasAndroidId)
        {
            this.settings.put(decode(222, 226, 5216), androidId_s);
            DebugLog.debugLog(decode(226, 280, 4801) + androidId_s);
        }
        // Missing parts fall back to the placeholder values
        if (!hasImei)
        {
            normImei = sentinelId;
        }
        if (!hasAndroidId)
        {
            androidId_s = ignoredId;
        }
        // When both sources are missing, this hashes the two fixed placeholders, giving the same
        // identifier on every such device.
        String key = computeKey(normImei, androidId_s);
        DebugLog.debugLog(decode(280, 298, 5013) + key + decode(298, 313, 6268) + normImei + decode(313, 324, 1828) + androidId_s);
        // A placeholder-only identifier is returned but never persisted, so the next call reads
        // the sources and computes it again.
        if ((hasAndroidId) || (hasImei))
        {
            this.settings.put(deviceIdKey, key);
            saveSettings(this.settings, appContext);
            DebugLog.debugLog(decode(324, 341, 2551));
        }
        return key;
    }

    /**
     * Reconciles the stored identifier with its stored inputs. If both stored inputs are valid, it
     * recomputes the hash and rewrites the identifier and the lowercased IMEI when they differ.
     * Otherwise it re-reads both sources, stores whichever are valid, and stores a new identifier
     * only when both are. getDeviceId, by contrast, also accepts a single source.
     */
    public final void initializeIds()
    {
    	String imei_s = (String)this.settings.get(decode(341, 344, 2757));
    	String androidId_s = (String)this.settings.get(decode(344, 348, 1940));
    	String storedDeviceId_s = (String)this.settings.get(decode(348, 352, 4464));
    	
        String normImei = normalize(imei_s);
        DebugLog.debugLog(decode(352, 385, 7527) + normImei);
        // An absent key and an empty value both count as missing, and the normalized IMEI must
        // also avoid both placeholders.
        boolean hasImei = (this.settings.containsKey(decode(341, 344, 2757))) && (!TextUtils.isEmpty(imei_s)) && (!sentinelId.equals(normImei)) && (!blankId.equals(normImei));
        boolean hasAndroidId = (this.settings.containsKey(decode(344, 348, 1940))) && (!TextUtils.isEmpty(androidId_s)) && (!ignoredId.equals(androidId_s));
        DebugLog.debugLog(decode(385, 412, 1101) + hasImei);
        DebugLog.debugLog(decode(412, 440, 2200) + hasAndroidId);
        
        if ((hasImei) && (hasAndroidId))
        {
            String key = computeKey(normalize(imei_s), androidId_s);
            DebugLog.debugLog(decode(440, 457, 2247) + key + decode(457, 479, 7208) + storedDeviceId_s);
            // Any mismatch, including a null stored identifier, leads to a rewrite and save; a
            // match writes nothing.
            if (!key.equals(storedDeviceId_s))
            {
                DebugLog.debugLog(decode(479, 529, 550) + key + decode(529, 538, 4103) + imei_s.toLowerCase());
                this.settings.put(decode(348, 352, 4464), key);
                // The lowercased IMEI replaces the stored one so that it matches the form
                // computeKey hashed.
                this.settings.put(decode(341, 344, 2757), imei_s.toLowerCase());
                saveSettings(this.settings, appContext);
            }
        }
        else if ((!hasAndroidId) || (!hasImei))
        {
        	imei_s = DeviceIds2.getImei(appContext);
            normImei = normalize(imei_s);
            hasImei = (!TextUtils.isEmpty(normImei)) && (!this.sentinelId.equals(normImei)) && (!blankId.equals(normImei));
            if (hasImei)
            {
                this.settings.put(decode(341, 344, 2757), imei_s);
                DebugLog.debugLog(decode(538, 579, 8083) + imei_s + decode(579, 598, 2372) + normImei);
            }
            androidId_s = DeviceIds2.getAndroidId(appContext);
            hasAndroidId = (!TextUtils.isEmpty(androidId_s)) && (!ignoredId.equals(androidId_s));
            if (hasAndroidId)
            {
                this.settings.put(decode(344, 348, 1940), androidId_s);
                DebugLog.debugLog(decode(598, 640, 946) + androidId_s);
            }
            // The identifier is only set with both sources valid; a single valid source is saved
            // without one.
            if ((hasImei) && (hasAndroidId))
            {
                String key = computeKey(normImei, androidId_s);
                this.settings.put(decode(348, 352, 4464), key);
                DebugLog.debugLog(decode(640, 671, 8166) + key);
            }
            // Nothing is written when both readings fail, so existing file contents stay as they
            // were.
            if ((hasImei) || (hasAndroidId))
            {
                DebugLog.debugLog(decode(671, 688, 198));
                saveSettings((Map)this.settings, appContext);
            }
        }
    }

    /**
     * Double-checked lazy creation. The first caller's Context is kept for the life of the
     * instance, and contexts passed on later calls are ignored.
     */
    public static DeviceIdManager getInstance(Context context) {
        if (instance == null) {
            synchronized (DeviceIdManager.class)
            {
                if (instance == null) {
                    DeviceIdManager localInstance = new DeviceIdManager(context);
                    instance = localInstance;
                }
            }
        }

        return instance;
    }

    /**
     * Reads only the first line of the settings file as a JSON object and copies up to three known
     * keys into a new map, dropping any other keys. A missing file, an empty first line or a parse
     * failure gives an empty or partially filled map. Every return path returns the map object
     * created here.
     */
    public static Map<String, String> loadSettings(Context context)
    {
    	String androidId = decode(89, 93, 8901);
    	String imei = decode(93, 96, 54);
    	String deviceId = decode(96, 100, 2133);
        Map<String, String> map = new HashMap<>();
        if (settingsFileExists(context))
        {
            BufferedReader reader = null;
            try
            {
                File file = new File(getFilesDirPath(context) + decode(100, 112, 5404));
                
                reader = new BufferedReader(new FileReader(file));
                
            	String line = reader.readLine();
                if (line != null)
                {
                    // Each copied value must be a JSON string. Any other type makes the cast
                    // throw, and the catch then returns the entries copied so far.
                    JSONObject json = new JSONObject(line);
                    if (json.has(deviceId))
                        map.put(deviceId, (String)json.get(deviceId));
                    if (json.has(imei))
                        map.put(imei, (String)json.get(imei));
                    if (json.has(androidId))
                        map.put(androidId, (String)json.get(androidId));
                }
                reader.close();
                return map;
            }
            catch (Exception exception)
            {
                exception.printStackTrace();
                if (reader == null)
                	return map;
                try
                {
                    reader.close();
                    return map;
                }
                catch (Exception closeException)
                {
                	closeException.printStackTrace();
                }

            }
            finally
            {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (Exception closeException) {
                        closeException.printStackTrace();
                    }
                }
            }
        }
        return map;
    }

    /**
     * Overwrites the settings file with the whole map as one JSON object on a single line, the
     * form loadSettings reads back. A null or empty map returns true without touching the file, so
     * existing data is kept. Only a thrown exception returns false.
     */
    public static boolean saveSettings(Map<String, String> map, Context context)
    {
        File file;
        if ((map == null) || (map.isEmpty()))
        {
        	return true;
        }
        file = new File(getFilesDirPath(context) + decode(62, 74, 5083));
        try{
        	
        	// If creation fails silently, the existence check below returns true without writing
        	// anything.
        	if (!file.exists())
        		file.createNewFile();
        	boolean exists = file.exists();
        	if (!exists)
        		return true;
        	// Passing false opens the file in truncate mode, so keys left out of the map are
        	// removed from the file.
        	BufferedWriter writer = new BufferedWriter(new FileWriter(file, false));
        	JSONObject json = new JSONObject();
        	Iterator<Map.Entry<String, String>> iterator = map.entrySet().iterator();
        	while (true)
        	{
        		if (!iterator.hasNext())
        		{
        			// The object is written only after every entry has been added; an exception
        			// during put skips the write and returns false.
        			writer.write(json.toString());
        			writer.flush();
        			writer.close();
        			return true;
        		}
        		Map.Entry<String, String> entry = iterator.next();
        		json.put(entry.getKey(), entry.getValue());
        	}
        	
        }catch (Exception exception){
        	exception.printStackTrace();
        	return false;
        }
    }

    /**
     * Reports whether the file under its decoded name exists in the files directory; loadSettings
     * reads only when this is true.
     */
    public static boolean settingsFileExists(Context context)
    {
        File file = new File(getFilesDirPath(context) + decode(77, 89, 7304));
        boolean exists = file.exists();
        if (exists)
            return true;
        return false;
    }

    /**
     * Concatenates byteToHex for each byte in order, so every byte becomes exactly two digits; an
     * empty array gives an empty string.
     */
    public static String byteArrayToHex(byte[] bytes)
    {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; ; i++)
        {
            if (i >= bytes.length)
                return buffer.toString();
            buffer.append(byteToHex(bytes[i]));
        }
    }

    /**
     * Digests the input's bytes in the platform default charset, using the algorithm named by the
     * decoded string, then hex-encodes the result. A null input gives an empty string. If the
     * algorithm is unavailable, the result is an unhashed copy of the input.
     */
    public static String md5(String input)
    {
        if (input == null)
            return "";
        String result = null;
        try
        {
        	result = new String(input);
            MessageDigest digest = MessageDigest.getInstance(decode(74, 77, 6076));
            result = byteArrayToHex(digest.digest(input.getBytes()));            
            return result;
        }
        catch (NoSuchAlgorithmException exception)
        {
            exception.printStackTrace();
        }
        return result;
    }

    // Joins the separator-split parts of the id; inputs of up to two characters are returned unchanged
    public static String normalize(String str)
    {
        String result = "";
        if (TextUtils.isEmpty(str))
            return result;
        String result_s = "";
        result_s = result_s + str;
        String[] array = null;
        // Longer inputs are split on the decoded separator, and String.split interprets that
        // separator as a regular expression.
        if ((result_s != null) && (result_s.length() > 2))
        {
        	array = result_s.split(decode(60, 61, 1643));
        }
        else
        {
            return result_s;
        }
        // The pieces are joined only when the split yields more than one. An input without the
        // separator, or with it only at the end (split drops trailing empty pieces), normalizes to
        // an empty string, which callers then treat as a missing IMEI.
        if ((array != null) && (array.length > 1))
        {
        	int index = array.length;
            for (int i = 0; i < index; i++)
            {
                String s = array[i];
                result = result + s;
            }
        }
        return result;
    }
}
