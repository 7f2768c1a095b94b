/*
 * Reports ad outcomes to an optional callback and to AdLogger, each with a fixed reason code and a
 * message rebuilt from a masked array. It also enforces a per-tag interval limit and a per-tag
 * count limit. isLimited stores a last-pass time and a counter in AdStorage under keys built from
 * tag, and the counter key also includes the device id. A null tag becomes the text "null" in
 * these keys, so all untagged instances share the same limits.
 */
package ads.dispatch;

import app.net.util.DeviceInfo;
import ads.dispatch.callback.AdCallback;

public abstract class AdReporter {
    private static short[] encoded = {4004, 4006, 4017, 4012, 4019, 4012, 4017, 4028, 28115, -28736, 24243, 21574, 23559,
            27317, 16895, 30143, 6913, 6912, 6991, 6918, 6913, 6918, 6939, -7069, 6943, 6915, 6922, 6926, 6940, 6922,
            6991, 6924, 6919, 6922, 6924, 6916, 6977, 6977, 6977, 31558, 28910, 26806, 26939, 31418, 28946, 29797,
            17451, 17698, -30890, 24735, 5754, 5759, 5711, 5730, 5739, 5758, 133, 716, 713, 722, 734, 729, 735, 716,
            729, 712, 714, 724, 722, 729, 724, 733, 712, 722, 735, 712, 732, 722, 708, 707, 729, 712, 735, 731, 716,
            705, 722, 710, 712, 724, 4086, 4083, 4072, 4068, 4067, 4069, 4086, 4067, 4082, 4080, 4078, 4072, 4067, 4078,
            4071, 4082, 4072, 4069, 4082, 4070, 4072, 4083, 4086, 4078, 4072, 4090, 4086, 4079, 4072, 4092, 4082, 4078};
    /**
     * Reason codes passed to onError; 83003 is not used here, and reportClick sends 83004.
     */
    private static final int REASON_NO_FILL = 83000, REASON_EXPOSURE = 83001, REASON_ERROR = 83002;
    private static final int REASON_CLICK = 83004;
    public String tag;

    /**
     * Each report method, click and exposure included, goes through callback.onError. The message
     * is logged whether or not a callback is present.
     */
    public void reportFailure(AdCallback callback) {
        String msg = decode(0, 16, 4037);
        if (null != callback) callback.onError(REASON_ERROR, msg);
        AdLogger.log(msg);
    }

    public void reportNoFill(AdCallback callback) {
        String msg = decode(16, 39, 7023);
        if (null != callback) callback.onError(REASON_NO_FILL, msg);
        AdLogger.log(msg);
    }

    public void reportClick(AdCallback callback) {
        String msg = decode(39, 43, 6119);
        if (null != callback) callback.onError(REASON_CLICK, msg);
        AdLogger.log(msg);
    }

    public void reportExpose(AdCallback callback) {
        String msg = decode(43, 56, 5659);
        if (null != callback) callback.onError(REASON_EXPOSURE, msg);
        AdLogger.log(msg);
    }

    /**
     * Freq limit ad position.
     * <p>
     * Time limit for ad in current position (values below 1000 are taken as seconds).
     * Counts limit for ad in current position.
     *
     * @param millSeconds freq limit time
     * @param limit       freq limit counts
     * @param callback    the callback to listen
     */
    public boolean isLimited(int millSeconds, int limit, AdCallback callback) {
        // f is a one-character piece placed between the parts of both storage keys.
        String f = decode(56, 57, 166);
        if (millSeconds != 0) {
            // Values under 1000 are read as seconds and values of 1000 or more as milliseconds. So
            // 5 becomes 5000 ms, 999 means 999 seconds, and 1000 means one second.
            if (millSeconds < 1000) {
                millSeconds = millSeconds * 1000;
            }
            String key = tag + f + decode(57, 90, 653);
            long now = System.currentTimeMillis();
            // Math.abs makes a stored time in the future also count as inside the interval. With
            // millSeconds 5000, a call 3 s after the last pass returns true and leaves the stored
            // time unchanged. A call 6 s after stores now and goes on to the count check, so a
            // call later blocked by the count still restarts the interval.
            if (Math.abs(now - AdStorage.getLong(key, 0L)) < millSeconds) {
                if (null != callback) callback.onIntervalLimited();
                return true;
            } else {
                AdStorage.putLong(key, now);
            }
        }
        // Zero for either argument skips that check, and both zero returns false. With limit 3,
        // the first three calls store 1, 2 and 3. The fourth sees 3 and returns true without
        // incrementing. Nothing here resets the counter.
        if (limit != 0) {
            String token = DeviceInfo.getDeviceId() + f + tag + f + decode(90, 122, 4023);
            int times = AdStorage.getInt(token, 0);
            if (times < limit) {
                AdStorage.putInt(token, ++times);
            } else {
                if (null != callback) callback.onCountLimited();
                return true;
            }
        }
        //passed the freq control
        return false;
    }

    // Decodes the XOR-masked characters in [start, end) of encoded.
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (encoded[start + i] ^ key);
        }
        return new String(chars);
    }
}
