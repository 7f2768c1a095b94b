/*
 * Abstract controller that tracks one ad's load lifecycle in the shared state field. preload, load
 * and loadWithActivity each inspect state and either start a load through startLoad, show an
 * already loaded ad, or promote a preload into a foreground load. The callbacks onShow, onFinish
 * and markExpired then move state onward, and reporting calls use adKey, so adKey must be set
 * before any load starts. The static helpers read and write preference values whose keys are
 * rebuilt at runtime from the STRINGS table by decode.
 */
package app.ads.state;

import android.app.Activity;

import app.ads.model.AdState;
import app.bigdata.report.BigDataAgent;
import app.net.util.PrefsUtil;

/**
 * 广告控制器，处理广告事件
 */
public abstract class AdController {
    /**
     * Encoded character table read only through decode; each call site supplies a start index, an
     * end index and an XOR key.
     */
    private static short[] STRINGS = {2218, 2217, 2214, 2223, 2224, 2237, 2236, 2230, 2214, 2234, 2229, 2230, 2218, 2236,
            2214, 2218, 2229, 2230, 2217, 2214, 2226, 2236, 2208, 6915, 6912, 6927, 6918, 6937, 6932, 6933, 6943, 6927,
            6929, 6932, 6927, 6912, 6914, 6933, 6940, 6943, 6929, 6932, 6927, 6941, 6943, 6943, 6932, 6917, 6940, 6933,
            6927, 6930, 6927, 6931, 6943, 6917, 6942, 6916, 6932, 6943, 6919, 6942, 6927, 6939, 6933, 6921, 3122, 3121,
            3134, 3127, 3112, 3109, 3108, 3118, 3134, 3104, 3109, 3134, 3121, 3123, 3108, 3117, 3118, 3104, 3109, 3134,
            3116, 3118, 3118, 3109, 3124, 3117, 3108, 3134, 3114, 3108, 3128, 3834, 3833, 3830, 3839, 3808, 3821, 3820,
            3814, 3830, 3816, 3821, 3830, 3833, 3835, 3820, 3813, 3814, 3816, 3821, 3830, 3823, 3813, 3816, 3822, 3830,
            3810, 3820, 3824, 2815, 9377, 9378, 9389, 9380, 9403, 9398, 9399, 9405, 9389, 9393, 9406, 9405, 9377, 9399,
            9389, 9377, 9406, 9405, 9378, 9389, 9401, 9399, 9387, 4168, 4171, 4164, 4173, 4178, 4191, 4190, 4180, 4164,
            4186, 4191, 4164, 4171, 4169, 4190, 4183, 4180, 4186, 4191, 4164, 4182, 4180, 4180, 4191, 4174, 4183, 4190,
            4164, 4185, 4164, 4184, 4180, 4174, 4181, 4175, 4191, 4180, 4172, 4181, 4164, 4176, 4190, 4162, 8978, 8977,
            8990, 8983, 8968, 8965, 8964, 8974, 8990, 8960, 8965, 8990, 8977, 8979, 8964, 8973, 8974, 8960, 8965, 8990,
            8967, 8973, 8960, 8966, 8990, 8970, 8964, 8984, 337, 338, 349, 340, 331, 326, 327, 333, 349, 323, 326, 349,
            338, 336, 327, 334, 333, 323, 326, 349, 335, 333, 333, 326, 343, 334, 327, 349, 329, 327, 347, 6236, 6239,
            6224, 6233, 6214, 6219, 6218, 6208, 6224, 6222, 6219, 6224, 6220, 6215, 6218, 6220, 6212, 6224, 6214, 6209,
            6235, 6218, 6237, 6233, 6222, 6211, 6224, 6212, 6218, 6230, 1326, 1327, 1280, 1317, 1282, 1325, 1326, 1330,
            1316, 13635, 13635, 13635, 6837, 6836, 6811, 6846, 6815, 6824, 6824, 6837, 6824, 10968, 10968, 10968, 4719,
            4718, 4673, 4708, 4684, 4719, 4705, 4708, 4709, 4708, -26121, 32322, 28688, 16543, 8706, 8706, 30710, 30536,
            29223, 19712, 19403, -26207, 30710, 4491, 4490, 4530, 4493, 4480, 4481, 4491, 4519, 4485, 4487, 4492, 4481,
            4480, -26590, -30347, 19478, 28407, 19132, 8678, 8678, -32303, -28986, -30300, 18526, 18975, 22306, -6488,
            22137, 17148, -27437, 32449, 19843, -6488, 22447, 29317, 18473, 17905, 24734, 28196, -31729, 3120, 3115,
            3116, 3124, 3074, 3111, 31613, 20379, 26972, 27376, 16774, 25447, 18220, 27376, 16907, 18494, -7304, 27264,
            32721, 32395, 31505, 16417, 25934, 11382, 11382, 31733, 21244, 21206, 17027, 18614, 30623, 19412, 20060,
            -27775, 21201, -7184, 26549, 17273, 25135, 31584, 27144, 32601, 21379, 27092, 11518, 11518, 27149, 17156,
            17198, 21371, 22862, 26215, 23084, -27264, 29207, 22108, 17193, -3576, 30285, 21121, 29655, 27288, 31728,
            28321, 17019, 30764, 15622, 15622, -31881, -25246, -32595, 31110, 31274, 31322, 28427, 24078, -31789, 21201,
            22756, 15532, 15532, 749, 746, 7050, 7048, 4201, 4210, 4206, 4195, 4212, 31388, 18135, -30341, 17247,
            -24958, 24530, 29673, -28166, 19469, 30454, 19469, 28396, 19111, 26491, -26567, -30354, 20352, 17845, -4365,
            24562, -30977, -26498, -30341, 17247, -24958, 20448, 18731, 29319, -26452, -30620, 16960, -24675, -26330,
            -30607, 20127, 17578};

