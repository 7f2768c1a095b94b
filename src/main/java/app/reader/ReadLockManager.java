/*
 * Decides when comic reading gets locked and reports it to a ReadLockListener through onLocked or
 * onChapterLocked. startReading stores the book and listener, calls applyConfig to restore or
 * create the ComicReadLockBean row, runs the first checks, then starts a Timer whose task calls
 * checkLockState every 10 seconds. onChapterRead runs per chapter and either adds ids to a pending
 * list (adPending mode, chosen when adLimit > 0 and not inInterval) or to readChapterIds (time
 * mode). State is shared through fields inherited from ReadLockBase, PrefsUtil entries and the
 * LitePal table. endReading resets that state, and release cancels the timer and clears the
 * singleton.
 */
package app.reader;

import android.content.ContentValues;
import android.text.TextUtils;

import com.milalor.data.bean.ComicChapterBean;
import com.milalor.data.bean.ComicReadLockBean;

import app.account.ConfigHelper;
import app.account.ReadLockBase;
import app.bigdata.report.ThreadPoolManager;
import app.config.AppSettings;
import app.listener.ReadLockListener;
import app.net.util.NetworkUtils;
import app.net.util.PrefsUtil;
import app.net.util.ResourceUtil;
import app.net.util.date.DateUtils;

import java.util.Timer;
import java.util.TimerTask;

import muguayuedu.xsapps.cn.R;

import org.json.JSONObject;
import org.litepal.LitePal;
import org.litepal.crud.callback.UpdateOrDeleteCallback;

/**
 * 阅读锁定管理器类
 * <p>
 * 继承自ReadLockBase，负责漫画阅读时的锁定管理逻辑。
 * 主要功能包括：
 * 1. 章节阅读时间统计和锁定判断
 * 2. 锁定状态的持久化存储和恢复
 * 3. 定时检测锁定条件
 * </p>
 */
public class ReadLockManager extends ReadLockBase {
    // 单例模式 - 静态实例，用于应用全局访问
    public static ReadLockManager instance;

    // 阅读锁定记录（数据库实体）
    public ComicReadLockBean lockBean;

    /**
     * Set by startReading; onChapterRead returns at once while it is null, and checkChapterLock
     * asks it about a chapter when no content is given. The timer task uses the listener passed to
     * startReading, not this field.
     */
    public ReadLockListener listener;

    // 标记是否处于锁定状态的章节（章节级锁定）
    public boolean chapterLocked;

    // 定时器检测开关，控制是否启用定时检测功能
    public boolean timingEnabled;

    /**
     * Builds a string of to - from characters, each being encodedStrings[from + i] XOR key, cut to
     * a char; from 264 to 265 gives one character. Needs 0 <= from <= to <= encodedStrings.length,
     * or array creation or indexing throws. Every preference key, column name, separator and
     * marker in this class comes from such a slice.
     */
    private static String decodeString(int from, int to, int key) {
        char[] out = new char[(to - from)];

        for (int i = 0; i < (to - from); i++) {
            out[i] = (char) (encodedStrings[from + i] ^ key);
        }

        return new String(out);
    }

