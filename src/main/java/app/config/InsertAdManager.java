/*
 * Decides whether to show a full-screen, reward or interstitial ad, and keeps the pacing records
 * in preferences. showAd() tries the trial config first (FullAdManager or RewardAdManager, subject
 * to a daily cap), then the side config (InterstitialAd or SwlAdAdInsert). Both paths pick a
 * record by launch count modulo the list size. They skip the show if less than the minimum
 * interval has passed since the saved show time, and otherwise dispatch on the record title, save
 * the time and increment the launch count. Closing a full or reward ad records the close time and
 * the day's count on a thread pool. The active flag decides whether a loaded interstitial is shown
 * at once or held as ready for the next call.
 */
package app.config;

import android.app.Activity;
import android.text.TextUtils;

import com.fenrelia.gg.ggs.SwlAdAdInsert;
import com.fenrelia.gg.sdk.TrAdSdk;

import app.bigdata.report.ThreadPoolManager;
import app.ads.model.AdRecord;
import app.ads.state.FullAdManager;
import app.ads.state.RewardAdManager;
import app.net.util.PrefsUtil;
import app.net.util.date.DateUtils;

import ads.callback.InsertAdCallback;
import ads.dispatch.interstitial.InterstitialAd;
import ads.dispatch.listener.AdCallbackSimple;
import ads.dispatch.listener.AdListener;
import ads.dispatch.listener.RewardAdCallback;

import java.util.List;

import org.json.JSONObject;

/**
 * 插屏（全屏）广告管理器。
 * <p>
 * 管理两类配置：
 * <ul>
 *     <li>试玩配置：通过 {@link FullAdManager} / {@link RewardAdManager} 展示全屏或激励广告，受每日上限限制</li>
 *     <li>旁系配置：通过 {@link InterstitialAd} 或 {@link SwlAdAdInsert} 展示插屏广告</li>
 * </ul>
 * <p>
 * 广告展示前需要检查时间间隔。
 */
public class InsertAdManager {

    /**
     * Lazily created by getInstance() using the same double null check under the class lock.
     */
    public static InsertAdManager instance;
    /**
     * Character table for the static decode(); each key string is a slice of it XORed with a
     * per-call key.
     */
    private static short[] ENCODED = {5499, 5496, 5495, 5498, 5485, 5481, 5484, 5495, 5485, 5478, 5484, 5495, 5502, 5473,
            5484, 5485, 5479, 5495, 5481, 5484, 5495, 5484, 5481, 5500, 5485, 5495, 5500, 5479, 5484, 5481, 5489, 5495,
            5475, 5485, 5489, 87, 84, 91, 86, 65, 69, 64, 91, 65, 74, 64, 91, 82, 77, 64, 65, 75, 91, 69, 64, 91, 71,
            75, 81, 74, 80, 91, 80, 75, 64, 69, 93, 91, 79, 65, 93, 6914, 6913, 6926, 6915, 6932, 6928, 6933, 6926,
            6932, 6943, 6933, 6926, 6928, 6933, 6926, 6914, 6937, 6942, 6918, 6926, 6941, 6928, 6914, 6917, 6926, 6917,
            6936, 6940, 6932, 6926, 6938, 6932, 6920, 5976, 5955, 5983, 5970, 5957, 4604, 4583, 4603, 4598, 4577, 3419,
            3420, 3393, 3415, 3392, 3398, 3426, 3411, 3413, 3415, 3392, 3415, 3411, 3414, 3421, 3396, 3415, 3392, 8392,
            8403, 8399, 8386, 8405, 2079, 2052, 2051, 2075, 2063, 2051, 2073, 2050, 2072, 2079, 4474, 4473, 4470, 4475,
            4460, 4456, 4461, 4470, 4460, 4455, 4461, 4470, 4456, 4461, 4470, 4474, 4449, 4454, 4478, 4470, 4453, 4456,
            4474, 4477, 4470, 4477, 4448, 4452, 4460, 4470, 4450, 4460, 4464, 9327, 9323, 9328, 5457, 5458, 5469, 5456,
            5447, 5443, 5446, 5469, 5447, 5452, 5446, 5469, 5443, 5446, 5469, 5457, 5450, 5453, 5461, 5469, 5454, 5443,
            5457, 5462, 5469, 5462, 5451, 5455, 5447, 5469, 5449, 5447, 5467};
    /**
     * Latest SwlAdAdInsert; each load replaces it, and release() destroys it.
     */
    public SwlAdAdInsert insertAd;
    /**
     * Current interstitial; it is released and set to null on error, on close and in release().
     */
    public InterstitialAd interstitialAd;
    /**
     * Read by onAdFinish: when true a loaded interstitial is only marked ready; when false it is
     * shown right away.
     */
    public boolean active;
    /**
     * Minimum gap between shows; showAd() overwrites it from each config, and the show methods
     * then raise it to the record's priority.
     */
    public long intervalMillis;
    /**
     * True when an interstitial finished loading while active was set; the next
     * loadInterstitialAd() shows that ad instead of loading a new one.
     */
    public boolean ready;

