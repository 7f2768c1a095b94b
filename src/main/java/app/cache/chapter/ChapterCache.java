/*
 * Keeps reader and shelf settings in preferences and holds chapter records in memory. Static
 * methods read or write single preference entries through PrefsUtil. Most keys are rebuilt at call
 * time by decode from one shared short table, a few use plain-text constants, and per-book entries
 * append an id to a key. The singleton from getInstance keeps two maps of novel and comic chapters
 * keyed by oid. getChapter and getComicChapter fill these maps from LitePal on a miss, and clear,
 * called from notifyChaptersChanged and removeChapterRecord, drops both maps so later reads go
 * back to the database.
 */
package app.cache.chapter;

import android.text.TextUtils;

import com.nornenix.ebook.app.bean.ChapterBean;
import com.milalor.data.bean.ComicChapterBean;

import app.config.ReaderConfig;
import app.net.util.DeviceInfo;
import app.net.util.PrefsUtil;

import java.util.HashMap;

import org.litepal.LitePal;

public class ChapterCache {
    /**
     * Created lazily by getInstance; it is public, so other code can also read or replace it
     * directly.
     */
    public static ChapterCache instance;
    /**
     * Novel chapters keyed by oid; null until the first add or getChapter call, and set back to
     * null by clear.
     */
    public HashMap<String, ChapterBean> chapterBeans;
    /**
     * Same rules as chapterBeans but for comic chapters, filled by putComicChapter and
     * getComicChapter.
     */
    public HashMap<String, ComicChapterBean> comicChapterBeans;

    public static boolean isAutoPlayEnabled() {
        // Defaults to true, so the setting counts as on until something stores false under this
        // key.
        return PrefsUtil.getBoolean(decode(0, 28, 8310), true);
    }

    public static void setChapterDownloaded(boolean enabled) {
        PrefsUtil.putBoolean(decode(28, 49, 7740), enabled);
    }

    public static void setClearChapterDownload(boolean enabled) {
        PrefsUtil.putBoolean(decode(49, 58, 5451), enabled);
    }

    public static void clearReadingTime(String id) {
        // Removes only the entry for this id, whose key is the decoded prefix with the id
        // appended; an empty id therefore targets the bare prefix entry.
        PrefsUtil.remove(decode(58, 76, 6524) + id);
    }

    public static void clearReadingMode(String id) {
        PrefsUtil.remove(decode(76, 94, 9335) + id);
    }

    public static void setVerticalScrollValue(int value) {
        PrefsUtil.putInt(decode(94, 109, 4998), value);
    }

    public static void setAutoScrollValue(int value) {
        PrefsUtil.putInt(decode(109, 123, 5327), value);
    }

    public static void setReadingTheme(String theme) {
        PrefsUtil.putString(decode(123, 145, 1363), theme);
    }

    // Stores the inverse of the current isNightModeEnabled() value
    public static void toggleNightMode() {
        boolean enabled = !isNightModeEnabled();
        PrefsUtil.putBoolean(decode(145, 168, 2635), enabled);
    }

    public static void setRefreshEnabled(boolean enabled) {
        PrefsUtil.putBoolean(decode(168, 185, 6880), enabled);
        // Besides persisting the flag, pushes it to ReaderConfig at once, so the live config and
        // the stored value change together.
        ReaderConfig.setEnabled(enabled);
    }

    public static void setRefreshIntervalEnabled(boolean enabled) {
        PrefsUtil.putBoolean(decode(185, 214, 7997), enabled);
    }

    public static void setChapterProgressEnabled(boolean enabled) {
        PrefsUtil.putBoolean(decode(214, 237, 7978), enabled);
    }

    public static void markBookFlag(String id) {
        // Flags are per-id keys built by suffixing the id, so one preference entry is created per
        // book; removeChapterRecord removes it.
        PrefsUtil.putBoolean(decode(237, 255, 7568) + id, true);
    }

    public static void markComicFlag(String id) {
        PrefsUtil.putBoolean(decode(255, 273, 2440) + id, true);
    }

    public static void setReaderSettingsEnabled(boolean enabled) {
        PrefsUtil.putBoolean(decode(273, 294, 6315), enabled);
    }

    public static void setPageTurnMode(int mode) {
        // Stores the mode exactly as given with no range check, so readers of this key must cope
        // with any int.
        PrefsUtil.putInt(decode(294, 323, 1596), mode);
    }