    /**
     * Slices are addressed only by index ranges, all inside 0 to 639 here, so changing a value or
     * the order changes the strings those ranges yield, and with them the stored preference keys
     * and database columns they name.
     */
    private static short[] encodedStrings = {1628, 1631, 1616, 1610, 1623, 1627, 1629, 1614, 1616, 1612, 1607, 1614, 1631, 1628,
            1616, 1627, 1600, 1611, 1614, 1622, 1616, 1612, 1600, 1602, 1606, 1612, 1616, 1604, 1610, 1622, 260, 263,
            264, 276, 280, 282, 286, 276, 264, 276, 287, 278, 263, 259, 274, 261, 264, 281, 274, 274, 275, 264, 257,
            286, 275, 274, 280, 264, 278, 275, 264, 284, 274, 270, 8630, 7112, 7115, 7108, 7134, 7107, 7119, 7113, 7130,
            7108, 7128, 7123, 7130, 7115, 7112, 7108, 7123, 7124, 7118, 7113, 7108, 7128, 7124, 7126, 7122, 7128, 7108,
            7120, 7134, 7106, 8173, 8174, 8161, 8187, 8166, 8170, 8172, 8191, 8161, 8189, 8182, 8191, 8174, 8173, 8161,
            8170, 8177, 8186, 8191, 8167, 8161, 8189, 8177, 8179, 8183, 8189, 8161, 8181, 8187, 8167, 4134, 4129, 4148,
            4135, 4129, 4097, 4156, 4152, 4144, 425, 446, 442, 447, 398, 424, 446, 399, 434, 438, 446, 7480, 7471, 7467,
            7470, 7433, 7458, 7467, 7482, 7486, 7471, 7480, 7427, 7470, 7481, 2148, 2151, 2152, 2162, 2159, 2147, 2149,
            2166, 2152, 2164, 2175, 2166, 2151, 2148, 2152, 2175, 2168, 2146, 2149, 2152, 2164, 2168, 2170, 2174, 2164,
            2152, 2172, 2162, 2158, 1520, 1523, 1532, 1510, 1531, 1527, 1521, 1506, 1532, 1504, 1515, 1506, 1523, 1520,
            1532, 1527, 1516, 1511, 1506, 1530, 1532, 1504, 1516, 1518, 1514, 1504, 1532, 1512, 1510, 1530, 666, 665,
            663, 658, 649, 663, 658, 649, 661, 670, 663, 646, 642, 659, 644, 649, 671, 658, 1520, 1523, 1532, 1510,
            1531, 1527, 1521, 1506, 1532, 1504, 1515, 1506, 1523, 1520, 1532, 1515, 1516, 1526, 1521, 1532, 1504, 1516,
            1518, 1514, 1504, 1532, 1512, 1510, 1530, 1005, 6121, 6122, 6117, 6137, 6133, 6135, 6131, 6137, 6117, 6137,
            6130, 6139, 6122, 6126, 6143, 6120, 6117, 6132, 6143, 6143, 6142, 6117, 6124, 6131, 6142, 6143, 6133, 6117,
            6139, 6142, 6117, 6129, 6143, 6115, 6209, 3848, 3851, 3844, 3849, 3870, 3866, 3871, 3844, 3855, 3858, 3862,
            3870, 3844, 3848, 3866, 3853, 3870, 3844, 3856, 3870, 3842, 3844, 3864, 3860, 3862, 3858, 3864, 2800, 2807,
            2768, 2807, 2797, 2812, 2795, 2799, 2808, 2805, 5614, 5609, 5628, 5615, 5609, 5577, 5620, 5616, 5624, 197,
            210, 214, 211, 226, 196, 210, 227, 222, 218, 210, 8904, 8927, 8923, 8926, 8953, 8914, 8923, 8906, 8910,
            8927, 8904, 8947, 8926, 8905, 6716, 6719, 6704, 6713, 6694, 6698, 6712, 6715, 6688, 6719, 6717, 6698, 6712,
            6702, 6717, 6699, 6704, 6700, 6688, 6690, 6694, 6700, 6704, 6700, 6695, 6702, 6719, 6715, 6698, 6717, 6716,
            6704, 6692, 6698, 6710, 7716, 7719, 7721, 7724, 7735, 7721, 7724, 7735, 7723, 7712, 7721, 7736, 7740, 7725,
            7738, 7735, 7713, 7724, 3921, 7411, 7409, 7411, 7416, 7413, 7407, 7411, 7423, 7421, 7417, 7411, 7407, 7409,
            7412, 7407, 7419, 7413, 7401, 5189, 5209, 5199, 1119, 1108, 1108, 1109, 1134, 1090, 1113, 1104, 1091, 1108,
            6863, 6857, 6852, 6784, 6813, 6784, 6815, 7830, 7829, 7834, 7814, 7818, 7816, 7820, 7814, 7834, 7831, 7808,
            7826, 7812, 7831, 7809, 7834, 7814, 7821, 7812, 7829, 7825, 7808, 7831, 7834, 7820, 7809, 7834, 7822, 7808,
            7836, 6481, 6482, 6493, 6480, 6471, 6467, 6470, 6493, 6486, 6475, 6479, 6471, 6493, 6481, 6467, 6484, 6471,
            6493, 6473, 6471, 6491, 6493, 6465, 6477, 6479, 6475, 6465, 7444, 212, 215, 216, 209, 206, 194, 208, 211,
            200, 215, 213, 194, 208, 198, 213, 195, 216, 196, 200, 202, 206, 196, 216, 196, 207, 198, 215, 211, 194,
            213, 212, 216, 204, 194, 222, 6892, 6895, 6880, 6908, 6896, 6898, 6902, 6908, 6880, 6893, 6906, 6888, 6910,
            6893, 6907, 6880, 6908, 6903, 6910, 6895, 6891, 6906, 6893, 6880, 6902, 6907, 6880, 6900, 6906, 6886, 8448,
            8450, 8448, 8459, 8454, 8476, 8448, 8460, 8462, 8458, 8448, 8476, 8450, 8455, 8476, 8456, 8454, 8474, 3136,
            3139, 3148, 3141, 3162, 3158, 3140, 3143, 3164, 3139, 3137, 3158, 3140, 3154, 3137, 3159, 3148, 3152, 3164,
            3166, 3162, 3152, 3148, 3152, 3163, 3154, 3139, 3143, 3158, 3137, 3136, 3148, 3160, 3158, 3146};

    /**
     * 定时任务：执行一次定时检测
     *
     * @param listener 阅读锁定监听器
     */
    private void timerTask(ReadLockListener listener) {
        // 调用状态检查方法，传入true表示进行定时检测
        checkLockState(listener, true);
    }