    // ── 单例 ──────────────────────────────────────────────────────────────────

    public static InsertAdManager getInstance() {
        if (instance == null) {
            synchronized (InsertAdManager.class) {
                if (instance == null) {
                    instance = new InsertAdManager();
                }
            }
        }
        return instance;
    }

    // ── 生命周期 ──────────────────────────────────────────────────────────────

    /** 释放插屏广告资源 */
    public void release() {
        if (interstitialAd != null) {
            interstitialAd.release();
            interstitialAd = null;
        }
        if (insertAd != null) {
            insertAd.onDestroy();
            insertAd = null;
        }
    }

    /** 清除标记：插屏广告加载完成后立即展示 */
    public void disable() {
        active = false;
    }

    /** 设置标记：插屏广告加载完成后暂不展示，只记为就绪 */
    public void enable() {
        active = true;
    }

    /** 预加载（试玩配置中的全屏 / 激励广告） */
    public void preloadAds() {
        // Both managers are preloaded under the same key.
        String preloadKey = decode(104, 109, 5943);
        FullAdManager.getInstance().preload(preloadKey);
        RewardAdManager.getInstance().preload(preloadKey);
    }

    // ── 核心展示逻辑 ──────────────────────────────────────────────────────────

    /**
     * 尝试展示插屏广告。
     * <p>
     * 先检查试玩配置，通过每日上限验证并发起展示后直接返回；
     * 否则再检查旁系配置。两者都还要通过时间间隔验证才发起广告加载。
     *
     * @param activity 当前活动
     */
    public void showAd(Activity activity) {
        // 1. 优先检查试玩配置
        if (AppSettings.getInstance().isTrialAvailable()) {
            JSONObject config = AppSettings.getInstance().getTrialConfig();
            if (config != null) {
                List<AdRecord> adList = AppSettings.parseAdListFromConfig(config);
                this.intervalMillis = AppSettings.getDurationMillis(config);

                if (adList != null && adList.size() > 0) {
                    // optInt gives 0 when the field is missing, and isOverDailyLimit(0) is false,
                    // so there is then no cap.
                    int limit = config.optInt(decode(137, 147, 2156));
                    // Over the cap, control falls through to the side config below.
                    if (!isOverDailyLimit(limit)) {
                        int startNum = AppSettings.getInstance().getLaunchCount();
                        // Rotation by launch count: a count of 5 with 2 records picks element 1.
                        AdRecord record = adList.get(startNum % adList.size());

                        // Uses RewardAdManager's activity rather than the activity passed in.
                        showFullOrRewardAd(RewardAdManager.getInstance().getActivity(), record);
                        // Returns even when showFullOrRewardAd() skips because of the interval, so
                        // the side config is not tried on this call.
                        return;
                    }
                }
            }
        }

        // 2. 检查旁系配置
        if (AppSettings.getInstance().hasSideConfig()) {
            JSONObject sideConfig = AppSettings.getInstance().getSideConfig();
            if (sideConfig != null) {
                List<AdRecord> adList = AppSettings.parseAdListFromConfig(sideConfig);
                this.intervalMillis = AppSettings.getDurationMillis(sideConfig);

                if (adList != null && adList.size() > 0) {
                    int startCount = AppSettings.getInstance().getLaunchCount();
                    AdRecord record = adList.get(startCount % adList.size());
                    showInterstitialAd(activity, record);
                }
            }
        }
    }

