/*
 * Runs an ad countdown that lasts across app restarts, keeping its state in PrefsUtil entries.
 * start() marks the countdown as running, records a start time once and adds intervalMillis to a
 * stored total duration. It then arms a java.util.Timer whose task calls scheduleTimer() after
 * intervalMillis. scheduleTimer() compares elapsed time with the stored duration; it either clears
 * the stored values and posts an EventDispatcher event, or arms another Timer. restoreTimer()
 * reloads adList, intervalMillis and dailyLimit from the startup config and resumes from the saved
 * values. canShowAd() and countDailyShow() keep a per-day show count to enforce dailyLimit.
 */
package app.config;

import android.text.TextUtils;

import app.ads.model.AdRecord;
import app.net.util.EventDispatcher;
import app.net.util.PrefsUtil;
import app.net.util.date.DateUtils;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * 广告定时器管理器（单例）。
 * <p>
 * 按配置的时长在后台 Timer 到期后派发事件。
 */
public class AdTimerManager {

    /**
     * Created lazily by getInstance(), which checks for null both outside and inside the class
     * lock so that concurrent first callers share one instance.
     */
    public static AdTimerManager instance;
    /**
     * Character table for decode(): each preference key or event name is a slice [start, end) of
     * this array, with every element XORed by the slice's key.
     */
    private static short[] ENCODED = {5869, 5870, 5857, 5868, 5883, 5887, 5882, 5857, 5880, 5868, 5873, 5875, 5857, 5887,
            5882, 5857, 5882, 5887, 5866, 5883, 5857, 5866, 5873, 5882, 5887, 5863, 5857, 5877, 5883, 5863, 3439, 3436,
            3427, 3438, 3449, 3453, 3448, 3427, 3450, 3438, 3443, 3441, 3427, 3453, 3448, 3427, 3455, 3443, 3433, 3442,
            3432, 3427, 3432, 3443, 3448, 3453, 3429, 3427, 3447, 3449, 3429, 4183, 4180, 4187, 4182, 4161, 4165, 4160,
            4187, 4162, 4182, 4171, 4169, 4187, 4165, 4160, 4187, 4176, 4173, 4169, 4161, 4187, 4175, 4161, 4189, 3048,
            3051, 3044, 3049, 3070, 3066, 3071, 3044, 3069, 3049, 3060, 3062, 3044, 3066, 3071, 3044, 3070, 3061, 3071,
            3044, 3055, 3058, 3062, 3070, 3044, 3056, 3070, 3042, 9351, 5754, 5741, 5742, 5754, 5741, 5755, 5728, 5751,
            5742, 5754, 5735, 5733, 5751, 5754, 5741, 5737, 5740, 5751, 5737, 5740, 5751, 5731, 5741, 5745, 93, 94, 81,
            92, 75, 79, 74, 81, 72, 92, 65, 67, 81, 79, 74, 81, 74, 79, 90, 75, 81, 90, 65, 74, 79, 87, 81, 69, 75, 87,
            8819, 8816, 8831, 8818, 8805, 8801, 8804, 8831, 8806, 8818, 8815, 8813, 8831, 8801, 8804, 8831, 8803, 8815,
            8821, 8814, 8820, 8831, 8820, 8815, 8804, 8801, 8825, 8831, 8811, 8805, 8825, 4039, 4043, 4049, 4042, 4048,
            2178, 2177, 2190, 2179, 2196, 2192, 2197, 2190, 2199, 2179, 2206, 2204, 2190, 2192, 2197, 2190, 2181, 2200,
            2204, 2196, 2190, 2202, 2196, 2184, 3494, 3493, 3498, 3495, 3504, 3508, 3505, 3498, 3507, 3495, 3514, 3512,
            3498, 3508, 3505, 3498, 3504, 3515, 3505, 3498, 3489, 3516, 3512, 3504, 3498, 3518, 3504, 3500, 3013, 8737,
            8738, 8749, 8736, 8759, 8755, 8758, 8749, 8756, 8736, 8765, 8767, 8749, 8755, 8758, 8749, 8742, 8763, 8767,
            8759, 8749, 8761, 8759, 8747, 1819, 1804, 1807, 1819, 1804, 1818, 1793, 1814, 1807, 1819, 1798, 1796, 1814,
            1819, 1804, 1800, 1805, 1814, 1800, 1805, 1814, 1794, 1804, 1808, 9178, 9177, 9174, 9179, 9164, 9160, 9165,
            9174, 9167, 9179, 9158, 9156, 9174, 9160, 9165, 9174, 9164, 9159, 9165, 9174, 9181, 9152, 9156, 9164, 9174,
            9154, 9164, 9168, 2120};

