/*
 * Loads at most one poster ad per call, spaced by a duration taken from the preload config.
 * loadPosters() stores the activity and runs a CallbackTask. Its background step returns null
 * while the last recorded poster time is still within the duration; otherwise it returns a random
 * record. onPostExecute passes a non-null record to handleItem(), which loads a SwlAdPosters only
 * for one title, and then saves the current time. The time is saved even when the title matched
 * nothing.
 */
package app.config;

import android.app.Activity;
import android.text.TextUtils;

import com.fenrelia.gg.ggs.SwlAdPosters;

import app.account.task.BackgroundTask;
import app.bigdata.report.CallbackTask;
import app.ads.model.AdRecord;
import app.net.util.PrefsUtil;

import java.util.List;
import java.util.Random;

import org.json.JSONObject;

/**
 * 海报广告加载器。
 * <p>
 * 从配置中读取 {@link AppSettings#parseAdListFromConfig} 返回的广告列表，
 * 在后台线程异步查询是否满足展示条件（时间间隔、随机选择），
 * 然后根据广告类型调用对应 SDK 加载海报广告。
 * <p>
 * 调用 {@link #loadPosters(Activity)} 启动加载流程。
 */
public class PosterAdLoader {

    /**
     * Character table for the static decode(), holding the one title that handleItem() accepts.
     */
    private static short[] ENCODED = {815, 811, 816};
    /**
     * Set by loadPosters() and read later by loadPoster(), so it must be assigned before the task
     * completes.
     */
    public Activity activity;
    /**
     * Replaced on every load; the earlier instance is dropped without any cleanup call.
     */
    public SwlAdPosters posterAd;

    /**
     * 加载广告类型判断后决定展示哪种海报广告。
     *
     * @param item 从配置中随机选出的广告
     */
    public final void handleItem(AdRecord item) {
        String title = item.getTitle();
        String value = item.getUrl();
        String supportedType = decode(0, 3, 860);
        // Any other title is ignored without error.
        if (supportedType.equals(title)) {
            loadPoster(value);
        }
    }

    /**
     * 加载广告海报（通过后台任务分发）。
     * <p>
     * 后台线程中先读配置，检查是否满足展示条件；
     * 满足则从列表中随机选择一项，回到主线程展示并记录时间戳。
     *
     * @param activity 当前活动
     */
    public void loadPosters(Activity activity) {
        this.activity = activity;
        new CallbackTask<AdRecord>().execute(new BackgroundTask<AdRecord>() {
            private final short[] ENCODED = {7083, 7080, 7079, 7088, 7095, 7093, 7101, 7079, 7088, 7097, 7089, 7098,
                    7097, 7095, 7079, 7097, 7100, 7079, 7089, 7094, 7084, 7101, 7082, 7098, 7097, 7092, 7079, 7091,
                    7101, 7073, 8914, 8913, 8926, 8905, 8910, 8908, 8900, 8926, 8905, 8896, 8904, 8899, 8896, 8910,
                    8926, 8896, 8901, 8926, 8904, 8911, 8917, 8900, 8915, 8899, 8896, 8909, 8926, 8906, 8900, 8920};

            @Override
            public AdRecord doInBackground() {
                JSONObject config = AppSettings.getInstance().getPreloadConfig();
                if (config != null) {
                    long durationMillis = AppSettings.getDurationMillis(config);
                    // A duration of 0 turns off the spacing check, so a record can be chosen on
                    // every call.
                    if (durationMillis != 0) {
                        String timeKey = decode(0, 30, 7160);
                        String savedTime = PrefsUtil.getString(timeKey, null);
                        // With no saved time, the spacing check is skipped.
                        if (!TextUtils.isEmpty(savedTime)) {
                            long startTime = Long.parseLong(savedTime);
                            long elapsed = Math.abs(System.currentTimeMillis() - startTime);
                            // With a duration of 600,000 and 120,000 elapsed, the task returns
                            // null and no poster loads.
                            if (elapsed < durationMillis) {
                                return null;
                            }
                        }
                    }

                    List<AdRecord> adList = AppSettings.parseAdListFromConfig(config);
                    if (adList != null && adList.size() > 0) {
                        Random pick = new Random();
                        // Picks uniformly at random, unlike the launch-count rotation in
                        // InsertAdManager.
                        int position = pick.nextInt(adList.size());
                        return adList.get(position);
                    }
                }
                // Without a config or records, the result is BackgroundTask's default, and
                // onPostExecute acts only on a non-null value.
                return super.doInBackground();
            }

            @Override
            public void onPostExecute(AdRecord adRecord) {
                super.onPostExecute(adRecord);
                if (adRecord != null) {
                    handleItem(adRecord);
                    String now = String.valueOf(System.currentTimeMillis());
                    // Saved after handleItem() regardless of whether a poster was loaded, which
                    // starts the next spacing window.
                    PrefsUtil.putString(decode(30, 60, 8833), now);
                }
            }

            // 按异或还原字符串
            private String decode(int start, int end, int key) {
                char[] chars = new char[end - start];
                for (int index = 0; index < end - start; index++) {
                    chars[index] = (char) (ENCODED[start + index] ^ key);
                }
                return new String(chars);
            }
        });
    }

    /**
     * 加载海报广告。
     *
     * @param placementId 广告位 ID
     */
    public final void loadPoster(String placementId) {
        try {
            posterAd = new SwlAdPosters();
            // A null third argument is passed to load().
            posterAd.load(activity, placementId, null);
        } catch (Exception e) {
            // Any failure during construction or loading is printed and swallowed, and posterAd
            // may still hold the new instance.
            e.printStackTrace();
        }
    }

    // 按异或还原字符串
    private static String decode(int start, int end, int key) {
        // Same XOR slice scheme as the other decode() methods, over this class's table.
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (ENCODED[start + index] ^ key);
        }
        return new String(chars);
    }
}
