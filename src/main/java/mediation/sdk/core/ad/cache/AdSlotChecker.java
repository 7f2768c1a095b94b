/*
 * Decides whether a cached ad entry may be reused for a new request, and returns an integer status
 * code. checkAdAvailable is the entry point. It chooses between the ad network's own expiry check
 * and a time-based one in isAdExpired, which uses per-key durations from expireMillis. It then
 * compares the new AdSlot with the cached one, field by field, through isSlotConfigSame and
 * isMapEqual. Every log tag, message and separator is rebuilt at call time by decode from the
 * shared encoded table. Expiry durations and show limits live in instance maps filled by the
 * setters, so the configured instance must be the one used for checks.
 */
package mediation.sdk.core.ad.cache;

import android.os.SystemClock;
import android.text.TextUtils;

import mediation.sdk.core.ad.cache.entry.AdCacheEntry;

import com.bytedance.msdk.adapter.util.Logger;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.TTVideoOption;
import com.bytedance.msdk.base.TTBaseAd;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Holds only the two override maps as instance state; the comparison helpers and decode are static
 * and need no instance.
 */
public class AdSlotChecker {
    /**
     * Character table behind every string used here: each decode call site reads its own start/end
     * slice and XORs it with its own key. Entries must keep their exact positions, because
     * inserting or removing a value shifts every later slice and garbles every string built from
     * it.
     */
    private static short[] encoded = {8423, 8427, 8362, 8441, 8433, 8427, 1014, 1007, 967, 9688, 9688, 9672, 9672, 9688, 9688,
            9685, 9626, 9607, 9628, 9616, 9627, 9601, 9620, 9601, 9628, 9626, 9627, 9689, 9685, 9620, 9668, 9679, 9685,
            3615, 3615, 3599, 3599, 3615, 3615, 3602, 3675, 3649, 3711, 3655, 3654, 3671, 3670, 3614, 3602, 3667, 3587,
            3592, 3602, 3203, 3203, 3219, 3219, 3203, 3203, 3214, 3276, 3279, 3264, 3264, 3275, 3292, 3325, 3271, 3284,
            3275, 3202, 3214, 3279, 3231, 3220, 3214, 412, 412, 396, 396, 412, 412, 401, 464, 469, 498, 478, 452, 479,
            453, 413, 401, 464, 384, 395, 401, 5999, 5999, 6015, 6015, 5999, 5999, 5986, 5899, 5935, 5925, 5909, 5931,
            5926, 5942, 5930, 5998, 5986, 5923, 6003, 6008, 5986, 5686, 5686, 5670, 5670, 5686, 5686, 5691, 5714, 5750,
            5756, 5715, 5758, 5746, 5756, 5747, 5743, 5687, 5691, 5754, 5674, 5665, 5691, 3149, 3164, 3155, 3162, 3153,
            3160, 790, 790, 774, 774, 790, 790, 795, 843, 858, 853, 860, 855, 862, 22323, -29953, 20767, 26262, -29472,
            21086, 324, 324, 340, 340, 324, 324, 329, 281, 264, 263, 270, 261, 268, 329, 282, 281, 261, 264, 282, 257,
            299, 284, 285, 285, 262, 263, 317, 272, 281, 268, 325, 329, 264, 344, 339, 329, 7510, 7510, 7494, 7494,
            7510, 7510, 7515, 7435, 7450, 7445, 7452, 7447, 7454, 7515, 7455, 7444, 7436, 7445, 7447, 7444, 7450, 7455,
            7487, 7442, 7450, 7447, 7444, 7452, 7471, 7426, 7435, 7454, 7511, 7515, 7450, 7498, 7489, 7515, 2834, 2834,
            2818, 2818, 2834, 2834, 2847, 2895, 2910, 2897, 2904, 2899, 2906, 24375, -32005, 22811, 28306, 2896, 2900,
            -3021, 2910, 2907, 2892, 2899, 2896, 2891, 23107, 20614, 6612, 6612, 6596, 6596, 6612, 6612, 6617, 6539,
            6556, 6542, 6552, 6539, 6557, 6583, 6552, 6548, 6556, 6613, 6617, 6552, 6600, 6595, 6617, 7468, 7468, 7484,
            7484, 7468, 7468, 7457, 7539, 7524, 7542, 7520, 7539, 7525, 7488, 7532, 7534, 7540, 7535, 7541, 7469, 7457,
            7520, 7472, 7483, 7457, 2191, 2191, 2207, 2207, 2191, 2191, 2178, 2256, 2247, 2261, 2243, 2256, 2246, 2190,
            2178, 2263, 2257, 2247, 2256, 2283, 2246, 2190, 2178, 2243, 2195, 2200, 2178, 5707, 5707, 5723, 5723, 5707,
            5707, 5702, 5637, 5651, 5653, 5650, 5641, 5643, 5666, 5639, 5650, 5639, 5706, 5702, 5639, 5719, 5724, 5702,
            8074, 8074, 8090, 8090, 8074, 8074, 8071, 8132, 8146, 8148, 8147, 8136, 8138, 8163, 8134, 8147, 8134, 8090,
            8137, 8146, 8139, 8139, 8075, 8071, 8134, 8086, 8093, 8071, 5202, 5202, 5186, 5186, 5202, 5202, 5215, 5133,
            5146, 5128, 5150, 5133, 5147, 5203, 5215, 5130, 5132, 5146, 5133, 5174, 5147, 5186, 5137, 5130, 5139, 5139,
            5203, 5215, 5150, 5198, 5189, 5215, 5121, 5121, 5137, 5137, 5121, 5121, 5132, 5214, 5193, 5211, 5197, 5214,
            5192, 5218, 5197, 5185, 5193, 5137, 5186, 5209, 5184, 5184, 5120, 5132, 5197, 5149, 5142, 5132, 7993, 7993,
            7977, 7977, 7993, 7993, 7988, 8059, 8036, 8032, 8061, 8059, 8058, 8039, 7977, 8058, 8033, 8056, 8056, 7992,
            7988, 8053, 7973, 7982, 7988, 2473, 2473, 2489, 2489, 2473, 2473, 2468, 2533, 2528, 2519, 2536, 2539, 2544,
            2468, 2489, 2468, 2538, 2545, 2536, 2536, 2472, 2468, 2533, 2485, 2494, 2468, 458, 433, 404, 419, 412, 415,
            388, 20477, 31446, 22008, 464, 477, 477, 477, 458, 464, 8960, 31287, 22034, 16682, 29093, -9184, 8983, 8983,
            8983, 1691, 1736, 1746, 1779, 1732, 1728, 1733, 1752, 24718, 1735, 1728, 1741, 1746, 1732, 25783, 23379,
            1746, 1737, 1742, 1750, -30362, 1665, 1676, 1676, 1676, 1691, 1665, 9052, 9052, 9029, 9069, 9068, 9057,
            9065, 9084, 9057, 9063, 9062, 9051, 9036, 9027, 9443, 9455, 9390, 9387, 9372, 9379, 9376, 9403, 9350, 9387,
            9461, 9455, 9761, 9761, 9777, 9777, 9761, 9761, 9772, 6858, 17551, 20154, -27337, 32239, 21622, 6872, 6801,
            6804, 6814, 6864, 6801, 6784, 6809, 6873, 6864, 6877, 6877, 6877, 6858, 6864, 530, 23639, 22114, -29201,
            25911, 19630, 512, 613, -27803, 32070, 513, 520, 517, 517, 517, 530, 520, 3805, 2841, 6645, 6645, 6636,
            6596, 6597, 6600, 6592, 6613, 6600, 6606, 6607, 6642, 6629, 6634, 9857, 9857, 9873, 9873, 9857, 9857, 9868,
            27091, 21380, 26666, 9933, 9928, 9922, 20520, -22165, 16819, 17673, 30031, 9868, 9857, 9857, 9857, 9857,
            9857, 9857, 6644, 6644, 6628, 6628, 6644, 6644, 6649, 22182, 27889, 22367, -30572, 26295, 28509, -27106,
            32454, 31791, -29651, -27134, -28267, 19453, 31860, 6649, 6644, 6644, 6644, 6644, 6644, 6644, 3420, 3420,
            3404, 3404, 3420, 3420, 3409, 21262, 22843, 20611, 29630, 3349, 3348, 3330, 3333, 3331, 3358, 3336, 17399,
            -3459, -31561, 17227, -32074, 27246, 3409, 3420, 3420, 3420, 3420, 3420, 3420, 4321, 5813};

