package app.anr;

import android.app.ActivityManager;

/**
 * The text of an ANR as the system states it: the short message, then the long one.
 */
public class AnrMessageBuilder {

    public static String build(ActivityManager.ProcessErrorStateInfo state) {
        StringBuilder sb = new StringBuilder();
        // Either message may be null. The newline follows the short message only when it is
        // present.
        if (state.shortMsg != null) {
            sb.append(state.shortMsg).append('\n');
        }
        if (state.longMsg != null) {
            sb.append(state.longMsg);
        }
        return sb.toString();
    }
}
