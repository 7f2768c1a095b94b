/*
 * Carries a single app id, read only from the base class's network info because there is no
 * request-info constructor. It publishes the id as a one-entry parameter map. The adapter name,
 * the validation text and the map key are all decoded from the static table on each call.
 */
package app.params;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import mediation.sdk.core.ads.model.AdNetworkInfo;

public class AppIdParams extends EventParams {
    /**
     * Slices 0..7, 7..12 and 12..18 cover all 18 entries.
     */
    private static short[] ENCODED_STRINGS = {9149, 9132, 9132, 9109, 9144, 28134, 22950, 5192, 5203, 5204, 5193, 5188, 5217, 5232,
            5232, 5215, 5225, 5220};
    public String appId;

    public AppIdParams(Context context) {
        super(context, null);
        AdNetworkInfo networkInfo = getNetworkInfo();
        // With no network info, appId stays null and validate fails.
        if (networkInfo != null) {
            this.appId = networkInfo.getAppId();
        }
    }


    @Override // mediation.core.config.init.params.EventParams
    public String getAdapterName() {
        // Slice 7..12 yields a five-character name.
        return decode(7, 12, 5181);
    }

    @Override // mediation.core.config.init.params.EventParams
    public String validate() {
        // TextUtils.isEmpty treats null and "" alike, so both return the seven-character slice
        // 0..7.
        if (TextUtils.isEmpty(this.appId)) {
            return decode(0, 7, 9180);
        }
        return "";
    }

    @Override // mediation.core.config.init.params.EventParams
    public Map<String, Object> toParamMap() {
        HashMap<String, Object> hashMap = new HashMap<>();
        // The entry is still added when appId is null, holding a null value.
        hashMap.put(decode(12, 18, 5120), this.appId);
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