    /**
     * Expiry overrides keyed by two strings joined with a one-character separator; getExpireTime
     * falls back to 1800000 when a key is absent.
     */
    public final Map<String, Integer> expireMillis = new HashMap<>();
    /**
     * Show-limit overrides, keyed the same way as expireMillis; only setShowLimit and getShowLimit
     * touch this map here.
     */
    public final Map<String, Integer> showLimits = new HashMap<>();

    /**
     * 设置广告单元的过期时间
     */
    public void setExpireTime(String adn, String placement, int ms) {
        // The separator slice is one character long (end minus start is 1); a later put for the
        // same pair replaces the earlier value.
        expireMillis.put(adn + decode(627, 628, 2886) + placement, ms);
    }

    public void setShowLimit(String adn, String placement, int n) {
        showLimits.put(adn + decode(727, 728, 5866) + placement, n);
    }

    /**
     * The result is added to the entry's load time in isAdExpired and compared with
     * SystemClock.elapsedRealtime(), which counts milliseconds, so the default 1800000 means 30
     * minutes.
     */
    public int getExpireTime(String adn, String placement) {
        Integer t = expireMillis.get(adn + decode(626, 627, 3714) + placement);
        return t != null ? t : 1800000;
    }

    public int getShowLimit(String adn, String placementId) {
        Integer t = showLimits.get(adn + decode(726, 727, 4286) + placementId);
        // Returns 1 when no limit was stored for the pair; a stored value is returned as is, so
        // zero or negative limits pass through unchanged.
        return t != null ? t : 1;
    }

