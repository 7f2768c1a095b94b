/*
 * Supplies one ad network's app id and init parameters. The id comes either from the locally
 * stored SDK config or from request info passed in. buildInitParams builds a two-entry map from
 * the id and the shared personalisation setting. getAppId returns error text only when no id was
 * found.
 */
package app.params;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.msdk.api.v2.GMNetworkRequestInfo;

import java.util.HashMap;
import java.util.Map;

import sdk.core.internal.base.SdkSettings;
import mediation.sdk.core.ads.model.AdNetworkInfo;

public class ExtendedNetworkConfig extends BaseParamsProvider {
    public String appId;

    public ExtendedNetworkConfig(Context ctx) {
        super(ctx, null);

        // Looks up the stored config under getAdnName(); when there is no entry, appId stays null.
        AdNetworkInfo cfg = findLocalConfig();
        if (cfg != null) {
            appId = cfg.getAppId();
        }
    }

    public ExtendedNetworkConfig(Context ctx, GMNetworkRequestInfo params) {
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
                ? decodeString(0, 7, 7775)
                : "";
    }

    @Override
    public Map<String, Object> buildInitParams() {
        Map<String, Object> p = new HashMap<>();

        p.put(decodeString(12, 18, 7785), appId);

        // Read from the shared SDK settings on every build, so the next init sees a changed
        // setting; the value is stored exactly as returned.
        Boolean personalised = SdkSettings.getInstance().getPersonalised();
        p.put(decodeString(18, 29, 4234), personalised);

        return p;
    }

    @Override
    public String getAdnName() {
        return decodeString(7, 12, 9603);
    }

    private static short[] encodedChars = {7742, 7727, 7727, 7702, 7739, 20581, 25637, 9697, 9698, 9706, 9703, 9718, 7688, 7705, 7705, 7734, 7680, 7693, 4328, 4331, 4323, 4334, 4351, 4309, 4322, 4350, 4350, 4346, 4345};

    private static String decodeString(int start, int end, int key) {
        char[] decodedChars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            decodedChars[i] = (char) (encodedChars[start + i] ^ key);
        }
        return new String(decodedChars);
    }
}
