/*
 * Keeps the user's comic collection in a LitePal table of ComicCollectBean rows and prepares it
 * for a CollectView. Static helpers merge books fetched through ApiClient into those rows, refresh
 * per-book details and group rows for display. Instance methods run that work on CallbackTask
 * background tasks and then call back the view. State is shared through the LitePal database,
 * PrefsUtil preferences and the shelf dirty flag in ResourceUtil. Preference keys, column names
 * and request keys come from decode slices of ENCODED arrays, and each anonymous task carries its
 * own array and decode method.
 */
package app.collect;

import android.app.Activity;
import android.content.ContentValues;
import android.text.TextUtils;

import com.nornenix.ebook.app.utils.GsonHelper;
import com.milalor.data.bean.ComicBean;
import com.milalor.data.bean.ComicCollectBean;

import app.comic.mvp.base.BasePresenter;
import app.comic.mvp.data.CollectStore;
import core.comic.data.record.ReadRecordManager;
import app.comic.mvp.view.CollectView;
import app.bigdata.report.CallbackTask;
import app.bigdata.report.UrlBuilder;
import app.cache.chapter.ChapterCache;
import app.net.ApiClient;
import app.account.AccountManager;
import app.account.ConfigHelper;
import app.account.ShareHelper;
import app.account.task.BackgroundTask;
import app.net.util.EventDispatcher;
import app.net.util.PrefsUtil;
import app.net.util.ResourceUtil;
import app.widget.dialog.ClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import muguayuedu.xsapps.cn.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.litepal.LitePal;

public class CollectPresenter extends BasePresenter<CollectView> {
    /**
     * Each decode call reads a half-open slice [start, end) of this array with its own key, and
     * the call sites take adjacent slices. Inserting or removing any entry therefore shifts every
     * later slice and breaks every string read after it.
     */
    private static short[] ENCODED = {404, 385, 412, 390, 387, 442, 407, 1830, 1843, 1838, 1844, 1841, 1813, 1832, 1845, 1837,
            1828, 8097, 8115, 8100, 8119, 8070, 8123, 8127, 8119, 7199, 7187, 7184, 7184, 7193, 7199, 7176, 7221, 7192,
            7260, 7233, 7260, 7235, 1439, 1436, 1424, 1426, 1439, 1415, 1434, 1436, 1437, 1481, 1500, 1500, 4189, 4190,
            4177, 4175, 4161, 4186, 4187, 4177, 4175, 4170, 4170, 4177, 4173, 4188, 4175, 4186, 4186, 4161, 4160, 4177,
            4173, 4162, 4171, 4175, 4188, 4177, 4160, 4161, 4177, 4188, 4171, 4175, 4170, 4177, 4165, 4171, 4183, 4017,
            4018, 4029, 4003, 4013, 4022, 4023, 4029, 4003, 4006, 4006, 4029, 4001, 4016, 4003, 4022, 4022, 4013, 4012,
            4029, 4017, 4010, 4007, 4014, 4006, 4029, 4011, 4006, 4017, 4029, 4015, 4003, 4012, 4029, 4009, 4007, 4027,
            4791, 4788, 4795, 4773, 4779, 4784, 4785, 4795, 4773, 4768, 4768, 4795, 4775, 4790, 4773, 4784, 4784, 4779,
            4778, 4795, 4791, 4780, 4769, 4776, 4768, 4795, 4781, 4768, 4791, 4795, 4776, 4773, 4768, 4797, 4795, 4783,
            4769, 4797, 6544, 1381, 1382, 1385, 1399, 1401, 1378, 1379, 1385, 1399, 1394, 1394, 1385, 1397, 1380, 1399,
            1378, 1378, 1401, 1400, 1385, 1381, 1406, 1395, 1402, 1394, 1385, 1407, 1394, 1381, 1385, 1376, 1395, 1380,
            1381, 1407, 1401, 1400, 1385, 1376, 1399, 1402, 1379, 1395, 1385, 1403, 1399, 1400, 1385, 1405, 1395, 1391,
            1890, 1889, 1902, 1904, 1918, 1893, 1892, 1902, 1904, 1909, 1909, 1902, 1906, 1891, 1904, 1893, 1893, 1918,
            1919, 1902, 1890, 1913, 1908, 1917, 1909, 1902, 1912, 1909, 1890, 1902, 1895, 1908, 1891, 1890, 1912, 1918,
            1919, 1902, 1895, 1904, 1917, 1892, 1908, 1902, 1917, 1904, 1909, 1896, 1902, 1914, 1908, 1896, 11812,
            11815, 11816, 11828, 11832, 11834, 11838, 11828, 11816, 11812, 11839, 11826, 11835, 11825, 11816, 11811,
            11810, 11838, 11824, 11810, 11830, 11833, 11824, 11816, 11838, 11827, 11816, 11836, 11826, 11822, 11384,
            11387, 11380, 11370, 11364, 11391, 11390, 11380, 11370, 11375, 11375, 11380, 11368, 11385, 11370, 11391,
            11391, 11364, 11365, 11380, 11384, 11363, 11374, 11367, 11375, 11380, 11362, 11375, 11384, 11380, 11389,
            11374, 11385, 11384, 11362, 11364, 11365, 11380, 11389, 11370, 11367, 11390, 11374, 11380, 11366, 11370,
            11365, 11380, 11360, 11374, 11378, 4694, 4693, 4698, 4676, 4682, 4689, 4688, 4698, 4676, 4673, 4673, 4698,
            4678, 4695, 4676, 4689, 4689, 4682, 4683, 4698, 4694, 4685, 4672, 4681, 4673, 4698, 4684, 4673, 4694, 4698,
            4691, 4672, 4695, 4694, 4684, 4682, 4683, 4698, 4691, 4676, 4681, 4688, 4672, 4698, 4681, 4676, 4673, 4700,
            4698, 4686, 4672, 4700, 6586, 6584, 6586, 6577, 6588, 7858, 7859, 7753, 7756, 7769, 7756, 4201, 4202, 4194,
            4204, 4203, 4171, 4196, 4200, 4192, 555, 551, 548, 548, 557, 555, 572, 513, 556, 616, 629, 616, 631, 1759,
            1744, 1756, 1748, 1002, 992, 1004, 1005, 872, 869, 887, 880, 849, 884, 864, 869, 880, 865, 848, 877, 873,
            865, 2889, 2892, 2892, 2940, 2881, 2885, 2893, 10490, 10487, 10469, 10466, 10453, 10487, 10470, 10466,
            10483, 10468, 10463, 10482, 7678, 7667, 7649, 7654, 7633, 7667, 7650, 7654, 7671, 7648, 7644, 7667, 7679,
            7671, 903, 925, 928, 907, 921, 1161, 1158, 1162, 1154, 5976, 5970, 5982, 5983, 12137, 12138, 12130, 12140,
            12139, 12107, 12132, 12136, 12128, 364, 353, 371, 372, 323, 353, 368, 372, 357, 370, 329, 356, 710, 715,
            729, 734, 745, 715, 730, 734, 719, 728, 740, 715, 711, 719, 8063, 8037, 8024, 8051, 8033, 7171, 7182, 7196,
            7195, 7226, 7199, 7179, 7182, 7195, 7178, 7227, 7174, 7170, 7178, 184, 180, 183, 183, 190, 184, 175, 146,
            191, 251, 230, 251, 228};