    public static void setScrollModeEnabled(boolean enabled) {
        PrefsUtil.putBoolean(decode(323, 351, 9351), enabled);
    }

    public static void setTextAlign(int value) {
        PrefsUtil.putInt(decode(351, 373, 2213), value);
    }

    public static void setPaddingTop(int value) {
        PrefsUtil.putInt(decode(373, 395, 9381), value);
    }

    public static void setReadingProgress(String bookId, int progress) {
        // Appends bookId to the key, giving one stored progress value per book.
        PrefsUtil.putInt(decode(395, 424, 4520) + bookId, progress);
    }

    public static void setAutoBuyEnabled(boolean enabled) {
        PrefsUtil.putBoolean(decode(424, 452, 6180), enabled);
    }

    public static boolean isInvalidString(String str) {
        // Null or empty strings count as invalid, as do exactly two fixed two-character values
        // decoded from the table; equals makes the comparison exact and case-sensitive.
        return TextUtils.isEmpty(str) || decode(452, 454, 4123).equals(str) || decode(454, 456, 6447).equals(str);
    }

    public static int getLastVisibleItemPosition() {
        // Falls back to 7, not 0, when nothing has been stored.
        return PrefsUtil.getInt(decode(456, 471, 6743), 7);
    }

    public static int getFirstVisibleItemPosition() {
        return PrefsUtil.getInt(decode(471, 485, 2668), 0);
    }

    public static String getReadingBackgroundColor() {
        // The default is decoded too: a one-character string taken from a single table slot.
        return PrefsUtil.getString(decode(485, 507, 5914), decode(507, 508, 7606));
    }

    public static int getFontColor() {
        return PrefsUtil.getInt(decode(508, 537, 1938), 0);
    }

    public static int getReadModeValue() {
        return PrefsUtil.getInt(decode(537, 559, 7844), 0);
    }

    public static int getBrightnessValue() {
        return PrefsUtil.getInt(decode(559, 581, 5421), 0);
    }

    public static boolean isNightModeEnabled() {
        return PrefsUtil.getBoolean(decode(581, 604, 238), false);
    }

    public static boolean isHorizontalScrollModeEnabled() {
        return PrefsUtil.getBoolean(decode(604, 633, 9368), false);
    }

    public static boolean isFirstInstall() {
        // Defaults to true, so this reports a first install until false is written under the key.
        return PrefsUtil.getBoolean(decode(633, 656, 9112), true);
    }

    public static boolean hasBookFlag(String id) {
        // Defaults to false, so a book that was never marked reads as unflagged.
        return PrefsUtil.getBoolean(decode(656, 674, 9493) + id, false);
    }

    public static boolean hasComicFlag(String id) {
        return PrefsUtil.getBoolean(decode(674, 692, 6023) + id, false);
    }

    public static boolean isSoundEnabled() {
        return PrefsUtil.getBoolean(decode(692, 713, 3950), true);
    }

    public static boolean isLoggedIn() {
        // Short-circuits: when DeviceInfo.isActive(false) is true the stored flag is never read;
        // otherwise the flag decides, defaulting to false.
        return DeviceInfo.isActive(false) || PrefsUtil.getBoolean(decode(713, 730, 614), false);
    }

    public static boolean isSuperDarkMode() {
        return PrefsUtil.getBoolean(decode(730, 751, 5953), false);
    }

    public static boolean isOfflineMode() {
        return PrefsUtil.getBoolean(decode(751, 760, 9364), false);
    }

    public static boolean isFirstTime() {
        return PrefsUtil.getBoolean(decode(760, 788, 4135), true);
    }

    // True when the given value is greater than the one stored for this book
    public static boolean isProgressAhead(String bookId, int progress) {
        // Example: with nothing stored for the book the comparison is against 0, so progress 5
        // gives true and 0 gives false; a value equal to the stored one also gives false.
        return progress > PrefsUtil.getInt(decode(788, 817, 5412) + bookId, 0);
    }

    /**
     * Plain-text keys, used only by the eye-care, column-count, refresh-interval and portrait
     * accessors below.
     */
    private static final String KEY_EYE_CARE_MODE = "reader_eye_care_mode";
    private static final String KEY_COLUMN_COUNT = "shelf_column_count";
    private static final String KEY_REFRESH_INTERVAL = "shelf_refresh_interval";
    private static final String KEY_PORTRAIT_MODE = "reader_portrait_mode";

