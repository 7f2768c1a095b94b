package sdk.core.internal.base;

import org.json.JSONObject;

import java.util.Map;

import sdk.core.ad.base.remote.ConfigListener;

/**
 * The SDK's run state: whether init has finished and tracking is on. It is also the listener the
 * config loader reports to, and hands every config event to the remote config.
 */
public class SdkState implements ConfigListener {
    /**
     * Volatile, so a flag set on one thread is seen on others without locking.
     */
    private volatile boolean ready;
    private volatile boolean enabled;

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public boolean isInitReady() {
        return ready;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /** Stack traces of the init call are uploaded only while tracking is on. */
    public boolean isStackTraceEnabled() {
        // Needs both tracking on and the remote config in test mode.
        return enabled && AppContext2.getInstance().isTestMode();
    }

    /** The publisher's custom segment values, reported with the init stack trace. */
    public Map<String, String> getCustomInfo() {
        // Only the main user info is consulted; this is null when none is set.
        return SdkSettings.getInstance().getUserSegment() == null ? null
                : SdkSettings.getInstance().getUserSegment().getCustomInfos();
    }

    @Override
    public void loadConfigFromPrefs(boolean fromNetwork) {
        // All three config events pass straight to the remote config.
        AppContext2.getInstance().loadConfigFromPrefs(fromNetwork);
    }

    @Override
    public void onServerTimeUpdate(JSONObject json) {
        AppContext2.getInstance().onServerTimeUpdate(json);
    }

    @Override
    public void onConfigUpdate(JSONObject json) {
        AppContext2.getInstance().onConfigUpdate(json);
    }
}
