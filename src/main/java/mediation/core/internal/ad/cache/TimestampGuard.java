/*
 * Blocks requests for a key pair until a set span has passed since a recorded local time, using
 * rules kept in TimedResourceCache. refreshAsync stamps the current time as the rule's local time
 * on the MSDK thread. checkWindow then returns false while the current time is within the local
 * time plus the rule's remote time, and stores the time elapsed since the stamp in elapsedMap for
 * queryElapsedTime. needsUpdate compares an incoming rule's path with the cached one, and drops
 * the cached entry when the path is empty or has changed.
 */
package mediation.core.internal.ad.cache;

import android.text.TextUtils;

import com.bytedance.msdk.adapter.util.Logger;
import com.bytedance.msdk.adapter.util.ThreadHelper;

import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A shared instance is reached through getInstance. Any other instance shares TimedResourceCache
 * and differs only in elapsedMap.
 */
public class TimestampGuard {

    private static short[] ENCODED = {1296, 1296, 1289, 1313, 1312, 1325, 1317, 1328, 1325, 1323, 1322, 1303, 1280, 1295, 1307, 422, 419, 425, 487, 439, 422, 420, 430, 425, 416, 487, -30717, 21470, 20477, 31677, 30515, 25186, 23199, 20847, 7872, 7877, 7887, 7809, 7889, 7872, 7874, 7880, 7887, 7878, 7809, 7891, 7892, 7885, 7876, 7912, 7877, 7809, 20635, 25819, 7809, 28836, 25819, 31117, 18833, 31697, 32207, 7809, 7073, 7076, 7086, 7136, 7088, 7073, 7075, 7081, 7086, 7079, 7136, 7090, 7093, 7084, 7077, 7049, 7076, 7136, 21952, -26060, 7136, 7090, 7093, 7084, 7077, 7049, 7076, 7136, 7165, 7136, 4932, 30340, -31644, 19040, 26466, 4701, 4696, 4690, 4636, 4684, 4701, 4703, 4693, 4690, 4699, 4636, 4686, 4681, 4688, 4697, 4725, 4696, 23601, 23612, -27704, -4816, 27951, 18788, 30604, -25608, 16421, 4636, 4691, 4688, 4696, 4636, 4686, 4681, 4688, 4697, 4725, 4696, 4636, 4609, 4636, 6497, 6497, 6447, 6436, 6454, 6497, 6451, 6452, 6445, 6436, 6408, 6437, 6497, 6524, 6497, 3278, 3275, 3265, 3215, 3276, 3271, 3274, 3276, 3268, 3327, 3278, 3276, 3270, 3265, 3272, 3215, 3293, 3270, 3291, 3302, 3275, 3215, 3218, 3215, 253, 188, 185, 179, 142, 177, 178, 169, 148, 185, 253, 224, 253, 2794, 2799, 2789, 2731, 2792, 2787, 2798, 2792, 2784, 2779, 2794, 2792, 2786, 2789, 2796, 2731, 2792, 2814, 2809, 2809, 2798, 2789, 2815, 2783, 2786, 2790, 2798, 2731, 2742, 2731, 1781, 1702, 1725, 1722, 1698, 1665, 1724, 1720, 1712, 1781, 1768, 1781, 5485, 5437, 5420, 5422, 5412, 5411, 5418, 5391, 5416, 5420, 5411, 5475, 5418, 5416, 5433, 5405, 5420, 5422, 5412, 5411, 5418, 5477, 5476, 5485, 5488, 5485, 7910, 7862, 7847, 7845, 7855, 7848, 7841, 7826, 7855, 7851, 7843, 7910, 7931, 7910, 6293, 2637};

    /**
     * Built once when the class loads, from a decoded prefix and the simple class name. The
     * refreshAsync task also logs under it through getTag.
     */
    public static final String TAG = decode(0, 15, 1348) + TimestampGuard.class.getSimpleName();

    /**
     * For each key pair joined by a one-character separator, holds the milliseconds between the
     * local time and the last blocking checkWindow call. Only checkWindow writes it and nothing
     * here removes entries.
     */
    public Map<String, Long> elapsedMap = new ConcurrentHashMap<>();

    /**
     * Holds the shared instance, which is created when the Holder class is initialized.
     */
    public static class Holder {
        public static TimestampGuard INSTANCE = new TimestampGuard();

        public static TimestampGuard getInstance() {
            return INSTANCE;
        }
    }

    public TimestampGuard() {}

    public static String getTag() {
        return TAG;
    }

    public static TimestampGuard getInstance() {
        return Holder.getInstance();
    }