    /**
     * Pending Timer, or null when none is armed. Each TimerTask clears it only if it still points
     * at the task's own Timer, so a newer Timer armed during run() is kept.
     */
    public Timer timer;
    /**
     * Records set by restoreTimer() and cycled through by nextAd().
     */
    public List<AdRecord> adList;
    /**
     * Count of nextAd() calls; it only grows, and the list position is taken modulo the list size
     * when it is read.
     */
    public int index;
    /**
     * Delay for each Timer step and the amount start() adds to the stored total duration;
     * formatTime() also fills it when it is still zero.
     */
    public long intervalMillis;
    /**
     * Set by start() or by a restore that still has time left; cleared only when scheduleTimer()
     * finishes the countdown.
     */
    public boolean running;
    /**
     * Epoch milliseconds at which the countdown began; 0 means no start is known in memory.
     */
    public long startTime;
    /**
     * Daily show cap; 0 means no cap, which canShowAd() treats as always allowed.
     */
    public int dailyLimit;

    /** 获取定时器管理器单例 */
    public static AdTimerManager getInstance() {
        if (instance == null) {
            synchronized (AdTimerManager.class) {
                if (instance == null) {
                    instance = new AdTimerManager();
                }
            }
        }
        return instance;
    }

    // ── 定时器恢复 ────────────────────────────────────────────────────────────

