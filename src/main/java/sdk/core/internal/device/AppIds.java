package sdk.core.internal.device;

import sdk.core.internal.base.AppContext2;

public class AppIds {

    /** The id of the app the SDK runs in: its package name. */
    public static String getId() {
        // Before init, this uses the fallback context from AppContext2.
        return AppContext2.getContext().getPackageName();
    }
}