    /**
     * 状态变量
     */
    public AdState state;

    /**
     * 是否已标记等待
     */
    public boolean waiting;

    /**
     * 广告的KEY，用以统计
     */
    public String adKey;

    /**
     * Passing a null state keeps the current state. The waiting flag is reset before doLoad so an
     * earlier markWaiting does not carry into the new load. The count of 1 is reported under
     * whatever adKey the caller set beforehand.
     */
    public final void startLoad(String adId, String text, AdState state) {
        if (state != null) this.state = state;
        this.waiting = false;
        doLoad(adId, text);
        BigDataAgent.getInstance().reportNumber(adKey, 1);
    }

    /**
     * 当前activity，广告加载、展示时使用的上下文
     */
    public Activity activity;

    public Activity getActivity() {
        return activity;
    }

    //-----------------------输入-------------------------------------------------------------------------------------

    /**
     * 设置activity，与activity相关的广告需要配置
     *
     * @param activity activity
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * 清除activity
     */
    public void clearActivity() {
        // Clears the reference so the controller does not keep holding the activity after it is no
        // longer used.
        if (this.activity != null) {
            this.activity = null;
        }
    }

    /**
     * 标记该广告已过期
     */
    public void markExpired() {
        // A null state is left null here, so an uninitialised controller never becomes EXPIRED.
        if (state != null) {
            state = AdState.EXPIRED;
        }
    }

    /**
     * 标记等待重新展示
     */
    public void markWaiting(String text) {
        this.waiting = true;
    }

    /**
     * 广告加载结束
     */
    public void onFinish(int timestamp) {
        log(decode(293, 305, 6874));
        // The PRELOADING check must run before state is overwritten with FINISHED below; otherwise
        // the timestamp report would never fire. Loads in any other state finish without a report.
        if (state != null && state == AdState.PRELOADING) {
            BigDataAgent.getInstance().reportCodeValue(adKey, 0, timestamp);
        }
        if (state != null) {
            state = AdState.FINISHED;
        }
    }

    public abstract void doLoad(String adKeyId, String title);

    /**
     * Requires both the LOADED state and the subclass's isAvailable, so a loaded but unavailable
     * ad is not ready.
     */
    public boolean isReady() {
        return state != null && state == AdState.LOADED && isAvailable();
    }

    /**
     * 广告展示
     */
    public void onShow() {
        log(decode(328, 348, 4580));
        if (state == null) {
            return;
        }
        // The PRELOADING to LOADED change is what lets a later loadWithActivity call showAd
        // directly. After a preload was promoted to LOADING, this branch is skipped and the
        // LOADING branch below runs instead.
        if (state == AdState.PRELOADING)
        {
            state = AdState.LOADED;
            BigDataAgent.getInstance().reportCodeValue(adKey, 1, -1);
        } else if (state == AdState.LOADING) {
            // When waiting was set by markWaiting, the ad is parked in LOADED for a later show.
            // Otherwise canShow is invoked only when isAvailable holds, and state stays LOADING.
            if (waiting)
            {
                state = AdState.LOADED;
                log(decode(348, 366, 6564));
            } else if (isAvailable()) {
                canShow();
                log(decode(366, 374, 3139));
            }

        }
    }

    /**
     * 广告关闭
     */
    public void cancelLoad() {
        BigDataAgent.getInstance().reportValue(adKey);
    }

    /**
     * 广告加载出错
     */
    public void onError() {
        log(decode(281, 293, 1345));
    }

    public void log(String s) {
    }