    /**
     * 检查广告是否可用
     */
    public int checkAdAvailable(AdCacheEntry cacheEntry, AdSlot curAdSlot, AdSlot cacheAdSlot, String tag) {
        //未缓存广告
        if (cacheEntry == null || cacheEntry.ad == null) {
            // A null entry, or an entry without an ad, returns 4 before anything is read from it,
            // so every later step can dereference cacheEntry.ad.
            return 4;
        }

        // With no cached slot the placement becomes an empty string, which then forms part of the
        // lookup key in getExpireTime.
        String placementId = cacheAdSlot != null ? cacheAdSlot.getAdUnitId() : "";
        String adnName = cacheEntry.ad.getAdNetWorkName();
        String adnSlotId = cacheEntry.ad.getAdNetworkSlotId();

        // This flag chooses the order of checks: with the network's own expiry API, expiry is
        // tested before readiness; otherwise readiness is tested first. Example: an ad that is
        // both shown and expired returns 1 on the first path but 5 on the second, where its expiry
        // is never checked.
        boolean isAdnExpired = cacheEntry.ad.adnHasAdExpiredApi();
        // These decoded strings are built once per call and shared by log lines in both branches.
        String slotChangedLog = decode(503, 519, 496);
        String reusableLog = decode(519, 528, 9018);
        String notReusableLog = decode(528, 555, 1697);
        String logTag = decode(555, 569, 8968);
        String slotIdSeparator = decode(569, 581, 9423);
        String logPrefix = decode(581, 588, 9740);

        //广告网络自带过期接口
        if (isAdnExpired) {
            // isAdExpired also returns true for a destroyed ad, so a destroyed ad ends here with
            // status 1.
            if (isAdExpired(placementId, cacheEntry)) {
                Logger.d(logTag, logPrefix + tag + decode(588, 609, 6896) + adnName + slotIdSeparator + adnSlotId);
                return 1;
            } else if (cacheEntry.ad.isReady() && !cacheEntry.ad.isHasShown()) {
                // Only a ready, unshown, unexpired ad reaches the slot comparison; a difference
                // there yields 6 even though the ad itself is usable.
                if (!isSlotConfigSame(curAdSlot, cacheAdSlot, cacheEntry.ad)) {
                    //没有展示，不能复用，广告位有变化
                    Logger.d(logTag, logPrefix + tag + slotChangedLog + adnName + slotIdSeparator + adnSlotId);
                    return 6;
                }
                Logger.d(logTag, logPrefix + tag + reusableLog + adnName + slotIdSeparator + adnSlotId);
                // -1 is the only status that allows reuse; every other return is a positive reason
                // code.
                return -1;
            } else {
                //有缓存,无法复用
                Logger.d(logTag, logPrefix + tag + notReusableLog + adnName + slotIdSeparator + adnSlotId);
                // Reached when the ad is not expired but is either not ready or already shown.
                return 5;
            }
        } else {
            //有缓存时，检查缓存是否可用，缓存广告可复用的,判断是否正在展示，
            if (cacheEntry.ad.isReady() && !cacheEntry.ad.isHasShown()) {
                // On this path the network has no expiry API, so isAdExpired uses load time plus
                // getExpireTime; a destroyed ad also counts as expired and returns 2.
                if (isAdExpired(placementId, cacheEntry)) {
                    //已过期
                    Logger.d(logTag, logPrefix + tag + decode(609, 626, 552) + adnName + slotIdSeparator + adnSlotId);
                    return 2;
                } else {
                    //缓存存在，且未过期，需要判断是否AdSlot和发生变化
                    if (!isSlotConfigSame(curAdSlot, cacheAdSlot, cacheEntry.ad)) {
                        //没有展示，不能复用，广告信息有变化
                        Logger.d(logTag, logPrefix + tag + slotChangedLog + adnName + slotIdSeparator + adnSlotId);
                        return 6;
                    }
                    Logger.d(logTag, logPrefix + tag + reusableLog + adnName + slotIdSeparator + adnSlotId);
                    return -1;
                }
            } else {
                //有缓存,无法复用
                Logger.d(logTag, logPrefix + tag + notReusableLog + adnName + slotIdSeparator + adnSlotId);
                return 5;
            }
        }
    }


