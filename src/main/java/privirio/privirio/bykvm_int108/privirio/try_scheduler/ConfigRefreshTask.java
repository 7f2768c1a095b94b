/*
 * A polling task that reads the current configuration string from ConfigHolder's provider. A
 * non-empty string that differs from a one-character sentinel is handed to ConfigHolder's handler
 * and logged. Otherwise the task schedules itself again after its interval and logs a waiting
 * message. Within run, rescheduling happens only in that second branch.
 */
package privirio.privirio.bykvm_int108.privirio.try_scheduler;

import android.os.Handler;
import android.text.TextUtils;

import sdk.core.crash.base.util.ErrorLogger;
import mediation.sdk.core.common.ConfigHolder;

public class ConfigRefreshTask extends PollingTask {
    private static short[] encoded = {-26460, -18904, -18889, -18922, -18939, -18918, -18928, -18922, -18886, -18921, -18905, -18926, -18944, -18920, -18898, -18861, -18921, -18918, -18921, -18861, -18918, -18944, -18861, -16742, -16763, -16732, -16713, -16728, -16734, -16732, -16760, -16731, -16747, -16736, -16718, -16726, -16740, -16671, -16731, -16728, -16731, -16671, -16728, -16718, -16671, -16721, -16716, -16723, -16723, -16659, -16671, -16734, -16722, -16721, -16715, -16728, -16721, -16716, -16732, -16671, -16734, -16727, -16732, -16734, -16726, -16657};

    /**
     * Initial delay and interval are passed unchanged to PollingTask, which interprets and uses
     * them.
     */
    public ConfigRefreshTask(Handler handler, long initialDelay, long interval) {
        super(handler, initialDelay, interval);
    }

    @Override
    public void run() {
        String config = ConfigHolder.getProvider().getConfig();
        // Empty text and the sentinel value both count as "not available yet".
        if (!TextUtils.isEmpty(config) && !decode(0, 1, -26476).equals(config)) {
            ConfigHolder.getHandler().handleConfig(config);
            ErrorLogger.log(decode(1, 23, -18829) + config);
        } else {
            // No usable value yet: try again after the interval
            schedule(getInterval());
            ErrorLogger.log(decode(23, 66, -16703));
        }
    }

    // XOR-decodes a slice of the encoded table
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (encoded[start + index] ^ key);
        }
        return new String(chars);
    }
}