    /**
     * Reads the flag setReaderSettingsEnabled writes.
     */
    public static boolean isReaderEnabled() {
        // Defaults to false when the flag was never written.
        return PrefsUtil.getBoolean(decode(273, 294, 6315), false);
    }

    /**
     * Writes the key isNightModeEnabled reads.
     */
    public static void setNightMode(boolean enabled) {
        PrefsUtil.putBoolean(decode(581, 604, 238), enabled);
    }

    public static void setEyeCareMode(boolean enabled) {
        PrefsUtil.putBoolean(KEY_EYE_CARE_MODE, enabled);
    }

    /**
     * The TTS speaker stored by setReadingTheme, "0" until one is chosen.
     */
    public static String getThemeName() {
        return PrefsUtil.getString(decode(123, 145, 1363), "0");
    }

    /**
     * Shelf columns; fewer than 2 shows the shelf as a list.
     */
    public static int getColumnCount() {
        // Defaults to 3 columns when unset.
        return PrefsUtil.getInt(KEY_COLUMN_COUNT, 3);
    }

    /**
     * The shelf's refresh interval; ShelfManager picks its sort order by whether it is 0.
     */
    public static int getRefreshInterval() {
        return PrefsUtil.getInt(KEY_REFRESH_INTERVAL, 0);
    }

    public static boolean isPortraitMode() {
        // Defaults to true, so portrait holds until false is stored.
        return PrefsUtil.getBoolean(KEY_PORTRAIT_MODE, true);
    }

    /**
     * Called once a book's chapter rows are replaced: drops the chapters held in memory and marks
     * the book as having its chapter list stored (read back by hasBookFlag).
     */
    public static void notifyChaptersChanged(String novelId) {
        // Goes through getInstance rather than the field, so the cache object exists before clear
        // runs even if nothing has created it yet.
        getInstance().clear();
        markBookFlag(novelId);
    }

    /**
     * Forgets the mark notifyChaptersChanged set for a book whose chapters were deleted.
     */
    public static void removeChapterRecord(String novelId) {
        PrefsUtil.remove(decode(237, 255, 7568) + novelId);
        // Clears the whole in-memory cache, not only this book's chapters, because entries are
        // keyed by oid alone.
        getInstance().clear();
    }

    /**
     * Checks a line read from a chapter file before it is laid out: a missing line is an error.
     */
    public static void checkLine(String line) {
        if (line == null) {
            // Fails before any layout work, using the parameter name as the message.
            throw new NullPointerException("line");
        }
    }

    /**
     * Caches a chapter under its oid, replacing any earlier bean with the same oid; a null bean is
     * ignored, though the map is still created.
     */
    public void add(ChapterBean chapterBean) {
        if (chapterBeans == null) {
            chapterBeans = new HashMap<>();
        }
        if (chapterBean != null) chapterBeans.put(chapterBean.getOid(), chapterBean);
    }

    public void putComicChapter(ComicChapterBean mComicReadBean) {
        if (comicChapterBeans == null) {
            comicChapterBeans = new HashMap<>();
        }
        if (mComicReadBean != null) comicChapterBeans.put(mComicReadBean.getOid(), mComicReadBean);
    }

    /**
     * Empties and then drops both maps; the next add, put or lookup builds a fresh empty map.
     */
    public void clear() {
        if (chapterBeans != null) {
            chapterBeans.clear();
            chapterBeans = null;
        }
        if (comicChapterBeans != null) {
            comicChapterBeans.clear();
            comicChapterBeans = null;
        }
    }

