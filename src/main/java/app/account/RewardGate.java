/*
 * Decides when to put up a non-dismissable reward-video popup and which ad to preload for it,
 * keeping its counters, start times and dates in preferences. applyDailyConfig and applyConfig
 * fill the public fields from two JSON configs; until applyDailyConfig runs, shouldShow returns
 * false. shouldShow checks one of three modes (elapsed minutes, calendar day or a counter), and
 * when it answers no it starts a one-minute Timer whose refreshState ticks, once enable has been
 * called, advance that mode until the limit is hit, then post an event and stop. showDialog gates
 * its two entry points by daily and coin counts, a per-type cache marker and a stored date before
 * building the popup. Both popup builders preload the ad at the current rotation slot, and
 * getInstance hands out one shared instance.
 */
package app.account;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.nornenix.ebook.app.ui.activity.RewardVideoActivity;
import com.nornenix.ebook.app.widget.VideoRewardDialog;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.fenrelia.gg.sdk.TrAdSdk;

import app.config.AppSettings;
import app.ads.model.AdRecord;
import app.ads.state.FullAdManager;
import app.ads.state.RewardAdManager;
import app.bigdata.report.CacheStore;
import app.net.util.EventDispatcher;
import app.net.util.PrefsUtil;
import app.net.util.ResourceUtil;
import app.net.util.date.DateUtils;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import muguayuedu.xsapps.cn.R;

import org.json.JSONObject;

/**
 * Callers share state through getInstance; the Timer thread in refreshState reads and writes
 * active and the timer field alongside the callers of the other methods.
 */
public class RewardGate {
    public static RewardGate instance;
    /**
     * Title passed to the dialog built by showRewardDialog, read by applyDailyConfig.
     */
    public String title;

    /**
     * Replaces the popup's title text in showRewardDialog when non-empty.
     */
    public String tipText;

    public String rewardText;
    /**
     * Set by applyDailyConfig from the mode string; shouldShow and refreshState measure elapsed
     * minutes when it is true.
     */
    public boolean timeLimited;
    /**
     * Calendar-day mode, checked by shouldShow only when timeLimited is false; refreshState tests
     * only timeLimited, so it runs the counter branch in this mode.
     */
    public boolean dayLimited;
    /**
     * Close flag for showRewardDialog's dialog; true when the config omits it.
     */
    public boolean closeable;
    public boolean cancelOnBack;
    /**
     * Defaults to 5 in applyConfig; zero makes showFullVideo return false, and saveCoinCount
     * stores it.
     */
    public int coinCount;
    /**
     * Minutes of elapsed time in time mode, or the counter threshold in counter mode.
     */
    public int limit;
    /**
     * When non-zero, shouldShow refuses until ShareHelper.getElapsedDays reaches it.
     */
    public int minLevel;
    /**
     * Subtracted from limit to seed the counter when no count is stored yet.
     */
    public int skipCount;
    /**
     * Gate for refreshState; set by enable, cleared by disable or when a limit is reached.
     */
    public boolean active;
    public String primaryTitle;
    public String altTitle;
    /**
     * Zero disables the reward path of showDialog.
     */
    public int dailyCount;
    /**
     * Starting value of the reward path's stored countdown, 1 when the config omits it.
     */
    public int defaultCount;
    /**
     * True when the config's mode string equals a fixed constant; lets showDialog's date check
     * pass a call when a date other than today is stored.
     */
    public boolean checkDevice;
    public String secondaryText;
    public String videoTitle;
    /**
     * Filled by parseAdList; read in rotation by nextAd and currentAd.
     */
    public List<AdRecord> adList;
    /**
     * Non-null only between startTimer and stopTimer.
     */
    public Timer timer;
    /**
     * Advanced only by nextAd and taken modulo the list size, so it may grow past the list length.
     */
    public int rotateIndex;

    /**
     * Set only by applyDailyConfig.
     */
    public boolean configured;



