package sdk.core.internal.device;

import build.meta.version.info.BuildInfo;
import sdk.core.internal.base.AppContext2;

/**
 * Facts about the ad SDK in this app.
 */
public class SdkInfo {
    /**
     * Created at class load, so getInstance never returns null.
     */
    private static final SdkInfo instance = new SdkInfo();

    public static SdkInfo getInstance() {
        return instance;
    }

    /** The facts are read when asked; nothing is prepared at start. */
    public void init() {
    }

    public String getVersion() {
        return BuildInfo.SDK_VERSION;
    }

    /** The SDK is identified by the package of the app it runs in. */
    public String getIdentifier() {
        // Read on each call from the context AppContext2 holds at that moment.
        return AppContext2.getContext().getPackageName();
    }
}
