/*
 * Enforces count limits per primary and secondary key pair, using rules held in MemoryCache.
 * isAllowed walks each CacheItem of a rule. An item whose time has passed gets its count reset to
 * zero and a new time stored. An unexpired item whose count has reached its limit denies the
 * request and leaves the item name and count in countInfoMap, where queryCountInfo can read them.
 * refresh raises the counts later on the MSDK thread, and needsUpdate decides whether an incoming
 * rule should replace the cached one.
 */
package mediation.core.internal.ad.cache;

import android.text.TextUtils;
import android.util.Pair;

import com.bytedance.msdk.adapter.util.Logger;
import com.bytedance.msdk.adapter.util.ThreadHelper;

import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A shared instance is reached through getInstance. Other instances made with the public
 * constructor still share MemoryCache and differ only in countInfoMap.
 */
public class FrequencyGuard {

    private static short[] ENCODED = {6571, 6571, 6578, 6554, 6555, 6550, 6558, 6539, 6550, 6544, 6545, 6572, 6587, 6580, 6560, 6239, 6234, 6224, 6174, 6232, 6220, 6235, 6223, 6237, 6218, 6226, 6174, -28166, 18983, 22020, 25156, 28362, 31643, 17254, 18582, 7203, 7206, 7212, 7266, 7204, 7216, 7207, 7219, 7201, 7222, 7214, 7266, 7220, 7207, 7216, 7217, 7211, 7213, 7212, 7266, 21112, 26168, 7266, 29255, 26168, 31598, 19314, 31026, 32556, 7266, 3915, 3918, 3908, 3850, 3916, 3928, 3919, 3931, 3913, 3934, 3910, 3850, 3932, 3919, 3928, 3929, 3907, 3909, 3908, 3850, 16682, -28962, 3850, 3932, 3919, 3928, 3929, 3907, 3909, 3908, 3850, 3863, 3850, 8258, 17794, -18590, 31078, 21604, 6165, 6160, 6170, 6228, 6162, 6150, 6161, 6149, 6167, 6144, 6168, 6228, 6146, 6161, 6150, 6151, 6173, 6171, 6170, 22137, 22132, -26240, -6280, 26471, 17196, 32196, -28240, 19053, 6228, 6171, 6168, 6160, 6228, 6146, 6161, 6150, 6151, 6173, 6171, 6170, 6228, 6217, 6228, 9555, 9555, 9501, 9494, 9476, 9555, 9477, 9494, 9473, 9472, 9498, 9500, 9501, 9555, 725, 720, 730, 660, 727, 732, 721, 727, 735, 754, 710, 721, 709, 727, 704, 728, 660, 710, 733, 704, 765, 720, 660, 649, 660, 181, 244, 241, 251, 198, 249, 250, 225, 220, 241, 181, 168, 181, 528, 528, 596, 593, 580, 597, 528, 525, 528, 3089, 3160, 3141, 3156, 3164, 3103, 3158, 3156, 3141, 3188, 3159, 3159, 3156, 3154, 3141, 3160, 3143, 3156, 3173, 3160, 3164, 3156, 3097, 3096, 3089, 3084, 3089, 4531, 4592, 4604, 4582, 4605, 4583, 4531, 4526, 4531, 9901, 9983, 9976, 9953, 9960, 9924, 9961, 9901, 9904, 9901, 4109, 4104, 4098, 4172, 4111, 4100, 4105, 4111, 4103, 4138, 4126, 4105, 4125, 4111, 4120, 4096, 4172, 30534, 16988, 24166, 28371, 17283, 24201, 19513, 26966, 4172, 4126, 4101, 4120, 4133, 4104, 4172, 4177, 4172, 5896, 5901, 5895, 5961, 5898, 5889, 5900, 5898, 5890, 5935, 5915, 5900, 5912, 5898, 5917, 5893, 5961, 17753, 23023, 22883, 27094, 22884, 17542, 22924, 19260, 28243, 5961, 5915, 5888, 5917, 5920, 5901, 5961, 5972, 5961, 175, 7846, 7843, 7849, 7911, 7844, 7855, 7842, 7844, 7852, 7809, 7861, 7842, 7862, 7844, 7859, 7851, 7911, 31182, 31631, 31192, 18385, -27290, 31671, -30265, -26810, 28866, 7927, -7733, -28416, 31192, 31537, -29901, -30265, -26810, 30771, 31607, 7911, 7930, 7911, 3953};

