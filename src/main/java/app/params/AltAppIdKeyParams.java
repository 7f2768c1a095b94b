/*
 * Gathers an app id and app key for one ad network adapter and hands them back as a two-entry
 * parameter map. The values come either from a request info object or, in the context-only
 * constructor, from the network info the base class supplies. Every string constant is rebuilt on
 * each call by decode: the adapter name, the validation text and both map keys.
 */
package app.params;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.msdk.api.v2.GMNetworkRequestInfo;

import java.util.HashMap;
import java.util.Map;

import mediation.sdk.core.ads.model.AdNetworkInfo;

public class AltAppIdKeyParams extends EventParams {
    /**
     * decode reads slices 0..16, 16..22, 22..28 and 28..35, which together cover the table
     * contiguously.
     */
    private static short[] ENCODED_STRINGS = {4119, 4102, 4102, 4159, 4114, 24140, 27148, 29280, 4119, 4102, 4102, 4157, 4115, 4111,
            24140, 27148, 8203, 8209, 8223, 8213, 8215, 8218, 820, 805, 805, 778, 828, 817, 5844, 5829, 5829, 5866,
            5854, 5840, 5836};
    public String appId;
    public String appKey;
    public AltAppIdKeyParams(Context context, GMNetworkRequestInfo requestInfo) {
        super(context, requestInfo);
        // With a null request info both fields stay null, and validate then reports them as
        // missing.
        if (requestInfo != null) {
            this.appId = requestInfo.getAppId();
            this.appKey = requestInfo.getAppKey();
        }
    }

    public AltAppIdKeyParams(Context context) {
        super(context, null);
        AdNetworkInfo networkInfo = getNetworkInfo();
        if (networkInfo != null) {
            this.appId = networkInfo.getAppId();
            this.appKey = networkInfo.getAppKey();
        }
    }


    @Override
    public String getAdapterName() {
        return decode(16, 22, 8312);
    }

    @Override
    public String validate() {
        // Returns an empty string only when both fields are non-null and non-empty; otherwise it
        // returns the 16-character text from slice 0..16.
        return (TextUtils.isEmpty(this.appId) || TextUtils.isEmpty(this.appKey)) ? decode(0, 16, 4214) : "";
    }

    @Override
    public Map<String, Object> toParamMap() {
        HashMap<String, Object> hashMap = new HashMap<>();
        // HashMap accepts null values, so a missing id or key still produces its entry, mapped to
        // null.
        hashMap.put(decode(22, 28, 853), this.appId);
        hashMap.put(decode(28, 35, 5813), this.appKey);
        return hashMap;
    }

    // XOR-decodes the entries start..end-1 of ENCODED_STRINGS with the given key.
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (ENCODED_STRINGS[start + index] ^ key);
        }
        return new String(chars);
    }
}
