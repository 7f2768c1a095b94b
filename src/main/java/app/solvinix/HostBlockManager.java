/*
 * Watches HTTP request outcomes for one site id and decides when to refresh a remotely loaded
 * host-mapping config; it also rewrites URLs to mapped hosts. init must run first. It creates the
 * RemoteConfigLoader, reads the stored version and timestamp from SharedPreferences, and gets the
 * cache store. onRequestSuccess and onRequestFailure lock the instance while they grow the failure
 * and block counters and the per-host hit counts. When every configured threshold is met they
 * queue one update message on a main-looper Handler, which calls requestUpdate. A newer version
 * header in a response is saved and can cause a randomly delayed forced refresh.
 */
package app.solvinix;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import app.http.log.Log2;
import app.net.util.NetworkUtils;
import okhttp3.Request;
import okhttp3.Response;

import java.net.InetAddress;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class HostBlockManager implements HostResolverHook {
    /**
     * Character table that is read only through decode; each string the class uses is a slice of
     * it, each entry XORed with a per-call key.
     */
    private static short[] ENCODED = {319, 293, 296, 358, 296, 294, 303, 9715, 9705, 9700, 9706, 9670, 9673, 9670, 9664, 9666,
            9685, 1295, 1286, 1289, 1283, 1291, 1282, 1331, 1289, 1284, 1335, 1301, 1288, 1285, 1282, 1355, 1351, 1289,
            1288, 1351, 1303, 1301, 1288, 1285, 1282, 1335, 1301, 1288, 1299, 1288, 1355, 1351, 3963, 1484, 1477, 1482,
            1472, 1480, 1473, 1520, 1482, 1479, 1524, 1494, 1483, 1478, 1473, 1416, 1412, 1492, 1494, 1483, 1478, 1473,
            1524, 1494, 1483, 1488, 1483, 1412, 1473, 1500, 1479, 1473, 1492, 1488, 1416, 1412, 3111, 3118, 3105, 3115,
            3107, 3114, 3099, 3105, 3116, 3103, 3133, 3104, 3117, 3114, 3171, 3183, 3107, 3104, 3116, 3118, 3107, 3189,
            3183, 867, 816, 821, 817, 889, 867, 1604, 3992, 3970, 3983, 4019, 3996, 3998, 3971, 3982, 3977, 4019, 3983,
            3969, 3976, 592, 586, 583, 635, 596, 598, 587, 582, 577, 635, 594, 577, 598, 599, 589, 587, 586, 3404, 3397,
            3402, 3392, 3400, 3393, 3440, 3402, 3399, 3444, 3414, 3403, 3398, 3393, 3336, 3332, 3409, 3412, 3392, 3397,
            3408, 3393, 3431, 3403, 3402, 3394, 3405, 3395, 3332, 3392, 3393, 3400, 3397, 3421, 3358, 3332, 2197, 2204,
            2195, 2201, 2193, 2200, 2217, 2195, 2206, 2221, 2191, 2194, 2207, 2200, 2257, 2269, 2189, 2191, 2194, 2207,
            2200, 2221, 2191, 2194, 2185, 2194, 2269, 2200, 2191, 2191, 2257, 2269, 8213, 8222, 8228, 8193, 8213, 8208,
            8197, 8212, 8227, 8212, 8220, 8222, 8197, 8212, 8285, 8273, 6149, 6175, 6162, 6172, 6192, 6207, 6192, 6198,
            6196, 6179, 8286, 8277, 8303, 8266, 8286, 8283, 8270, 8287, 8296, 8287, 8279, 8277, 8270, 8287, 8214, 8218,
            8270, 8275, 8279, 8287, 8218, 8278, 8275, 8279, 8275, 8270, 193, 200, 199, 205, 197, 204, 225, 198, 218,
            221, 228, 200, 217, 217, 192, 199, 206, 133, 137, 253, 231, 234, 137, 193, 198, 218, 221, 137, 207, 200,
            192, 197, 205, 137, 199, 220, 196, 137, 198, 223, 204, 219, 137, 197, 192, 196, 192, 221, 147, 137, 4332,
            4342, 4347, 4341, 4313, 4310, 4313, 4319, 4317, 4298, 5650, 5640, 5637, 5689, 5654, 5652, 5641, 5636, 5635,
            5689, 5637, 5643, 5634, 4216, 4194, 4207, 4179, 4220, 4222, 4195, 4206, 4201, 4179, 4218, 4201, 4222, 4223,
            4197, 4195, 4194, 7523, 7545, 7540, 7546, 7510, 7513, 7510, 7504, 7506, 7493, 628, 611, 629, 611, 626, 594,
            584, 581, 581, 617, 616, 626, 628, 617, 618, 597, 626, 615, 626, 611, 7845, 7908, 7919, 7934, 7933, 7909,
            7928, 7905, 7845, 7917, 7919, 7934, 7893, 7908, 7919, 7934, 7933, 7909, 7928, 7905, 7412, 7356, 7358, 7343,
            7300, 7359, 7348, 7350, 7354, 7346, 7349, 7336, 7412, 7341, 7407, 9134, 9192, 9188, 9202, 9134, 9202, 9201,
            9188, 9188, 9189, 868, 888, 888, 892, 2952, 2964, 2964, 2960, 2963, 7573, 7567, 7554, 7564, 7584, 7599,
            7584, 7590, 7588, 7603, 2328, 2321, 2334, 2324, 2332, 2325, 2360, 2335, 2307, 2308, 2365, 2321, 2304, 2304,
            2329, 2334, 2327, 2396, 2384, 2340, 2366, 2355, 2384, 2328, 2335, 2307, 2308, 2384, 2326, 2321, 2329, 2332,
            2324, 2384, 2334, 2309, 2333, 2384, 2335, 2310, 2325, 2306, 2384, 2332, 2329, 2333, 2329, 2308, 2378, 2384,
            9352, 9345, 9358, 9348, 9356, 9349, 9384, 9359, 9363, 9364, 9389, 9345, 9360, 9360, 9353, 9358, 9351, 9420,
            9408, 9357, 9345, 9364, 9347, 9352, 9420, 9408, 9359, 9362, 9353, 9351, 9353, 9358, 9434, 9408, 5239, 5218,
            5218, 849, 856, 855, 861, 853, 860, 881, 854, 842, 845, 884, 856, 841, 841, 848, 855, 862, 789, 793, 845,
            856, 843, 862, 860, 845, 771, 793, 9344, 9353, 9350, 9356, 9348, 9357, 9376, 9351, 9371, 9372, 9381, 9353,
            9368, 9368, 9345, 9350, 9359, 9412, 9416, 9350, 9351, 9349, 9353, 9372, 9355, 9344, 9426, 9416, 7464, 7471,
            7464, 7477, 7445, 7471, 7458, 7533, 7521, 7464, 7474, 7436, 7456, 7464, 7471, 7441, 7475, 7470, 7458, 7547,
            7521, 2950, 3030, 3028, 3017, 3012, 3011, 3045, 3019, 3010, 2972, 2950, 301, 381, 383, 354, 367, 360, 347,
            360, 383, 382, 356, 354, 355, 311, 301, 9242, 9216, 9229, 9219, 9263, 9248, 9263, 9257, 9259, 9276, 9303,
            9291, 9291, 9295, 1938, 1934, 1934, 1930, 1929, 9108, 9109, 9129, 9118, 9096, 9099, 9108, 9109, 9096, 9118,
            9175, 9179, 9102, 9097, 9111, 9153, 9179, 2304, 2325, 2325, 8983, 6101, 3728, 3722, 3719, 3721, 3749, 3754,
            3749, 3747, 3745, 3766, 181, 180, 136, 191, 169, 170, 181, 180, 169, 191, 246, 250, 175, 168, 182, 250, 183,
            187, 174, 185, 178, 191, 190, 224, 250, 8131, 8150, 8150, 4684, 7849, 2062, 5027, 1522, 6612, 3195, 5377,
            9118, 9092, 9097, 9095, 9131, 9124, 9131, 9133, 9135, 9144, 4471, 4470, 4426, 4477, 4459, 4456, 4471, 4470,
            4459, 4477, 4404, 4408, 4461, 4458, 4468, 4408, 4476, 4471, 4429, 4456, 4476, 4473, 4460, 4477, 4386, 4408,
            5880, 5869, 5869, 7957, 5919, 6164, 6158, 6147, 6157, 6177, 6190, 6177, 6183, 6181, 6194, 2739, 2735, 2735,
            2731, 2445, 2449, 2449, 2453, 2454, 2790, 2791, 2764, 2811, 2811, 2790, 2811, 2725, 2729, 2812, 2811, 2789,
            2729, 2788, 2792, 2813, 2794, 2785, 2796, 2797, 2739, 2729, 4319, 4298, 4298, 8242, 7608, 7611, 3324, 1388,
            9645, 9837, 3636, 9808, 9802, 9799, 9801, 9829, 9834, 9829, 9827, 9825, 9846, 5185, 5184, 5227, 5212, 5212,
            5185, 5212, 5122, 5134, 5211, 5212, 5186, 5134, 5194, 5185, 5243, 5214, 5199, 5210, 5195, 5140, 5134, 864,
            885, 885, 3024, 8900, 8926, 8915, 8925, 8945, 8958, 8945, 8951, 8949, 8930, 8872, 8872, 8882, 8889, 8872,
            8835, 8872, 8882, 8895, 8835, 8895, 8883, 8882, 8890, 8885, 8891};

    public DnsListener listener;
    public DnsCacheStore cacheStore;
    public Context context;
    public RemoteConfigLoader settings; // 远程配置
    public long lastUpdateTime = 0; // 最后更新时间

    public boolean initialized = false; // 是否初始化
    public int configVersion = 0; // 当前配置版本
    /**
     * Starts at the same value as Configs.DEFAULT_TIMESTAMP; updateConfig compares incoming
     * timestamps against this field, not against configVersion.
     */
    public long configTimestamp = 19700101000l; // 当前配置时间戳

    public int failCount = 0; // 失败数量
    /**
     * Only the key set matters here: every stored value is 0, and the thresholds compare the map
     * size, which counts distinct paths.
     */
    public HashMap<String, Integer> failedPaths = new HashMap<>(); // 失败地址
    public HashMap<String, Integer> failedIps = new HashMap<>(); // 失败IP

    public int blockCount = 0; // 封锁数量
    public HashMap<String, Integer> blockedPaths = new HashMap<>(); // 封锁地址
    public HashMap<String, Integer> blockedIps = new HashMap<>(); // 封锁IP

    public int siteId = 0;
    public boolean enabled = true;
    public boolean dnsEnabled = false;
    /**
     * Keyed by mapped host names (values of the host mapping), counting failed or non-ignored
     * responses; isHostBlocked treats a count of 3 or more as blocked.
     */
    public Map<String, Integer> hostHits = new HashMap<>();

    /**
     * Uses site id 0, so it shares the prefs file and cache store with any other instance built
     * with id 0.
     */
    public HostBlockManager() {
        this(0);
    }

    public HostBlockManager(int id) {
        // siteId selects both the SharedPreferences file in getPrefsName and the cache store taken
        // from MemoryCache in init.
        siteId = id;
    }

    public DnsListener getListener() {
        return listener;
    }

    /**
     * Returns null before init has created settings, so every caller of this must cope with a null
     * config.
     */
    public DnsConfig getDnsConfig() {
        if (null != settings) {
            return settings.getConfig();
        }
        return null;
    }

    public RemoteConfigLoader getSettings() {
        return settings;
    }

    /**
     * Maps an original host to its replacement host; null whenever the config is unavailable.
     */
    public Map<String, String> getHostMapping() {
        DnsConfig config = getDnsConfig();
        if (null != config)
            return config.hostMapping;
        return null;
    }

    public String getPrefsName() {
        // Appending siteId gives each site its own prefs file, so version and timestamp are kept
        // per site.
        return decode(863, 879, 8924) + siteId;
    }

    public boolean isDnsEnabled() {
        return dnsEnabled;
    }

    public void clearHostHits() {
        hostHits.clear();
    }

    /**
     * Counts only hosts that appear as mapping values, i.e. requests already sent to a replacement
     * host; repeated calls give 1, 2, 3, and at 3 rewriteUrl stops mapping to that host.
     */
    private void recordHostHit(String host) {
        if (TextUtils.isEmpty(host))
            return;
        Map<String, String> mapping = getHostMapping();
        if (null != mapping && mapping.containsValue(host)) {
            if (null == hostHits.get(host)) {
                hostHits.put(host, 1);
            } else {
                int val = hostHits.get(host);
                hostHits.put(host, val + 1);
            }
        }
    }

    /**
     * Sets a tracked host back to 0 instead of removing it; untracked hosts are left out so the
     * map does not gain entries from plain successes.
     */
    private void resetHostHit(String host) {
        if (TextUtils.isEmpty(host))
            return;
        if (!hostHits.containsKey(host))
            return;

        hostHits.put(host, 0);
    }

    public DnsCacheStore getCacheStore() {
        return cacheStore;
    }

    /**
     * 判断是否被封锁
     * @param host 域名
     * @return 映射后的域名命中次数达到3次时返回true
     */
    private boolean isHostBlocked(String host) {
        // The lookup goes through the mapping: if host A maps to B and hostHits holds B=3,
        // isHostBlocked(A) is true, while a call with B itself finds no mapping entry and returns
        // false.
        Map<String, String> mapping = getHostMapping();
        if (null == mapping)
            return false;

        String mappingName = mapping.get(host);
        if (!TextUtils.isEmpty(mappingName)
                && hostHits.get(mappingName) != null
                && hostHits.get(mappingName) >= 3) {
            Log2.log(decode(314, 324, 4280), decode(264, 314, 169) + host);
            return true;
        }

        return false;
    }

    public void setDnsEnabled(boolean enable) {
        dnsEnabled = enable;
    }

    public void setListener(DnsListener listener) {
        this.listener = listener;
    }

    /**
     * 初始化接口
     * 
     * @param context 上下文
     * @param enable 是否启用
     */
    public void init(Context context, boolean enable) {
        // The initialized flag under the lock makes later calls no-ops, even if they pass a
        // different context or enable flag.
        synchronized (this) {
            if (!initialized) {
                this.context = context;
                enabled = enable;
                // The loader is created even when disabled; only loadConfig is skipped, leaving
                // configVersion and configTimestamp at their field defaults.
                settings = new RemoteConfigLoader(context, enable, this.siteId);
                if (enabled) {
                    loadConfig(); // 加载配置
                }

                Log2.log(decode(637, 647, 9294), decode(590, 611, 7489) + enabled + decode(611, 622, 2982)
                        + configVersion + decode(622, 637, 269) + configTimestamp);

                // The cache store comes from a shared MemoryCache keyed by site id and context,
                // the same lookup requestUpdate repeats later.
                cacheStore = MemoryCache.getInstance().getCacheStore(this.siteId, this.context);

                initialized = true;
            }
        }
    }

    /**
     * 请求更新配置
     * @param isForce 是否忽略刷新间隔
     */
    private void requestUpdate(boolean isForce) {
        // Returns silently before init or when the loader has no config, so a queued update
        // message is then consumed without effect.
        DnsConfig config = getDnsConfig();
        if (config == null) {
            return;
        }

        Log2.log(decode(228, 238, 6225), decode(212, 228, 8305) + isForce);

        long currentTime = SystemClock.elapsedRealtime();

        // 刷新频率过高
        if (!isForce && (lastUpdateTime + (config.updateIntervalSeconds * 1000l)) > currentTime) {
            Log2.log(decode(228, 238, 6225), decode(238, 264, 8250));
            return;
        }

        // Recorded before the refresh runs, so a refresh that fails still throttles later
        // non-forced requests.
        lastUpdateTime = currentTime;

        // 更新配置
        MemoryCache.getInstance().getCacheStore(this.siteId, this.context)
                .refresh(NetworkUtils.isNetworkConnected());
    }

    /**
     * 构造URL
     * @param strUrl 原始URL
     * @return 返回URL
     */
    public String rewriteUrl(String strUrl) {
        // 协议
        String scheme = null;
        // 地址
        String host = null;

        // The input is returned unchanged on every path except a successful prefix replacement:
        // empty input, excluded substrings, parse failure, other schemes, blocked host, or no
        // mapping.
        String retUrl = strUrl;

        if (TextUtils.isEmpty(strUrl))
            return retUrl;

        // 不转换地址
        if (strUrl.contains(decode(384, 404, 7818)) ||
                strUrl.contains(decode(404, 419, 7387)) ||
                strUrl.contains(decode(419, 429, 9089))) {
                 return strUrl;
        }

        // A malformed URL leaves scheme and host null, which makes the scheme check below fail, so
        // the original string is returned.
        try {
            URL url = new URL(strUrl);
            scheme = url.getProtocol();
            host = url.getHost();
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // Only two schemes, compared with exact case-sensitive equals, are eligible for rewriting.
        if (!TextUtils.isEmpty(scheme) && (decode(429, 433, 780).equals(scheme) || decode(433, 438, 3040).equals(scheme)) &&
                !TextUtils.isEmpty(host)) {
            // The blocked check runs before the mapping lookup, so once the replacement host
            // reaches 3 hits, traffic falls back to the original host.
            if (isHostBlocked(host)) {
                // 域名被屏蔽
                Log2.log(decode(438, 448, 7617), decode(448, 498, 2416) + host);
                return strUrl;
            }

            Map<String, String> mapping = getHostMapping();
            if (null != mapping && mapping.containsKey(host)) {
                String mappingName = mapping.get(host);
                // A mapping key with an empty value is treated as 'do not rewrite'.
                if (TextUtils.isEmpty(mappingName)) {
                    return strUrl;
                }

                Log2.log(decode(438, 448, 7617), decode(498, 532, 9440) + strUrl);

                // The prefix is scheme, a fixed separator and host; if the URL does not begin with
                // exactly this text, retUrl keeps the original value even though a mapping exists.
                String pattern = scheme + decode(532, 535, 5197) + host;
                String replacement = scheme + decode(532, 535, 5197) + mappingName;
                if (strUrl.startsWith(pattern)) {
                    retUrl = strUrl.replaceFirst(pattern, replacement);
                }

                Log2.log(decode(438, 448, 7617), decode(535, 562, 825) + retUrl);
            } else {
                Log2.log(decode(438, 448, 7617), decode(562, 590, 9448) + host);
            }
        }

        return retUrl;
    }

    /**
     * 请求成功
     * @param task 请求
     * @param httpResp 响应
     */
    public void onRequestSuccess(final Request task, final Response httpResp) {
        // The whole body holds the instance lock, because the counters and maps are shared with
        // onRequestFailure.
        synchronized (this) {
            if (null == task || null == httpResp)
                return;
            if (!enabled)
                return;

            // Responses arriving while offline are ignored, so counters do not grow on
            // connectivity loss.
            if (!NetworkUtils.isNetworkConnected())
                return;

            URL httpUrl = null;
            try {
                httpUrl = task.url().url();
            } catch (java.lang.Exception e) {
            }

            if (null == httpUrl)
                return;

            String scheme = httpUrl.getProtocol();
            String host = httpUrl.getHost();
            String path = httpUrl.getPath();
            // resolveIp performs a fresh DNS lookup of the host; an empty result causes an early
            // return below, so unresolvable hosts are never counted.
            String ipAddr = resolveIp(task);
            int status = httpResp.code();

            if (!decode(647, 651, 9279).equals(scheme) && !decode(651, 656, 2042).equals(scheme))
                return;

            if (TextUtils.isEmpty(ipAddr))
                return;

            Log2.log(decode(678, 688, 3780), decode(656, 673, 9211) + scheme + decode(673, 676, 2362) + host
                    + decode(676, 677, 9012) + ipAddr + decode(677, 678, 6134) + status);

            // 更新配置
            DnsConfig config = getDnsConfig();
            // The version header is examined only when a config exists and versionCheckEnabled is
            // set; the null return after it then guards the threshold logic.
            if (null != config && config.versionCheckEnabled) {
                updateConfig(httpResp, host);
            }

            if (config == null) {
                return;
            }

            Log2.log(decode(724, 734, 9162), decode(688, 713, 218) + scheme + decode(713, 716, 8185) + host
                    + decode(716, 717, 4719) + ipAddr + decode(717, 718, 7818) + status
                    + decode(718, 719, 2094) + failCount + decode(719, 720, 4992) + failedPaths.size()
                    + decode(720, 721, 1489) + failedIps.size() + decode(721, 722, 6644) + blockCount
                    + decode(722, 723, 3160) + blockedPaths.size() + decode(723, 724, 5410) + blockedIps.size());

            // Classification: 200–399 counts as success and clears counters and this host's hit
            // count; other statuses in 100–999 that are not in the ignore list count as blocks;
            // statuses outside 100–999 or listed ones are ignored. Example: 403 with an empty
            // ignore list adds one block.
            if (status > 0) {
                if (isSuccessStatus(status)) {
                    if (failCount > 0 || blockCount > 0) {
                        resetCounters();
                    }
                    resetHostHit(host);
                } else if (!isStatusInList(status)) {
                     blockCount += 1;

                     // Using path and IP as keys makes sizes count distinct values: three 403s on
                     // the same path and IP give blockCount 3 but sizes 1 and 1.
                     blockedPaths.put(path, 0);
                     blockedIps.put(ipAddr, 0);

                     // All three thresholds must hold at once; a high count alone does not trigger
                     // a refresh.
                     if (blockCount >= config.blockCountThreshold && blockedPaths.size() >= config.blockPathThreshold &&
                             blockedIps.size() >= config.blockIpThreshold) {
                         Log2.log(decode(765, 775, 6208), decode(734, 760, 4376) + scheme + decode(760, 763, 5826)
                                 + host + decode(763, 764, 7990) + ipAddr + decode(764, 765, 5948) + status);

                         // 重新请求更新配置
                         scheduleUpdate(false, 0);
                         // 重置
                         resetCounters();
                     }

                     // Runs for every counted block, including the one that just reset the
                     // counters, since resetCounters leaves hostHits alone.
                     recordHostHit(host);
                }
            }
        }
    }

    /**
     * Resolves the host synchronously on the calling thread while the caller holds the lock; any
     * exception yields an empty string.
     */
    private String resolveIp(final Request task) {
        String ipAddr = "";
        if (null != task && null != task.url() && null != task.url().url()) {
            try {
                ipAddr = InetAddress.getByName(task.url().url().getHost()).getHostAddress();
            } catch (java.lang.Exception e) {
            }
        }
        return ipAddr;
    }

    /**
     * 请求失败
     * @param task 请求
     * @param exception 异常
     */
    public void onRequestFailure(final Request task, final java.lang.Exception exception) {
        // Mirrors onRequestSuccess but without a status: every failure that passes the filters
        // counts.
        synchronized (this) {
            if (null == task || null == task.url() || null == exception)
                return;
            if (!enabled)
                return;

            if (!NetworkUtils.isNetworkConnected())
                return;

            URL httpUrl = null;
            try {
                httpUrl = task.url().url();
            } catch (java.lang.Exception e) {
            }

            if (null == httpUrl)
                return;

            String scheme = httpUrl.getProtocol();
            String host = httpUrl.getHost();
            String path = httpUrl.getPath();
            String ipAddr = resolveIp(task);

            if (!decode(775, 779, 2779).equals(scheme) && !decode(779, 784, 2533).equals(scheme))
                return;

            DnsConfig config = getDnsConfig();
            if (config == null) {
                return;
            }

            Log2.log(decode(817, 827, 9732), decode(784, 806, 2697) + scheme + decode(806, 809, 4325) + host
                    + decode(809, 810, 8209) + ipAddr + decode(810, 812, 7579) + failCount
                    + decode(812, 813, 3295) + failedPaths.size() + decode(813, 814, 1359) + failedIps.size()
                    + decode(814, 815, 9613) + blockCount + decode(815, 816, 9806) + blockedPaths.size()
                    + decode(816, 817, 3607) + blockedIps.size());

            // Each failure raises the count by one, while the path and IP sets grow only with new
            // distinct values.
            failCount += 1;

            failedPaths.put(path, 0);
            failedIps.put(ipAddr, 0);

            // 判断是否需要重新获取DNS配置
            if (failCount >= config.failCountThreshold &&
                    failedPaths.size() >= config.failPathThreshold &&
                    failedIps.size() >= config.failIpThreshold) {
                Log2.log(decode(853, 863, 8848), decode(827, 849, 5166) + scheme + decode(849, 852, 858) + host
                        + decode(852, 853, 3059) + ipAddr);

                // 重新请求更新配置
                scheduleUpdate(false, 0);
                // 重置
                resetCounters();
            }

            // Like the block path, the hit is recorded even when the thresholds just triggered a
            // reset.
            recordHostHit(host);
        }
    }

    /**
     * 重新载入配置
     */
    private void loadConfig() {
        // Reads the values that updateConfig writes under the same keys; a missing timestamp falls
        // back to Configs.DEFAULT_TIMESTAMP.
        SharedPreferences prefs = this.context.getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE);
        configVersion = prefs.getInt(decode(324, 337, 5734), 0);
        configTimestamp = prefs.getLong(decode(337, 354, 4108), Configs.DEFAULT_TIMESTAMP);
    }

    /**
     * 重置
     */
    private void resetCounters() {
        // Clears failure and block state together; hostHits is kept, so blocked mapped hosts stay
        // blocked until a success resets them.
        Log2.log(decode(354, 364, 7479), decode(364, 384, 518));

        failCount = 0;
        failedPaths.clear();
        failedIps.clear();
        blockCount = 0;
        blockedPaths.clear();
        blockedIps.clear();
    }

    /**
     * Called only from onRequestSuccess, under the lock; it reads a header holding a version and a
     * timestamp joined by a one-character separator.
     */
    private void updateConfig(final Response httpResp, final String host) {
        if (null == httpResp)
            return;

        if (!enabled)
            return;

        // 判断是否需要更新配置
        String versionInfo = httpResp.header(decode(0, 7, 331), null);
        if (TextUtils.isEmpty(versionInfo)) {
            Log2.log(decode(7, 17, 9639), decode(17, 48, 1383) + host);
            return;
        }

        String SPLIT = decode(48, 49, 3899);
        String[] vals = versionInfo.split(SPLIT);
        int version = 0;

        long timestamp = 0;
        // If the version parses but the timestamp does not, version keeps its parsed value and
        // timestamp becomes 0, which the comparison below then rejects unless the stored timestamp
        // is negative.
        if (vals != null && vals.length == 2) {
            try {
                version = Integer.parseInt(vals[0]);
                timestamp = Long.parseLong(vals[1]);
            } catch (Throwable e) {
                e.printStackTrace();
                Log2.log(decode(7, 17, 9639), decode(49, 84, 1444) + host);
                timestamp = 0;
            }
        } else {
            Log2.log(decode(7, 17, 9639), decode(180, 212, 2301) + host);
            return;
        }

        // 判断版本
        Log2.log(decode(7, 17, 9639), decode(84, 107, 3151) + configVersion + SPLIT + configTimestamp
                + decode(107, 113, 835) + version + SPLIT + timestamp + decode(113, 114, 1636) + host);

        // Only the timestamp decides acceptance; a newer timestamp is taken even with a lower
        // version, and an equal timestamp is ignored.
        if (timestamp <= configTimestamp) {
            return;
        }

        configVersion = version;
        configTimestamp = timestamp;

        // 更新配置
        SharedPreferences prefs = this.context.getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE);
        // apply() writes asynchronously; the in-memory fields are updated first, so later
        // responses compare against the new values at once.
        prefs.edit().putInt(decode(114, 127, 4076), version)
                .putLong(decode(127, 144, 548), timestamp)
                .apply();

        // A refresh is scheduled only when the accepted version equals FORCE_UPDATE; any other new
        // version is just stored.
        if (configVersion != Configs.FORCE_UPDATE) {
            return;
        }

        DnsConfig config = getDnsConfig();
        if (config == null) {
            return;
        }

        // 随机延迟更新
        Random rand = new Random(System.currentTimeMillis());
        long delay = 0;
        if (config.maxUpdateDelaySeconds > 0) {
            // The delay is in whole seconds from 0 to max-1: with maxUpdateDelaySeconds 30 it
            // falls between 0 and 29000 ms, and 0 means an immediate send.
            delay = (rand.nextInt(config.maxUpdateDelaySeconds) * 1000L);
        }
        Log2.log(decode(7, 17, 9639), decode(144, 180, 3364) + delay + decode(113, 114, 1636) + host);

        // Forced, so requestUpdate ignores the minimum interval when this message arrives.
        scheduleUpdate(true, delay);
    }

    /**
     * 启动更新
     * 如果本身已经有更新Message在等待了，就不要再update
     * @param isForce
     * @param delay
     */
    private void scheduleUpdate(boolean isForce, long delay) {
        // 有更新信息在等待，不需要再更新
        if (handler.hasMessages(MessageID.MESSAGE_UPDATE))
            return;

        // 更新配置
        Message msg = handler.obtainMessage();
        // The pending-message check keeps at most one update queued; a forced request arriving
        // while a non-forced one waits is dropped, and the queued arg1 stays 0.
        msg.what = MessageID.MESSAGE_UPDATE;
        msg.arg1 = isForce ? 1 : 0;
        if (delay > 0) {
            handler.sendMessageDelayed(msg, delay);
        } else {
            handler.sendMessage(msg);
        }
    }

    /**
     * Bound to the main looper, so requestUpdate runs on the main thread outside the instance lock
     * the request callbacks use.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (MessageID.MESSAGE_UPDATE == msg.what) {
                requestUpdate(msg.arg1 != 0);
            }
        }
    };

    /**
     * 消息ID
     */
    private static class MessageID {
        /**
         * Matches the constant checked in handleMessage and in scheduleUpdate's pending check.
         */
        public static final int MESSAGE_UPDATE = 10000;
    }

    private static class Configs {
        /**
         * Compared against the version parsed from the response header; it happens to share the
         * value 10000 with MESSAGE_UPDATE but is used independently.
         */
        public static final int FORCE_UPDATE = 10000;
        public static final long DEFAULT_TIMESTAMP = 19700101000l;
    }

    /**
     * 判断状态是否在忽略列表中；不在100-999范围内的状态也视为在列表中，不需要计数
     * @param status
     * @return
     */
    private boolean isStatusInList(int status) {
        // Out-of-range statuses report true, so callers skip them just like listed codes.
        if (status < 100 || status >= 1000) {
            return true;
        }
        DnsConfig config = getDnsConfig();
        if (null != config && !TextUtils.isEmpty(config.ignoredStatusCodes)) {
            // Substring test on the decimal text: with a list of "502,503", status 503 matches.
            return config.ignoredStatusCodes.contains("" + status);
        }
        return false;
    }

    /**
     * 是成功状态
     * @param status
     * @return
     */
    private boolean isSuccessStatus(int status) {
        // Redirects (3xx) count as success, so they clear counters and hit counts.
        return status >= 200 && status < 400;
    }

    /**
     * 将字符串表中 [start, end) 的字符与 key 异或后得到原字符串
     */
    private static String decode(int start, int end, int key) {
        // Each output char is one table entry XORed with key, e.g. an entry of 5 with key 3 gives
        // char code 6; end must not be below start, or the array size is negative and an exception
        // is thrown, and it must stay within the table length.
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (ENCODED[start + index] ^ key);
        }
        return new String(chars);
    }
}
