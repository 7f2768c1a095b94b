package app.params;

import android.content.Context;

import com.bytedance.msdk.api.v2.GMNetworkRequestInfo;

import java.util.Map;

import mediation.sdk.core.ads.model.AdNetworkInfo;

/**
 * A network init config written as adapter name, validation and param map; it initialises through
 * NetworkInitBase like the others (the validation text is its "app id" check).
 */
public abstract class EventParams extends BaseParamsProvider {

    public EventParams(Context context, GMNetworkRequestInfo requestInfo) {
        super(context, requestInfo);
    }

    public abstract String getAdapterName();

    /** "" when the config is complete, else what is missing. */
    public abstract String validate();

    public abstract Map<String, Object> toParamMap();

    /**
     * Delegates to findLocalConfig each time; nothing is cached here.
     */
    public AdNetworkInfo getNetworkInfo() {
        return findLocalConfig();
    }

    @Override
    public String getAdnName() {
        return getAdapterName();
    }

    @Override
    public String getAppId() {
        // The validation text fills the app id slot: "" for a complete config, otherwise what is
        // missing.
        return validate();
    }

    @Override
    public Map<String, Object> buildInitParams() {
        return toParamMap();
    }
}