    /**
     * Double-checked lazy creation: the outer test skips the lock once the instance exists, the
     * inner one keeps two threads that both passed the outer test from each creating one.
     */
    public static RewardGate getInstance() {
        if (instance == null) {
            synchronized (RewardGate.class) {
                if (instance == null) {
                    instance = new RewardGate();
                }
            }
        }
        return instance;
    }

    /**
     * Resets a stored counter to 0, then stamps the current time or today's date under other keys
     * depending on the mode.
     */
    public void saveCheckTime() {
        PrefsUtil.putInt(decode(0, 19, 9936), 0);
        // Counter mode writes only the reset; time mode records now in milliseconds, day mode the
        // date string.
        if (timeLimited) {
            long currentTimeMillis = System.currentTimeMillis();
            PrefsUtil.putLong(decode(19, 39, 1364),currentTimeMillis);
        } else if (dayLimited) {
            String today = DateUtils.getTodayString();
            PrefsUtil.putString(decode(39, 66, 3542), today);
        }
    }

    public void showRewardDialog(Context context) {
        XPopup.Builder builder = new XPopup.Builder(context);
        // Touches outside the popup do not close it.
        builder.dismissOnTouchOutside(Boolean.FALSE);
        builder.setPopupCallback(new SimpleCallback() {
            // Two-element table that decodeLabel turns into the label passed to loadAd.
            private final short[] encodedLabel = {4979, 4980};

            @Override
            public void onCreated(BasePopupView popupView) {
                super.onCreated(popupView);
                TextView tvTitle = (TextView) popupView.findViewById(R.id.a2g);
                // An empty tipText leaves the layout's own text in place.
                if (tvTitle != null && !TextUtils.isEmpty(tipText)) {
                    tvTitle.setText(tipText);
                }
                // Preloads the ad at the current slot without advancing rotateIndex; a type that
                // is neither reward nor full-screen is not loaded.
                AdRecord currentAd = currentAd();
                if (currentAd != null) {
                    if (TrAdSdk.isRewardAdType(currentAd.getTitle())) {
                        RewardAdManager.getInstance().loadAd(currentAd.getTitle(), currentAd.getUrl(), decodeLabel(0, 2, 4871));
                    } else if (TrAdSdk.isFullAdType(currentAd.getTitle())) {
                        FullAdManager.getInstance().loadAd(currentAd.getTitle(), currentAd.getUrl(), decodeLabel(0, 2, 4871));
                    }
                }
            }

            // XORs each entry in [start, end) with key, so decodeLabel(0, 2, k) yields two
            // characters.
            private String decodeLabel(int start, int end, int key) {
                char[] chars = new char[end - start];
                for (int i = 0; i < end - start; i++) {
                    chars[i] = (char) (encodedLabel[start + i] ^ key);
                }
                return new String(chars);
            }
        });
        VideoRewardDialog rewardDialog = new VideoRewardDialog(context, title, closeable, new VideoRewardDialog.OnRewardListener() {
            @Override
            public void onReward() {
                // Launch code 1 marks this entry, distinct from showDialog's 2 and 3.
                RewardVideoActivity.start(context, 1);
            }
        });
        // Attaching the dialog to the builder applies the outside-touch rule and the callback
        // before it is shown.
        builder.asCustom(rewardDialog);
        rewardDialog.show();
    }