    /**
     * 从持久化存储中恢复上次的定时器状态。
     * <p>
     * 读取保存的开始时间和间隔，计算已过时长，
     * 若仍有剩余时间则重新调度 Timer，否则不恢复。
     */
    public void restoreTimer() {
        // Without a startup config nothing is restored, and adList keeps its earlier value.
        JSONObject startupConfig = AppSettings.getInstance().getStartupValid();
        if (startupConfig == null) {
            return;
        }

        List<AdRecord> records = AppSettings.parseAdListFromConfig(startupConfig);
        // Assigned before the null check, so a null parse result also clears any earlier list.
        adList = records;
        if (records == null) {
            return;
        }

        intervalMillis = AppSettings.getDurationMillis(startupConfig);
        // A missing field gives 0, which turns off the daily cap.
        dailyLimit = startupConfig.optInt(decode(199, 204, 4004), 0);

        String startStr = PrefsUtil.getString(decode(204, 228, 2257), "");
        String intervalStr = PrefsUtil.getString(decode(228, 256, 3573), decode(256, 257, 3061));
        // Both values must be present; the parseLong calls below throw NumberFormatException if
        // either one is not numeric.
        if (TextUtils.isEmpty(startStr) || TextUtils.isEmpty(intervalStr)) {
            return;
        }

        long interval = Long.parseLong(intervalStr);
        long startTimeMillis = Long.parseLong(startStr);

        // Math.abs keeps the gap positive when the clock went backwards, e.g. start 10,000 and now
        // 7,000 gives 3,000.
        long elapsed = Math.abs(System.currentTimeMillis() - startTimeMillis);
        // Time left: with an interval of 60,000 and 45,000 elapsed, the Timer fires after
        // Math.abs(45,000 - 60,000) = 15,000 ms.
        if (elapsed < interval) {
            running = true;
            final Timer restoredTimer = new Timer();
            timer = restoredTimer;
            restoredTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    scheduleTimer();
                    if (timer == restoredTimer) {
                        timer = null;
                    }
                }
            }, Math.abs(elapsed - interval));
        } else {
            // Time already used up: run the check now on this thread, which ends the countdown if
            // a start time can be found.
            scheduleTimer();
        }
    }

    /** 判断定时器是否正在运行 */
    public boolean isRunning() {
        return running;
    }

    // ── 定时器调度 ────────────────────────────────────────────────────────────

    /**
     * Timer 到期后调用，决定是继续倒计时还是结束并派发事件。
     * <p>
     * 根据 startTime 和保存的时长判断；若时间已过则清除记录并派发事件，
     * 否则重新安排一个 Timer 继续倒计时。
     */
    public final void scheduleTimer() {
        String startKey = decode(61, 85, 4100);
        // Zero means the in-memory start was lost, for example after a process restart, so it is
        // reloaded from preferences.
        if (startTime == 0) {
            String startStr = PrefsUtil.getString(startKey, "");
            if (!TextUtils.isEmpty(startStr)) {
                startTime = Long.parseLong(startStr);
            }
        }

        String millisKey = decode(85, 113, 3003);
        String millisStr = PrefsUtil.getString(millisKey, decode(113, 114, 9399));
        // If either value is missing the method returns without arming a Timer, so the countdown
        // stops without posting the event.
        if (startTime == 0 || TextUtils.isEmpty(millisStr)) {
            return;
        }

        long interval = Long.parseLong(millisStr);
        long currentTime = System.currentTimeMillis();
        long startTimeMillis = startTime;
        long elapsed = Math.abs(currentTime - startTimeMillis);

        // The 1,000 ms slack ends the countdown when less than a second remains: an interval of
        // 60,000 with 59,200 elapsed gives 60,200 >= 60,000, which avoids a whole extra step.
        if (elapsed + 1000 >= interval) {
            running = false;
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            // Reset, and the stored values removed, so the next start() records a fresh start
            // time.
            startTime = 0L;
            PrefsUtil.remove(startKey);
            PrefsUtil.remove(millisKey);
            // Posted after the state is cleared, so listeners see running as false.
            EventDispatcher.post(decode(114, 138, 5672));
        } else {
            Timer newTimer = new Timer();
            timer = newTimer;
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    scheduleTimer();
                    if (timer == newTimer) {
                        timer = null;
                    }
                }
            };
            // Re-armed for a full intervalMillis rather than the time left. With a stored duration
            // of 90,000 and steps of 60,000, the check at 60 s re-arms (61,000 < 90,000) and the
            // check at 120 s finishes.
            newTimer.schedule(task, intervalMillis);
        }
    }

    // ── 广告展示条件 ──────────────────────────────────────────────────────────

    /**
     * 判断当前是否可以展示广告（不超过每日上限）。
     *
     * @return true 表示可以展示
     */
    public boolean canShowAd() {
        // Allowed when there is no cap, when the stored date is not today (so an earlier day's
        // count is ignored), or when today's count is below the cap. With a cap of 3, a count of 2
        // allows and a count of 3 refuses.
        return dailyLimit == 0
                || !PrefsUtil.getString(decode(138, 168, 14), "").equals(DateUtils.getTodayString())
                || PrefsUtil.getInt(decode(168, 199, 8736), 0) < dailyLimit;
    }

    // ── 广告轮询 ──────────────────────────────────────────────────────────────

    /**
     * 取下一个广告（按列表循环轮询）。
     *
     * @return 下一个广告记录，列表为空时返回 null
     */
    public AdRecord nextAd() {
        // A null or empty list returns null and leaves index unchanged.
        if (adList == null || adList.size() == 0) {
            return null;
        }
        int currentIndex = index;
        index++;
        // Round-robin: with 3 records and index 4, this returns element 1.
        return adList.get(currentIndex % adList.size());
    }

    // ── 工具方法 ──────────────────────────────────────────────────────────────

    /** 获取格式化后的时长 */
    public String getFormattedStartTime() {
        return formatTime(0);
    }

    /**
     * Fills intervalMillis with the argument only when it is zero; otherwise the argument is
     * ignored and the existing value is formatted.
     */
    public String formatTime(long offsetMillis) {
        if (intervalMillis == 0) {
            intervalMillis = offsetMillis;
        }
        return DateUtils.formatDate(intervalMillis);
    }

    /** 每日展示次数 +1，并持久化 */
    public final void countDailyShow() {
        String dateKey = decode(0, 30, 5822);
        String date = PrefsUtil.getString(dateKey, "");
        String today = DateUtils.getTodayString();
        String countKey = decode(30, 61, 3388);
        // On a new day the count restarts at 1 and today's date is stored; on the same day a count
        // of 2 becomes 3.
        if (!date.equals(today)) {
            PrefsUtil.putInt(countKey, 1);
            PrefsUtil.putString(dateKey, today);
        } else {
            int number = PrefsUtil.getInt(countKey, 0);
            PrefsUtil.putInt(countKey, number + 1);
        }
    }

    // ── 启动 ──────────────────────────────────────────────────────────────────

    /**
     * 启动定时器：标记为运行中，记录开始时间，派发事件，
     * 累加保存的时长并计数，再安排一个到期后检查的倒计时 Timer。
     */
    public void start() {
        running = true;
        // Only the first start records a start time; later calls lengthen the stored duration but
        // leave the start unchanged.
        if (startTime == 0) {
            startTime = System.currentTimeMillis();
            PrefsUtil.putString(decode(257, 281, 8818), String.valueOf(startTime));
        }
        EventDispatcher.post(decode(281, 305, 1865));

        String durationKey = decode(305, 333, 9097);
        // Running total: a stored 60,000 plus an intervalMillis of 60,000 saves 120,000, which
        // lengthens the time scheduleTimer() waits. The default is a one-character slice and is
        // parsed like a stored value.
        long totalMillis = Long.parseLong(PrefsUtil.getString(durationKey, decode(333, 334, 2168)));
        long newMillis = totalMillis + intervalMillis;
        PrefsUtil.putString(durationKey, String.valueOf(newMillis));

        countDailyShow();

        // An armed Timer is left as it is, so repeated starts do not stack Timers.
        if (timer == null) {
            Timer newTimer = new Timer();
            timer = newTimer;
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    scheduleTimer();
                    if (timer == newTimer) {
                        timer = null;
                    }
                }
            };
            newTimer.schedule(task, intervalMillis);
        }
    }

    // 按异或还原字符串
    private static String decode(int start, int end, int key) {
        // Each output character is ENCODED[start + i] XOR key; a range outside the array throws
        // ArrayIndexOutOfBoundsException.
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (ENCODED[start + index] ^ key);
        }
        return new String(chars);
    }
}