    /**
     * Returns the chapter for oid from memory when the cached copy has a non-empty name, otherwise
     * from the first LitePal row matching bookId and oid, which is then cached. Cache entries are
     * keyed by oid alone, so bookId only narrows the database query. Returns null for an empty
     * oid, when no row matches, or when any exception is thrown, after printing its stack trace.
     */
    public ChapterBean getChapter(String bookId, String oid) {
        try {
            if (TextUtils.isEmpty(oid)) return null;
            if (chapterBeans == null) {
                chapterBeans = new HashMap<>();
            }
            ChapterBean tb = chapterBeans.get(oid);
            // A cached bean with an empty name is treated as incomplete and fetched again, and the
            // fetched row overwrites it.
            if (tb != null && !TextUtils.isEmpty(tb.getName())) {
                return tb;
            } else {
                // bookId and oid are passed after the decoded condition as the query arguments, in
                // that order.
                ChapterBean tChapterBean = LitePal.where(decode(817, 840, 4494), bookId, oid).findFirst(ChapterBean.class);
                if (tChapterBean != null) {
                    chapterBeans.put(oid, tChapterBean);
                    return tChapterBean;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns "" when getChapter finds nothing, so callers get a string instead of null in that
     * case.
     */
    public String getChapterName(String bookId, String oid) {
        String title = "";
        try {
            ChapterBean model = getChapter(bookId, oid);
            if (model != null) {
                title = model.getName();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return title;
    }

    /**
     * Mirrors getChapter over comicChapterBeans and ComicChapterBean rows, with its own decoded
     * condition and the same empty-oid, empty-name and exception rules.
     */
    public ComicChapterBean getComicChapter(String bookId, String oid) {
        try {
            if (TextUtils.isEmpty(oid)) return null;
            if (comicChapterBeans == null) {
                comicChapterBeans = new HashMap<>();
            }
            ComicChapterBean tb = comicChapterBeans.get(oid);
            if (tb != null && !TextUtils.isEmpty(tb.getName())) {
                return tb;
            } else {
                ComicChapterBean tChapterBean = LitePal.where(decode(840, 863, 1099), bookId, oid).findFirst(ComicChapterBean.class);
                if (tChapterBean != null) {
                    comicChapterBeans.put(oid, tChapterBean);
                    return tChapterBean;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static ChapterCache getInstance() {
        // Double-checked: the unlocked test skips the lock once the instance exists. The test
        // inside the lock keeps a thread that waited on the lock from replacing an instance
        // another thread just made.
        if (instance == null) {
            synchronized (ChapterCache.class) {
                if (instance == null) instance = new ChapterCache();
            }
        }
        return instance;
    }
    /**
     * Character data for every decoded key and value; each decode call reads the slice from start
     * up to, but not including, end.
     */
    private static short[] encodedStrings = {8229,8230,8233,8244,8249,8249,8253,8233,8224,8249,8250,8227,8251,8243,8233,8240,8250,8255,8230,8233,8230,8247,8241,8243,8233,8253,8243,8239,7791,7788,7779,7806,7795,7795,7799,7779,7801,7781,7801,7791,7796,7797,7801,7792,7800,7779,7799,7801,7781,5413,5410,5420,5411,5439,5382,5412,5423,5422,6463,6461,6440,6457,6448,6451,6459,6435,6459,6457,6440,6435,6462,6451,6451,6455,6447,6435,9268,9270,9251,9266,9275,9272,9264,9256,9264,9266,9251,9256,9268,9272,9274,9278,9268,9256,5095,5107,5106,5097,5081,5108,5091,5095,5090,5081,5109,5110,5091,5091,5090,5294,5306,5307,5280,5264,5309,5290,5294,5291,5264,5307,5302,5311,5290,1297,1298,1306,1303,1286,1292,1287,1287,1280,1292,1280,1283,1302,1302,1296,1307,1292,1310,1308,1303,1302,1311,2584,2587,2580,2568,2564,2590,2587,2567,2562,2565,2572,2580,2568,2564,2565,2591,2574,2565,2591,2580,2560,2574,2578,6835,6832,6847,6836,6824,6821,6829,6821,6847,6829,6831,6820,6821,6847,6827,6821,6841,8046,8045,8034,8059,8040,8049,8049,8034,8046,8062,8047,8056,8056,8051,8034,8062,8049,8052,8062,8054,8034,8051,8056,8037,8041,8034,8054,8056,8036,8057,8058,8053,8044,8063,8038,8038,8053,8057,8041,8056,8047,8047,8036,8053,8039,8037,8046,8047,8053,8033,8047,8051,7635,7633,7620,7637,7644,7647,7639,7631,7639,7637,7620,7631,7634,7647,7647,7643,7619,7631,2507,2505,2524,2509,2500,2503,2511,2519,2511,2509,2524,2519,2507,2503,2501,2497,2507,2519,6392,6395,6388,6393,6382,6378,6383,6388,6370,6374,6374,6382,6393,6392,6370,6372,6373,6388,6368,6382,6386,1647,1644,1635,1662,1651,1651,1655,1635,1647,1663,1646,1657,1657,1650,1635,1663,1648,1651,1647,1657,1635,1649,1651,1656,1657,1635,1655,1657,1637,9428,9431,9432,9429,9410,9414,9411,9432,9428,9412,9429,9410,9410,9417,9432,9419,9414,9417,9411,9432,9431,9416,9429,9427,9432,9420,9410,9438,2294,2293,2298,2294,2285,2272,2281,2275,2298,2281,2284,2294,2289,2298,2280,2282,2273,2272,2298,2286,2272,2300,9462,9461,9466,9462,9453,9440,9449,9443,9466,9462,9450,9463,9457,9466,9448,9450,9441,9440,9466,9454,9440,9468,4603,4600,4599,4576,4583,4581,4589,4599,4581,4589,4582,4605,4599,4606,4589,4602,4603,4577,4583,4582,4599,4587,4583,4588,4589,4599,4579,4589,4593,6263,6260,6267,6246,6251,6251,6255,6267,6258,6251,6248,6257,6249,6241,6267,6242,6248,6253,6260,6267,6260,6245,6243,6241,6267,6255,6241,6269,4150,4137,6402,6430,6710,6690,6691,6712,6664,6693,6706,6710,6707,6664,6692,6695,6706,6706,6707,2573,2585,2584,2563,2611,2590,2569,2573,2568,2611,2584,2581,2588,2569,5976,5979,5971,5982,5967,5957,5966,5966,5961,5957,5961,5962,5983,5983,5977,5970,5957,5975,5973,5982,5983,5974,7559,1985,1986,1997,2000,2013,2013,2009,1997,1985,2001,1984,2007,2007,2012,1997,2001,2014,2013,1985,2007,1997,2015,2013,2006,2007,1997,2009,2007,1995,7927,7924,7931,7927,7916,7905,7912,7906,7931,7912,7917,7927,7920,7931,7913,7915,7904,7905,7931,7919,7905,7933,5502,5501,5490,5502,5477,5480,5473,5483,5490,5502,5474,5503,5497,5490,5472,5474,5481,5480,5490,5478,5480,5492,189,190,177,173,161,187,190,162,167,160,169,177,173,161,160,186,171,160,186,177,165,171,183,9419,9416,9415,9438,9421,9428,9428,9415,9419,9435,9418,9437,9437,9430,9415,9435,9428,9425,9435,9427,9415,9430,9437,9408,9420,9415,9427,9437,9409,9163,9160,9159,9182,9165,9172,9172,9159,9163,9179,9162,9181,9181,9174,9159,9173,9175,9180,9181,9159,9171,9181,9153,9558,9556,9537,9552,9561,9562,9554,9546,9554,9552,9537,9546,9559,9562,9562,9566,9542,9546,6084,6086,6099,6082,6091,6088,6080,6104,6080,6082,6099,6104,6084,6088,6090,6094,6084,6104,3901,3902,3889,3900,3883,3887,3882,3889,3879,3875,3875,3883,3900,3901,3879,3873,3872,3889,3877,3883,3895,565,566,569,562,558,547,555,547,569,555,553,546,547,569,557,547,575,5906,5905,5918,5891,5902,5902,5898,5918,5892,5912,5892,5906,5897,5896,5892,5901,5893,5918,5898,5892,5912,9466,9469,9459,9468,9440,9433,9467,9456,9457,4212,4215,4216,4213,4194,4198,4195,4216,4212,4196,4213,4194,4194,4201,4216,4203,4198,4201,4195,4216,4215,4200,4213,4211,4216,4204,4194,4222,5495,5492,5499,5484,5483,5481,5473,5499,5481,5473,5482,5489,5499,5490,5473,5494,5495,5485,5483,5482,5499,5479,5483,5472,5473,5499,5487,5473,5501,4576,4577,4600,4587,4578,4551,4586,4526,4531,4526,4529,4526,4591,4576,4586,4526,4577,4583,4586,4526,4531,4526,4529,1061,1060,1085,1070,1063,1026,1071,1131,1142,1131,1140,1131,1066,1061,1071,1131,1060,1058,1071,1131,1142,1131,1140};
    /**
     * XORs each short in [start, end) with key and narrows the result to char. For example,
     * decode(452, 454, 4123) reads two slots and returns a two-character string. A start greater
     * than end makes the array size negative and throws NegativeArraySizeException.
     */
    private static String decode(int start, int end, int key) { char[] chars = new char[end - start]; for (int i = 0; i < end - start; i++) { chars[i] = (char) (encodedStrings[start + i] ^ key); } return new String(chars); }

    /**
     * Returns its argument unchanged, null included.
     */
    public static String identity(String value) { return value; }
}