    /**
     * Hands the activity and view to BasePresenter. Every view call below is guarded by a null
     * check on view.
     */
    public CollectPresenter(Activity context, CollectView v) {
        super(context, v);
    }

    /**
     * Same as updateCollectFields with the time column included, so each call also restamps the
     * row with the current time.
     */
    public static void updateCollect(String bookId, String chapterId, String chapterName) {
        updateCollectFields(bookId, chapterId, chapterName, true);
    }

    /**
     * Builds a ContentValues holding only the chapter id, the chapter name and, when updateTime is
     * set, the current time. It then updates every ComicCollectBean row matched by the decoded
     * where clause, so columns that were not put keep their values. The count of updated rows is
     * discarded.
     */
    public static void updateCollectFields(String bookId, String chapterId, String chapterName, boolean updateTime) {
        ContentValues values = new ContentValues();
        values.put(decode(0, 7, 499), chapterId);
        values.put(decode(7, 17, 1857), chapterName);
        if (updateTime) {
            // The time is stored as the decimal string of System.currentTimeMillis(), not as a
            // number.
            values.put(decode(17, 25, 8146), String.valueOf(System.currentTimeMillis()));
        }
        // bookId fills the placeholder of the decoded where clause. Every matching row is updated,
        // and no match is not an error.
        LitePal.updateAll(ComicCollectBean.class, values, decode(25, 38, 7292), bookId);
    }

    /**
     * Thin wrapper. With isFilter true, refreshCollectsLocal does the lighter sync and skips the
     * per-book detail refresh.
     */
    public static void refreshCollects(boolean isFilter) {
        refreshCollectsLocal(isFilter);
    }

    /**
     * Returns the shelf view, with ungrouped books included because history is false.
     */
    public static List<ComicCollectBean> getGroupedCollects() {
        return buildGroupedCollects(false);
    }

    public static String normalizeId(String id) {
        return CollectStore.normalizeCollectId(id);
    }

