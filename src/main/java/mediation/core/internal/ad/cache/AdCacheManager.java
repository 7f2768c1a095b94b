/*
 * Tracks, per ad slot and ad type, until when a cached ad stays valid, so callers can skip a new
 * request while it lasts. setRules supplies per-slot rules. recordEntry stores an expiry time only
 * when the reporting ad network is listed in the slot's rule, and needsRefresh compares that
 * stored expiry with the current time. Both methods share the two maps of the single instance
 * reached through getInstance. Log text comes from decode, which XORs slices of one shared table.
 */
package mediation.core.internal.ad.cache;

import android.text.TextUtils;

import com.bytedance.msdk.adapter.util.Logger;

import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AdCacheManager {
    /**
     * Maps slot id to a map of ad type to entry. A later recordEntry call for the same slot and
     * type replaces the entry, and this class never removes one.
     */
    public Map<String, ConcurrentHashMap<String, CacheEntry>> entries;

    /**
     * Maps slot id to rule; it stays null until setRules, and while null, recordEntry records
     * nothing.
     */
    public Map<String, CacheRule> rules;

    public AdCacheManager() {
        entries = new ConcurrentHashMap<>();
    }

    /**
     * The holder class is initialised on the first call to getInstance, so the JVM's class loading
     * creates the instance lazily.
     */
    public static class InstanceHolder {
        public static AdCacheManager INSTANCE = new AdCacheManager();

        public static AdCacheManager getInstance() {
            return INSTANCE;
        }
    }

    public static AdCacheManager getInstance() {
        return InstanceHolder.getInstance();
    }

    public void setRules(ConcurrentHashMap<String, CacheRule> rules) {
        // The map is stored by reference, not copied, and a null argument clears all rules.
        this.rules = rules;
        final String tag = decode(144, 173, 1761);
        if (rules != null) {
            Logger.d(tag, decode(173, 190, 803) + rules);
        } else {
            Logger.d(tag, decode(190, 213, 4107));
        }

    }

    /**
     * 记录缓存数据
     */
    public void recordEntry(String slotId, String type, String adnId) {
        final String tag = decode(41, 70, 3845);
        Logger.d(tag, decode(0, 22, 4399) + slotId + decode(22, 32, 7257) + type + decode(32, 41, 5434) + adnId);
        // 先确认要限制该广告来源的缓存时间
        boolean check = false;
        CacheRule rule = null;
        if (rules != null) {
            rule = rules.get(slotId);
        }
        // Without a rule for this slot, or with adnId absent from its list, check stays false and
        // nothing is recorded; TextUtils.equals treats two nulls as equal.
        if (rule != null) {
            // 判断是否命中广告
            for (String name : rule.getAdnNames()) {
                if (TextUtils.equals(name, adnId)) {
                    check = true;
                    Logger.d(tag, decode(70, 96, 7690) + name);
                    break;
                }
            }
        }
        // 记录缓存
        if (check) {
            long curTime = new Date().getTime();
            // Expiry is absolute epoch milliseconds: with the current time at 1,000,000 and a
            // validity of 600,000 ms, the entry expires at 1,600,000.
            long expireTime = curTime + rule.getValidityMs();
            Logger.d(tag, decode( 96, 115, 9531) + TimeUtils.formatTime(expireTime));
            CacheEntry entry = new CacheEntry(slotId, type, expireTime);
            if (entries != null) {
                // 初始化内部map
                ConcurrentHashMap<String, CacheEntry> innerMap = entries.get(slotId);
                if (innerMap == null) {
                    innerMap = new ConcurrentHashMap<>();
                    // 添加到外部map
                    entries.put(slotId, innerMap);
                }
                // A newer record for the same slot and type overwrites the older one and its
                // expiry.
                innerMap.put(type, entry);
                Logger.d(tag, decode(115, 144, 3038) + entries);
            }
        }
    }

    /**
     * 查询某个广告是否需要进行请求
     *
     * @return 没有未过期的缓存记录时返回 true
     */
    public boolean needsRefresh(String slotId, String type) {

        final String tag = decode(243, 272, 4524);
        Logger.d(tag, decode(213, 233, 6549) + slotId + decode(233, 243, 1743) + type);
        ConcurrentHashMap<String, CacheEntry> innerMap = null;
        CacheEntry entry = null;
        if (entries != null) {
            innerMap = entries.get(slotId);
            if (innerMap != null) {
                entry = innerMap.get(type);
                Logger.d(tag, decode(272, 296, 7694) + entry);
            }
        }
        // A missing entry and a zero expiry both count as nothing cached, so the ad must be
        // requested.
        if (entry == null || entry.getExpireTime() == 0) {
            return true;
        }
        long curTime = new Date().getTime();
        // The comparison is strict: an expiry of 1,600,000 read at exactly 1,600,000 still returns
        // false, and read at 1,600,001 returns true.
        if (curTime > entry.getExpireTime()) {
            return true;
        }
        Logger.d(tag, decode(296, 313, 3425) + TimeUtils.formatTime(curTime));
        Logger.d(tag, decode(313, 332, 6870) + TimeUtils.formatTime(entry.getExpireTime()));
        return false;
    }

    /**
     * Builds a string of e - s characters by XORing each short of encoded from index s up to e
     * with k. Each call site in this class uses its own slice of the table.
     */
    private static String decode(int s, int e, int k) {
        char[] cs = new char[e - s];
        for (int i = 0; i < e - s; i++) {
            cs[i] = (char) (encoded[s + i] ^ k);
        }
        return new String(cs);
    }

    private static short[] encoded = {
            4444, 4426, 4443, 4462, 4427, 4417, 4458, 4445, 4445, 4416, 4445, 4367, 4430, 4427,
            4417, 4449, 4430, 4418, 4426, 4367, 4370, 4367, 7289, 7210, 7221, 7222, 7213, 7184, 7229, 7289, 7268, 7289,
            5402, 5471, 5448, 5448, 5461, 5448, 5402, 5383, 5402, 3921, 3921, 3912, 3936, 3937, 3948, 3940, 3953, 3948,
            3946, 3947, 3926, 3905, 3918, 3930, 3908, 3937, 3947, 3926, 3949, 3946, 3954, 3910, 3946, 3947, 3953, 3959,
            3946, 3945, 7801, 7791, 7806, 7755, 7790, 7780, 7759, 7800, 7800, 7781, 7800, 7722, 19063, 20519, 7791,
            7800, 7800, 7781, 7800, 7753, 7781, 7790, 7791, 7722, 7735, 7722, 9544, 9566, 9551, 9594, 9567, 9557, 9598,
            9545, 9545, 9556, 9545, 9499, 17359, 16523, 16589, -20273, 9499, 9478, 9499, 2989, 3003, 2986, 2975, 3002,
            2992, 2971, 2988, 2988, 2993, 2988, 3070, 2995, 2975, 3002, 2992, 2973, 2993, 2992, 2986, 2988, 2993, 2994,
            2963, 3007, 2990, 3070, 3043, 3070, 1717, 1717, 1708, 1668, 1669, 1672, 1664, 1685, 1672, 1678, 1679, 1714,
            1701, 1706, 1726, 1696, 1669, 1679, 1714, 1673, 1678, 1686, 1698, 1678, 1679, 1685, 1683, 1678, 1677, 846,
            866, 839, 845, 864, 844, 845, 855, 849, 844, 847, 878, 834, 851, 771, 798, 771, 4198, 4170, 4207, 4197,
            4168, 4196, 4197, 4223, 4217, 4196, 4199, 4166, 4202, 4219, 4139, 4194, 4216, 4139, 4197, 4222, 4199, 4199,
            4139, 6646, 6653, 6640, 6646, 6654, 6617, 6650, 6644, 6641, 6581, 6644, 6641, 6651, 6619, 6644, 6648, 6640,
            6581, 6568, 6581, 1775, 1724, 1699, 1696, 1723, 1670, 1707, 1775, 1778, 1775, 4600, 4600, 4577, 4553, 4552,
            4549, 4557, 4568, 4549, 4547, 4546, 4607, 4584, 4583, 4595, 4589, 4552, 4546, 4607, 4548, 4547, 4571, 4591,
            4547, 4546, 4568, 4574, 4547, 4544, 7789, 7782, 7787, 7789, 7781, 7746, 7777, 7791, 7786, 7726, 19928,
            20468, 26762, 7805, 7782, 7777, 7801, 7756, 7787, 7791, 7776, 7726, 7731, 7726, 3330, 3337, 3332, 3330,
            3338, 3373, 3342, 3328, 3333, 3393, 21042, 24364, 26775, -26475, 3393, 3420, 3393, 6837, 6846, 6835, 6837,
            6845, 6810, 6841, 6839, 6834, 6902, -27886, 18639, 32223, 32670, 32544, -28894, 6902, 6891, 6902
    };
}
