/*
 * Supplies one ad network's app id and init parameters. The id comes either from the locally
 * stored SDK config or from request info passed in. buildInitParams puts the id into a one-entry
 * map, and getAppId returns error text only when no id was found.
 */
package app.params;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.msdk.api.v2.GMNetworkRequestInfo;

import java.util.HashMap;
import java.util.Map;

import mediation.sdk.core.ads.model.AdNetworkInfo;

public class PlainNetworkConfig extends BaseParamsProvider {
    public String appId;

    public PlainNetworkConfig(Context ctx) {
        super(ctx, null);

        // Looks up the stored config under getAdnName(); when there is no entry, appId stays null.
        AdNetworkInfo cfg = findLocalConfig();
        if (cfg != null) {
            appId = cfg.getAppId();
        }
    }

    public PlainNetworkConfig(Context ctx, GMNetworkRequestInfo params) {
        super(ctx, params);

        // Takes the id from the request info instead; a null request leaves appId null.
        if (params != null) {
            appId = params.getAppId();
        }
    }

    // Returns an error message when no app id is configured, otherwise "".
    @Override
    public String getAppId() {
        return TextUtils.isEmpty(appId)
                ? decodeString(0, 7, 5064)
                : "";
    }

    @Override
    public Map<String, Object> buildInitParams() {
        Map<String, Object> p = new HashMap<>();
        // The id is put even when null, since HashMap accepts null values.
        p.put(decodeString(10, 16, 9639), appId);
        return p;
    }

    @Override
    public String getAdnName() {
        return decodeString(7, 10, 832);
    }

    private static short[] encodedChars = {5033, 5048, 5048, 4993, 5036, 24050, 27058, 807, 804, 820, 9670, 9687, 9687, 9720, 9678, 9667};

    private static String decodeString(int start, int end, int key) {
        char[] decodedChars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            decodedChars[i] = (char) (encodedChars[start + i] ^ key);
        }
        return new String(decodedChars);
    }
}