    /**
     * Makes two passes over CollectStore.getAllCollects(). The first pass puts each group's first
     * row into the result with item type 3 as the group's representative, and puts every member
     * into the map. Ungrouped rows are added with item type 2. The second pass fills each
     * representative with its members. Result order follows the store's order, with each group
     * placed where its first member appears. Example: A(g1), B(no group), C(g1) gives [A as type
     * 3, B as type 2], and the map holds g1 -> [A, C].
     */
    public static List<ComicCollectBean> buildGroupedCollects(boolean history) {
        LinkedHashMap<String, List<ComicCollectBean>> grouped = new LinkedHashMap<>();
        List<ComicCollectBean> sorted = new ArrayList<>();

        for (ComicCollectBean r : CollectStore.getAllCollects()) {
            String groupId = r.getGroupId();
            if (!TextUtils.isEmpty(groupId)) {
                // Every member of a group is flagged, not only the representative. The second pass
                // relies on this flag to find representatives.
                r.setIsGroup(1);
                if (grouped.containsKey(groupId)) {
                    List<ComicCollectBean> groupList = grouped.get(groupId);
                    groupList.add(r);
                    // The list is mutated in place, so the map already holds it before this put.
                    grouped.put(groupId, groupList);
                } else {
                    List<ComicCollectBean> groupList = new ArrayList<>();
                    groupList.add(r);
                    grouped.put(groupId, groupList);
                    r.setItemType(3);
                    sorted.add(r);
                }
            } else if (!history) {
                r.setIsGroup(0);
                r.setItemType(2);
                sorted.add(r);
            }
        }

        for (ComicCollectBean r : sorted) {
            if (r.isGroup()) {
                // The member list includes the representative itself, so the count counts it too.
                // For example, a group of three rows passes "3" into R.string.g4.
                List<ComicCollectBean> groupBooks = grouped.get(r.getGroupId());
                if (groupBooks != null && groupBooks.size() > 0) {
                    r.setGroupBooks(groupBooks);
                    r.setGroupBookCount(ResourceUtil.getString(R.string.g4, String.valueOf(groupBooks.size())));
                    // At most four member icons are taken, in store order. A group of six rows
                    // yields icons for its first four.
                    int iconCount = groupBooks.size() <= 4 ? groupBooks.size() : 4;
                    List<String> srcs = new ArrayList<>();
                    for (int i = 0; i < iconCount; i++) {
                        ComicCollectBean b = groupBooks.get(i);
                        if (b.isLocalBook(b.getFileType())) {
                            // Local books have no remote cover, so a fixed decoded string stands
                            // in place of the icon value.
                            srcs.add(decode(38, 50, 1523));
                        } else {
                            srcs.add(b.getIcon());
                        }
                    }
                    r.setGroupIcons(srcs);
                } else {
                    // If the group has no members, the representative is shown as a plain book.
                    // Its row gets empty chapter fields and a new time, written with the collect
                    // id as the where argument.
                    r.setIsGroup(0);
                    updateCollect(r.getCollectId(), "", "");
                }

                // The group is new if any member is new. stickTime ends up as the last non-empty
                // value in member order, not the largest: members with "", "5" and "3" give "3".
                boolean newup = false;
                String stickTime = null;
                for (ComicCollectBean c : groupBooks) {
                    if (c.isNew()) newup = true;
                    if (!TextUtils.isEmpty(c.getStickTime())) stickTime = c.getStickTime();
                }
                r.setNew(newup);
                r.setStickTime(stickTime);
            }
        }
        return sorted;
    }

    /**
     * Marks the loaded objects as group members with the given id. These changes are made in
     * memory only, and nothing is written back to the database.
     */
    public static List<ComicCollectBean> getCollectsInGroup(String groupId) {
        List<ComicCollectBean> list = CollectStore.getCollectsByGroup(groupId);
        for (ComicCollectBean r : list) {
            r.setIsGroup(1);
            r.setGroupId(groupId);
        }
        return list;
    }