    /**
     * 广告是否过期，ADN有过期接口时沿用该接口；否则根据自定义的时间进行判断
     * 返回true，表示过期
     */
    public boolean isAdExpired(String placementId, AdCacheEntry entry) {
        String TAG = decode(628, 642, 6561);
        // A null entry, a null ad or a destroyed ad skips both checks and falls through to return
        // true, so callers treat unusable entries as expired.
        if (entry != null && entry.ad != null && !entry.ad.hasDestroyed()) {
            boolean isAdnExpired = entry.ad.adnHasAdExpiredApi();
            if (isAdnExpired) { //广告网络有过期接口，则根据此返回判断结果
                boolean ret = entry.ad.isAdExpired();
                Logger.d(TAG, decode(642, 667, 9900));
                return ret;
            }
            // The lookup key is placementId followed by the network slot ID, so an override
            // applies only if it was stored with that argument order. Example: load time 10,000
            // with no override gives 10,000 + 1,800,000 = 1,810,000. The test is strict, so the ad
            // is still fresh at exactly 1,810,000 and expired from 1,810,001.
            long expireTime = entry.getLoadTime() + getExpireTime(placementId, entry.ad.getAdNetworkSlotId());
            boolean result = SystemClock.elapsedRealtime() > expireTime;
            Logger.d(TAG, decode(667, 695, 6617));
            return result;
        }
        Logger.d(TAG, decode(695, 726, 3441));
        return true;
    }


