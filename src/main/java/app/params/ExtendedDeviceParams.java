/*
 * Builds the parameter map for an adapter that needs an app id plus eleven settings values. The
 * app id comes from a request info object or from the base class's network info, and only the
 * context-only constructor falls back to the SDK-wide default id. toParamMap queries the
 * SdkSettings singleton on every call rather than at construction, so a later map reflects any
 * settings changed in between. Each key is a decoded slice of the static table with its own XOR
 * key.
 */
package app.params;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.msdk.api.v2.GMNetworkRequestInfo;

import java.util.HashMap;
import java.util.Map;

import sdk.core.internal.base.SdkSettings;
import mediation.sdk.core.ads.model.AdNetworkInfo;

public class ExtendedDeviceParams extends EventParams {
    /**
     * The slices decoded below run contiguously from 0 to 308, and every end index must stay
     * within this table or decode throws ArrayIndexOutOfBoundsException.
     */
    private static short[] ENCODED_STRINGS = {6600, 6617, 6617, 6624, 6605, 22419, 25555, 3431, 3446, 3449, 3440, 3451, 3442, 3282,
            3267, 3267, 3308, 3290, 3287, 1317, 1332, 1339, 1330, 1337, 1328, 1290, 1340, 1318, 1290, 1317, 1332, 1339,
            1330, 1337, 1328, 1290, 1312, 1318, 1328, 1290, 1313, 1328, 1325, 1313, 1312, 1319, 1328, 1290, 1315, 1340,
            1328, 1314, 4607, 4590, 4577, 4584, 4579, 4586, 4560, 4590, 4607, 4607, 4560, 4577, 4590, 4578, 4586, 8942,
            8959, 8944, 8953, 8946, 8955, 8897, 8951, 8941, 8897, 8942, 8959, 8944, 8953, 8946, 8955, 8897, 8942, 8959,
            8951, 8954, 6348, 6365, 6354, 6363, 6352, 6361, 6371, 6344, 6357, 6344, 6352, 6361, 6371, 6366, 6365, 6350,
            6371, 6344, 6356, 6361, 6353, 6361, 8127, 8110, 8097, 8104, 8099, 8106, 8080, 8102, 8124, 8080, 8127, 8110,
            8097, 8104, 8099, 8106, 8080, 8110, 8099, 8099, 8096, 8120, 8080, 8124, 8103, 8096, 8120, 8080, 8097, 8096,
            8123, 8102, 8105, 8118, 5570, 5587, 5596, 5589, 5598, 5591, 5613, 5595, 5569, 5613, 5570, 5587, 5596, 5589,
            5598, 5591, 5613, 5587, 5598, 5598, 5597, 5573, 5613, 5569, 5594, 5597, 5573, 5613, 5570, 5587, 5589, 5591,
            5613, 5573, 5594, 5591, 5596, 5613, 5569, 5585, 5568, 5591, 5591, 5596, 5613, 5598, 5597, 5585, 5593, 962,
            979, 988, 981, 990, 983, 1005, 982, 987, 960, 983, 977, 966, 1005, 982, 989, 965, 988, 990, 989, 979, 982,
            1005, 988, 983, 966, 965, 989, 960, 985, 966, 971, 962, 983, 5546, 5563, 5556, 5565, 5558, 5567, 5509, 5566,
            5563, 5550, 5563, 2295, 2278, 2281, 2272, 2283, 2274, 2264, 2281, 2274, 2274, 2275, 2264, 2276, 2283, 2274,
            2278, 2293, 2264, 2291, 2278, 2292, 2284, 2264, 2293, 2274, 2292, 2274, 2291, 2840, 2825, 2822, 2831, 2820,
            2829, 2871, 2819, 2829, 2833, 2847, 2823, 2842, 2828, 2843, 6890, 6907, 6900, 6909, 6902, 6911, 6853, 6890,
            6902, 6895, 6909, 6899, 6900, 6853, 6895, 6890, 6910, 6907, 6894, 6911, 6853, 6905, 6901, 6900, 6908, 6899,
            6909};
    public String appId;
    public ExtendedDeviceParams(Context context, GMNetworkRequestInfo requestInfo) {
        super(context, requestInfo);
        // This path has no default fallback, so a null request info or an empty id from it leaves
        // appId unusable, and validate fails.
        if (requestInfo != null) {
            this.appId = requestInfo.getAppId();
        }
    }

    public ExtendedDeviceParams(Context context) {
        super(context, null);
        AdNetworkInfo networkInfo = getNetworkInfo();
        if (networkInfo != null) {
            this.appId = networkInfo.getAppId();
        }
        // This runs when network info is null or returns a null or empty id. If the default is
        // empty too, validate still returns its failure text.
        if (TextUtils.isEmpty(this.appId)) {
            this.appId = SdkSettings.getInstance().getDefaultAppId();
        }
    }


    @Override // mediation.core.config.init.params.EventParams
    public String getAdapterName() {
        // Slice 7..13 yields six characters.
        return decode(7, 13, 3351);
    }

    @Override // mediation.core.config.init.params.EventParams
    public String validate() {
        // The condition is inverted compared with the sibling classes but has the same effect: an
        // empty string when appId is present, otherwise the seven-character slice 0..7.
        if (!TextUtils.isEmpty(this.appId)) {
            return "";
        }
        return decode(0, 7, 6569);
    }

    @Override // mediation.core.config.init.params.EventParams
    public Map<String, Object> toParamMap() {
        HashMap<String, Object> hashMap = new HashMap<>();
        // The map gets twelve puts; appId may be null and is stored as such.
        hashMap.put(decode(13, 19, 3251), this.appId);
        // Key lengths follow from the slice bounds, for example 52 - 19 = 33 characters here and
        // 144 - 110 = 34 for the fifth settings entry.
        hashMap.put(decode(19, 52, 1365), SdkSettings.getInstance().getPrimaryToggle());
        // Each line calls getInstance() afresh and caches nothing, so all values are read at the
        // moment the map is built.
        hashMap.put(decode(52, 67, 4495), SdkSettings.getInstance().getExtraInitValue());
        hashMap.put(decode(67, 88, 8862), SdkSettings.getInstance().getSecondaryToggle());
        hashMap.put(decode(88, 110, 6332), SdkSettings.getInstance().getPrimaryLevel());
        hashMap.put(decode(110, 144, 8143), SdkSettings.getInstance().getThirdToggle());
        hashMap.put(decode(144, 193, 5554), SdkSettings.getInstance().getFourthToggle());
        hashMap.put(decode(193, 227, 946), SdkSettings.getInstance().getIntOptions());
        hashMap.put(decode(227, 238, 5594), SdkSettings.getInstance().getTextOption());
        hashMap.put(decode(238, 266, 2183), SdkSettings.getInstance().getTextOptions());
        hashMap.put(decode(266, 281, 2920), SdkSettings.getInstance().getSecondTextOption());
        // The last slice, 281..308, ends exactly at the highest index decode reads from the table.
        hashMap.put(decode(281, 308, 6810), SdkSettings.getInstance().getSecondaryLevel());
        return hashMap;
    }

    // XOR-decodes the entries start..end-1 of ENCODED_STRINGS with the given key.
    private static String decode(int start, int end, int key) {
        // The array length is end - start; decode(193, 227, 946), for instance, builds 34
        // characters, and an end below start would throw NegativeArraySizeException.
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (ENCODED_STRINGS[start + index] ^ key);
        }
        return new String(chars);
    }
}
