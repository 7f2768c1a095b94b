/*
 * Supplies an app id and one SDK-wide setting as a two-entry parameter map for an adapter. The id
 * comes from a request info object or, in the context-only constructor, from the base class's
 * network info, with no default fallback on either path. The second value is read from the
 * SdkSettings singleton when toParamMap runs. All strings are decoded from the static table on
 * each call.
 */
package app.params;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.msdk.api.v2.GMNetworkRequestInfo;

import java.util.HashMap;
import java.util.Map;

import sdk.core.internal.base.SdkSettings;
import mediation.sdk.core.ads.model.AdNetworkInfo;

public class MiniAppIdParams extends EventParams {
    /**
     * Slices 0..7, 7..9, 9..15 and 15..23 use all 23 entries.
     */
    private static short[] ENCODED_STRINGS = {3001, 2984, 2984, 2961, 3004, 17890, 29090, 4766, 4742, 7037, 7020, 7020, 6979, 7029,
            7032, 9382, 9399, 9399, 9368, 9385, 9382, 9386, 9378};
    public String appId;
    public MiniAppIdParams(Context context, GMNetworkRequestInfo gMNetworkRequestInfo) {
        super(context, gMNetworkRequestInfo);
        // With a null request info, appId stays null.
        if (gMNetworkRequestInfo != null) {
            this.appId = gMNetworkRequestInfo.getAppId();
        }
    }

    public MiniAppIdParams(Context context) {
        super(context, null);
        AdNetworkInfo networkInfo = getNetworkInfo();
        // A null network info leaves appId null, so validate fails.
        if (networkInfo != null) {
            this.appId = networkInfo.getAppId();
        }
    }


    @Override // mediation.core.config.init.params.EventParams
    public String getAdapterName() {
        // Slice 7..9 gives a two-character name.
        return decode(7, 9, 4853);
    }

    @Override // mediation.core.config.init.params.EventParams
    public String validate() {
        // Null and empty ids both return the seven-character slice 0..7.
        if (TextUtils.isEmpty(this.appId)) {
            return decode(0, 7, 3032);
        }
        return "";
    }

    @Override // mediation.core.config.init.params.EventParams
    public Map<String, Object> toParamMap() {
        HashMap<String, Object> hashMap = new HashMap<>();
        // The id is stored even if null, since HashMap allows null values.
        hashMap.put(decode(9, 15, 6940), this.appId);
        // This value is read at map-building time, not at construction, so it tracks later changes
        // to the settings.
        hashMap.put(decode(15, 23, 9415), SdkSettings.getInstance().getExtraInitValue());
        return hashMap;
    }

    // XOR-decodes the entries start..end-1 of ENCODED_STRINGS with the given key.
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            // Each char is one table entry XORed with the key; a result above 0xFFFF cannot occur
            // because both operands fit in sixteen bits here.
            chars[index] = (char) (ENCODED_STRINGS[start + index] ^ key);
        }
        return new String(chars);
    }
}