    // XOR-decodes ENCODED[start, end) with the given key
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (ENCODED[start + index] ^ key);
        }
        return new String(chars);
    }

    public long queryElapsedTime(String primaryKey, String secondaryKey) {
        Long l = this.elapsedMap.get(primaryKey + decode(272, 273, 2578) + secondaryKey);
        // A result of -2 marks a pair for which no blocking checkWindow call has stored an elapsed
        // time.
        return l == null ? -2L : l.longValue();
    }

    public TimedResource getRule(String primaryKey, String secondaryKey) {
        return TimedResourceCache.getInstance().getEntryByKeys(primaryKey, secondaryKey);
    }

    /**
     * Runs on the MSDK thread, so a checkWindow call made right after this returns may not see the
     * new local time.
     */
    public void refreshAsync(final String primaryKey, final String secondaryKey) {
        ThreadHelper.runOnMSDKThread(new Runnable() {

            private static short[] ENCODED = {-24106, -24109, -24103, -24169, -24126, -24121, -24109, -24106, -24125, -24110, -24092, -24097, -24104, -24128, -24089, -24106, -24108, -24098, -24103, -24112, -24093, -24098, -24102, -24110, -24169, -24123, -24098, -24125, -24066, -24109, -24169, -24182, -24169, -23625, -23562, -23565, -23559, -23612, -23557, -23560, -23581, -23586, -23565, -23625, -23638, -23625, -26335, -26332, -26322, -26272, -26315, -26320, -26332, -26335, -26316, -26331, -26349, -26328, -26321, -26313, -26352, -26335, -26333, -26327, -26322, -26329, -26348, -26327, -26323, -26331, -26272, -26317, -26335, -26314, -26331, -26272, -26316, -26327, -26323, -26331, -26272, -26243, -26272};

            @Override
            public void run() {
                Logger.d(TimestampGuard.getTag(), decode(0, 33, -24137) + primaryKey + decode(33, 46, -23657) + secondaryKey);
                TimedResource timedResource = TimestampGuard.this.getRule(primaryKey, secondaryKey);
                // Only a primary-type rule gets a local time stamped.
                if (timedResource == null || !timedResource.isPrimaryType()) {
                    return;
                }
                Date date = new Date();
                Logger.d(TimestampGuard.getTag(), decode(46, 83, -26304) + TimeUtils.formatTime(date.getTime()));
                // Stamping the current time starts a new blocking window, which checkWindow
                // measures from this value.
                TimestampGuard.this.updateLocalTime(primaryKey, secondaryKey, date.getTime());
            }

            private static String decode(int start, int end, int key) {
                char[] chars = new char[end - start];
                for (int index = 0; index < end - start; index++) {
                    chars[index] = (char) (ENCODED[start + index] ^ key);
                }
                return new String(chars);
            }
        });
    }

    public void saveRule(TimedResource timedResource) {
        TimedResourceCache.getInstance().saveEntry(timedResource);
    }

    public boolean checkWindow(String primaryKey, String secondaryKey) {
        Logger.d(TAG, decode(152, 176, 3247) + primaryKey + decode(176, 189, 221) + secondaryKey);
        TimedResource timedResource = getRule(primaryKey, secondaryKey);
        // Returns true, meaning allowed, when there is no rule, the rule is not primary, or no
        // local time has been stamped yet.
        if (timedResource == null || !timedResource.isPrimaryType() || !timedResource.hasLocalTime()) {
            return true;
        }
        long time = new Date().getTime();
        long localTime = timedResource.getLocalTime();
        // getRemoteTime is a span added to the stamp. With a local time of 1000 ms and a remote
        // time of 500 ms, the window ends at 1500.
        long remoteTime = timedResource.getLocalTime() + timedResource.getRemoteTime();
        Logger.d(TAG, decode(189, 219, 2699) + TimeUtils.formatTime(time) + decode(219, 231, 1749) + TimeUtils.formatTime(localTime)
                + decode(231, 257, 5453) + timedResource.getRemoteTime() + decode(257, 271, 7878) + TimeUtils.formatTime(remoteTime));
        // In that example, a current time of 1200 is inside, so 200 is stored as elapsed and false
        // is returned. 1500 is still inside. 1600 returns true and leaves elapsedMap unchanged.
        if (time <= remoteTime) {
            this.elapsedMap.put(primaryKey + decode(271, 272, 6346) + secondaryKey, time - localTime);
            return false;
        }
        return true;
    }

    public void deleteEntry(String primaryKey, String secondaryKey) {
        TimedResourceCache.getInstance().removeEntryByKeys(primaryKey, secondaryKey);
    }

    /**
     * Unlike FrequencyGuard, a changed path also deletes the cached entry before returning true.
     */
    public boolean needsUpdate(TimedResource resource) {
        TimedResource cached = getRule(resource.getPrimaryKey(), resource.getSecondaryKey());
        // With no cached rule, any incoming rule is worth storing.
        if (cached == null) {
            Logger.d(TAG, decode(15, 34, 455));
            return true;
        }
        // An empty incoming path removes the cached entry and returns false. The pair then has no
        // rule, and checkWindow allows every request.
        if (TextUtils.isEmpty(resource.getPath())) {
            Logger.d(TAG, decode(34, 62, 7841));
            deleteEntry(resource.getPrimaryKey(), resource.getSecondaryKey());
            return false;
        } else if (TextUtils.equals(cached.getPath(), resource.getPath())) {
            // The path matches the cached rule, so the cached local time is kept and the current
            // window continues.
            Logger.d(TAG, decode(62, 92, 7104) + cached.getPath() + decode(92, 97, 4964));
            return false;
        } else {
            Logger.d(TAG, decode(97, 137, 4668) + cached.getPath() + decode(137, 152, 6465) + resource.getPath());
            deleteEntry(resource.getPrimaryKey(), resource.getSecondaryKey());
            return true;
        }
    }

    /**
     * Called only from the refreshAsync task. TimedResourceCache finds the entry by the key pair.
     */
    private void updateLocalTime(String primaryKey, String secondaryKey, long j) {
        TimedResourceCache.getInstance().updateLocalTimeByKeys(primaryKey, secondaryKey, j);
    }
}
