/*
 * Keeps a book reader's local state: chapter lists in the LitePal database, the saved reading
 * position, updates to the shelf entry, reading-theme and layout settings in preferences, and a
 * chapter split into screen-sized pages. Every database column filter, preference key and charset
 * name comes from decode, which XORs a slice of the shared short table with a per-call key.
 * paginate loads a chapter file into content and then calls buildPage repeatedly. Each buildPage
 * call consumes lines through readLineBytes and moves contentOffset forward until the bytes run
 * out, and the finished pages go into pageCache. content, contentLength and contentOffset are
 * shared mutable state between these three methods, which is why paginate and buildPage lock on
 * the instance. The theme setters write preferences, switch off night and eye-care modes and post
 * an EventBus event.
 */
package app.reader.cache;

import android.content.ContentValues;
import android.os.Looper;
import android.text.TextUtils;

import com.nornenix.ebook.app.bean.ChapterBean;
import com.nornenix.ebook.app.bean.CollectBook;
import com.nornenix.ebook.app.bean.ReadPostion;
import com.nornenix.ebook.app.bean.RedBgImageBean;
import com.nornenix.ebook.app.utils.GsonHelper;
import com.jni.crypt.project.CryptDesManager;

import app.bigdata.report.ThreadPoolManager;
import app.bigdata.report.UrlBuilder;
import app.shelf.collect.ShelfManager;
import app.net.ApiClient;
import app.cache.chapter.ChapterCache;
import app.cache.chapter.ChapterFileUtil;
import app.novel.reader.core.ui.read.page.PageLayout;
import app.util.LruCache2;
import app.net.util.EventDispatcher;
import app.net.util.FileUtil;
import app.net.util.PrefsUtil;
import app.net.util.ResourceUtil;
import app.net.util.UnitConverter;
import app.net.util.toast.ToastUtil;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import muguayuedu.xsapps.cn.R;

import org.json.JSONObject;
import org.litepal.LitePal;
import org.litepal.crud.callback.FindMultiCallback;

public class ReaderCache
{
	/**
	 * Created lazily by cachePages, so getPageCount, getPages, removePages and clear all check for
	 * null first. Keys come from buildCacheKey, and each value is a chapter's page list in which
	 * every page is a Vector of line strings.
	 */
	public LruCache2<String, List<Vector>> pageCache;