    // ── 旁系插屏展示 ──────────────────────────────────────────────────────────

    public final void showInterstitialAd(Activity activity, AdRecord record) {
        // 1. 优先级转毫秒（<1000 则乘以 1000）
        int priority = record.getPriority();
        // Small priorities are read as seconds: 30 becomes 30,000 ms, while 1,500 stays 1,500 ms.
        if (priority < 1000) {
            priority = priority * 1000;
        }

        // 2. 取更大值
        if (intervalMillis < priority) {
            // The effective gap is the larger of the two: a config duration of 20,000 and a
            // priority of 30 give 30,000.
            intervalMillis = priority;
        }

        // 3. 检查上次展示时间
        String lastShowKey = decode(147, 180, 4393);
        String lastShowTimeStr = PrefsUtil.getString(lastShowKey, "");
        long lastShowTimeMillis = TextUtils.isEmpty(lastShowTimeStr) ? 0 :
                Long.parseLong(lastShowTimeStr);

        // 4. 未达到间隔限制，跳过
        if (System.currentTimeMillis() - lastShowTimeMillis < intervalMillis) {
            return;
        }

        // 5. 根据广告类型分发
        String title = record.getTitle();
        String url = record.getUrl();
        // Titles that TrAdSdk recognizes go to InterstitialAd, one specific title goes to
        // SwlAdAdInsert, and any other title loads nothing.
        boolean flag = TrAdSdk.isTheAd(title);
        if (flag) {
            loadInterstitialAd(activity, title, url,
                    record.getPriority(), record.getWeight());
        } else if (decode(180, 183, 9244).equals(title)) {
            loadInsertAd(activity, url);
        }

        // 6. 记录展示时间
        saveShowTime();
        AppSettings.getInstance().incrementLaunchCount();
    }

    // ── 试玩全屏 / 激励展示 ───────────────────────────────────────────────────

    public final void showFullOrRewardAd(Activity activity, AdRecord record) {
        int priority = record.getPriority();
        if (priority < 1000) {
            priority = priority * 1000;
        }

        if (intervalMillis < priority) {
            intervalMillis = priority;
        }

        // This path reads its own last-show key, separate from the one the side-config path reads.
        String lastShowKey = decode(183, 216, 5378);
        String lastShowTimeStr = PrefsUtil.getString(lastShowKey, "");
        long lastShowTimeMillis = TextUtils.isEmpty(lastShowTimeStr) ? 0 :
                Long.parseLong(lastShowTimeStr);

        if (System.currentTimeMillis() - lastShowTimeMillis < intervalMillis) {
            return;
        }

        String title = record.getTitle();
        String url = record.getUrl();
        // A full-screen type takes priority; a title that is neither type loads nothing but still
        // updates the time and count below.
        boolean isFullAdType = TrAdSdk.isFullAdType(title);

        if (isFullAdType) {
            loadFullAd(activity, title, url,
                    record.getPriority(), record.getWeight());
        } else {
            boolean flag2 = TrAdSdk.isRewardAdType(title);
            if (flag2) {
                loadRewardAd(activity, title, url,
                        record.getPriority(), record.getWeight());
            }
        }

        saveShowTime();
        AppSettings.getInstance().incrementLaunchCount();
    }