    /**
     * 广告是否可见
     */
    public abstract boolean canShow();

    /**
     * 显示广告
     */
    public abstract boolean showAd(Activity o);

    /**
     * 广告启动
     */
    public void onStart() {
        log(decode(305, 328, 4608));
    }

    /**
     * 广告是否可用
     */
    public abstract boolean isAvailable();

    /**
     * 预加载广告
     */
    public void preload(String adKeyId, String title, String adKey) {
        // Keys equal to any of the three decoded strings are dropped while isAdEnabled is false.
        // The early return also leaves adKey unchanged.
        if ((decode(449, 451, 665).equals(adKey) || decode(451, 453, 7154).equals(adKey) || decode(453, 458, 4102).equals(adKey)) && !isAdEnabled()) {
            return;
        }
        this.adKey = adKey;
        // A preload is skipped when a usable ad is already preloading, loading or loaded. In any
        // other case, including FINISHED, EXPIRED or an unavailable ad, a fresh PRELOADING load
        // starts.
        if (state != null && isAvailable() && (state == AdState.PRELOADING || state == AdState.LOADING || state == AdState.LOADED)) {
            log(decode(458, 483, 4607));
            return;
        }
        log(decode(483, 494, 4320));
        startLoad(adKeyId, title, AdState.PRELOADING);
    }

    /**
     * 加载并展示广告
     *
     * @param activity activity
     */
    public void loadWithActivity(Activity activity, String adId, String title, String adKey) {
        // adKey is assigned first so that startLoad and any reports use this call's key.
        this.adKey = adKey;
        // The existing load is reused only while isAvailable holds. LOADED shows immediately,
        // LOADING is left alone, and PRELOADING is promoted to LOADING so the pending onShow
        // callback takes its LOADING branch.
        if (state != null && isAvailable()) {
            if (state == AdState.LOADED) {
                showAd(activity);
                log(decode(374, 393, 7284));
                return;
            } else if (state == AdState.LOADING) {
                log(decode(393, 414, 7420));
                return;
            } else if (state == AdState.PRELOADING) {
                state = AdState.LOADING;
                log(decode(414, 436, 3332));
                return;
            }
        }
        log(decode(436, 449, 3246));
        // This is reached for a null state, an unavailable ad, or states such as FINISHED and
        // EXPIRED.
        startLoad(adId, title, AdState.LOADING);
    }

    /**
     * 加载广告
     */
    public void load(String adId, String title, String adKey) {
        // With a null activity, a LOADED ad is passed to showAd with null; subclasses decide how
        // to handle that.
        loadWithActivity(null, adId, title, adKey);
    }

    /**
     * 最大重试次数
     */
    public static int getMaxRetries() {
        // Falls back to 5 when the preference has no value.
        return PrefsUtil.getInt(decode(0, 23, 2297), 5);
    }

    /**
     * 广告启动超时时间
     */
    public static int getTimeoutMillis() {
        // Falls back to 5000 milliseconds when the preference has no value.
        return PrefsUtil.getInt(decode(23, 66, 6992), 5000);
    }

    public static String getCachedAdId() {
        return PrefsUtil.getString(decode(66, 97, 3169), "");
    }

    public static boolean isAdEnabled() {
        return PrefsUtil.getBoolean(decode(97, 125, 3753), false);
    }

    public static void saveText(String text) {
        PrefsUtil.putString(decode(220, 251, 258), text);
    }

    public static boolean isDefaultAdId() {
        // Compares the cached id with a fixed one-character decoded string.
        return decode(125, 126, 2712).equals(getCachedAdId());
    }

    public static void saveFlag(boolean flag) {
        PrefsUtil.putBoolean(decode(192, 220, 9025), flag);
    }

    public static void saveSeconds(double seconds) {
        // Seconds are stored as whole milliseconds; the cast truncates, so 1.5 becomes 1500 and
        // 2.9999 becomes 2999.
        PrefsUtil.putInt(decode(251, 281, 6159), (int) (seconds * 1000));
    }

    public static void saveIndex(int index) {
        PrefsUtil.putInt(decode(126, 149, 9458), index);
    }

    public static void saveDelaySeconds(double seconds) {
        // Stored in the same way as saveSeconds, for example 0.25 becomes 250, but under a
        // different decoded key.
        PrefsUtil.putInt(decode(149, 192, 4123), (int) (seconds * 1000));
    }

    /**
     * 按区间和密钥还原内置字符串
     */
    private static String decode(int start, int end, int key) {
        // The result has end minus start characters, each formed by XORing one STRINGS entry with
        // key. For example, decode(0, 23, 2297) XORs entries 0 to 22.
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (STRINGS[start + i] ^ key);
        }
        return new String(chars);
    }

}