	/**
	 * Source characters for decode: each call takes the range [start, end) and XORs every entry
	 * with its own key, so single entries mean nothing alone, and some ranges are decoded in more
	 * than one place with the same key.
	 */
	private static short[] encodedText = { 8319, 8316, 8307, 8318, 8297, 8301, 8296, 8307, 8319, 8292, 8291, 8315, 8307, 8296,
			8301, 8318, 8318, 8301, 8299, 8297, 8307, 8295, 8297, 8309, 869, 872, 872, 876, 846, 867, 807, 826, 807,
			824, 1688, 1689, 1664, 1683, 1690, 1727, 1682, 1750, 1739, 1750, 1737, 8133, 8137, 8144, 6872, 6868, 6871,
			6871, 6878, 6872, 6863, 6898, 6879, 6811, 6790, 6811, 6788, 7064, 7061, 7068, 7049, 7116, 7121, 7116, 7123,
			4400, 2767, 2764, 2766, 2758, 2762, 2754, 2783, 2776, 2755, 2761, 2802, 2779, 2756, 2760, 2778, 2802, 2756,
			2761, 5763, 5774, 5767, 5778, 5847, 5834, 5847, 5832, 1596, 3972, 3975, 3973, 3981, 3969, 3977, 3988, 3987,
			3976, 3970, 4025, 3984, 3983, 3971, 3985, 4025, 3983, 3970, 412, 395, 399, 394, 429, 390, 399, 414, 410,
			395, 412, 423, 394, 4198, 4209, 4213, 4208, 4183, 4220, 4213, 4196, 4192, 4209, 4198, 4186, 4213, 4217,
			4209, 342, 321, 325, 320, 372, 325, 323, 321, 2015, 1997, 2010, 1993, 2040, 1989, 1985, 1993, 590, 577, 602,
			603, 604, 619, 576, 585, 600, 604, 589, 602, 609, 588, 9964, 9952, 9955, 9955, 9962, 9964, 9979, 9926, 9963,
			9903, 9906, 9903, 9904, 8424, 8427, 8425, 8417, 8429, 8421, 8440, 8447, 8420, 8430, 8405, 8444, 8419, 8431,
			8445, 8405, 8419, 8430, 7780, 7783, 7781, 7789, 7777, 7785, 7796, 7795, 7784, 7778, 7769, 7792, 7791, 7779,
			7793, 7769, 7791, 7778, 3758, 3769, 3768, 3747, 3774, 3771, 3747, 3759, 3769, 3760, 3769, 3775, 3752, 3747,
			3752, 3749, 3756, 3769, 7346, 7333, 7329, 7332, 7333, 7346, 7327, 7334, 7343, 7342, 7348, 7327, 7347, 7337,
			7354, 7333, 1634, 1637, 1663, 1646, 1657, 1661, 1642, 1639, 1620, 1661, 1634, 1646, 1660, 1620, 1634, 1647,
			12112, 12103, 12099, 12102, 12157, 12114, 12099, 12101, 12103, 12157, 12099, 12108, 12107, 12111, 12099,
			12118, 12107, 12109, 12108, 5231, 1725, 1652, 1634, 1639, 1639, 1639, 1639, 1639, 1639, 1639, 3100, 3103,
			3088, 3101, 3082, 3083, 3088, 3085, 3086, 3084, 3076, 3080, 3101, 3072, 3098, 3103, 3088, 3084, 3072, 3075,
			3072, 3101, 3088, 3078, 3073, 3083, 3082, 3095, 3088, 3076, 3082, 3094, 4169, 5221, 5222, 5225, 5220, 5235,
			5234, 5225, 5236, 5239, 5237, 5245, 5233, 5220, 5241, 5219, 5222, 5225, 5247, 5243, 5239, 5233, 5235, 5225,
			5245, 5235, 5231, 7605, 7606, 7609, 7604, 7587, 7591, 7586, 7609, 7605, 7598, 7593, 7601, 7609, 7586, 7591,
			7604, 7604, 7591, 7585, 7587, 7609, 7597, 7587, 7615, 343, 346, 339, 326, 259, 286, 259, 284, 1378, 7920,
			7933, 7924, 7905, 7844, 7865, 7844, 7867, 74, 2944, 2967, 2966, 2957, 2960, 2965, 2957, 2945, 2967, 2974,
			2967, 2961, 2950, 2957, 2950, 2955, 2946, 2967, 5965, 5964, 5973, 5958, 5967, 5994, 5959, 5891, 5918, 5891,
			5916, 5818, 5795, 5829, 5816, 5828, 5816, 5826, 5815, 2996, 2980, 2980, 2980, 2980, 2980, 2980, 5142, 5931,
			5944, 5944, 5951, 5937, 5947, 5966, 1415, 1429, 1429, 1429, 1429, 1429, 1429, 1500, 1483, 1487, 1482, 1483,
			1500, 1521, 1480, 1473, 1472, 1498, 1521, 1501, 1479, 1492, 1483, 2439, 2432, 2458, 2443, 2460, 2456, 2447,
			2434, 2481, 2456, 2439, 2443, 2457, 2481, 2439, 2442, 789, 5270, 5254, 5254, 5254, 5254, 5254, 5254, 2160,
			2155, 2155, 2155, 2155, 2155, 2155, 8605, 8586, 8590, 8587, 8624, 8607, 8590, 8584, 8586, 8624, 8590, 8577,
			8582, 8578, 8590, 8603, 8582, 8576, 8577, 2378, 2375, 2375, 2371, 2401, 2380, 2312, 2325, 2312, 2327, 6656,
			6669, 6660, 6673, 6740, 6729, 6740, 6731, 2078, 5025, 5026, 5037, 5024, 5047, 5046, 5037, 5040, 5043, 5041,
			5049, 5045, 5024, 5053, 5031, 5026, 5037, 5041, 5053, 5054, 5053, 5024, 5037, 5051, 5052, 5046, 5047, 5034,
			5037, 5049, 5047, 5035, 3926, 3931, 3922, 3911, 3842, 3871, 3842, 3869, 9382, 1521, 1522, 1533, 1520, 1511,
			1510, 1533, 1504, 1507, 1505, 1513, 1509, 1520, 1517, 1527, 1522, 1533, 1515, 1519, 1507, 1509, 1511, 1533,
			1513, 1511, 1531, 9661, 9648, 9657, 9644, 9705, 9716, 9705, 9718, 8067, 4872, 8444, 762, 763, 745, 642, 663,
			103, 102, 116, 31, 10, 9306, 9338, 9339, 9321, 9218, 9239, 3316, 3205, 3315, 5965, 5964, 5982, 5941, 5920,
			4657, 1045, 2710, 1025, 7051 };