    // ── 广告加载 ──────────────────────────────────────────────────────────────

    public final void loadInsertAd(final Activity activity, String url) {
        // The callbacks do nothing; the ad is driven only by loadAd(url).
        insertAd = new SwlAdAdInsert(activity, new InsertAdCallback() {
            @Override
            public void onAdReady() {
            }

            @Override
            public void onAdError(int errorCode, String msg) {
            }

            @Override
            public void onADShow() {
            }

            @Override
            public void onAdClick() {
            }

        });
        insertAd.loadAd(url);
    }

    public final void loadInterstitialAd(Activity activity, String adType,
            String adKey, int interval, int displayCount) {
        // A held ad is shown and the method returns; the instance stays set until its close or
        // error callback releases it.
        if (interstitialAd != null && ready) {
            ready = false;
            interstitialAd.show(activity);
            return;
        }
        interstitialAd = new InterstitialAd(activity, new AdCallbackSimple() {
            @Override
            public void onAdReady() {
            }

            @Override
            public void onAdFinish() {
                // Reached once the ad has finished loading; the active flag, read at that moment,
                // decides between holding the ad and showing it now.
                if (active) {
                    ready = true;
                } else if (interstitialAd != null) {
                    interstitialAd.show(activity);
                }
            }

            @Override
            public void onAdComplete() {
            }

            @Override
            public void onAdClick() {
            }

            @Override
            public void onAdError(int errorCode, String msg) {
                if (interstitialAd != null) {
                    interstitialAd.release();
                    interstitialAd = null;
                }
            }

            @Override
            public void onAdDismiss() {
            }

            @Override
            public void onAdClosed() {
                if (interstitialAd != null) {
                    interstitialAd.release();
                    interstitialAd = null;
                }
            }
        }, decode(114, 132, 3378));
        // The interval and display count passed here are the record's raw priority and weight, not
        // the millisecond values derived above.
        interstitialAd.load(adType, adKey, interval, displayCount, false);
    }

    public final void loadFullAd(Activity activity, String adType,
            String adKey, int interval, int displayCount) {

        // Only the activity, type, key and listener reach FullAdManager, together with a fixed
        // decoded tag.
        FullAdManager.getInstance().loadAd(activity, adType, adKey, fullAdListener, decode(109, 114, 4499));
    }

    public final void loadRewardAd(Activity activity, String adType,
            String adKey, int interval, int displayCount) {

        // No activity is passed; RewardAdManager gets the type, key, listener and a decoded tag.
        RewardAdManager.getInstance().loadAd(adType, adKey, rewardAdListener, decode(132, 137, 8359));
    }

    // ── 回调 ──────────────────────────────────────────────────────────────────

    public final AdListener fullAdListener = new AdListener() {
        @Override
        public void onAdLoaded() {
        }

        @Override
        public void onAdShow() {
        }

        @Override
        public void onVideoCached() {
        }

        @Override
        public void onAdComplete() {
        }

        @Override
        public void onAdSkip() {
        }

        @Override
        public void onAdClick() {
        }

        @Override
        public void onAdError(int errorCode, String msg) {
        }

        @Override
        public void onAdClose() {
            // Only a close updates the pacing records; errors and skips leave them unchanged.
            onInterstitialClosed();
        }
    };

    public final RewardAdCallback rewardAdListener = new RewardAdCallback() {
        @Override
        public void onAdReward() {
        }

        @Override
        public void onAdLoaded() {
        }

        @Override
        public void onAdShow() {
        }

        @Override
        public void onVideoCached() {
        }

        @Override
        public void onAdStart() {
        }

        @Override
        public void onAdComplete() {
        }

        @Override
        public void onAdSkip() {
        }

        @Override
        public void onAdClick() {
        }

        @Override
        public void onAdError(int errorCode, String msg) {
        }

        @Override
        public void onAdClose() {
            // A reward close records the show the same way as a full-screen close.
            onInterstitialClosed();
        }
    };

