/*
 * Supplies one ad network's app id and a one-entry init map. It extends NetworkInitBase directly
 * and has only a constructor that reads the stored SDK config. getAppId returns error text only
 * when no id was found.
 */
package app.params;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import mediation.sdk.core.ads.model.AdNetworkInfo;

public class PrimaryNetworkConfig extends NetworkInitBase {
    public String appId;

    public PrimaryNetworkConfig(Context ctx) {
        super(ctx);

        // Looks up the stored config under getAdnName(); when there is no entry, appId stays null
        // and runInit later fails its app id check.
        AdNetworkInfo cfg = findLocalConfig();
        if (cfg != null) {
            appId = cfg.getAppId();
        }
    }

    // Returns an error message when no app id is configured, otherwise "".
    @Override
    public String getAppId() {
        return TextUtils.isEmpty(appId)
                ? decodeString(0, 7, 6777)
                : "";
    }

    @Override
    public Map<String, Object> buildInitParams() {
        Map<String, Object> p = new HashMap<>();
        // The id is put even when null, since HashMap accepts null values.
        p.put(decodeString(12, 18, 2873), appId);
        return p;
    }

    @Override
    public String getAdnName() {
        return decodeString(7, 12, 2385);
    }

    private static short[] encodedChars = {6680, 6665, 6665, 6704, 6685, 21571, 24579, 2352, 2357, 2364, 2366, 2355, 2904, 2889, 2889, 2918, 2896, 2909};

    private static String decodeString(int start, int end, int key) {
        char[] decodedChars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            decodedChars[i] = (char) (encodedChars[start + i] ^ key);
        }
        return new String(decodedChars);
    }
}
