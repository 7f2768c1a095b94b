package sdk.core.internal.device;

import android.content.Context;

import java.util.ArrayList;

/**
 * Pacing entries the ad SDK takes from its remote config. That config never reaches this app, so
 * no entries are kept.
 */
public class PacingInfo {

    public static ArrayList<String> getEntries(Context context, String key) {
        // A new list on each call, so a caller may change it freely. The key is not used.
        return new ArrayList<>();
    }
}
