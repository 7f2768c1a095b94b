/*
 * Collects a snapshot of app, device, display, locale, ROM, device-ID, carrier and host-supplied
 * extra details into one JSON object that callers can enrich afterwards. create builds the
 * instance and runs each put step, in a fixed order, against the same JSONObject held in json. The
 * steps catch their own failures, so one missing detail usually leaves the others in place.
 * setUserId, setChannel and mergeExtras then write into that same object and return it, so every
 * caller shares one mutable document. The fixed JSON keys and several literal values come from
 * decode, which reads slices of the static short table.
 */
package app.device.info;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import androidx.annotation.Nullable;

import sdk.core.internal.device.DeviceIds2;
import sdk.core.crash.base.util.ErrorLogger;
import sdk.core.internal.device.RomUtils;
import sdk.core.crash.base.util.SystemInfo;
import sdk.apm.monitor.core.runtime.AppInfoCollector;
import app.monitor.crash.core.ConfigHolder;

import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public final class DeviceInfo {

	/**
	 * Read by every put step for resources, the package manager and system services; it must be
	 * non-null before create runs them.
	 */
	public Context context;

	/**
	 * The single accumulator every method writes into; the setters return this same instance
	 * rather than a copy.
	 */
	public JSONObject json = new JSONObject();
	// Must be initialised before any decode() call in the static initialisers below
	private static short[] encodedChars = new short[]{4070, 4085, 4066, 4067, 4089, 4095, 4094, 4047, 4083, 4095, 4084, 4085, 2029, 2017, 2030, 2025, 2022, 2021, 2035, 2036, 2015, 2038, 2021, 2034, 2035, 2025, 2031, 2030, 2015, 2019, 2031, 2020, 2021, 1599, 1591, 1594, 2224, 2229, 2209, 2212, 2225, 2208, 2202, 2227, 2208, 2231, 2230, 2220, 2218, 2219, 2202, 2214, 2218, 2209, 2208, 277, 280, 258, 257, 285, 272, 264, 302, 287, 272, 284, 276, 3649, 3670, 3673, 3693, 3652, 3671, 3648, 3649, 3675, 3677, 3676, 9189, 9202, 9213, 9161, 9184, 9203, 9188, 9189, 9215, 9209, 9208, 9161, 9208, 9207, 9211, 9203, 4894, 4866, 4893, 4866, 4892, 4865, 4941, 4928, 4956, 4932, 4941, 4866, 4895, 4890, 6529, 6557, 9063, 9032, 9026, 9044, 9033, 9039, 9026, 8812, 8816, 8796, 8821, 8806, 8817, 8816, 8810, 8812, 8813, 2618, 2598, 2570, 2612, 2597, 2620, 4582, 4583, 4596, 4587, 4577, 4583, 4573, 4591, 4589, 4582, 4583, 4590, 1312, 1313, 1330, 1325, 1319, 1313, 1307, 1318, 1334, 1317, 1322, 1312, 9356, 9357, 9374, 9345, 9355, 9357, 9399, 9349, 9353, 9350, 9373, 9358, 9353, 9355, 9372, 9373, 9370, 9357, 9370, 3299, 3312, 3317, 3295, 3297, 3298, 3305, 8555, 8560, 8565, 8560, 8561, 8553, 8560, 3135, 3123, 7061, 7053, 7050, 7051, 7040, 5214, 5212, 5199, 5199, 5204, 5208, 5199, 258, 268, 268, 304, 258, 257, 268, 8337, 7533, 7539, 9861, 9875, 9877, 9874, 9865, 9867, 3088, 3097, 3085, 3092, 6010, 5994, 5990, 6002, 5995, 45, 33, 53, 44, 8609, 8617, 8637, 8612, 5981, 5980, 5975, 5962, 5968, 5965, 5952, 5990, 5981, 5961, 5968, 2739, 2750, 2724, 2727, 2747, 2742, 2734, 2696, 2739, 2738, 2745, 2724, 2750, 2723, 2734, 9898, 9917, 9899, 9911, 9908, 9901, 9900, 9905, 9911, 9910, 7855, 1777, 1788, 1779, 1786, 1768, 1788, 1786, 1784, 6553, 6542, 6540, 6530, 6532, 6533, 8613, 8632, 8636, 8628, 8619, 8638, 8639, 8628, 6794, 6792, 6792, 6798, 6808, 6808, 7247, 7243, 7255, 7243, 7215, 9536, 9546, 9567, 9547, 9539, 9515, 1035, 1027, 1051, 1031, 1123, 1520, 7774, 7747, 7745, 4615, 4634, 4632, 4650, 4611, 4624, 4615, 4614, 4636, 4634, 4635, 6491, 6490, 6473, 6486, 6492, 6490, 6496, 6486, 6491, 6975, 6963, 6972, 6971, 6964, 6967, 6945, 6950, 6925, 6948, 6967, 6944, 6945, 6971, 6973, 6972, 6925, 6961, 6973, 6966, 6967, 6810, 6793, 6814, 6815, 6789, 6787, 6786, 6835, 6799, 6787, 6792, 6793, 3037, 3037, 3024, 6837, 6820, 6825, 6820, 2421, 2419, 2405, 2418, 2399, 2409, 2404};
	/**
	 * Keys that mergeExtras tries to store as ints instead of as the payload's raw values.
	 */
	public static final String[] numericKeys =

			new String[]{decode(0, 12, 3984),decode(12, 33, 1920),decode(33, 36, 1630),decode(36, 55, 2245)};

	public DeviceInfo(Context context) {
		this.context = context;
	}

	/**
	 * Runs the collection steps in a fixed order on one shared object. Each step only adds keys,
	 * so a failure in one step normally leaves earlier keys intact. A runtime exception from the
	 * device-ID lookup is not caught by putDeviceId and would leave create.
	 */
	public static DeviceInfo create(Context context) {
		DeviceInfo info = new DeviceInfo(context);
		JSONObject json = info.getJson();
		info.putAppInfo(json);
		info.putDisplayInfo(json);
		info.putLocaleInfo(json);
		info.putRomInfo(json);
		info.putDeviceId(json);
		info.putCarrierInfo(json);
		info.putExtras(json);
		return info;
	}

	/**
	 * Joins all supported ABIs with a decoded separator. For example, three ABIs A, B and C give
	 * A, separator, B, separator, C, because the separator is skipped after the last entry.
	 */
	private String getCpuAbi() {
	 	final String defaultCpuAbi = decode(183, 190, 8478);
	 	String cpuAbi;
		try
		{
			StringBuilder abi_system = new StringBuilder();
			// SUPPORTED_ABIS exists only from Lollipop on. An empty array also falls back to the
			// single legacy CPU_ABI field.
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP
					&& Build.SUPPORTED_ABIS.length > 0) {
				for (int i = 0; i < Build.SUPPORTED_ABIS.length; i++) {
					abi_system.append(Build.SUPPORTED_ABIS[i]);
					if(i != Build.SUPPORTED_ABIS.length -1){
						abi_system.append(decode(190, 192, 3091));
                    }
				}
			} else {
				abi_system = new StringBuilder(android.os.Build.CPU_ABI);
			}
			// An empty result, or any exception, yields the decoded default rather than an empty
			// string.
			cpuAbi = (TextUtils.isEmpty(abi_system.toString())) ? defaultCpuAbi : abi_system.toString();
		}
		catch (Exception e)
		{
			cpuAbi = defaultCpuAbi;
			ErrorLogger.log(e);
		}
		return cpuAbi;
	}

	/**
	 * Copies the collector's cached map into a nested object. Nothing is added when the collector,
	 * json or the cache is null.
	 */
	private void putExtras(JSONObject json) {
		AppInfoCollector collectors = ConfigHolder.getAppInfoCollector();
		if (collectors != null && json != null) {
			Map<String, Object> appInfo = collectors.loadCache();
			if (appInfo != null) {
				try {
					JSONObject extras = new JSONObject();
					for (String key : appInfo.keySet()) {
						// Empty keys and null values are skipped, so the nested object holds only
						// usable pairs.
						if (TextUtils.isEmpty(key)) {
							continue;
						}
						Object val = appInfo.get(key);
						if(val != null){
							extras.put(key, val);
						}
					}
					// This is written only if the whole loop succeeded; an exception mid-loop
					// drops all extras.
					json.put(decode(214, 220, 9958), extras);
				} catch (Exception e) {
					ErrorLogger.log(e);
				}
			}
		}
	}

	private void putDisplayInfo(JSONObject json) {
		DisplayMetrics dm = null;
		try {
			dm = context.getResources().getDisplayMetrics();
			int densityDpi = dm.densityDpi;

			String ppi;
			// Only low, high and xhigh densities get their own label. Medium, xxhigh and any other
			// value share the default label.
			switch (densityDpi) {
				case DisplayMetrics.DENSITY_LOW:
					ppi = decode(233, 237, 8653);
					break;
				case DisplayMetrics.DENSITY_HIGH:
					ppi = decode(229, 233, 69);
					break;
				case DisplayMetrics.DENSITY_XHIGH:
					ppi = decode(224, 229, 5890);
					break;
				default:
					ppi = decode(220, 224, 3197);
			}

			json.put(decode(237, 248, 5945), densityDpi);
			json.put(decode(248, 263, 2775), ppi);
			// Height comes first, then a one-character separator, then width, all in one string.
			json.put(decode(263, 273, 9944), dm.heightPixels +



					decode(273, 274, 7895) + dm.widthPixels);

		} catch (Exception ignored) {
		}
	}

	private void putLocaleInfo(JSONObject json) {
		try {
			Configuration conf = context.getResources().getConfiguration();
			// The language comes from the resource configuration, but the country comes from the
			// JVM default locale, so the two can disagree.
			String lang = conf.locale.getLanguage();
			if (!TextUtils.isEmpty(lang)) {
				json.put(decode(274, 282, 1693), lang);
			}
			String country = Locale.getDefault().getCountry();
			if (!TextUtils.isEmpty(country)) {
				json.put(decode(282, 288, 6635), country);
			}
			// Integer division truncates toward zero. A +5:30 offset (19800000 ms) gives 5, and
			// -9:30 gives -9. DST is ignored because getRawOffset excludes it.
			int timezoneHour = TimeZone.getDefault().getRawOffset() / (3600 * 1000);

			// Clamps to [-12, 12], so a +14 h zone is reported as 12.
			if(timezoneHour < -12){
				timezoneHour = -12;
			}
			if(timezoneHour > 12){
				timezoneHour = 12;
			}
			json.put(decode(288, 296, 8657), timezoneHour);
		} catch (Exception ignored) {
		}
	}

	private void putDeviceId(JSONObject json) {
		try {
			// Only JSONException is caught here.
			json.put(decode(296, 302, 6891), DeviceIds2.getDeviceId(context));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void putRomInfo(JSONObject json) {
		StringBuilder stringBuilder = new StringBuilder();
		try {
			// The two known-ROM checks take priority; the name-based path runs only when neither
			// matches.
			if (RomUtils.isKnownRom()) {
				stringBuilder.append(decode(302, 307, 7170));
			} else if (RomUtils.isOtherKnownRom()) {
				stringBuilder.append(decode(307, 313, 9478));
			} else {
				String root = RomUtils.getRomName();
				// The prefix is added only when hasRomPrefix accepts the name. The name itself,
				// followed by a separator, is added only when it is non-empty.
				if (RomUtils.hasRomPrefix(root)) {
					stringBuilder.append(decode(313, 318, 1102));
				}
				if (!TextUtils.isEmpty(root)) {
					stringBuilder.append(root);
					stringBuilder.append(decode(318, 319, 1501));
				}
			}
			// The build's incremental version is appended in every branch, so the string is
			// normally non-empty.
			stringBuilder.append(android.os.Build.VERSION.INCREMENTAL);
			if (stringBuilder.length() > 0) {
				json.put(decode(319, 322, 7724), stringBuilder.toString());
			}
			// A Throwable from any RomUtils or SystemInfo call skips this key and the ROM string
			// if it had not been put yet.
			json.put(decode(322, 333, 4725), SystemInfo.getRomBuild());
		} catch (Throwable ignored) {
		}
	}

	@SuppressLint("MissingPermission")
	private void putAppInfo(JSONObject json) {
		try {
			PackageManager pm = context.getPackageManager();
			// Any failure here, including an unknown package, skips every key below in this
			// method.
			PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);
			if (info.applicationInfo != null) {
				int appNameId = info.applicationInfo.labelRes;
				// labelRes is 0 when the label is not a string resource, so the app name is then
				// omitted.
				if (appNameId > 0) {
					json.put(decode(55, 67, 369), context.getString(appNameId));
				}
			}
			json.put(decode(67, 78, 3634), 2010056);
			json.put(decode(78, 94, 9110), decode(94, 108, 4908));
			json.put(decode(108, 110, 6638), decode(110, 117, 8998));
			json.put(decode(117, 127, 8707), getOsVersion());
			json.put(decode(127, 133, 2645), android.os.Build.VERSION.SDK_INT);
			json.put(decode(133, 145, 4482), android.os.Build.MODEL);
			json.put(decode(145, 157, 1348), android.os.Build.BRAND);
			json.put(decode(157, 176, 9448), android.os.Build.MANUFACTURER);
			// Put last, so an exception from an earlier put also drops the CPU ABI key.
			json.put(decode(176, 183, 3200), getCpuAbi());
		} catch (Exception ignored) {
		}
	}

	private String getOsVersion() {
		String osVersion = android.os.Build.VERSION.RELEASE;

		// The suffix is appended only when the release string lacks the decoded marker; otherwise
		// the release is returned unchanged.
		if (!osVersion.contains(decode(211, 212, 8383))) {
			osVersion = osVersion + decode(212, 214, 7491);
		}
		return osVersion;
	}

	private void putCarrierInfo(JSONObject json) {
		TelephonyManager telephonyManager = null;
		try {
			// The decoded service name must map to a TelephonyManager, or the cast throws and is
			// caught below.
			telephonyManager = (TelephonyManager) this.context
					.getSystemService(decode(192, 197, 7141));
			if (telephonyManager != null) {
				String operatorName = telephonyManager.getNetworkOperatorName();
				if (!TextUtils.isEmpty(operatorName)) {
					json.put(decode(197, 204, 5181), operatorName);
				}
				// The numeric operator code (MCC+MNC); it is empty when no network is registered,
				// and is then omitted.
				String operatorCode = telephonyManager.getNetworkOperator();
				if (!TextUtils.isEmpty(operatorCode)) {
					json.put(decode(204, 211, 367), operatorCode);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Empty or null ids are ignored, leaving any previous value in place.
	 */
	public JSONObject setUserId(String userId) {
		try {
			if (!TextUtils.isEmpty(userId)) {
				json.put(decode(382, 389, 2304),

						userId);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * Payload keys already in json keep their existing values; only the numeric keys and the
	 * status-bar keys are overwritten or moved afterwards.
	 */
	public JSONObject mergeExtras(@Nullable Map<String, Object> payload) {
		String status_bar_height_key = decode(342, 363, 6994);
		String  status_bar_height_value = decode(363, 375, 6892);
		String status_bar_info = decode(375, 378, 2996);
		String status_bar_value = decode(378, 382, 6848);
		try {
			if(payload == null){
				return this.json;
			}
			// A key added by an earlier put step wins over the payload.
			for (Map.Entry<String, Object> entry : payload.entrySet()) {
				if (!json.has(entry.getKey())) {
					json.put(entry.getKey(), entry.getValue());
				}
			}
			for (String key : numericKeys) {
				if (payload.containsKey(key)) {
					try {
						// "42" is stored as 42. "abc", or a non-String value, throws and stores
						// the raw value instead. Either way it replaces whatever the first loop
						// left.
						int numeric_value = Integer.parseInt((String) payload.get(key));
						json.put(key, numeric_value);
					} catch (Exception ignore) {
						json.put(key, payload.get(key));
					}
				}
			}
			// This is derived only when the target key is not supplied directly. A parse failure
			// here reaches the outer catch and skips the status-bar move below.
			if (payload.containsKey(status_bar_height_value) && !payload.containsKey(status_bar_height_key)) {
				int numeric_value = Integer.parseInt((String) payload.get(status_bar_height_value));
				json.put(status_bar_height_key, numeric_value);
			}
			// Renames the key: the value is stored under the new key and the original key,
			// possibly copied in by the first loop, is removed.
			if (payload.containsKey(status_bar_info)) {
				json.put(status_bar_value, payload.get(status_bar_info));
				json.remove(status_bar_info);
			}
		} catch (Throwable ignored) {
		}
		return this.json;
	}

	/**
	 * Overwrites any previous channel value.
	 */
	public JSONObject setChannel(String channel) {
		try {
			json.put(decode(333, 342, 6463), channel);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	public JSONObject getJson() {
		return json;
	}

	// XORs the slice [begin, end) of the encoded table with the given key
	private static String decode(int begin, int end, int key) {

		// Slices are half-open, so decode(0, 12, k) returns 12 chars, and neighbouring calls share
		// boundaries without overlap.
		char[] asciiChars = new char[end - begin];
		for(int i = 0; i < (end - begin); i++) {
			asciiChars[i] = (char) (encodedChars[begin + i] ^ key);
		}
		return new String(asciiChars);
	}}