    /**
     * 获取ReadLockManager单例实例
     * <p>
     * 实现线程安全的单例模式，使用双重检查锁定
     * </p>
     *
     * @return ReadLockManager实例
     */
    public static ReadLockManager getInstance() {
        // The first null test skips locking once an instance exists.
        if (instance == null) {
            // 线程安全：双重检查锁定
            synchronized (ReadLockManager.class) {
                // Checked again under the class lock so two threads that both passed the first
                // test do not build two managers.
                if (instance == null) {
                    instance = new ReadLockManager();
                }
            }
        }
        // After release sets instance to null, the next call builds a new manager with fresh field
        // state.
        return instance;
    }

    /**
     * 若字符串包含标记则将其移除
     *
     * @param chapter 原始字符串
     * @return 移除标记后的字符串
     */
    public static String stripMarker(String chapter) {
        // Null or empty input comes back unchanged; otherwise every occurrence of the marker is
        // removed. onChapterRead uses the result as bookId.
        String result = chapter;
        if (!TextUtils.isEmpty(chapter)) {
            String marker = decodeString(217, 235, 726);
            if (chapter.contains(marker)) {
                result = chapter.replace(marker, "");
            }
        }
        return result;
    }

    /**
     * 启动阅读计时
     * <p>
     * 开始阅读时的初始化操作，包括：
     * 1. 记录当前书籍ID
     * 2. 设置监听器
     * 3. 加载阅读配置
     * 4. 根据配置检查初始锁定状态
     * 5. 启动定时检测
     * </p>
     *
     * @param curBookId 当前书籍ID
     * @param chapter   章节内容，用于检查章节锁定
     * @param listener  阅读锁定监听器，用于通知上层组件
     */
    public void startReading(String curBookId, String chapter, ReadLockListener listener) {
        // 记录当前书籍ID
        bookId = curBookId;
        // 保存监听器引用
        this.listener = listener;

        // 检查配置是否存在
        if (!AppSettings.getInstance().hasPushConfig()) return;

        // 加载阅读配置并解析
        applyConfig(AppSettings.getInstance().getDialogConfig());

        // 如果没有配置记录，直接返回
        if (adRecords == null || adRecords.size() == 0) {
            // Like the missing-config return before it, this leaves bookId and listener set but
            // starts no timer, so checkLockState never runs for this session.
            return;
        }

        // 检查章节锁定状态
        chapterLocked = checkChapterLock(curBookId, chapter);
        // 如果章节已锁定且本书未处理，触发锁定
        if (chapterLocked && !hasChapterFlag(curBookId)) {
            // locked is set before the listener is told. hasChapterFlag reads a per-book
            // preference entry, and while that entry exists the chapter lock is not raised here.
            locked = true;
            // 通知监听器
            if (listener != null) {
                listener.onChapterLocked();
            }
        }

        // 如果章节已锁定，直接返回
        if (chapterLocked) {
            // A locked chapter also skips the timer setup below.
            return;
        }

        // Pending mode has two triggers: isLockDue reports the day or interval has passed, or the
        // stored pending list holds at least adLimit ids. Both also need hasNewChapter and a
        // network connection.
        if (adPending) {
            // 检查是否需要立即锁定
            if (isLockDue(dailyCheck, intervalCheck, lockIntervalMs)) {
                // hasNewChapter may write a preference on its first call, so the order of these
                // tests matters.
                if (hasNewChapter()) {
                    // 检查网络连接
                    if (NetworkUtils.isNetworkConnected()) {
                        // 触发锁定
                        locked = true;
                        // 通知监听器
                        if (listener != null) {
                            listener.onLocked();
                        }
                        // Returning here skips the timer. The count trigger below does not return,
                        // so the timer still starts, but checkLockState stops early while locked
                        // or adPending.
                        return;
                    }
                }
            }
            // 检查章节阅读次数阈值触发锁定
            String readChapterIdStr = getStoredChapterIds();
            // An empty stored list means no ids have been recorded, so the count check is skipped.
            if (!TextUtils.isEmpty(readChapterIdStr)) {
                // The same one-character separator that onChapterRead appends after each id.
                String separator = decodeString(264, 265, 974);
                // A list without the separator is not counted. Since every id is stored with a
                // trailing separator and split drops trailing empty strings, a list of id1, sep,
                // id2, sep splits into 2; with adLimit 2 that meets the threshold.
                if (readChapterIdStr.contains(separator)) {
                    String[] chapters = readChapterIdStr.split(separator);
                    // 如果阅读的章节数大于等于阈值
                    if (chapters.length >= adLimit) {
                        // 检查网络连接
                        if (hasNewChapter() && NetworkUtils.isNetworkConnected()) {
                            // 触发锁定
                            locked = true;
                            // 通知监听器
                            if (listener != null) {
                                listener.onLocked();
                            }
                        }
                    }
                }
            }
        }

        // 初始化定时器
        timer = new Timer();
        // 启动定时任务，每10秒执行一次状态检查
        timer.schedule(new TimerTask() {
            // Runs on the Timer's own thread, first at once and then every 10000 ms;
            // checkLockState adds exactly 10000 ms to readUseTimeMs per run, matching this period.
            @Override
            public void run() {
                // 调用定时任务方法
                timerTask(listener);
            }
        }, 0, 10000);  // 延迟0毫秒开始，每10000毫秒（10秒）执行一次
    }

