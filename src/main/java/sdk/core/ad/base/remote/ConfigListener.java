package sdk.core.ad.base.remote;

import org.json.JSONObject;

/**
 * Hears how a remote config request ended: no network (the stored config is loaded), a server
 * time answer, or a new config.
 */
public interface ConfigListener {
    /**
     * SdkState passes fromNetwork on to the remote config unchanged.
     */
    void loadConfigFromPrefs(boolean fromNetwork);

    void onServerTimeUpdate(JSONObject json);

    void onConfigUpdate(JSONObject json);
}