    /**
     * Schedules refreshState every 60,000 ms after a first delay of 60,000 ms; the null check
     * keeps repeated calls from shouldShow from stacking Timers.
     */
    public final void startTimer() {
        if(timer == null) {
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Runs on the Timer's background thread.
                    refreshState();
                }
            },60*1000,60*1000);
        }
    }
    public void enable() {
        // refreshState does nothing until this has been called.
        active = true;
    }
    /**
     * Nulling the field matters because a cancelled Timer takes no new tasks, so the next
     * startTimer must build a fresh one.
     */
    public final void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
    /**
     * One tick of the limit check; once the limit is reached it posts an event, clears active and
     * stops the Timer, so later ticks do nothing.
     */
    public final void refreshState() {
        if (active) {
            if (timeLimited) {
                String sKey = decode(95, 115, 5485);
                long startTime = PrefsUtil.getLong(sKey,0);
                // With no stored start time, the first tick stamps now and elapsed time counts
                // from then.
                if (startTime == 0) {
                    startTime = System.currentTimeMillis();
                    PrefsUtil.putLong(sKey,startTime);
                }
                long currentTimeMillis = System.currentTimeMillis();
                // Example: limit 30 gives 30*60*1000 = 1,800,000 ms; Math.abs also treats a clock
                // moved back by that much as expired.
                if (Math.abs(currentTimeMillis - startTime) > limit*60*1000) {
                    EventDispatcher.post(decode(66, 95, 1451));
                    active = false;
                    // Stopping from inside the running task lets this run finish and schedules no
                    // more.
                    stopTimer();
                }
            } else {
                String sKey = decode(115, 134, 7152);
                // The stored count defaults to getRemainingLimit, so skips shorten the wait: limit
                // 10 and skipCount 3 start at 7, ticks store 8, 9 and 10, and the third tick
                // fires.
                int currentCount = PrefsUtil.getInt(sKey, getRemainingLimit()) + 1;
                PrefsUtil.putInt(sKey, currentCount);
                if (currentCount >= limit) {
                    EventDispatcher.post(decode(66, 95, 1451));
                    active = false;
                    stopTimer();
                }
            }
        }
    }
    public void disable() {
        active = false;
    }
    /**
     * Returns the slot at rotateIndex, then moves on: with 3 records and rotateIndex 4 it returns
     * index 1 and leaves 5. A null or empty list gives null and leaves the index alone.
     */
    public AdRecord nextAd() {
        AdRecord adRecord = null;
        if (adList != null && adList.size() != 0) {
            adRecord = adList.get(rotateIndex%adList.size());
            rotateIndex++;
        }
        return adRecord;
    }
    /**
     * Example: limit 5 and skipCount 8 give -3, so the counter needs 8 ticks to reach 5.
     */
    public final int getRemainingLimit () {
        // 减去跳过的数量
        if (skipCount > 0) {
            return limit-skipCount;
        }
        return limit;
    }
    public String getCoinCountText() {
        return String.valueOf(coinCount);
    }
    public String getDailyCountText() {
        return String.valueOf(dailyCount);
    }
    public String getLimitText() {
        // Formats limit into a string resource that takes one argument.
        return ResourceUtil.getString(R.string.ny, limit);
    }
    public String getRewardText() {
        return rewardText;
    }
    /**
     * The same slot nextAd would return next, without advancing.
     */
    public AdRecord currentAd() {
        AdRecord adRecord = null;
        if (adList != null && adList.size() != 0) {
            adRecord = adList.get(rotateIndex%adList.size());
        }
        return adRecord;
    }
    /**
     * Parses only while adList is null or empty, so whichever of applyConfig or applyDailyConfig
     * first yields records sets the list; defaultCfg must be non-null while the list is still
     * empty.
     */
    public final void parseAdList(JSONObject defaultCfg) {
        if (adList == null || adList.size() == 0) {
            // org.json's optJSONArray gives null and optString an empty string for absent keys.
            adList = AppSettings.parseWeightedAdList(defaultCfg.optJSONArray(decode(134, 140, 2417)),
                    defaultCfg.optString(decode(140, 146, 1518)));
        }
    }
    public boolean isTimeLimited() {
        return timeLimited;
    }
    public boolean isDayLimited() {
        return dayLimited;
    }
    /**
     * Answers whether the limit has passed in the configured mode; a false answer in time or
     * counter mode also starts the Timer so refreshState can move toward the limit.
     */
    public boolean shouldShow() {
        if (!configured) {
            // 如果还没配置 不需要触发
            return false;
        }
        boolean show = false;
        // Being below minLevel blocks before any mode is checked; minLevel 0 skips this test.
        if (minLevel != 0 && ShareHelper.getElapsedDays() < minLevel) {
            return false;
        }
        if (timeLimited) {
            String sKey = decode(340, 360, 2144);
            long startTime = PrefsUtil.getLong(sKey, 0);
            // Same first-use stamping as refreshState, so the first call returns false and later
            // ones wait for limit minutes to pass.
            if (startTime == 0) {
                startTime = System.currentTimeMillis();
                PrefsUtil.putLong(sKey, startTime);
            }
            long currentTimeMillis = System.currentTimeMillis();
            if (Math.abs(currentTimeMillis - startTime) > limit*60*1000) {
                show = true;
            }
        } else if (dayLimited) {
            // Day mode returns directly, true whenever today differs from the stored date, and
            // never starts the Timer.
            String today = DateUtils.getTodayString();
            String lastDate = PrefsUtil.getString(decode(360, 387, 4940), "");
            return !today.equals(lastDate);
        } else {
            // 计数器限制 判断跳过次数
            int remainingLimit = getRemainingLimit();
            String sKey = decode(387, 406, 3953);
            // With no stored count this compares getRemainingLimit to limit: limit 5 and skipCount
            // 2 read 3, so the call returns false.
            int currentCount = PrefsUtil.getInt(sKey, remainingLimit);
            if (currentCount >= limit) {
                show = true;
            }
        }
        // startTimer ignores the call while a Timer is already running.
        if (!show) {
            startTimer();
        }
        return show;
    }
    /**
     * Reads the settings showDialog and its popup use; absent keys get org.json defaults except
     * defaultCount 1, coinCount 5 and cancelOnBack true. Unlike applyDailyConfig it does not set
     * configured.
     */
    public void applyConfig(JSONObject oprCfg,JSONObject defaultCfg) {
        primaryTitle = oprCfg.optString(decode(146, 150, 4000));
        altTitle = oprCfg.optString(decode(150, 153, 4506));
        dailyCount = oprCfg.optInt(decode(153, 162, 6967));
        defaultCount = oprCfg.optInt(decode(162, 170, 583),1);
        String sMode = oprCfg.optString(decode(170, 180, 311));
        checkDevice = decode(180, 185, 8538).equals(sMode);
        secondaryText = oprCfg.optString(decode(185, 192, 1780));
        coinCount = oprCfg.optInt(decode(192, 201, 3824),5);
        videoTitle = oprCfg.optString(decode(201, 207, 4204));
        int gCount = oprCfg.optInt(decode(207, 215, 3589));
        String sKey = decode(215, 251, 8427);
        // The value is stored only when the key is absent, so the first config seeds it and later
        // configs leave the stored value as it is.
        if (!PrefsUtil.contains(sKey)) {
            PrefsUtil.putInt(sKey, gCount);
        }
        cancelOnBack = oprCfg.optBoolean(decode(251, 264, 301),true);
        parseAdList(defaultCfg);
    }
    /**
     * Configures the gate used by shouldShow, refreshState and showRewardDialog, and marks it
     * configured.
     */
    public void applyDailyConfig(JSONObject oprCfg,JSONObject defaultCfg) {
        configured = true;
        title = oprCfg.optString(decode(264, 268, 5840));
        tipText = oprCfg.optString(decode(268, 271, 9904));
        skipCount = oprCfg.optInt(decode(271, 279, 2235));
        // minLevel is read only when there are no skips; otherwise it keeps its earlier value, 0
        // on a fresh instance.
        if (skipCount == 0) {
            minLevel = oprCfg.optInt(decode(279, 286, 9523));
        }
        limit = oprCfg.optInt(decode(286, 296, 5927));
        // One mode string sets both flags by comparison with two constants; a value matching
        // neither leaves counter mode.
        String sMode = oprCfg.optString(decode(296, 306, 5366));
        timeLimited = decode(306, 312, 6871).equals(sMode);
        dayLimited = decode(312, 317, 2686).equals(sMode);
        rewardText= oprCfg.optString(decode(317, 327, 9145));
        closeable = oprCfg.optBoolean(decode(327, 340, 7136),true);
        parseAdList(defaultCfg);
    }
    public boolean hasCoins() {
        return coinCount > 0;
    }
    public boolean showIfAllowed(Context context, String type) {
        // showType 0: the reward path, gated by dailyCount and a countdown.
        return showDialog(context,0,type);
    }
    public boolean showFullVideo(Context context, String type) {
        // showType 1: the full-video path, gated by coinCount and a stored limit value.
        return showDialog(context,1,type);
    }
    /**
     * Returns true only after showing the popup; each refusal returns false, some after updating
     * prefs or the cache.
     */
    public final boolean showDialog(Context context,int showType,String stype) {
        boolean isShow;
        boolean rewardAd = showType == 0;
        if (rewardAd) {
            if (dailyCount == 0) {
                return false;
            }

            // keyTmp is the same date key the full-video branch uses, so a date written on one
            // path also affects the other.
            String keyTmp = decode(406, 427, 7554);
            String countKey = decode(427, 450, 3280);
            // The cache marker depends on both showType and the caller's type string, joined by a
            // one-character separator.
            String key = countKey + showType + decode(450, 451, 942) + stype;
            boolean isShown = null != CacheStore.findCache(key);
            // Once a marker exists, an empty or today's stored date is overwritten with today and
            // refused; an earlier date falls through to the countdown unchanged.
            if (isShown) {
                if (!checkDevice) {
                    return false;
                }
                String today = DateUtils.getTodayString();
                String last = PrefsUtil.getString(keyTmp, "");
                if (TextUtils.isEmpty(last) || today.equals(last)) {
                    PrefsUtil.putString(keyTmp, today);
                    return false;
                }
            }
            // With defaultCount 1 and nothing stored, the first call stores 0, records the marker
            // and returns false; later calls for that type then meet the marker check above.
            int lessCount = PrefsUtil.getInt(countKey, defaultCount);
            if (lessCount > 0) {
                // 计数减1
                PrefsUtil.putInt(countKey,lessCount-1);
                CacheStore.saveUrl(key);
                return false;
            }
        } else {
            if (coinCount == 0) {
                return false;
            }
            // A positive stored value turns on the same date check as the reward path; zero or
            // absent lets the popup through.
            boolean isShowLimited = PrefsUtil.getInt(decode(451, 487, 7891), 0) > 0;
            if (isShowLimited) {
                String keyTmp = decode(406, 427, 7554);
                if (!checkDevice) {
                    return false;
                }
                String today = DateUtils.getTodayString();
                String last = PrefsUtil.getString(keyTmp, "");
                if (TextUtils.isEmpty(last) || today.equals(last)) {
                    PrefsUtil.putString(keyTmp, today);
                    return false;
                }
            }
        }
        XPopup.Builder builder = new XPopup.Builder(context);
        builder.dismissOnTouchOutside(Boolean.FALSE);
        builder.setPopupCallback(new SimpleCallback() {
            private final short[] encodedLabel = {9151, 9149};

            @Override
            public void onCreated(BasePopupView popupView) {
                super.onCreated(popupView);
                // Replaces the title only when the path's text is non-empty: altTitle for the
                // reward path, videoTitle otherwise.
                TextView tvTitle = (TextView) popupView.findViewById(R.id.a2g);
                if (tvTitle != null) {
                    if (rewardAd) {
                        if (!TextUtils.isEmpty(altTitle)) {
                            tvTitle.setText(altTitle);
                        }
                    } else {
                        if (!TextUtils.isEmpty(videoTitle)) {
                            tvTitle.setText(videoTitle);
                        }
                    }
                }
                // Same preload as showRewardDialog, without advancing the rotation.
                AdRecord currentAd = currentAd();
                if (currentAd != null) {
                    if (TrAdSdk.isRewardAdType(currentAd.getTitle())) {
                        RewardAdManager.getInstance().loadAd(currentAd.getTitle(), currentAd.getUrl(), decodeLabel(0, 2, 9159));
                    } else if (TrAdSdk.isFullAdType(currentAd.getTitle())) {
                        FullAdManager.getInstance().loadAd(currentAd.getTitle(), currentAd.getUrl(), decodeLabel(0, 2, 9159));
                    }
                }
            }

            private String decodeLabel(int start, int end, int key) {
                char[] chars = new char[end - start];
                for (int i = 0; i < end - start; i++) {
                    chars[i] = (char) (encodedLabel[start + i] ^ key);
                }
                return new String(chars);
            }
        });
          // The reward path titles the dialog with primaryTitle, the other with secondaryText;
          // cancelOnBack takes the place of showRewardDialog's closeable.
          VideoRewardDialog rewardDialog = new VideoRewardDialog(context, rewardAd ? primaryTitle:secondaryText, cancelOnBack, new VideoRewardDialog.OnRewardListener() {
            @Override
            public void onReward() {
                // Launch code 2 for the reward path, 3 for the full-video path.
                RewardVideoActivity.start(context, rewardAd ? 2:3);
            }
        });
        builder.asCustom(rewardDialog);
        rewardDialog.show();
        isShow = true;
        return isShow;
    }
    /**
     * Stores coinCount and, with checkDevice, today's date under a separate key.
     */
    public void saveCoinCount() {
        PrefsUtil.putInt(decode(487, 523, 2947), coinCount);
        if (checkDevice) {
            String today = DateUtils.getTodayString();
            PrefsUtil.putString(decode(523, 544, 6022),today);
        }
    }
    public void saveDailyCount() {
        // Stores dailyCount under its prefs key.
        PrefsUtil.putInt(decode(544, 567, 212),dailyCount);
    }

    /**
     * Character table for decode; each string depends on the caller's start, end and key, so
     * editing or reordering entries changes every string whose slice it touches.
     */
    private static short[] ENCODED = {9859, 9856, 9871, 9860, 9860, 9859, 9871, 9861, 9859, 9877, 9871, 9860, 9881, 9885,
            9877, 9871, 9883, 9877, 9865, 1287, 1284, 1291, 1280, 1280, 1287, 1291, 1280, 1309, 1305, 1297, 1291, 1287,
            1301, 1282, 1297, 1291, 1311, 1297, 1293, 3461, 3462, 3465, 3458, 3461, 3482, 3487, 3483, 3487, 3458, 3465,
            3458, 3481, 3474, 3479, 3458, 3465, 3460, 3475, 3457, 3479, 3460, 3474, 3465, 3485, 3475, 3471, 1528, 1531,
            1524, 1535, 1535, 1528, 1524, 1528, 1507, 1508, 1532, 1524, 1529, 1518, 1532, 1514, 1529, 1519, 1524, 1519,
            1506, 1514, 1511, 1508, 1516, 1524, 1504, 1518, 1522, 5438, 5437, 5426, 5433, 5433, 5438, 5426, 5433, 5412,
            5408, 5416, 5426, 5438, 5420, 5435, 5416, 5426, 5414, 5416, 5428, 7075, 7072, 7087, 7076, 7076, 7075, 7087,
            7077, 7075, 7093, 7087, 7076, 7097, 7101, 7093, 7087, 7099, 7093, 7081, 2305, 2320, 2307, 2320, 2332, 2306,
            1433, 1419, 1415, 1417, 1414, 1434, 4052, 4041, 4048, 4051, 4600, 4590, 4596, 6997, 7000, 7000, 7004, 7016,
            6980, 7006, 6989, 6994, 545, 546, 546, 536, 564, 558, 573, 546, 323, 350, 346, 338, 360, 324, 340, 344, 327,
            338, 8494, 8501, 8507, 8510, 8483, 1664, 1693, 1668, 1671, 1707, 1689, 1692, 3741, 3736, 3759, 3731, 3759,
            3715, 3737, 3722, 3733, 4110, 4120, 4098, 4147, 4097, 4100, 3683, 3680, 3680, 3674, 3686, 3674, 3688, 3693,
            8367, 8361, 8372, 8381, 8354, 8367, 8366, 8356, 8372, 8360, 8355, 8362, 8379, 8383, 8366, 8377, 8372, 8377,
            8366, 8380, 8362, 8377, 8367, 8372, 8371, 8369, 8372, 8360, 8356, 8358, 8354, 8360, 8372, 8352, 8366, 8370,
            324, 350, 370, 350, 325, 322, 346, 370, 345, 330, 335, 345, 323, 5796, 5817, 5792, 5795, 9938, 9924, 9950,
            2269, 2258, 2249, 2248, 2255, 2269, 2270, 2270, 9557, 9558, 9558, 9559, 9554, 9546, 9536, 5975, 5954, 5973,
            5962, 5966, 5961, 5970, 5971, 5954, 5972, 5250, 5279, 5275, 5267, 5289, 5253, 5269, 5273, 5254, 5267, 6823,
            6818, 6837, 6843, 6846, 6836, 2570, 2577, 2586, 2591, 2567, 9165, 9174, 9181, 9176, 9152, 9190, 9165, 9168,
            9161, 9162, 7049, 7059, 7103, 7059, 7048, 7055, 7063, 7103, 7060, 7047, 7042, 7060, 7054, 2099, 2096, 2111,
            2100, 2100, 2099, 2111, 2100, 2089, 2093, 2085, 2111, 2099, 2081, 2102, 2085, 2111, 2091, 2085, 2105, 4895,
            4892, 4883, 4888, 4895, 4864, 4869, 4865, 4869, 4888, 4883, 4888, 4867, 4872, 4877, 4888, 4883, 4894, 4873,
            4891, 4877, 4894, 4872, 4883, 4871, 4873, 4885, 3874, 3873, 3886, 3877, 3877, 3874, 3886, 3876, 3874, 3892,
            3886, 3877, 3896, 3900, 3892, 3886, 3898, 3892, 3880, 7633, 7634, 7645, 7628, 7629, 7636, 7623, 7630, 7645,
            7642, 7640, 7645, 7638, 7629, 7622, 7619, 7643, 7645, 7625, 7623, 7643, 3220, 3218, 3215, 3206, 3225, 3220,
            3221, 3231, 3215, 3202, 3221, 3207, 3217, 3202, 3220, 3215, 3208, 3210, 3215, 3227, 3221, 3209, 3215, 899,
            7831, 7825, 7820, 7813, 7834, 7831, 7830, 7836, 7820, 7824, 7835, 7826, 7811, 7815, 7830, 7809, 7820, 7809,
            7830, 7812, 7826, 7809, 7831, 7820, 7819, 7817, 7820, 7824, 7836, 7838, 7834, 7824, 7820, 7832, 7830, 7818,
            3015, 3009, 3036, 3029, 3018, 3015, 3014, 3020, 3036, 3008, 3019, 3010, 3027, 3031, 3014, 3025, 3036, 3025,
            3014, 3028, 3010, 3025, 3015, 3036, 3035, 3033, 3036, 3008, 3020, 3022, 3018, 3008, 3036, 3016, 3014, 3034,
            6101, 6102, 6105, 6088, 6089, 6096, 6083, 6090, 6105, 6110, 6108, 6105, 6098, 6089, 6082, 6087, 6111, 6105,
            6093, 6083, 6111, 144, 150, 139, 130, 157, 144, 145, 155, 139, 134, 145, 131, 149, 134, 144, 139, 140, 142,
            139, 159, 145, 141, 139};

    /**
     * XORs each entry in [start, end) with key, so decode(0, 19, k) yields 19 characters; an end
     * below start makes the array allocation throw, and an end past the table throws on access.
     */
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (ENCODED[start + i] ^ key);
        }
        return new String(chars);
    }

}
