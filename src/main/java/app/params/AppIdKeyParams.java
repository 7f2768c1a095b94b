/*
 * Holds an app id and app key for an adapter and exposes them as a two-entry parameter map. The
 * pair is read from a request info object or, without one, from the base class's network info.
 * validate checks both fields, and getAdapterName, validate and toParamMap decode their strings
 * from the static short table on every call.
 */
package app.params;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.msdk.api.v2.GMNetworkRequestInfo;

import java.util.HashMap;
import java.util.Map;

import mediation.sdk.core.ads.model.AdNetworkInfo;

public class AppIdKeyParams extends EventParams {
    /**
     * The slices used below run contiguously over 0..38: 16 entries for the validation text, 9 for
     * the name, then 6 and 7 for the two keys.
     */
    private static short[] ENCODED_STRINGS = {9729, 9744, 9744, 9769, 9732, 26714, 23578, 17526, 9729, 9744, 9744, 9771, 9733, 9753,
            26714, 23578, 3749, 3745, 3750, 3772, 3757, 3759, 3770, 3753, 3748, 712, 729, 729, 758, 704, 717, 3856,
            3841, 3841, 3886, 3866, 3860, 3848};
    public String appId;
    public String appKey;
    public AppIdKeyParams(Context context, GMNetworkRequestInfo requestInfo) {
        super(context, requestInfo);
        // A null request info leaves both fields null.
        if (requestInfo != null) {
            this.appId = requestInfo.getAppId();
            this.appKey = requestInfo.getAppKey();
        }
    }

    public AppIdKeyParams(Context context) {
        super(context, null);
        // The base class's getNetworkInfo() supplies the pair here, and a null result leaves both
        // fields null.
        AdNetworkInfo networkInfo = getNetworkInfo();
        if (networkInfo != null) {
            this.appId = networkInfo.getAppId();
            this.appKey = networkInfo.getAppKey();
        }
    }


    @Override // mediation.core.config.init.params.EventParams
    public String getAdapterName() {
        // Slice 16..25 gives a nine-character name, each entry XORed with 3784.
        return decode(16, 25, 3784);
    }

    @Override // mediation.core.config.init.params.EventParams
    public String validate() {
        // An empty string means both fields are present; a null or empty value in either returns
        // the 16-character slice 0..16.
        return (TextUtils.isEmpty(this.appId) || TextUtils.isEmpty(this.appKey)) ? decode(0, 16, 9824) : "";
    }

    @Override // mediation.core.config.init.params.EventParams
    public Map<String, Object> toParamMap() {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put(decode(25, 31, 681), this.appId);
        // The key may be null here, and HashMap keeps the entry with a null value.
        hashMap.put(decode(31, 38, 3953), this.appKey);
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