    // ── 工具 ──────────────────────────────────────────────────────────────────

    public static void saveShowTime() {
        // Called right after a load is started, not after the ad is actually displayed.
        String lastShowKey = decode(71, 104, 6993);
        PrefsUtil.putString(lastShowKey, String.valueOf(System.currentTimeMillis()));
    }

    public static boolean isOverDailyLimit(int limit) {
        // Today's count counts only if the stored date equals today; on any other day the count is
        // treated as 0, and a limit of 0 never blocks.
        String dateKey = decode(0, 35, 5416);
        String countKey = decode(35, 71, 4);
        int count1 = 0;
        if (limit != 0 && PrefsUtil.getString(dateKey, "").equals(DateUtils.getTodayString())) {
            count1 = PrefsUtil.getInt(countKey, 0);
        }
        // With a limit of 3, the third show of the day reaches it.
        return limit != 0 && count1 >= limit;
    }

    public static void onInterstitialClosed() {
        recordShowDate();
    }

    public static void recordShowDate() {
        // The preference writes run on the task pool, not on the thread that delivered the close
        // callback.
        ThreadPoolManager.getInstance().executeOnTaskPool(new Runnable() {
            // Separate character table for this task's own decode(), with keys stored as negative
            // shorts.
            private final short[] ENCODED = {-24378, -24379, -24374, -24377, -24368, -24364, -24367, -24374, -24368,
                    -24357, -24367, -24374, -24364, -24367, -24374, -24378, -24355, -24358, -24382, -24374, -24359,
                    -24364, -24378, -24383, -24374, -24383, -24356, -24360, -24368, -24374, -24354, -24368, -24372,
                    -21336, -21333, -21340, -21335, -21314, -21318, -21313, -21340, -21314, -21323, -21313, -21340,
                    -21331, -21326, -21313, -21314, -21324, -21340, -21318, -21313, -21340, -21313, -21318, -21329,
                    -21314, -21340, -21329, -21324, -21313, -21318, -21342, -21340, -21328, -21314, -21342, -26352,
                    -26349, -26340, -26351, -26362, -26366, -26361, -26340, -26362, -26355, -26361, -26340, -26347,
                    -26358, -26361, -26362, -26356, -26340, -26366, -26361, -26340, -26368, -26356, -26346, -26355,
                    -26345, -26340, -26345, -26356, -26361, -26366, -26342, -26340, -26360, -26362, -26342};

            public void run() {
                // Records the close time under its own key.
                String timeKey = decode(0, 33, -24427);
                String span1 = String.valueOf(System.currentTimeMillis());
                PrefsUtil.putString(timeKey, span1);

                String dateKey = decode(33, 68, -21253);
                String prefsDay = PrefsUtil.getString(dateKey, "");
                String today = DateUtils.getTodayString();
                boolean sameDay = prefsDay.equals(today);

                String countKey = decode(68, 104, -26301);
                // On a new day the count restarts at 1 with today's date stored; on the same day
                // it is incremented, as in AdTimerManager.countDailyShow().
                if (!sameDay) {
                    PrefsUtil.putInt(countKey, 1);
                    PrefsUtil.putString(dateKey, today);
                } else {
                    PrefsUtil.putInt(countKey, PrefsUtil.getInt(countKey, 0) + 1);
                }
            }

            // 按异或还原字符串
            private String decode(int start, int end, int key) {
                // Same XOR scheme as the outer decode(), reading this task's own table.
                char[] chars = new char[end - start];
                for (int index = 0; index < end - start; index++) {
                    chars[index] = (char) (ENCODED[start + index] ^ key);
                }
                return new String(chars);
            }
        });
    }

    // 按异或还原字符串
    private static String decode(int start, int end, int key) {
        // The output length is end - start; each character is the table value XORed with key.
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (ENCODED[start + index] ^ key);
        }
        return new String(chars);
    }
}