    /**
     * AdSlot中与广告生成或展示校验相关的配置是否一致
     */
    public static boolean isSlotConfigSame(AdSlot newSlot, AdSlot oldSlot, TTBaseAd ttBaseAd) {
        String separator = decode(0, 6, 8395);
        String TAG = decode(6, 9, 930);
        // Both slots must be present; even two null slots compare as different, so a missing slot
        // always blocks reuse.
        if (newSlot == null || oldSlot == null) {
            Logger.d(TAG, decode(477, 503, 2436) + newSlot + separator + oldSlot);
            return false;
        }
        // Checks run in a fixed order and stop at the first difference. Each logs the new and old
        // values around the decoded separator, so only the first mismatch is ever reported.
        if (newSlot.getOrientation() != oldSlot.getOrientation()) {
            Logger.d(TAG, decode(9, 33, 9717) + newSlot.getOrientation() + separator + oldSlot.getOrientation());
            return false;
        }
        TTVideoOption nTTVideoOption = newSlot.getTTVideoOption();
        TTVideoOption oTTVideoOption = oldSlot.getTTVideoOption();
        // Two absent video options count as equal and exactly one absent fails; when both exist,
        // only the muted flag is compared.
        if (nTTVideoOption != null || oTTVideoOption != null) {
            if (nTTVideoOption == null || oTTVideoOption == null) {
                Logger.d(TAG, decode(452, 477, 7956) + nTTVideoOption + separator + oTTVideoOption);
                return false;
            }
            if (nTTVideoOption.isMuted() != oTTVideoOption.isMuted()) {
                Logger.d(TAG, decode(33, 53, 3634) + nTTVideoOption.isMuted() + separator + oTTVideoOption.isMuted());
                return false;
            }
        }


        if (newSlot.getBannerSize() != oldSlot.getBannerSize()) {
            Logger.d(TAG, decode(53, 76, 3246) + newSlot.getBannerSize() + separator + oldSlot.getBannerSize());
            return false;
        }
        if (newSlot.getAdCount() != oldSlot.getAdCount()) {
            Logger.d(TAG, decode(76, 96, 433) + newSlot.getAdCount() + separator + oldSlot.getAdCount());
            return false;
        }

        if (newSlot.getImgAcceptedWidth() != oldSlot.getImgAcceptedWidth()) {
            Logger.d(TAG, decode(96, 117, 5954) + newSlot.getImgAcceptedWidth() + separator + oldSlot.getImgAcceptedWidth());
            return false;
        }
        if (newSlot.getImgAcceptedHeight() != oldSlot.getImgAcceptedHeight()) {
            Logger.d(TAG, decode(117, 139, 5659) + newSlot.getImgAcceptedHeight() + separator + oldSlot.getImgAcceptedHeight());
            return false;
        }

        // This block runs only when the cached ad's network name equals a decoded constant; for
        // other networks, or a null ad, splash button and download type are not compared.
        if (ttBaseAd != null) {
            String adnName = ttBaseAd.getAdNetWorkName();
            if (decode(139, 145, 3133).equals(adnName)) {
                Logger.d(TAG, decode(145, 164, 827));
                // Ad type 3 also requires the same splash button type; download type is compared
                // for every ad type of that network.
                if (ttBaseAd.getAdType() == 3) {
                    if (newSlot.getSplashButtonType() != oldSlot.getSplashButtonType()) {
                        Logger.d(TAG, decode(164, 200, 361) + newSlot.getSplashButtonType() + separator + oldSlot.getSplashButtonType());
                        return false;
                    }
                }
                if (newSlot.getDownloadType() != oldSlot.getDownloadType()) {
                    Logger.d(TAG, decode(200, 238, 7547) + newSlot.getDownloadType() + separator + oldSlot.getDownloadType());
                    return false;
                }
                Logger.d(TAG, decode(238, 266, 2879));
            }
        }


        // Reward name, user ID and custom data share one null rule: both null matches, exactly one
        // null fails, and otherwise the values are compared with equals or isMapEqual.
        if (newSlot.getRewardName() != null && oldSlot.getRewardName() != null) {
            if (!newSlot.getRewardName().equals(oldSlot.getRewardName())) {
                Logger.d(TAG, decode(266, 289, 6649) + newSlot.getRewardName() + separator + oldSlot.getRewardName());
                return false;
            }
        } else if (newSlot.getRewardName() != null || oldSlot.getRewardName() != null) {
            Logger.d(TAG, decode(424, 452, 5164) + newSlot.getRewardName() + separator + oldSlot.getRewardName());
            return false;
        }

        // Reward amount has no null handling and is compared directly.
        if (newSlot.getRewardAmount() != oldSlot.getRewardAmount()) {
            Logger.d(TAG, decode(289, 314, 7425) + newSlot.getRewardAmount() + separator + oldSlot.getRewardAmount());
            return false;
        }

        if (newSlot.getUserID() != null && oldSlot.getUserID() != null) {
            if (!newSlot.getUserID().equals(oldSlot.getUserID())) {
                Logger.d(TAG, decode(314, 341, 2210) + newSlot.getUserID() + separator + oldSlot.getUserID());
                return false;
            }
        } else if (newSlot.getUserID() != null || oldSlot.getUserID() != null) {
            Logger.d(TAG, decode(392, 424, 5247) + newSlot.getUserID() + separator + oldSlot.getUserID());
            return false;
        }


        if (newSlot.getCustomData() != null && oldSlot.getCustomData() != null) {
            if (!isMapEqual(newSlot.getCustomData(), oldSlot.getCustomData())) {
                Logger.d(TAG, decode(341, 364, 5734) + newSlot.getCustomData().toString() + separator + oldSlot.getCustomData().toString());
                return false;
            }
        } else if (newSlot.getCustomData() != null || oldSlot.getCustomData() != null) {
            Logger.d(TAG, decode(364, 392, 8103) + newSlot.getCustomData() + separator + oldSlot.getCustomData());
            return false;
        }
        // Reached only when every applicable check matched.
        return true;
    }