    /**
     * 结束阅读计时
     * <p>
     * lock 为 true 时写入该章节的标记并解除锁定；
     * 否则重置阅读时长、开始时间和已读章节记录并保存到数据库。
     * </p>
     *
     * @param chapter 章节标识
     * @param lock    是否只处理章节标记
     */
    public void endReading(String chapter, boolean lock) {
        // 如果没有配置记录，直接返回
        if (adRecords == null || adRecords.size() == 0) {
            // With no config records nothing is reset or written.
            return;
        }

        // The lock branch only writes the chapter's preference entry with an empty value and
        // clears locked; time, counters and the database row stay as they are.
        if (lock) {
            // 写入该章节对应的标记
            PrefsUtil.putString(decodeString(265, 299, 6074) + chapter + decodeString(299, 300, 6242), "");
            // 重置锁定状态
            locked = false;
        } else {
            // In pending mode the stored pending list, the lock flag and another preference entry
            // are removed before locked is cleared.
            if (adPending) {
                // 重置计数器和相关标记
                resetCounter();
                clearLockFlag();
                clearReadKey();
                locked = false;
            }
            // The in-memory timing state is reset to a new session starting now. lockBean must
            // already be set by applyConfig, or the next line throws.
            inInterval = false;
            lockBean.setInInterval(false);
            startTimeMs = System.currentTimeMillis();
            readUseTimeMs = 0L;
            readChapterIds = "";
            // Only in timestamp mode is the current time written under this preference key.
            if (useTimer) {
                long currentTimeMillis = System.currentTimeMillis();
                PrefsUtil.putLong(decodeString(300, 327, 3931), currentTimeMillis);
            }
            // 异步保存重置后的状态，完成后解除锁定
            ContentValues values = new ContentValues();
            // These column values mirror the fields just reset.
            values.put(decodeString(327, 337, 2713), inInterval);
            values.put(decodeString(337, 346, 5533), startTimeMs);
            values.put(decodeString(346, 357, 183), readUseTimeMs);
            values.put(decodeString(357, 371, 8890), readChapterIds);
            // LitePal.updateAllAsync with no conditions updates every row of the table.
            LitePal.updateAllAsync(ComicReadLockBean.class, values).listen(new UpdateOrDeleteCallback() {
                @Override
                public void onFinish(int rowsAffected) {
                    // Clears locked again once the database write finishes, on the callback's
                    // thread.
                    setTimerFlag(ReadLockManager.this, false);
                }
            });
            // Re-enters pending mode whenever adLimit is positive, so the next chapters are
            // counted in the pending list.
            if (adLimit > 0) {
                adPending = true;
                resetCounter();
            }
            // Removes one more preference entry tied to the read state.
            clearReadState();
        }
    }