    /**
     * Built once when the class loads, from a decoded prefix and the simple class name. The
     * refresh task also logs under it through getTag.
     */
    public static final String TAG = decode(0, 15, 6655) + FrequencyGuard.class.getSimpleName();

    /**
     * Maps a key built from both keys and a one-character separator to the name and count of the
     * item that last caused a denial. Only isAllowed writes it and nothing here removes entries,
     * so an old pair survives later allowed checks.
     */
    public Map<String, Pair<String, String>> countInfoMap = new ConcurrentHashMap<>();

    /**
     * Holds the shared instance, which is created when the Holder class is initialized.
     */
    public static class Holder {
        public static FrequencyGuard INSTANCE = new FrequencyGuard();

        public static FrequencyGuard getInstance() {
            return INSTANCE;
        }
    }

    // XOR-decodes ENCODED[start, end) with the given key
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (ENCODED[start + index] ^ key);
        }
        return new String(chars);
    }

    public FrequencyGuard() {}

    public static String getTag() {
        return TAG;
    }

    public static FrequencyGuard getInstance() {
        return Holder.getInstance();
    }

    /**
     * Returns null when MemoryCache has no rule for the pair. isAllowed treats null as no limit,
     * and needsUpdate treats it as a reason to store the incoming rule.
     */
    private AppSettings getRule(String primaryKey, String secondaryKey) {
        return MemoryCache.getInstance().getEntryByKeys(primaryKey, secondaryKey);
    }

    public void deleteEntry(String primaryKey, String secondaryKey) {
        MemoryCache.getInstance().removeEntryByKeys(primaryKey, secondaryKey);
    }

    /**
     * Returns null unless an earlier isAllowed denial stored a value under this pair's key. The
     * pair holds the item name and its count as a string.
     */
    public Pair<String, String> queryCountInfo(String primaryKey, String secondaryKey) {
        return this.countInfoMap.get(primaryKey + decode(362, 363, 3886) + secondaryKey);
    }

    /**
     * Returns false at the first unexpired item whose count has reached its limit, and true
     * otherwise, including when no rule exists or the rule is not of the primary type. Items are
     * checked in list order, so expired items before the denying one are reset but later ones are
     * not.
     */
    public boolean isAllowed(String primaryKey, String secondaryKey) {
        String prefix = decode(160, 185, 692);
        String separator = decode(185, 198, 149);
        Logger.d(TAG, prefix + primaryKey + separator + secondaryKey);
        AppSettings jsonResource = getRule(primaryKey, secondaryKey);
        if (jsonResource != null && jsonResource.isPrimaryType()) {
            for (CacheItem cacheItem : jsonResource.getItems()) {
                Date date = new Date();
                Logger.d(TAG, prefix + primaryKey + separator + secondaryKey + decode(198, 207, 560) + date.getTime() + decode(207, 234, 3121) + cacheItem.getTime());

                // getTime is the end of the item's current window, and a current time equal to it
                // still counts as inside.
                if (date.getTime() <= cacheItem.getTime()) {
                    // getIntValue is the cap. With a cap of 3, counts 0 to 2 pass this item and
                    // the loop moves on, while a count of 3 or more falls to the denial branch.
                    if (cacheItem.getCount() < cacheItem.getIntValue()) {
                        Logger.d(TAG, decode(253, 287, 4204) + primaryKey + separator + secondaryKey + decode(243, 253, 9869) + cacheItem.getName() + decode(234, 243, 4499) + cacheItem.getCount());
                    } else {
                        Logger.d(TAG, decode(287, 322, 5993) + primaryKey + separator + secondaryKey + decode(243, 253, 9869) + cacheItem.getName() + decode(234, 243, 4499) + cacheItem.getCount());
                        // Records which item blocked the request before returning, so
                        // queryCountInfo can report it.
                        this.countInfoMap.put(primaryKey + decode(322, 323, 240) + secondaryKey, new Pair<>(cacheItem.getName(), "" + cacheItem.getCount()));
                        return false;
                    }
                } else {
                    // expired: reset the count and schedule the next window
                    storeCount(jsonResource, cacheItem.getName(), 0);
                    // The count reset and this new end time reopen the window for the item. The
                    // loop then goes on to later items, so an expired item never blocks the
                    // current check.
                    storeTime(jsonResource, cacheItem.getName(), TimeUtils.alignToHalfHour(cacheItem.getLongValue()));
                    Logger.d(TAG, decode(323, 362, 7879) + cacheItem.getName());
                }
            }
        }
        return true;
    }

    /**
     * Posts the increment to the MSDK thread and returns at once, so an isAllowed call made right
     * after may still see the old counts.
     */
    public void refresh(final String primaryKey, final String secondaryKey) {
        ThreadHelper.runOnMSDKThread(new Runnable() {

            private static short[] ENCODED = {-18016, -18011, -18001, -17951, -18016, -18011, -18011, -18030, -18007, -18002, -17994, -18041, -17997, -18012, -18000, -18014, -17995, -18003, -18046, -18002, -17996, -18001, -17995, -17951, -17997, -18008, -17995, -18040, -18011, -17951, -17924, -17951, -16482, -16417, -16422, -16432, -16403, -16430, -16431, -16438, -16393, -16422, -16482, -16509, -16482};

            @Override
            public void run() {
                Logger.d(FrequencyGuard.getTag(), decode(0, 32, -17983) + primaryKey + decode(32, 45, -16450) + secondaryKey);
                AppSettings jsonResource = FrequencyGuard.this.getRule(primaryKey, secondaryKey);
                // Without a primary-type rule there is nothing to count.
                if (jsonResource == null || !jsonResource.isPrimaryType()) {
                    return;
                }
                for (CacheItem cacheItem : jsonResource.getItems()) {
                    // Counts stop at the cap: an item at or above getIntValue is left as it is, so
                    // repeated refreshes cannot push a count past its limit. Expiry is not checked
                    // here and is handled only by isAllowed.
                    if (cacheItem.getCount() < cacheItem.getIntValue()) {
                        FrequencyGuard.this.storeCount(jsonResource, cacheItem.getName(), cacheItem.getCount() + 1);
                    }
                }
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

    /**
     * Compares an incoming rule with the cached rule for the same key pair and returns whether the
     * caller should store the incoming one.
     */
    public boolean needsUpdate(AppSettings jsonResource) {
        AppSettings cached = getRule(jsonResource.getPrimaryKey(), jsonResource.getSecondaryKey());
        // With no cached rule, any incoming rule is worth storing.
        if (cached == null) {
            Logger.d(TAG, decode(15, 35, 6206));
            return true;
        }
        // An empty json in the incoming rule removes the cached rule and returns false. The pair
        // then has no rule, and isAllowed lets every request through.
        if (TextUtils.isEmpty(jsonResource.json)) {
            Logger.d(TAG, decode(35, 65, 7234));
            deleteEntry(cached.getPrimaryKey(), cached.getSecondaryKey());
            return false;
        } else if (TextUtils.equals(cached.json, jsonResource.json)) {
            // The json matches the cached rule, so the cached counts and times are kept.
            Logger.d(TAG, decode(65, 98, 3882) + cached.json + decode(98, 103, 8290));
            return false;
        } else {
            // A different json returns true but, unlike the empty case, leaves the cached entry in
            // place.
            Logger.d(TAG, decode(103, 146, 6260) + cached.json + decode(146, 160, 9587) + jsonResource.json);
            return true;
        }
    }

    /**
     * Both this helper and storeTime write per-item values into MemoryCache, keyed by the rule and
     * the item name.
     */
    private void storeCount(AppSettings jsonResource, String name, int count) {
        MemoryCache.getInstance().setEntryInt(jsonResource, name, count);
    }

    private void storeTime(AppSettings jsonResource, String name, long time) {
        MemoryCache.getInstance().setEntryLong(jsonResource, name, time);
    }

    /**
     * Delegates to RecordManager rather than MemoryCache, unlike deleteEntry.
     */
    public void removeRule(AppSettings jsonResource) {
        RecordManager.getInstance().removeRule(jsonResource);
    }
}