    public static boolean isMapEqual(Map<String, String> map1, Map<String, String> map2) {
        // Two null maps are equal and one null map is not; isSlotConfigSame only calls this with
        // two non-null maps, after its own null handling.
        if (map1 == null && map2 == null) {
            return true;
        }
        if (map1 == null || map2 == null) {
            return false;
        }
        // Equal sizes plus a per-key check over map1's keys decide equality; keys that exist only
        // in map2 are never visited directly.
        if (map1.size() != map2.size()) {
            return false;
        }
        Set<String> keys = map1.keySet();
        if (keys != null) {
            for (String key : keys) {
                // Null keys are skipped, so their values never affect the result.
                if (key == null) {
                    continue;
                }
                String value1 = map1.get(key);
                String value2 = map2.get(key);
                // A null value in map1 matches both a null value and an absent key in map2,
                // because get returns null in both cases.
                if (value1 == null && value2 == null) {
                    continue;
                }
                // TextUtils.equals treats one null against a non-null as unequal, so a non-null
                // value in map1 against an absent key in map2 returns false.
                if (!TextUtils.equals(value1, value2)) {
                    return false;
                }
            }
        }
        return true;
    }

    // 解码内嵌的字符串：取 encoded[start, end) 与 key 异或
    private static String decode(int start, int end, int key) {
        // The result has end minus start characters, so end must not be below start and must not
        // exceed the table length. Each short is widened to int for the XOR, and the cast to char
        // keeps the low 16 bits, so negative table entries still give valid characters.
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (encoded[start + index] ^ key);
        }
        return new String(chars);
    }
}