    /**
     * 章节阅读回调方法
     * <p>
     * 当用户阅读到新章节时调用，处理章节阅读逻辑：
     * 1. 检查章节锁定状态
     * 2. 检查待处理列表的锁定条件
     * 3. 检查时间锁定状态
     * 4. 记录章节阅读历史
     * 5. 必要时触发锁定
     * </p>
     *
     * @param chapter         章节标识
     * @param content         章节内容
     * @param showLoadingView 是否检查章节锁定并允许触发锁定
     * @param autoBuy         是否将章节加入待处理列表
     */
    public void onChapterRead(String chapter, String content, boolean showLoadingView, boolean autoBuy) {
        // 检查监听器是否存在
        if(listener == null){
            // Without a listener no chapter is recorded or checked.
            return;
        }
        // 如果没有配置记录，直接返回
        if (adRecords == null || adRecords.size() == 0) {
            // No config records means no locking rules apply.
            return;
        }
        // 如果章节参数为空直接返回
        if(TextUtils.isEmpty(chapter)){
            // An empty chapter id would add an empty entry to the lists below.
            return;
        }

        // The stripped id becomes bookId, which hasNewChapter and the chapter lists use.
        String referer = stripMarker(chapter);
        // 更新当前书籍ID
        this.bookId = referer;
        // A chapter carrying this second marker makes hasNewChapter return false, so none of the
        // locks below can fire for it.
        markedBook = chapter.contains(decodeString(406, 424, 7784));

        // 1. 检查章节锁定状态
        if(showLoadingView){
            // chapterLocked is only recomputed when showLoadingView is true; otherwise the
            // previous value is kept and may still stop this call below.
            chapterLocked = checkChapterLock(this.bookId, content);
            // 如果检测到章节已锁定且本书未处理
            if (chapterLocked &&!hasChapterFlag(this.bookId)) {
                // 触发锁定
                locked = true;
                // 通知监听器
                if (listener != null) {
                    listener.onChapterLocked();
                }
            }
        }
        // 如果章节被锁定，直接返回
        if (chapterLocked) {
            // A locked chapter is neither counted nor timed.
            return;
        }
        // Appended after every recorded id. The recorded check is a substring match on the joined
        // string, so an id contained within an already recorded id counts as recorded.
        String separator = decodeString(424, 425, 3954);
        // 2. 检查待处理列表的锁定条件
        if(adPending){
            // 检查是否已经记录过当前章节
            if (TextUtils.isEmpty(pendingIds) || !pendingIds.contains(this.bookId)) {
                // 加入待处理列表
                if(autoBuy){
                    // First id: the list becomes the id plus one separator.
                    if (TextUtils.isEmpty(pendingIds)) {
                        pendingIds = this.bookId + separator;
                    } else {
                        // Later ids append id plus separator; with ids 12 then 13 the list splits
                        // into 2 entries, so the split count equals the number of ids.
                        pendingIds = pendingIds + this.bookId + separator;
                    }
                    // 保存到SharedPreferences
                    saveChapterIds();
                }
                // 检查锁定条件：到期或达到章节数阈值，且有新章节并已联网
                if (!TextUtils.isEmpty(pendingIds) && showLoadingView
                        && (isLockDue(dailyCheck, intervalCheck, lockIntervalMs)
                        || pendingIds.split(separator).length >= adLimit)
                        && hasNewChapter() && NetworkUtils.isNetworkConnected()) {
                    // 触发锁定
                    locked = true;
                    // 通知监听器
                    if (listener != null) {
                        // Raised only when showLoadingView is true and a pending list exists;
                        // isLockDue is evaluated first and may write its first date or timestamp.
                        listener.onLocked();
                    }
                }
            }
            // Pending mode always ends here, so checkLockState and readChapterIds are not touched
            // while adPending is set.
            return;
        }

        // 3. 检查时间锁定状态
        checkLockState(listener,false);

        // 4. 记录章节阅读历史
        // 检查是否已经记录过该章节的阅读记录
        if (TextUtils.isEmpty(readChapterIds) || !readChapterIds.contains(this.bookId)) {
            // 更新已阅读章节列表
            readChapterIds = readChapterIds + this.bookId + separator;
            // 异步保存到持久化
            ThreadPoolManager.getInstance().execute(() -> {
                // Runs on the pool thread and reads the field at that moment. Zero interval and
                // time are skipped by saveLockRecord, so only the read chapter ids column is
                // updated.
                saveLockRecord(0, 0, readChapterIds);
            });
        }
    }

    /**
     * 禁用计时器
     * <p>
     * 未启用定时方式时，停止定时检测功能。
     * </p>
     */
    public void disableTimer() {
        // In timestamp mode the timer checks keep running.
        if (useTimer) {
            // Leaves timingEnabled unchanged.
            return;
        }
        // 停止定时检测
        timingEnabled = false;
    }

    /**
     * 启用轮询计时
     * <p>
     * 重新启动定时检测功能。
     * </p>
     */
    public void enableTimer() {
        // 重新启动定时检测
        timingEnabled = true;
    }

    /**
     * 检查锁定状态
     * <p>
     * 被定时器调用，检查当前阅读是否需要锁定的核心方法。
     * 检查顺序：
     * 1. 检测开关、已锁定、章节锁定及待处理状态
     * 2. 检查锁定条件与是否有新章节
     * 3. 如果满足锁定条件，更新锁定状态并通知监听器
     * 4. 定时检测时累加阅读时长并保存到数据库
     * </p>
     *
     * @param listener 阅读锁定监听器，用于通知锁定状态变化
     * @param isTimerCheck 是否是定时器检测
     */
    public final void checkLockState(ReadLockListener listener, boolean isTimerCheck) {
        // 如果定时检测未启用，直接返回
        if (!timingEnabled) {
            // The checks run in a fixed order, and any of these states stops the check before
            // shouldLock touches PrefsUtil.
            return;
        }
        // 如果已经处于锁定状态，直接返回
        if (locked) {
            // These early returns also skip the 10 s accumulation at the end, so time is not
            // counted while locked. timingEnabled starts false, so nothing runs until enableTimer
            // is called.
            return;
        }
        // 如果章节已锁定，直接返回
        if (chapterLocked) {
            // A chapter lock takes priority over the time rules.
            return;
        }
        // 如果处于待处理状态，直接返回
        if (adPending) {
            // Pending mode is handled by startReading and onChapterRead instead.
            return;
        }
        // 检查锁定条件
        boolean shouldLock = shouldLock(isTimerCheck);
        // 检测是否有新章节，如果本书没有更新章节则不锁定
        if(shouldLock){
            // A book that hasNewChapter does not report is never locked by the time rules.
            if (!hasNewChapter()) {
                // Cancels the lock that shouldLock asked for.
                shouldLock = false;
            }
        }
        // 如果应该锁定且本书有新章节，触发锁定
        locked = shouldLock;
        // Notified on the caller's thread, which for timer checks is the Timer thread.
        if (shouldLock) {
            // 通知监听器
            if (listener != null) {
                // The listener may be null here while locked is still updated.
                listener.onLocked();
            }
        }

        // 如果是定时器检测，累加阅读时长并保存
        if (isTimerCheck && lockBean != null) {
            // Adds one timer period and writes it: a restored 50000 ms becomes 60000 ms. The sum
            // is never zero here, so saveLockRecord always writes it.
            saveLockRecord(0L, readUseTimeMs += 10000L, null);
        }
    }

