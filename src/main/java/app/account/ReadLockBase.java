package app.account;

import org.json.JSONObject;

import java.util.List;
import java.util.Timer;

import app.ads.model.AdRecord;
import app.config.AppSettings;

/**
 * The reading lock's settings and state. The settings come from the lock config: its ad list (the
 * lock is on only when it has ads), how many chapters may be read before the lock
 * (chapter_count), how long reading may go on (read_minutes, in an interval period
 * interval_minutes), how long a pause may be (idle_minutes), how many chapters an unlock opens
 * (ad_limit), and whether the lock comes back each day (daily) or after lock_minutes, and whether
 * reading time counts from the clock (use_timer).
 */
public class ReadLockBase {
    private static final long MINUTE_MS = 60000L;

    public String bookId;
    public List<AdRecord> adRecords;
    public boolean locked;
    public boolean adPending;
    public boolean dailyCheck;
    public boolean intervalCheck;
    public long lockIntervalMs;
    public int adLimit;
    public boolean inInterval;
    public long startTimeMs;
    public long readUseTimeMs;
    public String readChapterIds = "";
    public boolean useTimer;
    public Timer timer;
    public String pendingIds;
    public boolean markedBook;
    public Integer storedValue;
    public long intervalMs;
    public long defaultIntervalMs;
    public int chapterThreshold;
    public long maxIdleMs;

    public void applyConfig(JSONObject config) {
        // The ad list is read before the null check, so parseAdListFromConfig also sees a null
        // config; then the other settings keep their previous values.
        adRecords = AppSettings.parseAdListFromConfig(config);
        if (config == null) {
            return;
        }
        chapterThreshold = config.optInt("chapter_count");
        // Minutes become milliseconds: read_minutes 30 gives 1,800,000 ms. A missing key reads as
        // 0.
        defaultIntervalMs = config.optLong("read_minutes") * MINUTE_MS;
        intervalMs = config.optLong("interval_minutes") * MINUTE_MS;
        maxIdleMs = config.optLong("idle_minutes") * MINUTE_MS;
        adLimit = config.optInt("ad_limit");
        dailyCheck = config.optBoolean("daily");
        lockIntervalMs = config.optLong("lock_minutes") * MINUTE_MS;
        // Only a positive lock_minutes turns the timed relock on; 0 or a missing key leaves it
        // off.
        intervalCheck = lockIntervalMs > 0;
        useTimer = config.optBoolean("use_timer");
    }

    /** Whether the lock is showing, so that every touch goes to it. */
    public boolean isAvailable() {
        return locked;
    }

    /** The reading time the lock allows now, in minutes. */
    public String getStatusLabel() {
        // Integer division back to whole minutes: 1,800,000 ms gives "30". While inInterval is
        // set, the interval period's length is shown.
        return String.valueOf((inInterval ? intervalMs : defaultIntervalMs) / MINUTE_MS);
    }
}