	/**
	 * content holds the current chapter as bytes, contentLength is its size and contentOffset is
	 * the read cursor into it. buildPage moves the cursor forward as lines are placed and back
	 * again for text that did not fit.
	 */
	public byte[] content              = null;
	public int    contentLength        = 0;
	public int    contentOffset        = 0;

	/**
	 * Falls back to true when the preference has never been stored.
	 */
	public static boolean isTipEnabled() {
		return PrefsUtil.getBoolean(decode(0, 24, 8236), true);
	}

	public static boolean isReaderEnabled() {
		return ChapterCache.isReaderEnabled();
	}

	public static void setReaderEnabled(boolean enabled) {
		ChapterCache.setReaderSettingsEnabled(enabled);
	}

	/**
	 * Marks each stored chapter with whether its content file exists on disk. The result is null
	 * if the query throws, and may be an empty list.
	 */
	public static List<ChapterBean> loadChapters(String novelId) {
		List<ChapterBean> chapters = null;
		try {
			chapters = LitePal.where(decode(421, 432, 5923), novelId).find(ChapterBean.class);
			if (chapters != null) {
				for (ChapterBean chapter : chapters)
					chapter.setCache(isChapterCached(chapter));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return chapters;
	}

	/**
	 * Asks the server for the chapter list, converts the JSON into ChapterBean objects and, only
	 * when that yields a list, replaces the stored chapters. A null response or an exception
	 * before replaceChapters leaves the database unchanged and returns null.
	 */
	public static List<ChapterBean> fetchChapters(String novelId) {
		List<ChapterBean> chapters = null;
		try {
			boolean logEnabled = ChapterCache.hasBookFlag(novelId);
			String url = UrlBuilder.buildChapterUrl(novelId);
			JSONObject json = ApiClient.getJson(url, logEnabled, 180000L, true);
			if (json != null)
				chapters = GsonHelper.formListToChapterBean(novelId, json, true);
			if (chapters != null)
				replaceChapters(novelId, chapters);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return chapters;
	}

	/**
	 * Delete, save and count each sit in their own try block, so a failed delete still lets the
	 * save run. The chapter count written to the shelf entry is read back from the database rather
	 * than taken from chapters.size(). For example, if the delete succeeds but the save throws,
	 * the query finds 0 rows and the shelf count becomes 0.
	 */
	public static void replaceChapters(String novelId, List<ChapterBean> chapters) {
		try {
			LitePal.deleteAll(ChapterBean.class, decode(34, 45, 1782), novelId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			LitePal.saveAll(chapters);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// ChapterCache is notified after the save attempt and before the shelf count is updated.
		ChapterCache.notifyChaptersChanged(novelId);
		try {
			List<ChapterBean> saved = LitePal.where(decode(34, 45, 1782), novelId).find(ChapterBean.class);
			int count = saved != null ? saved.size() : 0;
			ContentValues values = new ContentValues();
			values.put(decode(45, 48, 8104), Integer.valueOf(count));
			LitePal.updateAll(CollectBook.class, values, decode(48, 61, 6843), novelId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static ChapterBean getCachedChapter(String novelId, String chapterId) {
		return ChapterCache.getInstance().getChapter(novelId, chapterId);
	}

	/**
	 * Only chapters flagged as having content are checked on disk, so a null chapter or one
	 * flagged as empty counts as not cached.
	 */
	public static boolean isChapterCached(ChapterBean chapter) {
		if (chapter != null && chapter.isHasContent())
			return ChapterFileUtil.isCached(chapter.getNovelId(), chapter.getOid());
		return false;
	}

	/**
	 * Runs on the calling thread and returns null when the book has no stored position.
	 */
	public static ReadPostion findReadPosition(String novelId) {
		return LitePal.where(decode(528, 538, 2344), novelId).findFirst(ReadPostion.class);
	}

	/**
	 * Runs on the thread pool so the caller is not blocked. Rows for the book are deleted before
	 * the new one is saved, so the new position replaces earlier ones instead of adding to them.
	 */
	public static void saveReadPosition(final String novelId, final int position) {
		ThreadPoolManager.getInstance().execute(new Runnable() {
			// Decoded only by decodeLocal, using the same XOR scheme as decode.
			private final short[] localText = { -17141, -17146, -17146, -17150, -17120, -17139, -17079, -17068, -17079, -17066 };

			public void run() {
				try {
					LitePal.deleteAll(ReadPostion.class, decodeLocal(0, 10, -17047), novelId);
					ReadPostion readPostion = new ReadPostion();
					readPostion.setBookId(novelId);
					readPostion.setReadPostion(position);
					readPostion.save();
				} catch (Exception e) {
				}
			}

			// XORs each entry of localText in [start, end) with key, which gives a string of end -
			// start characters.
			private String decodeLocal(int start, int end, int key) {
				char[] ret = new char[end - start];
				for (int i = 0; i < end - start; i++) {
					ret[i] = (char) (localText[start + i] ^ key);
				}
				return new String(ret);
			}
		});
	}

	/**
	 * Deletes the book's saved position on the thread pool, so it may finish after this method
	 * returns.
	 */
	public static void clearReadPosition(String novelId) {
		ThreadPoolManager.getInstance().execute(new Runnable() {
			public void run() {
				LitePal.deleteAll(ReadPostion.class, ReaderCache.decode(24, 34, 775), novelId);
			}
		});
	}

	/**
	 * Writes the chapter id, title, read state and the current time in milliseconds (as a string)
	 * into every shelf row that matches the book. findPosition is written only when non-empty, so
	 * null or "" keeps the stored value. Runs on the calling thread.
	 */
	public static void updateCollectBook(String novelId, String oid, String title, int readState, String findPosition) {
		try {
			ContentValues values = new ContentValues();
			values.put(decode(115, 128, 494), oid);
			values.put(decode(128, 143, 4116), title);
			values.put(decode(143, 151, 292), Integer.valueOf(readState));
			values.put(decode(151, 159, 1964), String.valueOf(System.currentTimeMillis()));
			if (!TextUtils.isEmpty(findPosition))
				values.put(decode(159, 173, 552), findPosition);
			LitePal.updateAll(CollectBook.class, values, decode(173, 186, 9871), novelId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Passes a null findPosition, so the stored position column stays as it is.
	 */
	public static void updateCollectBookSimple(String novelId, String oid, String title, int readState) {
		updateCollectBookAsync(novelId, oid, title, readState, null);
	}

	/**
	 * On the main looper the database write is handed to the thread pool. On any other thread it
	 * runs inline, so a background caller sees the update done on return.
	 */
	public static void updateCollectBookAsync(final String novelId, final String oid, final String title, final int readState, final String findPosition) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			ThreadPoolManager.getInstance().execute(new Runnable() {
				public void run() {
					ReaderCache.updateCollectBook(novelId, oid, title, readState, findPosition);
				}
			});
		} else {
			updateCollectBook(novelId, oid, title, readState, findPosition);
		}
	}

	/**
	 * The stored name is replaced by a string resource before the bean is returned. Returns null
	 * when no row matches the filter.
	 */
	public static RedBgImageBean findFirstColorBean() {
		RedBgImageBean bean = LitePal.where(decode(394, 402, 7812), decode(402, 403, 124)).findFirst(RedBgImageBean.class);
		if (bean != null)
			bean.setName(ResourceUtil.getString(R.string.nb));
		return bean;
	}

	/**
	 * LitePal runs the query asynchronously and passes the resulting list to callback.
	 */
	public static void findColorBeansAsync(FindMultiCallback callback) {
		LitePal.where(decode(579, 587, 3874), decode(587, 588, 9365)).findAsync(RedBgImageBean.class).listen(callback);
	}

	/**
	 * Works the same way as findFirstColorBean but with a different filter, and it likewise
	 * returns null when nothing matches.
	 */
	public static RedBgImageBean findFirstImageBean() {
		RedBgImageBean bean = LitePal.where(decode(385, 393, 291), decode(393, 394, 1367)).findFirst(RedBgImageBean.class);
		if (bean != null)
			bean.setName(ResourceUtil.getString(R.string.nb));
		return bean;
	}

	public static void findImageBeansAsync(FindMultiCallback callback) {
		LitePal.where(decode(538, 546, 6772), decode(546, 547, 2090)).findAsync(RedBgImageBean.class).listen(callback);
	}

	/**
	 * Picks the background by its stored type. Type 1 uses the image row at the stored image
	 * index, with negative values raised to 0. Type 2 uses findFirstImageBean. Type 3 uses the
	 * colour row at the stored colour index, but only when that index is 0 or more. Type 4 uses
	 * findFirstColorBean. Any other type, an index past the list end or an empty query falls back
	 * to createDefaultThemeBean. For example, type 3 with the default colour index of -1 skips the
	 * query and returns the default theme.
	 */
	public static RedBgImageBean findCurrentBackground() {
		int backgroundType = getBackgroundType();
		List<RedBgImageBean> colorBeans;
		RedBgImageBean redBgImageBean = null;
		if (backgroundType == 1) {
			int index = getImageIndex();
			if (index < 0)
				index = 0;
			colorBeans = LitePal.where(decode(614, 622, 9673), decode(622, 623, 8119)).find(RedBgImageBean.class);
			if (colorBeans != null && colorBeans.size() != 0 && index < colorBeans.size())
				redBgImageBean = (RedBgImageBean) colorBeans.get(index);
		} else if (backgroundType == 2) {
			redBgImageBean = findFirstImageBean();
		} else if (backgroundType == 3) {
			int index = getColorIndex();
			if (index >= 0) {
				colorBeans = LitePal.where(decode(614, 622, 9673), decode(623, 624, 4923)).find(RedBgImageBean.class);
				if (colorBeans != null && colorBeans.size() != 0 && index < colorBeans.size())
					redBgImageBean = (RedBgImageBean) colorBeans.get(index);
			}
		} else if (backgroundType == 4) {
			redBgImageBean = findFirstColorBean();
		}
		return redBgImageBean == null ? createDefaultThemeBean() : redBgImageBean;
	}

	/**
	 * Stores the argument as the brightness setting and clears the colour index to -1 before
	 * setting type 1. The posted event carries a decoded type string for EventBus subscribers.
	 */
	public static void applyFirstStyle(int backFrontColor) {
		saveBrightness(backFrontColor);
		saveColorIndex(-1);
		ChapterCache.setNightMode(false);
		ChapterCache.setEyeCareMode(false);
		saveBgType(1);
		EventDispatcher eventDispatcher = new EventDispatcher();
		eventDispatcher.setType(decode(186, 204, 8330));
		EventBus.getDefault().post(eventDispatcher);
	}

	/**
	 * Mirrors applyFirstStyle but stores the argument as the colour index, which
	 * findCurrentBackground reads for type 3, and clears brightness to -1.
	 */
	public static void applyThirdStyle(int backFrontColor) {
		saveColorIndex(backFrontColor);
		saveBrightness(-1);
		ChapterCache.setNightMode(false);
		ChapterCache.setEyeCareMode(false);
		saveBgType(3);
		EventDispatcher eventDispatcher = new EventDispatcher();
		eventDispatcher.setType(decode(204, 222, 7686));
		EventBus.getDefault().post(eventDispatcher);
	}

	public static void applyImageTheme(String bgRes, String fontColor) {
		applyImageThemeNotify(bgRes, fontColor, true);
	}

	/**
	 * Preferences and modes are reset before the database is touched, so they are already cleared
	 * if a later LitePal call throws. Existing rows of this custom type are deleted before the new
	 * one is saved, so it replaces them. The background type is set to 4 only after the save.
	 */
	public static void applyImageThemeNotify(String bgRes, String fontColor, boolean showToast) {
		saveColorIndex(-1);
		saveBrightness(-1);
		ChapterCache.setNightMode(false);
		ChapterCache.setEyeCareMode(false);
		LitePal.deleteAll(RedBgImageBean.class, new String[] { decode(88, 96, 5879), decode(96, 97, 1546) });
		RedBgImageBean bean = new RedBgImageBean();
		bean.setType(decode(96, 97, 1546));
		bean.setBgImage(bgRes);
		bean.setfColor(fontColor);
		bean.save();
		saveBgType(4);
		EventDispatcher eventDispatcher = new EventDispatcher();
		eventDispatcher.setType(decode(97, 115, 4070));
		EventBus.getDefault().post(eventDispatcher);
		if (showToast)
			ToastUtil.show(R.string.nf);
	}

	public static void applyColorTheme(String bgColor, String fontColor) {
		applyColorThemeNotify(bgColor, fontColor, true);
	}

	/**
	 * Same sequence as applyImageThemeNotify, but for a custom background colour, and it sets
	 * background type 2.
	 */
	public static void applyColorThemeNotify(String bgColor, String fontColor, boolean showToast) {
		saveColorIndex(-1);
		saveBrightness(-1);
		ChapterCache.setNightMode(false);
		ChapterCache.setEyeCareMode(false);
		LitePal.deleteAll(RedBgImageBean.class, new String[] { decode(61, 69, 7148), decode(69, 70, 4357) });
		RedBgImageBean bean = new RedBgImageBean();
		bean.setType(decode(69, 70, 4357));
		bean.setBgColor(bgColor);
		bean.setfColor(fontColor);
		bean.save();
		saveBgType(2);
		EventDispatcher eventDispatcher = new EventDispatcher();
		eventDispatcher.setType(decode(70, 88, 2733));
		EventBus.getDefault().post(eventDispatcher);
		if (showToast)
			ToastUtil.show(R.string.nf);
	}

	/**
	 * Each setter here writes a single preference under its own decoded key.
	 */
	public static void saveColorIndex(int index) {
		PrefsUtil.putInt(decode(335, 361, 5174), index);
	}

	public static void saveBgType(int type) {
		PrefsUtil.putInt(decode(222, 240, 3836), type);
	}

	public static void saveBrightness(int brightness) {
		PrefsUtil.putInt(decode(302, 334, 3151), brightness);
	}

	public static void saveFontStyle(int fontStyle) {
		PrefsUtil.putInt(decode(240, 256, 7360), fontStyle);
	}

	public static void saveParagraphStyle(int paragraphStyle) {
		PrefsUtil.putInt(decode(272, 291, 12066), paragraphStyle);
	}

	public static void saveLineStyle(int lineStyle) {
		PrefsUtil.putInt(decode(256, 272, 1547), lineStyle);
	}

	public static void saveKeepScreenOn(boolean keepOn) {
		PrefsUtil.putBoolean(decode(361, 385, 7654), keepOn);
	}

	/**
	 * The factories below build beans in memory only: none of them calls save.
	 * createDefaultThemeBean is the fallback used by findCurrentBackground.
	 */
	public static RedBgImageBean createDefaultImageBean() {
		RedBgImageBean bean = new RedBgImageBean();
		bean.setType(decode(291, 292, 5211));
		bean.setsId(R.drawable.ee);
		bean.setName(ResourceUtil.getString(R.string.n_));
		return bean;
	}

	public static RedBgImageBean createDefaultColorBean() {
		RedBgImageBean bean = new RedBgImageBean();
		bean.setType(decode(292, 293, 1678));
		bean.setsId(R.drawable.gg);
		bean.setBgColor(decode(293, 302, 1623));
		bean.setName(ResourceUtil.getString(R.string.na));
		return bean;
	}

	public static RedBgImageBean createDefaultThemeBean() {
		RedBgImageBean bean = new RedBgImageBean();
		bean.setType(decode(432, 433, 5774));
		bean.setBgColor(decode(433, 440, 5760));
		bean.setfColor(decode(440, 447, 2967));
		bean.setName(ResourceUtil.getString(R.string.nd));
		return bean;
	}

	public static RedBgImageBean createPlainThemeBean() {
		RedBgImageBean bean = new RedBgImageBean();
		bean.setType(decode(447, 448, 5154));
		bean.setBgColor(decode(448, 455, 5896));
		bean.setfColor(decode(455, 462, 1444));
		return bean;
	}

	public static RedBgImageBean createBlankThemeBean() {
		RedBgImageBean bean = new RedBgImageBean();
		bean.setType(decode(494, 495, 801));
		bean.setBgColor(decode(495, 502, 5301));
		bean.setfColor(decode(502, 509, 2131));
		return bean;
	}

	/**
	 * Joins the two ids with a one-character separator from the table, so ("12", "34") becomes
	 * "12", the separator, then "34".
	 */
	public static String buildCacheKey(String novelId, String cid) {
		return novelId + decode(334, 335, 4212) + cid;
	}

	/**
	 * Defaults to 0, the first image row, when nothing is stored.
	 */
	public static int getImageIndex() {
		return PrefsUtil.getInt(decode(547, 579, 5106), 0);
	}

	/**
	 * Defaults to -1, which findCurrentBackground treats as no colour chosen.
	 */
	public static int getColorIndex() {
		return PrefsUtil.getInt(decode(588, 614, 1442), -1);
	}

	/**
	 * Defaults to type 1, the image-index branch of findCurrentBackground.
	 */
	public static int getBackgroundType() {
		return PrefsUtil.getInt(decode(403, 421, 3026), 1);
	}

	/**
	 * Stored in dp, as getFontSizePx shows; defaults to 19.
	 */
	public static int getFontSize() {
		return PrefsUtil.getInt(decode(462, 478, 1454), 19);
	}

	public static int getPageTurnMode() {
		return PrefsUtil.getInt(decode(509, 528, 8687), 0);
	}

	/**
	 * Also stored in dp and converted by getLineSpacingPx; defaults to 20.
	 */
	public static int getLineSpacing() {
		return PrefsUtil.getInt(decode(478, 494, 2542), 20);
	}

	public static int getFontSizePx() {
		return UnitConverter.dpToPx(getFontSize());
	}

	public static float getLineSpacingPx() {
		return UnitConverter.dpToPxF(getLineSpacing());
	}

	public void reset() {

	}

	/**
	 * Looks up pages under a fixed one-character prefix joined to novelId. Returns 0 when the
	 * cache does not exist yet, the key is absent or the lookup throws.
	 */
	public int getPageCount(String novelId) {
		int count = 0;
		try {
			if (pageCache != null) {
				List<Vector> pages = pageCache.get(buildCacheKey(decode(653, 654, 7098), novelId));
				if (pages != null)
					count = pages.size();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return count;
	}

	/**
	 * Locks the instance because content and its counters are shared with buildPage. A local
	 * book's file is used as plain text. Any other book's text goes through
	 * CryptDesManager.decodeContent and is replaced only when the result is non-empty.
	 */
	public void paginate(String novelId, String cid, String chapterName, float width, float height) {
		synchronized (this) {
			try {
				// Resetting the counters first means a missing or unreadable file leaves an empty
				// chapter instead of a stale cursor.
				contentLength = 0;
				contentOffset = 0;
				try {
					CollectBook collectBook = ShelfManager.findCollectBookById(novelId);
					boolean isLocal = false;
					if (collectBook != null) {
						isLocal = collectBook.isLocalBook(collectBook.getFileType());
					}
					File file = new File(ChapterFileUtil.getPath(novelId, decode(624, 625, 8397), cid));
					if (file.exists()) {
						String text = FileUtil.readText(file, decode(625, 630, 687));
						if (!isLocal) {
							String decoded = CryptDesManager.decodeContent(text, true);
							if (!TextUtils.isEmpty(decoded)) {
								text = decoded;
							}
						}
						// Converted to bytes so that buildPage and readLineBytes can walk the text
						// by byte offsets.
						content = text.getBytes(decode(630, 635, 50));
						contentLength = content.length;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				List<Vector> pages = new ArrayList<Vector>();

				int pageIndex = 0;
				// The do-while builds at least one page. With a missing file contentLength is 0,
				// so exactly one page is made, holding only the title space.
				do {
					pageIndex += 1;
					Vector<String> page = buildPage(width, height, novelId, cid, chapterName, pageIndex);
					pages.add(page);
				} while (contentOffset < contentLength);
				if (contentOffset >= contentLength) {
					cachePages(decode(635, 636, 9323), cid, pages);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Uses a fixed one-character prefix with cid, in the same way as getPages.
	 */
	public void removePages(String cid) {
		if (pageCache != null) {
			String key = buildCacheKey(decode(651, 652, 2727), cid);
			pageCache.remove(key);
		}
	}

	public void clear() {
		if (pageCache != null) {
			pageCache.clear();
		}
	}

	/**
	 * Returns null before any pages have been cached, as well as for an unknown cid.
	 */
	public List<Vector> getPages(String cid) {
		if (pageCache != null) {
			String key = buildCacheKey(decode(652, 653, 1072), cid);
			return pageCache.get(key);
		}
		return null;
	}

	/**
	 * Creates the cache on first use, so callers do not need to set up pageCache themselves.
	 */
	public void cachePages(String novelId, String cid, List<Vector> pages) {
		if (pageCache == null) {
			pageCache = new LruCache2<String, List<Vector>>();
		}
		String key = buildCacheKey(novelId, cid);
		pageCache.put(key, pages);
	}

	/**
	 * Fills one page with wrapped lines until the next line would exceed height. The first page
	 * first reserves room for the title: two title sizes, one more per wrapped title line with
	 * line spacing between lines, then one text size and two line spaces. For example, with title
	 * size 30, spacing 10, text size 20 and a title wrapping to two lines: 60 + 30 + 10 + 30 + 20
	 * + 20 = 170 before the first content line.
	 */
	public Vector<String> buildPage(float width, float height, String novelId, String cid, String chapterName,
	                                int pageIndex) {
		synchronized (this) {
			Vector<String> vector = new Vector<String>();
			float third = PageLayout.getInstance().getContentPaint().getTextSize();
			float titleSize = PageLayout.getInstance().getTitlePaint().getTextSize();
			float currentHeight = 0;
			String strChapter = "";
			try {
				if (pageIndex == 1) {

					currentHeight = currentHeight + titleSize + titleSize;
					if (TextUtils.isEmpty(chapterName)) {
						chapterName = ChapterCache.getInstance().getChapterName(novelId, cid);
					}
					if (!TextUtils.isEmpty(chapterName)) {
						while (chapterName.length() > 0) {
							currentHeight = currentHeight + titleSize;
							chapterName = chapterName
									.substring(PageLayout.getInstance().getTitlePaint().breakText(chapterName, true, width, null));
							if (chapterName.length() == 0) {
								break;
							}
							currentHeight = currentHeight + PageLayout.getInstance().getLineSpace();
						}
					}
					currentHeight += third;
					currentHeight = currentHeight + PageLayout.getInstance().getLineSpace() * 2.0F;

				}

				// Each outer pass reads one newline-terminated line and advances the cursor by its
				// full byte length, including the newline.
				while (contentOffset < contentLength) {
					try {
						byte[] lineBytes = readLineBytes(contentOffset);
						if (lineBytes != null) {
							strChapter = new String(lineBytes, decode(636, 641, 9263));
							contentOffset += lineBytes.length;
							try {
								ChapterCache.checkLine(strChapter);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

					// breakText returns how many characters fit in width. Matches of a decoded
					// pattern are removed from that piece; a piece left empty is skipped without
					// using height, and any other piece is added only while line spacing plus text
					// size still fits.
					while (strChapter.length() > 0) {
						int result = PageLayout.getInstance().getContentPaint().breakText(strChapter, true, width, null);
						String content = strChapter.substring(0, result).replaceAll(decode(641, 644, 3321), "");
						if (TextUtils.isEmpty(content)) {
							strChapter = strChapter.substring(result);
						} else if (PageLayout.getInstance().getLineSpace() + third + currentHeight <= height) {
							currentHeight += PageLayout.getInstance().getLineSpace() + third;
							vector.add(content);
							strChapter = strChapter.substring(result);
						} else {
							break;
						}
					}
					// Moves the cursor back by the byte length of the unplaced text, so the next
					// page starts there. For example, if a 300-byte line had 120 bytes placed, the
					// cursor moves back 180 and the next readLineBytes reads those 180 bytes.
					if (strChapter.length() != 0) {
						try {
							int offset = strChapter.getBytes(decode(644, 649, 5912)).length;
							contentOffset -= offset;
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}

					}
					// When the page is full, the leftover height is shared out as extra spacing
					// per line, keyed by book, chapter and page. For example, height 1000, used
					// 940 and 12 lines gives 5 per line. Non-positive leftover height stores 0.
					if (PageLayout.getInstance().getLineSpace() + third + currentHeight > height) {
						try {
							int size = vector.size();
							float allRemainingHeight = height - currentHeight;
							String key = novelId + decode(649, 650, 4718) + cid + decode(650, 651, 1098) + pageIndex;
							if (allRemainingHeight > 0) {
								PageLayout.getInstance().setLineExtra(key, allRemainingHeight / size);
							} else {
								PageLayout.getInstance().setLineExtra(key, 0.0F);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						break;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return vector;
		}
	}

	/**
	 * Scans from cursor up to and including the next byte 10 (newline), or to contentLength, and
	 * returns a copy of that range. A cursor at or past contentLength gives an empty array, and
	 * null is returned only when an exception is caught.
	 */
	public final byte[] readLineBytes(int cursor) {
		try {
			int position = cursor;
			while (true) {
				if (position >= contentLength) {
					break;
				}
				byte[] buffer = content;
				if (buffer[position++] == 10) {
					break;
				}
			}
			int length = position - cursor;
			byte[] lineBuffer = new byte[length];
			for (int i = 0; i < length; i++) {
				lineBuffer[i] = content[cursor + i];
			}
			return lineBuffer;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}



	/**
	 * Requires 0 ≤ start ≤ end ≤ table length and returns end - start characters. For example,
	 * decode(334, 335, k) gives one character.
	 */
	private static String decode(int start, int end, int key) {
		char[] ret = new char[end - start];
		for (int i = 0; i < end - start; i++) {
			ret[i] = (char) (encodedText[start + i] ^ key);
		}
		return new String(ret);
	}

}