    /**
     * 配置解析方法
     * <p>
     * 解析阅读控制配置数据，并加载或创建阅读锁定记录。
     * 主要功能包括：
     * 1. 调用父类完成基础配置解析
     * 2. 从数据库恢复或新建锁定记录
     * 3. 根据记录状态初始化锁定方式
     * </p>
     *
     * @param dialogConfig 阅读控制配置对象
     */
    @Override
    public void applyConfig(JSONObject dialogConfig) {
        // Preference key for the value restored into storedValue below.
        String key = decodeString(425, 443, 7344);
        // 调用父类方法完成基础配置解析
        super.applyConfig(dialogConfig);
        // 从数据库中查找漫画阅读锁定记录，如果不存在则创建新的
        lockBean = LitePal.findFirst(ComicReadLockBean.class);
        // No saved row yet, so a new one is created from the current fields.
        if (lockBean == null) {
            // 创建新的漫画阅读锁定记录
            lockBean = new ComicReadLockBean();
            // 启用定时间锁定
            if (intervalMs > 0) {
                // A positive intervalMs puts the new record into interval mode.
                inInterval = true;
                lockBean.setInterval(intervalMs);
                lockBean.setInInterval(true);
            }
            // 设置阅读开始时间为当前时间
            startTimeMs = System.currentTimeMillis();
            // readUseTimeMs keeps whatever value the field already holds.
            lockBean.setReadUseTime(readUseTimeMs);
            lockBean.setStartTime(startTimeMs);
            // 保存到数据库
            lockBean.save();
        } else {
            // 从数据库中恢复阅读开始时间
            startTimeMs = lockBean.getStartTime();
            // 从数据库中恢复总阅读时间
            readUseTimeMs = lockBean.getReadUseTime();
            // 从数据库中恢复已阅读章节ID列表
            readChapterIds = lockBean.getReadChapterIds();
            // 从数据库中恢复是否处于间隔锁定状态
            inInterval = lockBean.isInInterval();
        }
        // 如果处于间隔锁定状态，禁用定时方式和每日检查
        if (inInterval) {
            // Interval mode relies on shouldLock's interval threshold, so timestamp and daily
            // checks are switched off.
            useTimer = false;
            dailyCheck = false;
        } else if (adLimit > 0) {
            // Otherwise a positive adLimit selects pending mode and restores its stored list.
            adPending = true;
            // 恢复之前的待处理列表
            pendingIds = getStoredChapterIds();
        }
        // A stored value of another type makes the Integer cast throw; it is printed and
        // storedValue keeps its prior value.
        try {
            // 读取已存储的值
            if (ConfigHelper.contains(key)) {
                Object value = ConfigHelper.get(key);
                storedValue = (Integer) value;
            }
        } catch (Exception e){
            e.printStackTrace();
        }


    }

    /**
     * 检查章节锁定状态
     * <p>
     * 内容不为空时，根据内容是否包含标记判断；
     * 否则询问监听器，并在需要时更新章节记录。
     * </p>
     *
     * @param bookId 书籍ID章节ID
     * @param content 章节内容
     * @return 章节是否被锁定
     */
    public final boolean checkChapterLock(String bookId, String content) {
        // Marker whose presence in content means the chapter is locked.
        String lockFlag = decodeString(443, 446, 5180);
        if (!TextUtils.isEmpty(content)) {
            // With content the answer depends only on the marker; neither listener nor database is
            // used.
            return content.contains(lockFlag);
        } else {
            if(listener != null){
                // Without content the listener decides.
                boolean locked = listener.isChapterLocked(bookId);
                if(locked){
                    // 标记尚未写入时更新章节记录
                    if (!hasChapterFlag(bookId)) {
                        // Marks the chapter rows as locked by storing the marker in this column.
                        ContentValues values = new ContentValues();
                        values.put(decodeString(446, 456, 1073), lockFlag);
                        // LitePal takes the where clause with a placeholder and bookId as its
                        // argument, updating only matching rows.
                        LitePal.updateAll(ComicChapterBean.class, values, decodeString(456, 463, 6816), bookId);
                    }
                    return true;
                }
            }
            // No listener or an unlocked answer gives false.
            return false;
        }
    }