    /**
     * One-off migration and cleanup. Ids from the two preference lists are restored into the
     * collection at most once each. Then, if the res flag is set, the rows returned for sync are
     * deleted. Which pair of preference keys is read depends on ShareHelper.isFeatureSwitchOn().
     */
    public static void cleanupCollects(boolean isSetReadMode) {
        // The boolean stored under this preference key gates the deletion at the end. The finally
        // block removes the key, so that deletion happens at most once per time the flag is set.
        String res = decode(50, 87, 4110);
        // The feature switch decides which of the two preference keys is read, both for the first
        // list here and for the sync list below.
        boolean storedTrue = ShareHelper.isFeatureSwitchOn();
        String hide = "";
        if (storedTrue) {
            hide = PrefsUtil.getString(decode(87, 124, 4066), "");
        } else {
            hide = PrefsUtil.getString(decode(124, 162, 4836), "");
        }
        // A one-character separator is used both to join the two lists and to split them.
        // String.split treats it as a regular expression.
        String separator = decode(162, 163, 6588);
        String ids = "";
        // ids is still empty at this point, so this just copies hide into ids.
        if (!TextUtils.isEmpty(hide)) ids = "" + (TextUtils.isEmpty(ids) ? "" : separator) + hide;
        String synid = "";
        if (storedTrue) {
            synid = PrefsUtil.getString(decode(163, 214, 1334), "");
        } else {
            synid = PrefsUtil.getString(decode(214, 266, 1841), "");
        }
        // If ids already holds entries, the separator is placed between them. For example, hide
        // "a" and synid "b" join to "a" + separator + "b", which splits back into two ids.
        if (!TextUtils.isEmpty(synid))
            ids = ids + (TextUtils.isEmpty(ids) ? "" : separator) + synid;
        if (ids != null && !TextUtils.isEmpty(ids)) {
            String[] coids = ids.split(separator);
            if (coids.length > 0) {
                try {
                    for (String coid : coids) {
                        // The per-id "done" preference key is a fixed decoded prefix followed by
                        // the id itself.
                        String ti = decode(266, 296, 11895) + coid;
                        // Ids already marked done are skipped, so each id is restored at most once
                        // across all calls.
                        if (PrefsUtil.getBoolean(ti, false)) continue;
                        ComicCollectBean tc = CollectStore.findCollectBean(coid);
                        // If the id is already in the collection, it is only marked done and no
                        // row is written.
                        if (tc != null) {
                            PrefsUtil.putBoolean(ti, true);
                            continue;
                        }

                        // Ids found in neither table are left unmarked, so they are tried again on
                        // the next call.
                        ComicBean cc = CollectStore.findComicBean(coid);
                        if (cc != null) {
                            CollectStore.saveComicBean(cc, false, false);
                            PrefsUtil.putBoolean(ti, true);
                            ResourceUtil.notifyDataChanged(true);
                        }
                    }
                    // Any exception in the loop skips the remaining ids and this login attempt.
                    // refreshCollectCache still runs after the catch.
                    AccountManager.getInstance().tryAutoLogin();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // This runs whenever the joined id list split into at least one entry, even if no
                // row was restored.
                refreshCollectCache();
            }
        }

        try {
            if (PrefsUtil.getBoolean(res, false)) {
                List<ComicCollectBean> list = CollectStore.getCollectsForSync();
                if (list != null && list.size() > 0) {
                    String[] collectIds = new String[list.size()];
                    for (int i = 0; i < list.size(); i++) {
                        collectIds[i] = list.get(i).getCollectId();
                    }
                    // Deletes every row that CollectStore.getCollectsForSync() returned, by
                    // collect id, and then tells the UI the data changed.
                    CollectStore.deleteCollectsByIds(collectIds);
                    ResourceUtil.notifyDataChanged(true);
                }
            }
        } catch (Exception e) {
        } finally {
            // The flag is cleared even when the lookup or the delete throws. Exceptions here are
            // swallowed.
            PrefsUtil.remove(res);
        }
    }

    /**
     * Runs on a background task. If p contains the decoded prefix, every occurrence of that prefix
     * is removed and the rest is parsed as a JSON object of parameters. The collect id comes from
     * the JSON, or from a lookup by two other ids when it is missing. The row is added from the
     * comic table if needed, optionally stamped with the current stick time, and posted as an
     * event before the shelf is refreshed. Any error ends the task silently.
     */
    public static void handleCollectLink(String p) {
        new CallbackTask<JSONObject>().execute(new BackgroundTask<JSONObject>() {
            // This task has its own array, read only through the task's own decode method below.
            private final short[] ENCODED = {-19857, -19844, -19859, -19842, -19863, -19934, -19850, -19853, -19912, -25542,
                    -25545, -20669, -20647, -20642, -20667, -20646, -22283, -22278, -22282, -22274, -24227, -24247,
                    -24248, -24236, -24237, -24242, -20232, -20238, -20225, -23017, -23020, -23013, -23020, -23035,
                    -23017, -23024, -23039, -23013, -23024, -23035, -23037, -23022, -23039, -23018, -23013, -22915,
                    -23013, -23033, -23029, -23031, -23027, -23033, -23013, -23025, -23039, -23011};

            @Override
            public JSONObject doInBackground() {
                try {
                    String prefix = decode(0, 9, -19941);
                    if (!TextUtils.isEmpty(p) && p.contains(prefix)) {
                        // replace removes every occurrence of the prefix, not only a leading one.
                        String re = p.replace(prefix, "");
                        if (!TextUtils.isEmpty(re)) {
                            JSONObject params = new JSONObject(re);
                            String collectId = params.optString(decode(9, 11, -25517));
                            // When the key is absent, the flag defaults to true, so links pin the
                            // row's time unless they opt out.
                            boolean getTime = params.optBoolean(decode(11, 16, -20694), true);
                            String bi = params.optString(decode(16, 20, -22373));
                            String li = params.optString(decode(20, 26, -24260));
                            String groupTitle = params.optString(decode(26, 29, -20325));
                            if (TextUtils.isEmpty(collectId)) {
                                collectId = CollectStore.findCollectId(bi, li);
                            }
                            if (!TextUtils.isEmpty(collectId)) {
                                ComicCollectBean collectBean = CollectStore.findCollectBean(collectId);
                                // If the book is not collected yet, it is added from the comic
                                // table and then read again. If no comic bean exists, collectBean
                                // stays null and the link does nothing.
                                if (collectBean == null) {
                                    ComicBean comicBean = CollectStore.findComicBean(collectId);
                                    if (comicBean != null) CollectStore.addComicBean(comicBean, true);
                                    collectBean = CollectStore.findCollectBean(collectId);
                                }

                                if (collectBean != null) {
                                    if (getTime) {
                                        CollectStore.updateStickTime(collectId, String.valueOf(System.currentTimeMillis()));
                                    }
                                    ResourceUtil.notifyDataChanged(true);
                                    // The group title is set on the in-memory bean only, just
                                    // before it is posted, and is not saved.
                                    collectBean.setGroupTitle(groupTitle);
                                    EventDispatcher.post(decode(29, 56, -22972), collectBean);
                                    ResourceUtil.refreshShelf();
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                }
                // No path returns a JSON result of its own. The base task's value is returned.
                return super.doInBackground();
            }

            // XOR-decodes a slice of ENCODED with the given key
            private String decode(int start, int end, int key) {
                // The slice is half-open and each entry becomes one char, so decode(0, 9, k)
                // yields nine characters.
                char[] chars = new char[end - start];
                for (int i = 0; i < end - start; i++) {
                    chars[i] = (char) (ENCODED[start + i] ^ key);
                }
                return new String(chars);
            }
        });
    }

    public static boolean deleteCollects(final String[] ids) {
        // Passes the store's boolean result through unchanged.
        return CollectStore.deleteCollectsByIds(ids);
    }

    public static void refreshCollectCache() {
        // Marks the shelf dirty and drops two cached preference entries, so the next read cannot
        // reuse stale values.
        ResourceUtil.setShelfDirty(true);
        PrefsUtil.remove(decode(296, 347, 11307));
        PrefsUtil.remove(decode(347, 399, 4613));
    }

    public static void refreshCollectsLocal(boolean isFilter) {
        // The remote sync runs only for a logged-in user. isFilter is passed on as its refresh
        // flag, which selects the lighter merge.
        if (AccountManager.getInstance().isLoggedIn()) {
            syncRemoteCollects(isFilter);
        }
        // The per-book detail refresh runs whether or not the user is logged in.
        if (!isFilter) {
            updateCollectDetails();
        }
    }

    public static void syncRemoteCollects(boolean refresh) {
        Map<String, String> params = new HashMap<>();
        // The extra parameter is sent only while sync is enabled. reloadCollects turns this off
        // after each refresh.
        if (ConfigHelper.isSyncEnabled())
            params.put(decode(399, 404, 6617), decode(404, 406, 7900));
        try {
            JSONObject jsonObject = ApiClient.post(UrlBuilder.getSignUrl(), params);
            // A null response, a missing book array or an empty list all return before any row is
            // written.
            if (jsonObject == null) return;
            JSONArray books = jsonObject.optJSONArray(decode(406, 410, 7725));
            if (books == null) return;
            List<ComicBean> list = GsonHelper.toListComicBean(books);
            if (list != null && list.size() > 0) {
                if (!ResourceUtil.isShelfDirty()) ResourceUtil.setShelfDirty(true);
            } else return;

            String userKey = decode(410, 419, 4101);
            String idCondition = decode(419, 432, 584);
            // Light merge: existing rows only get the current user name. Missing books are built
            // with a count of 1 and saved together at the end.
            if (refresh) {
                List<ComicCollectBean> realList = new ArrayList<>();
                for (ComicBean b : list) {
                    ComicCollectBean r = LitePal.where(idCondition, b.getId()).findFirst(ComicCollectBean.class);
                    if (r != null) {
                        ContentValues values = new ContentValues();
                        values.put(userKey, AccountManager.getInstance().getUserName());
                        LitePal.updateAll(ComicCollectBean.class, values, idCondition, b.getId());
                    } else {
                        // The builder takes (count, user, icon, type): an empty icon keeps the comic's cover (the
                        // first chapter id was passed as the icon).
                        realList.add(ResourceUtil.buildCollectBean(b, 1, AccountManager.getInstance().getUserName(), "", ""));
                    }
                }
                // All new rows are saved in a single call. An exception earlier in the loop skips
                // this save, and it is caught below.
                LitePal.saveAll(realList);
            } else {
                for (ComicBean l : list) {
                    // If the user logs out mid-loop, the merge stops and the remaining books are
                    // not touched.
                    if (!AccountManager.getInstance().isLoggedIn()) return;
                    ComicCollectBean r = LitePal.where(idCondition, l.getId()).findFirst(ComicCollectBean.class);
                    if (r != null) {
                        ContentValues values = new ContentValues();
                        values.put(decode(432, 436, 1713), l.getName());
                        values.put(decode(436, 440, 899), l.getImg());
                        values.put(userKey, AccountManager.getInstance().getUserName());
                        values.put(decode(440, 454, 772), l.getUpdateTime());

                        // The add time is filled only when it is zero, so the first time a book
                        // was added is kept.
                        if (r.getAddTime() == 0L)
                            values.put(decode(454, 461, 2856), System.currentTimeMillis());
                        try {
                            // A different last chapter id marks the book as new and stores the new
                            // chapter. A null stored id counts as different from a non-null one.
                            if (!TextUtils.equals(r.getLastCapterId(), l.getLastChapterId())) {
                                values.put(decode(461, 473, 10390), l.getLastChapterId());
                                values.put(decode(473, 487, 7570), l.getLastChapter());
                                values.put(decode(487, 492, 1006), true);
                            }
                            // Each row update has its own try, so one failing row does not stop
                            // the loop.
                            LitePal.updateAll(ComicCollectBean.class, values, idCondition, l.getId());
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    } else {
                        // Books with no local row are inserted one at a time through the store.
                        CollectStore.insertCollect(l);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For each row from CollectStore.getCollectsToRefresh(), local books are skipped. The method
     * fetches the remote comic and writes its name and image when they are non-empty, plus the
     * user name. When the remote last chapter id is non-empty and differs from the stored one, it
     * also writes that id, the chapter name, a true flag and a time. After each non-local row,
     * removeCollect is called with its collect id, whether or not the fetch succeeded.
     */
    public static void updateCollectDetails() {
        List<ComicCollectBean> list = CollectStore.getCollectsToRefresh();
        if (list != null && list.size() != 0) {
            int i = 0;
            for (ComicCollectBean b : list) {
                // Local books are skipped before the counter, so i counts remote books only.
                if (b.isLocalBook(b.getFileType())) continue;
                i++;
                try {
                    // isNeedStatus becomes true from the getCheckLimit()-th remote book onward.
                    // With a limit of 3, books 1 and 2 pass false, and book 3 and later pass true.
                    boolean isNeedStatus = i >= CollectStore.getCheckLimit();
                    ComicBean r = CollectStore.fetchRemoteComic(b.getCollectId(), isNeedStatus);
                    if (r != null) {
                        ContentValues values = new ContentValues();
                        if (!TextUtils.isEmpty(r.getName()))
                            values.put(decode(492, 496, 1255), r.getName());
                        if (!TextUtils.isEmpty(r.getImg())) values.put(decode(496, 500, 5937), r.getImg());
                        values.put(decode(500, 509, 12037), AccountManager.getInstance().getUserName());
                        try {
                            String lastChapterId = b.getLastCapterId();
                            String newLastChapterId = r.getLastChapterId();
                            // Unlike the sync merge, an empty remote id never overwrites the
                            // stored one. A null stored id still counts as different.
                            if (!TextUtils.isEmpty(newLastChapterId) && !newLastChapterId.equals(lastChapterId)) {
                                values.put(decode(509, 521, 256), r.getLastChapterId());
                                values.put(decode(521, 535, 682), r.getLastChapter());
                                values.put(decode(535, 540, 7958), true);
                                String update = r.getLastTime();
                                // The remote last time is preferred, and the update time is used
                                // when it is empty.
                                if (TextUtils.isEmpty(update)) update = r.getUpdateTime();
                                values.put(decode(540, 554, 7279), update);
                            }
                            // The row is matched by the remote comic's id, not by the collect id
                            // of the local bean.
                            LitePal.updateAll(ComicCollectBean.class, values, decode(554, 567, 219), r.getId());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                CollectStore.removeCollect(b.getCollectId());
            }
        }
    }

    /**
     * Checks read progress against the server. An empty check list shows a message, ends the
     * refresh and stops. If that lookup throws, the task still runs.
     */
    public void checkCollectUpdates() {
        try {
            List<ComicCollectBean> list = CollectStore.getCollectsForCheck();
            if (list == null || list.size() == 0) {
                if (view != null) {
                    view.showMessage(ResourceUtil.getString(R.string.tp));
                    view.refreshList();
                }
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // onPreExecute shows a loading text. doInBackground returns a message only from the
        // all-books branch, and other branches show their message directly and return the base
        // result. onPostExecute shows a tip dialog for a non-empty result and then refreshes the
        // list.
        new CallbackTask<String>().execute(new BackgroundTask<String>() {
            private final short[] ENCODED = {826, 831, 810, 831, 1411, 1412, 1425, 1412, 1413, 1411, 5952, 5954, 5973, 5960,
                    5966, 5967, 982, 987, 987, 991, 983, 981, 967, 977, 984, 989, 985, 989, 960, 6128, 6122, 6138, 6133,
                    6134, 6122, 6140, 7147, 7145, 7142, 7165, 7160, 7140, 7143, 7145, 7148, 4741, 4743, 4757, 4739,
                    4746, 4751, 4747, 4751, 4754, 5322, 5319, 5337, 5326, 5322, 5327, 5330, 5342, 5336, 5326, 1352,
                    1351, 1352, 7331, 7334, 7334, 7328, 7341, 7341, 7337, 7343, 7331, 7344, 7337, 2106, 2103, 2103,
                    2099, 2097, 2108, 9624, 9619, 9626, 9611, 9615, 9630, 9609, 9618, 9631, 3584, 3595, 3586, 3603,
                    3607, 3590, 3601, 3597, 3586, 3598, 3590, 2676, 2659, 2677, 2675, 2666, 2674};

            @Override
            public String doInBackground() {
                // These three decoded keys are reused for the first request and for each per-book
                // request.
                String newSet = decode(0, 4, 862), codeSet = decode(4, 10, 1520), idId = decode(10, 16, 5921);
                try {
                    Map<String, String> params = new HashMap<>();
                    params.put(idId, decode(16, 29, 948));

                    JSONObject jsonObject = ApiClient.post(UrlBuilder.getCatalogUrl(), params);
                    if (jsonObject != null) {
                        int code = jsonObject.optInt(codeSet);
                        // Only code 1 continues, and any other code shows R.string.p. A null
                        // response shows nothing, and the list is still refreshed afterwards.
                        if (code == 1) {
                            JSONObject obj = jsonObject.optJSONObject(newSet);
                            boolean isSelf = obj.optBoolean(decode(29, 36, 6041));
                            boolean isFinish = obj.optBoolean(decode(36, 45, 7048));
                            // The isSelf flag is checked first. If isFinish is false, the two
                            // counts decide the message. Only when both flags are false or
                            // finished is each book checked.
                            if (isSelf) {
                                if (view != null)
                                    view.showMessage(ResourceUtil.getString(R.string.tq));
                            } else if (!isFinish) {
                                int localCount = obj.optInt(decode(45, 54, 4838));
                                int hostCount = obj.optInt(decode(54, 64, 5291));
                                // A host count equal to or above the local count selects ts. For
                                // example, local 10 and host 12 gives ts, while local 12 and host
                                // 10 gives tu.
                                if (hostCount >= localCount) {
                                    if (view != null) view.showMessage(ResourceUtil.getString(R.string.ts));
                                } else {
                                    if (view != null) view.showMessage(ResourceUtil.getString(R.string.tu));
                                }
                            } else {
                                List<ComicCollectBean> list = CollectStore.getCollectsForCheck();
                                // maxUpdateNum counts local books too, but they never add to
                                // readUpdateNum. With three books, one of them local, and two
                                // remote updates, 2 != 3 and the result is tr.
                                int maxUpdateNum = list.size(), readUpdateNum = 0, i = 0;
                                for (ComicCollectBean b : list) {
                                    i++;
                                    String separator = decode(64, 67, 1384);
                                    if (!b.isLocalBook(b.getFileType())) {
                                        try {
                                            Map<String, String> pp = new HashMap<>();
                                            pp.put(idId, decode(67, 78, 7362));
                                            pp.put(decode(78, 84, 2136), b.getCollectId());
                                            pp.put(decode(84, 93, 9723), b.getReadChapterId());
                                            pp.put(decode(93, 104, 3683), b.getReadChapterName());
                                            JSONObject r = ApiClient.post(UrlBuilder.getCatalogUrl(), pp);
                                            // Here any non-zero code is accepted, unlike the code
                                            // == 1 test on the first response. A failing request
                                            // is caught per book.
                                            if (r != null && r.optInt(codeSet) != 0) {
                                                JSONObject objb = r.optJSONObject(newSet);
                                                boolean x = objb.optInt(decode(104, 110, 2566)) == 1;
                                                if (x) readUpdateNum++;
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    // Progress is 1-based and includes skipped local books: the
                                    // second of five books shows "2" + separator + "5".
                                    if (view != null)
                                        view.updateProgress(i + separator + maxUpdateNum);
                                }
                                // The tt message appears only when every book in the list reported
                                // the flag as 1.
                                return maxUpdateNum == readUpdateNum ? ResourceUtil.getString(R.string.tt) : ResourceUtil.getString(R.string.tr);
                            }
                        } else {
                            if (view != null) view.showMessage(ResourceUtil.getString(R.string.p));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return super.doInBackground();
            }

            @Override
            public void onPostExecute(String res) {
                super.onPostExecute(res);
                // The dialog needs both an activity and a non-empty result, so the branches that
                // return the base result show no dialog.
                if (activity != null && !TextUtils.isEmpty(res)) {
                    ResourceUtil.showTipDialog(activity, res, null, null, false);
                }
                if (view != null) view.refreshList();
            }

            @Override
            public void onPreExecute() {
                super.onPreExecute();
                if (view != null) view.showLoading(ResourceUtil.getString(R.string.mc));
            }

            // XOR-decodes a slice of ENCODED with the given key
            private String decode(int start, int end, int key) {
                char[] chars = new char[end - start];
                for (int i = 0; i < end - start; i++) {
                    chars[i] = (char) (ENCODED[start + i] ^ key);
                }
                return new String(chars);
            }
        });
    }

    public void refreshReadMode() {
        if (view != null) {
            // A column count below 2 turns read mode on: 1 gives true, and 2 or more gives false.
            int res = ChapterCache.getColumnCount();
            view.setReadMode(res < 2);
        }
    }

    public void showClearDialog() {
        // Only the confirm click starts the server sync. No listener is passed for the other
        // button.
        ResourceUtil.showConfirmDialog(activity, ResourceUtil.getString(R.string.fw), new ClickListener() {

            @Override
            public void onClick() {
                syncCollectsFromServer();
            }
        }, null, false);
    }

    public final void syncCollectsFromServer() {
        // Posts to the API prefix. On code 1 it saves a read record for each book in the returned
        // array and reports progress after each entry, then shows R.string.fv. Any other code
        // shows the server's message when one is present. onPostExecute refreshes the list and
        // notifies that the data changed.
        new CallbackTask<>().execute(new BackgroundTask<Object>() {
            private final short[] ENCODED = {-17681, -17683, -17681, -17692, -17687, -20058, -20057, -24332, -24333, -24346,
                    -24333, -24334, -24332, -18642, -18645, -18626, -18645, -22370, -22349, -21935, -21894, -21901,
                    -21918, -21914, -21897, -21920, -21925, -21898, -26014, -26039, -26048, -26031, -26027, -26044,
                    -26029, -26001, -26048, -26036, -26044, -18847, -22250, -22247, -22250, -17367, -17362, -17370,
                    -17361};

            @Override
            public Object doInBackground() {
                Map<String, String> params = new HashMap<>();
                params.put(decode(0, 5, -17780), decode(5, 7, -20024));
                JSONObject jsonObject = ApiClient.post(UrlBuilder.getApiPrefix(), params);
                if (jsonObject != null) {
                    int code = jsonObject.optInt(decode(7, 13, -24441));
                    if (code == 1) {
                        JSONArray books = jsonObject.optJSONArray(decode(13, 17, -18614));
                        if (books != null) {
                            int count = books.length();
                            for (int i = 0; i < count; i++) {
                                try {
                                    JSONObject b = books.optJSONObject(i);
                                    if (b != null) {
                                        try {
                                            String bookId = b.optString(decode(17, 19, -22313));
                                            String bookName = b.optString(decode(19, 28, -21998));
                                            String cover = b.optString(decode(28, 39, -26079));
                                            // Entries whose name equals this decoded value are
                                            // skipped and not saved as records.
                                            if (!decode(39, 40, -18863).equals(bookName)) {
                                                // The book name is passed both as the name and as
                                                // the last argument, with 1 in between.
                                                ReadRecordManager.saveRecord(bookId, bookName, cover, 1, bookName);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // Progress advances even for null or failing entries. With a count
                                // of 4, the last update shows "4" + separator + "4".
                                if (view != null) view.updateProgress(i + 1 + decode(40, 43, -22218) + count);
                            }
                        }
                        if (view != null)
                            view.showMessage(ResourceUtil.getString(R.string.fv));
                    } else {
                        String m = jsonObject.optString(decode(43, 47, -17344));
                        // An empty message, or no view, shows nothing.
                        if (!TextUtils.isEmpty(m) && view != null) view.showMessage(m);
                    }
                }
                return super.doInBackground();
            }

            @Override
            public void onPostExecute(Object res) {
                super.onPostExecute(res);
                if (view != null) view.refreshList();
                // The data-changed notice is sent even when the request failed or returned null.
                ResourceUtil.notifyDataChanged(true);
            }

            @Override
            public void onPreExecute() {
                super.onPreExecute();
                if (view != null) view.showLoading(ResourceUtil.getString(R.string.mc));
            }

            // XOR-decodes a slice of ENCODED with the given key
            private String decode(int start, int end, int key) {
                char[] chars = new char[end - start];
                for (int i = 0; i < end - start; i++) {
                    chars[i] = (char) (ENCODED[start + i] ^ key);
                }
                return new String(chars);
            }
        });
    }

    public void reloadCollects(boolean isFilter) {
        // In the background, refreshes the rows, disables sync so the extra request parameter is
        // not sent on the next call, then groups the rows and shows the list. With isFilter true,
        // only the light merge runs before grouping.
        new CallbackTask<List<ComicCollectBean>>().execute(new BackgroundTask<List<ComicCollectBean>>() {

            @Override
            public List<ComicCollectBean> doInBackground() {
                refreshCollects(isFilter);
                ConfigHelper.setSyncEnabled(false);
                return getGroupedCollects();
            }

            @Override
            public void onPostExecute(List<ComicCollectBean> list) {
                super.onPostExecute(list);
                if (view != null) view.showCollects(list);
            }
        });
    }

    public void loadCollects() {
        // Reads and groups only the local rows, with no network call, then shows them.
        new CallbackTask<List<ComicCollectBean>>().execute(new BackgroundTask<List<ComicCollectBean>>() {

            @Override
            public List<ComicCollectBean> doInBackground() {
                return getGroupedCollects();
            }

            @Override
            public void onPostExecute(List<ComicCollectBean> list) {
                super.onPostExecute(list);
                if (view != null) view.showCollects(list);
            }
        });
    }

    // XOR-decodes a slice of ENCODED with the given key
    private static String decode(int start, int end, int key) {
        // The slice is half-open and each entry XOR key is cast to char, so decode(162, 163, k)
        // yields one character. A slice reaching past the array throws
        // ArrayIndexOutOfBoundsException.
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (ENCODED[start + i] ^ key);
        }
        return new String(chars);
    }
}
