/*
 * Stand-in for the GroMore mediation SDK's obfuscated global holder (com.bytedance.msdk internals,
 * not served by any registry): the context and the SDK's local settings.
 */

package privirio.privirio.bykvm_if122.privirio;

import android.content.Context;

import sdk.core.internal.base.AppContext2;

public class a_2 {
    private static final Settings settings = new Settings();

    public static Context d() {
        return AppContext2.getContext();
    }

    public static Settings f() {
        return settings;
    }

    public static class Settings {
        /** "Show only cached ads": a remote switch this app never receives. */
        public boolean E() {
            return false;
        }
    }
}