    /**
     * 检查是否有新章节
     * <p>
     * 比较当前书籍ID和上次记录的书籍ID。
     * </p>
     *
     * @return 是否有新章节
     */
    public final boolean hasNewChapter() {
        // With no current book nothing counts as new.
        if (TextUtils.isEmpty(bookId)) {
            return false;
        }
        // 如果带有标记，不进行锁定逻辑
        if(markedBook){
            // A marked chapter never counts as new, which blocks every lock that requires
            // hasNewChapter.
            return false;
        }

        String key = decodeString(463, 493, 7877);
        // Reads the first book id recorded under this key.
        String curBookId = PrefsUtil.getString(key, "");
        if (TextUtils.isEmpty(curBookId)) {
            curBookId = bookId;
            // The first call stores the current book, so it returns false.
            PrefsUtil.putString(key, curBookId);
        }
        // True only when the current book differs from the stored one: stored A while reading B
        // gives true, reading A gives false. This method never replaces the stored id.
        return !curBookId.equals(bookId);
    }

    /**
     * dailyCheck wins over intervalCheck; with both false the result is always false.
     */
    public static boolean isLockDue(boolean dailyCheck, boolean intervalCheck, long lockIntervalMs) {
        if (dailyCheck) {
            // 如果采用每日检查方式，则获取当前日期
            String now = DateUtils.getTodayString();
            // 获取保存的日期标识，并与当前日期比较
            String lockTag = getLockKey();
            // First daily check stores today's date string and returns false.
            if (TextUtils.isEmpty(lockTag)) {
                // 如果没有标记，初始化标记
                setStoredString(now);
            } else if (!now.equals(lockTag)) {
                // 日期发生变化
                return true;
            }
        } else if(intervalCheck) {
            // A stored time of 0 means none recorded; setTimeStamp writes now and the result is
            // false.
            if(getStartTimeMillis() == 0){
                // 记录当前时间戳
                setTimeStamp(System.currentTimeMillis());
            }else{
                // 比较当前时间和上次记录的时间，超过间隔则触发锁定
                if(Math.abs(System.currentTimeMillis() - getStartTimeMillis()) > lockIntervalMs){
                    // Abs lets a clock moved backwards also count as elapsed time.
                    return true;
                }
            }
        }
        // Nothing due yet.
        return false;
    }
    /**
     * 检查是否应该锁定阅读
     * <p>
     * 综合检查所有锁定条件，包括：
     * 1. 网络连接状态
     * 2. 定时锁定条件
     * 3. 阅读时长条件
     * 4. 多章节锁定条件
     * </p>
     *
     * @param isTimerCheck 是否是定时器检测
     * @return 是否应该锁定
     */
    public final boolean shouldLock(boolean isTimerCheck) {
        // Preference key holding the timestamp compared in timestamp mode.
        String key = decodeString(493, 520, 6402);
        // 检查网络连接状态
        try {
            // Offline never locks.
            if (!NetworkUtils.isNetworkConnected()) {
                return false;
            }
            // 检查定时锁定条件
            if (useTimer) {
                // Only timer checks write the first timestamp. A non-timer check with no entry
                // reads 0, so the elapsed time equals the current epoch time and exceeds any
                // smaller threshold.
                if (isTimerCheck && !PrefsUtil.contains(key)) {
                    // 尚无记录时写入当前时间
                    PrefsUtil.putLong(key, System.currentTimeMillis());
                }

                long lockTimeStamp = PrefsUtil.getLong(key, 0L);
                // 超过规定间隔则触发锁定
                if (Math.abs(System.currentTimeMillis() - lockTimeStamp) > (inInterval ? intervalMs : defaultIntervalMs)) {
                    return true;
                }
            }
            // 检查阅读锁定条件。是否超过指定阅读时长
            if (readUseTimeMs > (inInterval ? intervalMs : defaultIntervalMs)) {
                return true;
            }
            // 检查多章节锁定条件
            if (!inInterval) {
                // 获取已阅读章节数量
                int readCount = 0;
                if (!TextUtils.isEmpty(readChapterIds)) {
                    // Recorded ids end with the separator, so the split count equals the number of
                    // recorded chapters.
                    String[] chapters = readChapterIds.split(decodeString(520, 521, 7479));
                    readCount = chapters.length;
                }
                // Enough chapters alone is not enough; the session must also be older than
                // maxIdleMs.
                if(readCount >= chapterThreshold){
                    // 计算自开始时间起经过的时长
                    long readTime = startTimeMs;
                    // 当前时间
                    long current = System.currentTimeMillis();
                    // This local shadows the inherited intervalMs field for the rest of the block.
                    long intervalMs = Math.abs(readTime - current);
                    if (intervalMs > this.maxIdleMs) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {

        }

        // Reached when no rule fires or any step throws.
        return false;

    }

    /**
     * 重置计数器
     * <p>
     * 清除保存的待处理列表并置空内存中的列表。
     * </p>
     */
    public void resetCounter() {
        // Clears the stored pending list and the in-memory copy, so the next id starts a new list.
        PrefsUtil.remove(decodeString(521, 556, 135));
        pendingIds = null;
    }

    public final void clearReadState() {
        // Removes one preference entry; other read state is left alone.
        PrefsUtil.remove(decodeString(556, 586, 6847));
    }


    /**
     * 清除对应的偏好设置项
     */
    public static void clearReadKey() {
        // Removes a single preference entry.
        String key = decodeString(158, 187, 2103);
        PrefsUtil.remove(key);
    }

    public static String getLockKey() {
        // Returns the stored date string, or an empty string when none exists.
        String key = decodeString(0, 30, 1551);
        return PrefsUtil.getString(key, "");
    }

    public static boolean hasChapterFlag(String bookId) {
        // Presence alone counts: an entry holding an empty value still returns true.
        String key = decodeString(30, 64, 343);
        return PrefsUtil.contains(key + bookId + decodeString(64, 65, 8597));
    }

    public static void setTimeStamp(long timeStamp) {
        // Stores a millisecond timestamp under its own key.
        String key = decodeString(65, 94, 7067);
        PrefsUtil.putLong(key, timeStamp);
    }
    public static long getStartTimeMillis() {
        // 0 when nothing is stored, which isLockDue treats as no start time yet.
        String key = decodeString(235, 264, 1443);
        return PrefsUtil.getLong(key, 0L);
    }

    public static void setStoredString(String date) {
        // Stores the date string isLockDue writes on its first daily check.
        String key = decodeString(94, 124, 8126);
        PrefsUtil.putString(key,date);
    }



    /**
     * 保存待处理章节列表到SharedPreferences
     */
    public final void saveChapterIds() {
        // Writes the in-memory pending list, including its trailing separator.
        String key = decodeString(371, 406, 6767);
        PrefsUtil.putString(key, pendingIds);
    }

    /**
     * 获取保存的待处理章节列表
     *
     * @return String 保存的章节列表
     */
    public final String getStoredChapterIds() {
        // Empty string when nothing is stored, which callers treat as no pending ids.
        String key = decodeString(604, 639, 3091);
        return PrefsUtil.getString(key, "");
    }



    /**
     * 清除锁定标志
     * <p>
     * 清除SharedPreferences中的对应项。
     * </p>
     */
    public static void clearLockFlag() {
        // Removes a single preference entry.
        String key = decodeString(187, 217, 1443);
        PrefsUtil.remove(key);
    }

    /**
     * Lets the async database callback clear locked on the given manager; returns the value it
     * set.
     */
    public static boolean setTimerFlag(ReadLockManager readLockManager, boolean locked) {
        readLockManager.locked = locked;
        return locked;
    }
    /**
     * 释放资源
     * <p>
     * 释放管理器占用的所有资源，包括：
     * 1. 停止所有检测
     * 2. 清理锁定状态
     * 3. 取消定时器
     * 4. 重置单例实例
     * 5. 保存存储的值
     * </p>
     */
    public void release() {
        // 停止定时检测
        timingEnabled = false;
        // 重置锁定状态
        locked = false;
        // 取消定时器
        if (timer != null) {
            // Stops future timer runs.
            timer.cancel();
        }
        // 重置单例实例
        instance = null;
        // storedValue may still be null if applyConfig never read a stored value.
        Integer value = storedValue;
        // 将值保存到ConfigHelper中
        ConfigHelper.put(decodeString(586, 604, 8515), value);
    }
    /**
     * 获取锁定消息文本
     * <p>
     * 获取锁定消息文本，用于在锁定状态下显示相关信息。
     * </p>
     *
     * @return 锁定消息文本
     */
    public String getLockMessage() {
        // 如果章节已锁定
        if(chapterLocked){
            // Chapter lock has its own message.
            return ResourceUtil.getString(R.string.nz);
        }

        // Reading the message also switches into pending mode when adLimit is positive.
        if(adLimit > 0){
            adPending = true;
        }
        if(adPending){
            // Pending-mode message with adLimit inserted as text.
            return ResourceUtil.getString(R.string.o0, adLimit + "");
        }

        // Time-mode message built from the status label.
        return ResourceUtil.getString(R.string.o3, getStatusLabel());
    }

    /**
     * Writes only the given columns on every ComicReadLockBean row; zero or null means leave that
     * column unchanged.
     */
    public static void saveLockRecord(long interval, long readUseTime, String readChapterIds) {
        try {
            ContentValues values = new ContentValues();
            // Zero is skipped, so a zero interval cannot be written through this method.
            if (interval != 0L) {
                values.put(decodeString(124, 133, 4181), interval);
            }
            // A read time of zero is likewise never written.
            if(readUseTime != 0L){
                values.put(decodeString(133, 144, 475), readUseTime);
            }
            // An empty string is still written, unlike null.
            if (readChapterIds != null) {
                values.put(decodeString(144, 158, 7498), readChapterIds);
            }
            // 批量更新记录
            LitePal.updateAll(ComicReadLockBean.class, values);
        } catch (Exception e) {
        }
    }
}
