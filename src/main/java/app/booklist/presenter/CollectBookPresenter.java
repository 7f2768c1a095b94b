/*
 * Builds the bookshelf list from the local LitePal CollectBook table and pushes it to a
 * CollectBookView. Books that share a group id are folded into one group entry. Public calls wrap
 * network work in CallbackTask/BackgroundTask objects: checking updates, per-book requests over
 * the whole shelf, importing a shared book, and reloading after a cloud sync. onPreExecute and
 * onPostExecute show and hide loading on the view, and every view call first checks that the view
 * is not null. Static helpers write group, time and chapter columns and merge the server's book
 * list into local rows. syncAllData runs the cloud merge only for a logged-in account and then
 * always runs refreshCollectBooks. Column names, preference keys, request fields and where clauses
 * come from decodeString calls over short arrays rather than literals.
 */
package app.booklist.presenter;

import android.app.Activity;
import android.content.ContentValues;
import android.text.TextUtils;

import com.nornenix.ebook.app.app.AppContext;
import com.nornenix.ebook.app.bean.Book;
import com.nornenix.ebook.app.bean.CollectBook;
import com.nornenix.ebook.app.bean.TaskInfo;
import com.nornenix.ebook.app.utils.GsonHelper;

import app.widget.dialog.ClickListener;
import app.account.AccountManager;
import app.account.ConfigHelper;
import app.account.ConfigLoader;
import app.account.ShareHelper;
import app.account.task.BackgroundTask;
import app.bigdata.report.CallbackTask;
import app.bigdata.report.UrlBuilder;
import app.config.ConfigManager;
import app.net.ApiClient;
import app.cache.chapter.ChapterCache;
import app.reader.cache.ReaderCache;
import app.shelf.collect.ShelfManager;
import modules.ebook.app.core.shelf.view.CollectBookView;
import app.net.util.EventDispatcher;
import app.net.util.FileUtils;
import app.net.util.PrefsUtil;
import app.net.util.ResourceUtil;
import com.google.gson.Gson;
import app.comic.mvp.base.BasePresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import muguayuedu.xsapps.cn.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.litepal.LitePal;

public class CollectBookPresenter extends BasePresenter<CollectBookView> {
    /**
     * Packed character table for the static decodeString. Each string is a [start, end) slice
     * decoded with its own key. The slices used by the calls in this class sit back to back from
     * index 0 up to 532. A new string therefore has to take a range that overlaps none of these,
     * or the existing strings change.
     */
    private static short[] STRING_DATA = {2896, 2911, 2899, 2907, 4648, 4642, 4654, 4655, 2589, 2590, 2582, 2584, 2591, 2623,
            2576, 2588, 2580, 7735, 7738, 7720, 7727, 7704, 7738, 7723, 7727, 7742, 7721, 7698, 7743, 7051, 7046, 7060,
            7059, 7076, 7046, 7063, 7059, 7042, 7061, 7081, 7046, 7050, 7042, 11354, 11328, 11389, 11350, 11332, 5751,
            5754, 5736, 5743, 5710, 5739, 5759, 5754, 5743, 5758, 5711, 5746, 5750, 5758, 3767, 3771, 3768, 3768, 3761,
            3767, 3744, 3741, 3760, 3828, 3817, 3828, 3819, 5560, 5549, 5552, 5546, 5551, 5526, 5563, 4802, 4823, 4810,
            4816, 4821, 4849, 4812, 4817, 4809, 4800, 595, 577, 598, 581, 628, 585, 589, 581, 11640, 11636, 11639,
            11639, 11646, 11640, 11631, 11602, 11647, 11579, 11558, 11579, 11556, 466, 477, 465, 473, 5063, 5067, 5064,
            5064, 5057, 5063, 5072, 5101, 5056, 4996, 5017, 4996, 5019, 3461, 3464, 3464, 3468, 3502, 3459, 3527, 3546,
            3527, 3544, 10274, 10273, 10285, 10287, 10274, 10298, 10279, 10273, 10272, 10356, 10337, 10337, 6664, 6667,
            6660, 6682, 6676, 6671, 6670, 6660, 6682, 6687, 6687, 6660, 6680, 6679, 6686, 6682, 6665, 6660, 6677, 6676,
            6660, 6665, 6686, 6682, 6687, 6660, 6672, 6686, 6658, 7742, 7741, 7730, 7724, 7714, 7737, 7736, 7730, 7724,
            7721, 7721, 7730, 7742, 7717, 7720, 7713, 7721, 7730, 7716, 7721, 7742, 7730, 7712, 7724, 7715, 7730, 7718,
            7720, 7732, 7511, 7508, 7515, 7493, 7499, 7504, 7505, 7515, 7493, 7488, 7488, 7515, 7511, 7500, 7489, 7496,
            7488, 7515, 7501, 7488, 7511, 7515, 7496, 7493, 7488, 7517, 7515, 7503, 7489, 7517, 7867, 1351, 1348, 1355,
            1365, 1371, 1344, 1345, 1355, 1365, 1360, 1360, 1355, 1351, 1372, 1361, 1368, 1360, 1355, 1373, 1360, 1351,
            1355, 1346, 1361, 1350, 1351, 1373, 1371, 1370, 1355, 1346, 1365, 1368, 1345, 1361, 1355, 1369, 1365, 1370,
            1355, 1375, 1361, 1357, 27, 24, 23, 9, 7, 28, 29, 23, 9, 12, 12, 23, 27, 0, 13, 4, 12, 23, 1, 12, 27, 23,
            30, 13, 26, 27, 1, 7, 6, 23, 30, 9, 4, 29, 13, 23, 4, 9, 12, 17, 23, 3, 13, 17, 6606, 6605, 6594, 6606,
            6613, 6616, 6609, 6619, 6594, 6601, 6600, 6612, 6618, 6600, 6620, 6611, 6618, 6594, 6612, 6617, 6594, 6614,
            6616, 6596, 5169, 5170, 5181, 5155, 5165, 5174, 5175, 5181, 5155, 5158, 5158, 5181, 5169, 5162, 5159, 5166,
            5158, 5181, 5163, 5158, 5169, 5181, 5172, 5159, 5168, 5169, 5163, 5165, 5164, 5181, 5172, 5155, 5166, 5175,
            5159, 5181, 5167, 5155, 5164, 5181, 5161, 5159, 5179, 232, 235, 228, 250, 244, 239, 238, 228, 250, 255, 255,
            228, 232, 243, 254, 247, 255, 228, 242, 255, 232, 228, 237, 254, 233, 232, 242, 244, 245, 228, 237, 250,
            247, 238, 254, 228, 247, 250, 255, 226, 228, 240, 254, 226, 11567, 11565, 11567, 11556, 11561, 12262, 12263,
            4562, 4567, 4546, 4567, 6607, 6604, 6596, 6602, 6605, 6637, 6594, 6606, 6598, 5180, 5168, 5171, 5171, 5178,
            5180, 5163, 5142, 5179, 5247, 5218, 5247, 5216, 5662, 5649, 5661, 5653, 11568, 11578, 11574, 11575, 773,
            776, 794, 797, 828, 793, 781, 776, 797, 780, 829, 768, 772, 780, 5850, 5855, 5855, 5871, 5842, 5846, 5854,
            4556, 4545, 4563, 4564, 4579, 4545, 4560, 4564, 4549, 4562, 4585, 4548, 4994, 5007, 5021, 5018, 5037, 5007,
            5022, 5018, 5003, 5020, 5024, 5007, 4995, 5003, 1773, 1783, 1738, 1761, 1779};

    /**
     * BasePresenter keeps the activity and view, which the tasks below reach as
     * CollectBookPresenter.this.activity and CollectBookPresenter.this.view.
     */
    public CollectBookPresenter(Activity activity, CollectBookView collectBookView) {
        super(activity, collectBookView);
    }

    /**
     * Full shelf, with ungrouped books included. Both reload paths and the filtered load build
     * their result through this call.
     */
    public static List<CollectBook> getAllCollectBooks() {
        return buildShelfList(false);
    }

    /**
     * Two passes. The first walks ShelfManager's sorted list: the first book seen for a group id
     * becomes that group's entry (item type 3), and later books with the same id only join the
     * map's list. Books without a group id get item type 2 and are added unless groupsOnly is set.
     * The second pass fills in each group entry. Example: sorted A(g1), B(none), C(g1), D(g2)
     * gives [A as group of A and C, B, D as group of D]; with groupsOnly it gives [A, D].
     */
    public static List<CollectBook> buildShelfList(boolean groupsOnly) {
        // Maps group id to its member books, in the order they arrive from the sorted list. The
        // second pass reads members and icons in that order.
        LinkedHashMap<String, List<CollectBook>> groupMap = new LinkedHashMap<>();
        List<CollectBook> shelfList = new ArrayList<>();
        for (CollectBook collectBook : ShelfManager.listCollectBooksSorted()) {
            String groupId = collectBook.getGroupId();
            if (!TextUtils.isEmpty(groupId)) {
                List<CollectBook> groupBooks;
                // Set on every book that has a group id, members included, not only on the entry
                // that ends up in shelfList.
                collectBook.setIsGroup(1);
                if (groupMap.containsKey(groupId)) {
                    groupBooks = groupMap.get(groupId);
                    groupBooks.add(collectBook);
                    groupMap.put(groupId, groupBooks);
                } else {
                    groupBooks = new ArrayList<>();
                    groupBooks.add(collectBook);
                    groupMap.put(groupId, groupBooks);
                    // The group entry is the group's first member object itself. The second pass
                    // then overwrites its new flag and stick time with values summed up over all
                    // members.
                    collectBook.setItemType(3);
                    shelfList.add(collectBook);
                }
            } else if (!groupsOnly) {
                collectBook.setIsGroup(0);
                collectBook.setItemType(2);
                shelfList.add(collectBook);
            }
        }
        // shelfList holds only group entries and ungrouped books, so member books are never
        // visited here on their own.
        for (CollectBook groupBook : shelfList) {
            if (groupBook.isGroup()) {
                int iconCount;
                List<CollectBook> list = groupMap.get(groupBook.getGroupId());
                if (list == null || list.size() <= 0) {
                    groupBook.setIsGroup(0);
                    // Fallback for a group with no members in the map. It drops the group mark in
                    // memory and writes an empty group id and name to the database. Through
                    // updateCollectBook this also rewrites the time column.
                    updateCollectBook(groupBook.getCollectId(), "", "");
                } else {
                    groupBook.setGroupBooks(list);
                    // Member count, formatted into the R.string.g4 text. A group of 6 shows the
                    // count 6 even though only 4 icons appear.
                    groupBook.setGroupBookCount(ResourceUtil.getString(R.string.g4, String.valueOf(list.size())));
                    // at most four cover icons are shown for a group
                    if (list.size() <= 4) {
                        iconCount = list.size();
                    } else {
                        iconCount = 4;
                    }
                    List<String> groupIcons = new ArrayList<>();
                    // Icons come from the first iconCount members in sorted order. With 6 members,
                    // indexes 0 to 3 are used.
                    for (int i = 0; i < iconCount; i++) {
                        CollectBook member = list.get(i);
                        if (member.isLocalBook(member.getFileType())) {
                            // A local book, judged by its file type, contributes a fixed decoded
                            // string in place of its own icon value.
                            groupIcons.add(decodeString(140, 152, 10318));
                        } else {
                            groupIcons.add(member.getIcon());
                        }
                    }
                    groupBook.setGroupIcons(groupIcons);
                }
                // stickTime becomes the last non-empty stick time in member order, not the
                // largest. Members with "", "5", "" give "5". hasNew is true if any member is new.
                // A group with no member list ends with false and null.
                String stickTime = null;
                boolean hasNew;
                if (list != null) {
                    hasNew = false;
                    for (CollectBook member : list) {
                        if (member.isNew()) {
                            hasNew = true;
                        }
                        if (!TextUtils.isEmpty(member.getStickTime())) {
                            stickTime = member.getStickTime();
                        }
                    }
                } else {
                    hasNew = false;
                }
                groupBook.setNew(hasNew);
                groupBook.setStickTime(stickTime);
            }
        }
        return shelfList;
    }

    /**
     * Reads the database directly instead of using the shelf list: one bound parameter, ordered by
     * ShelfManager's sort order. Each returned book is marked as a group member carrying the
     * requested id.
     */
    public static List<CollectBook> getGroupBooks(String groupId) {
        // The group's books (this called the by-login-name list with the group id).
        List<CollectBook> groupBooks = LitePal.order(ShelfManager.getSortOrder()).where("groupId = ?", groupId).find(CollectBook.class);
        for (CollectBook collectBook : groupBooks) {
            collectBook.setIsGroup(1);
            collectBook.setGroupId(groupId);
        }
        return groupBooks;
    }

    /**
     * Refreshes metadata for every non-local book in ShelfManager's ordered list. For each book it
     * loads server info and writes changed columns. It then asks ShelfManager to sync that book,
     * whether or not the info load worked. A null or empty list does nothing.
     */
    public static void refreshCollectBooks() {
        List<CollectBook> collectBooks = ShelfManager.listCollectBooksOrdered();
        if (collectBooks != null && collectBooks.size() != 0) {
            int count = 0;
            for (CollectBook collectBook : collectBooks) {
                if (!collectBook.isLocalBook(collectBook.getFileType())) {
                    // count advances only for non-local books, so local books do not push later
                    // books past the limit.
                    count++;
                    int collectLimit = ShelfManager.getCollectLimit();
                    try {
                        // With a collect limit of 3, the first two non-local books pass false and
                        // the third one onward passes true. The limit is read again on every
                        // iteration.
                        boolean overLimit = count >= collectLimit;
                        Book bookInfo = ShelfManager.loadBookInfo(collectBook.getCollectId(), overLimit);
                        if (bookInfo != null) {
                            ContentValues contentValues = new ContentValues();
                            // Name and image are written only when the server value is non-empty,
                            // so a blank server field keeps the stored one. The user name is
                            // always written.
                            if (!TextUtils.isEmpty(bookInfo.getName())) {
                                contentValues.put(decodeString(0, 4, 2878), bookInfo.getName());
                            }
                            if (!TextUtils.isEmpty(bookInfo.getImg())) {
                                contentValues.put(decodeString(4, 8, 4673), bookInfo.getImg());
                            }
                            contentValues.put(decodeString(8, 17, 2673), AccountManager.getInstance().getUserName());
                            try {
                                String lastCapterId = collectBook.getLastCapterId();
                                String lastChapterId = bookInfo.getLastChapterId();
                                // Chapter columns change only when the server has a non-empty last
                                // chapter id that differs from the stored one. A stored null
                                // therefore counts as different. The update writes the id, the
                                // chapter name, a true flag and a time.
                                if (!TextUtils.isEmpty(lastChapterId) && !lastChapterId.equals(lastCapterId)) {
                                    contentValues.put(decodeString(17, 29, 7771), bookInfo.getLastChapterId());
                                    contentValues.put(decodeString(29, 43, 7143), bookInfo.getLastChapter());
                                    contentValues.put(decodeString(43, 48, 11315), Boolean.TRUE);
                                    String lastTime = bookInfo.getLastTime();
                                    // The time falls back to the book's update time when its last
                                    // time is empty.
                                    if (TextUtils.isEmpty(lastTime)) {
                                        lastTime = bookInfo.getUpdateTime();
                                    }
                                    contentValues.put(decodeString(48, 62, 5659), lastTime);
                                }
                                // Runs even when only the user name was added. The where clause is
                                // bound to the id from the server info, not to the stored collect
                                // id.
                                LitePal.updateAll(CollectBook.class, contentValues, decodeString(62, 75, 3796), bookInfo.getId());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    ShelfManager.syncCollectBookAsync(collectBook.getCollectId());
                }
            }
        }
    }

    /**
     * Same as updateCollectBookFields with the time column always rewritten. buildShelfList uses
     * it with empty strings to ungroup a book.
     */
    public static void updateCollectBook(String collectId, String groupId, String groupName) {
        updateCollectBookFields(collectId, groupId, groupName, true);
    }

    /**
     * Group id and name are always written, even when empty. Empty strings are how a book leaves
     * its group. When touchTime is set, the time column gets the current epoch milliseconds as a
     * string. Every CollectBook row matching the where clause with collectId is updated.
     */
    public static void updateCollectBookFields(String collectId, String groupId, String groupName, boolean touchTime) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(decodeString(75, 82, 5599), groupId);
        contentValues.put(decodeString(82, 92, 4773), groupName);
        if (touchTime) {
            contentValues.put(decodeString(92, 100, 544), String.valueOf(System.currentTimeMillis()));
        }
        LitePal.updateAll(CollectBook.class, contentValues, decodeString(100, 113, 11547), collectId);
    }

    /**
     * Writes the same value into one column of both the CollectBook rows and the TaskInfo rows for
     * collectId. Each table gets its own ContentValues and its own where clause.
     */
    public static void updateBookGroup(String collectId, String value) {
        ContentValues contentValues = new ContentValues();
        String column = decodeString(113, 117, 444);
        contentValues.put(column, value);
        LitePal.updateAll(CollectBook.class, contentValues, decodeString(117, 130, 5028), collectId);
        ContentValues contentValues2 = new ContentValues();
        contentValues2.put(column, value);
        LitePal.updateAll(TaskInfo.class, contentValues2, decodeString(130, 140, 3559), collectId);
    }

    /**
     * Posts a single request to the cover URL. When the response code is 1, it applies each
     * returned item to the shelf through ReaderCache, reports "done out of total" progress, and
     * ends with a toast. Any other code shows the server's message if it has one. Loading is
     * hidden and a shelf data change is sent on completion, whatever the outcome, including a null
     * response.
     */
    public final void checkUpdates() {
        new CallbackTask<>().execute(new BackgroundTask<Object>() {
            // Strings for this task only, read by the inner decodeString. Inside this anonymous
            // class, that method hides the outer static one.
            private final short[] stringData = {-18463, -18461, -18463, -18454, -18457, -17818, -17817, -17881, -17888, -17867,
                    -17888, -17887, -17881, -21346, -21349, -21362, -21349, -23010, -22989, -23966, -23991, -24000,
                    -23983, -23979, -23996, -23981, -23960, -23995, -23646, -23671, -23680, -23663, -23659, -23676,
                    -23661, -23633, -23680, -23668, -23676, -21378, -19109, -19116, -19109, -26301, -26300, -26292,
                    -26299};

            @Override
            public Object doInBackground() {
                Map<String, String> params = new HashMap<>();
                params.put(decodeString(0, 5, -18558), decodeString(5, 7, -17912));
                JSONObject response = ApiClient.post(UrlBuilder.getCoverUrl(), params);
                if (response != null) {
                    // optInt returns 0 for a missing field, so a response without a code takes the
                    // message branch.
                    if (response.optInt(decodeString(7, 13, -17836)) == 1) {
                        JSONArray items = response.optJSONArray(decodeString(13, 17, -21254));
                        if (items != null) {
                            int length = items.length();
                            for (int i = 0; i < length; i++) {
                                try {
                                    JSONObject item = items.optJSONObject(i);
                                    if (item != null) {
                                        try {
                                            // optString returns "" for absent fields. An item
                                            // whose value equals a fixed one-character decoded
                                            // string is skipped. Otherwise the value is passed
                                            // twice, as both the second and the last argument.
                                            String itemId = item.optString(decodeString(17, 19, -22953));
                                            String itemValue = item.optString(decodeString(19, 28, -24031));
                                            String itemTitle = item.optString(decodeString(28, 39, -23583));
                                            if (!decodeString(39, 40, -21426).equals(itemValue)) {
                                                ReaderCache.updateCollectBookAsync(itemId, itemValue, itemTitle, 1, itemValue);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // Progress is reported after every item, including items that
                                // threw or were skipped. With 5 items, the first call is 1 +
                                // separator + 5.
                                if (CollectBookPresenter.this.view != null) {
                                    CollectBookPresenter.this.view.updateProgress(i + 1 + decodeString(40, 43, -19077) + length);
                                }
                            }
                        }
                        if (CollectBookPresenter.this.view != null) {
                            CollectBookPresenter.this.view.showToast(ResourceUtil.getString(R.string.fv));
                        }
                    } else {
                        // An empty or missing message produces no toast.
                        String message = response.optString(decodeString(43, 47, -26326));
                        if (!TextUtils.isEmpty(message) && CollectBookPresenter.this.view != null) {
                            CollectBookPresenter.this.view.showToast(message);
                        }
                    }
                }
                // Returns BackgroundTask's default result. onPostExecute does not use it.
                return super.doInBackground();
            }

            @Override
            public void onPostExecute(Object result) {
                super.onPostExecute(result);
                if (CollectBookPresenter.this.view != null) {
                    CollectBookPresenter.this.view.hideLoading();
                }
                ResourceUtil.notifyDataChanged(true);
            }

            @Override
            public void onPreExecute() {
                super.onPreExecute();
                if (CollectBookPresenter.this.view != null) {
                    CollectBookPresenter.this.view.showLoading(ResourceUtil.getString(R.string.mc));
                }
            }

            // Same scheme as the static decoder: each char is the table entry XOR the key, taken
            // over end minus start entries.
            private String decodeString(int start, int end, int key) {
                char[] chars = new char[end - start];
                for (int j = 0; j < end - start; j++) {
                    chars[j] = (char) (stringData[start + j] ^ key);
                }
                return new String(chars);
            }
        });
    }

    /**
     * Pushes the column count from ChapterCache to the view. It does nothing when no view is
     * attached.
     */
    public void updateViewData() {
        if (this.view != null) {
            this.view.setColumnCount(ChapterCache.getColumnCount());
        }
    }

    /**
     * Stops with a toast when the shelf is empty. An exception while listing is swallowed, and the
     * task then starts anyway. The task posts a status request first. Depending on the two flags
     * in its data object, it either shows a toast and stops, or sends one request per non-local
     * book and returns a summary message for a dialog.
     */
    public void refreshAllBooks() {
        try {
            List<CollectBook> allCollectBooks = ShelfManager.listAllCollectBooks();
            if (allCollectBooks == null || allCollectBooks.size() == 0) {
                if (this.view != null) {
                    this.view.showToast(ResourceUtil.getString(R.string.tp));
                }
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        new CallbackTask<String>().execute(new BackgroundTask<String>() {
            private final short[] stringData = {860, 857, 844, 857, 5724, 5723, 5710, 5723, 5722, 5724, 5144, 5146, 5133, 5136,
                    5142, 5143, 8072, 8069, 8069, 8065, 8073, 8075, 8089, 8079, 8070, 8067, 8071, 8067, 8094, 9087,
                    9061, 9077, 9082, 9081, 9061, 9075, 2356, 2358, 2361, 2338, 2343, 2363, 2360, 2358, 2355, 6688,
                    6690, 6704, 6694, 6703, 6698, 6702, 6698, 6711, 7144, 7141, 7163, 7148, 7144, 7149, 7152, 7164,
                    7162, 7148, 3928, 3927, 3928, 5609, 5612, 5612, 5610, 5607, 5607, 5603, 5605, 5609, 5626, 5603,
                    1355, 1350, 1350, 1346, 1344, 1357, 1547, 1536, 1545, 1560, 1564, 1549, 1562, 1537, 1548, 3232,
                    3243, 3234, 3251, 3255, 3238, 3249, 3245, 3234, 3246, 3238, 3966, 3945, 3967, 3961, 3936, 3960};

            @Override
            public String doInBackground() {
                // The data, code and action keys are decoded once and reused for the status
                // request and every per-book request.
                String dataKey = decodeString(0, 4, 824);
                String codeKey = decodeString(4, 10, 5679);
                String actionKey = decodeString(10, 16, 5241);
                try {
                    Map<String, String> params = new HashMap<>();
                    params.put(actionKey, decodeString(16, 29, 8170));
                    JSONObject response = ApiClient.post(UrlBuilder.getRankingApiUrl(), params);
                    // A null status response ends the task with the default result, so no dialog
                    // and no toast appear.
                    if (response == null) {
                        return super.doInBackground();
                    }
                    // Any code other than 1, including a missing one, shows the generic R.string.p
                    // toast.
                    if (response.optInt(codeKey) != 1) {
                        if (CollectBookPresenter.this.view != null) {
                            CollectBookPresenter.this.view.showToast(ResourceUtil.getString(R.string.p));
                        }
                        return super.doInBackground();
                    }
                    JSONObject data = response.optJSONObject(dataKey);
                    boolean alreadyDone = data.optBoolean(decodeString(29, 36, 8982));
                    boolean allowed = data.optBoolean(decodeString(36, 45, 2391));
                    // The first flag wins over the second. When it is true, the R.string.tq toast
                    // is shown no matter what the second flag holds.
                    if (alreadyDone) {
                        if (CollectBookPresenter.this.view != null) {
                            CollectBookPresenter.this.view.showToast(ResourceUtil.getString(R.string.tq));
                        }
                        return super.doInBackground();
                    } else if (!allowed) {
                        // Picks between two toasts. With limit 3 and used 1, the R.string.tu toast
                        // appears; with used 3 or more, the R.string.ts toast appears. Both paths
                        // return the default result, so no dialog follows.
                        int limit = data.optInt(decodeString(45, 54, 6723));
                        int used = data.optInt(decodeString(54, 64, 7049));
                        if (used < limit) {
                            if (CollectBookPresenter.this.view != null) {
                                CollectBookPresenter.this.view.showToast(ResourceUtil.getString(R.string.tu));
                            }
                            return super.doInBackground();
                        } else if (CollectBookPresenter.this.view != null) {
                            CollectBookPresenter.this.view.showToast(ResourceUtil.getString(R.string.ts));
                            return super.doInBackground();
                        } else {
                            return super.doInBackground();
                        }
                    } else {
                        // The shelf is read again here, so the list the loop walks is taken at
                        // this point, not at the pre-check.
                        List<CollectBook> allCollectBooks = ShelfManager.listAllCollectBooks();
                        int size = allCollectBooks.size();
                        int successCount = 0;
                        int index = 0;
                        for (CollectBook collectBook : allCollectBooks) {
                            index++;
                            boolean localBook = collectBook.isLocalBook(collectBook.getFileType());
                            // Local books send no request but still move the progress counter, so
                            // the progress always reaches size out of size.
                            String separator = decodeString(64, 67, 3960);
                            if (localBook) {
                                if (CollectBookPresenter.this.view != null) {
                                    CollectBookPresenter.this.view.updateProgress(index + separator + size);
                                }
                            } else {
                                try {
                                    Map<String, String> bookParams = new HashMap<>();
                                    bookParams.put(actionKey, decodeString(67, 78, 5512));
                                    bookParams.put(decodeString(78, 84, 1321), collectBook.getCollectId());
                                    bookParams.put(decodeString(84, 93, 1640), collectBook.getReadChapterId());
                                    bookParams.put(decodeString(93, 104, 3267), collectBook.getReadChapterName());
                                    JSONObject bookResponse = ApiClient.post(UrlBuilder.getRankingApiUrl(), bookParams);
                                    // A book counts as a success only when its response is
                                    // non-null, its code is not 0, and its data object's field
                                    // equals 1. Failures and exceptions just move on to the next
                                    // book.
                                    if (!(bookResponse == null || bookResponse.optInt(codeKey) == 0)) {
                                        if (bookResponse.optJSONObject(dataKey).optInt(decodeString(104, 110, 3852)) == 1) {
                                            successCount++;
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                if (CollectBookPresenter.this.view != null) {
                                    CollectBookPresenter.this.view.updateProgress(index + separator + size);
                                }
                            }
                        }
                        String result;
                        // size includes local books, which never count as successes. Example: 5
                        // books, 1 of them local, 4 successes gives 4 not equal to 5, so
                        // R.string.tr is chosen.
                        if (size == successCount) {
                            result = ResourceUtil.getString(R.string.tt);
                        } else {
                            result = ResourceUtil.getString(R.string.tr);
                        }
                        return result;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return super.doInBackground();
            }

            @Override
            public void onPostExecute(String message) {
                // Only a non-empty message opens the dialog. The early-return paths give
                // BackgroundTask's default, and only when that default is empty does no dialog
                // appear. Loading is hidden in every case.
                super.onPostExecute(message);
                if (!TextUtils.isEmpty(message)) {
                    ResourceUtil.showMessageDialog(CollectBookPresenter.this.activity, message, null, false);
                }
                if (CollectBookPresenter.this.view != null) {
                    CollectBookPresenter.this.view.hideLoading();
                }
            }

            @Override
            public void onPreExecute() {
                super.onPreExecute();
                if (CollectBookPresenter.this.view != null) {
                    CollectBookPresenter.this.view.showLoading(ResourceUtil.getString(R.string.mc));
                }
            }

            private String decodeString(int start, int end, int key) {
                char[] chars = new char[end - start];
                for (int j = 0; j < end - start; j++) {
                    chars[j] = (char) (stringData[start + j] ^ key);
                }
                return new String(chars);
            }
        });
    }

    /**
     * Asks for confirmation with the R.string.fw text. Only the confirm click runs checkUpdates;
     * the second listener is null.
     */
    public void showResyncDialog() {
        ResourceUtil.showConfirmDialog(this.activity, ResourceUtil.getString(R.string.fw), new ClickListener() {
            @Override
            public void onClick() {
                CollectBookPresenter.this.checkUpdates();
            }
        }, null, true);
    }

    /**
     * Runs the full sync, turns off the flag that adds the extra request field in
     * syncBooksFromCloud, and then builds the shelf list. The view gets the list with a null
     * filter.
     */
    public void reloadCollectBooks(final boolean mergeOnly) {
        new CallbackTask<List<CollectBook>>().execute(new BackgroundTask<List<CollectBook>>() {
            @Override
            public List<CollectBook> doInBackground() {
                syncAllData(mergeOnly);
                // Cleared after the sync, so later syncs leave out the extra field until the flag
                // is set again.
                ConfigHelper.setSyncEnabled(false);
                return getAllCollectBooks();
            }

            @Override
            public void onPostExecute(List<CollectBook> list) {
                super.onPostExecute(list);
                if (CollectBookPresenter.this.view != null) {
                    CollectBookPresenter.this.view.showBooks(list, null);
                }
            }
        });
    }

    /**
     * The list is not filtered here. The filter string is handed to showBooks unchanged, together
     * with the full shelf list.
     */
    public void loadCollectBooksFiltered(final String filter) {
        new CallbackTask<List<CollectBook>>().execute(new BackgroundTask<List<CollectBook>>() {
            @Override
            public List<CollectBook> doInBackground() {
                return getAllCollectBooks();
            }

            @Override
            public void onPostExecute(List<CollectBook> list) {
                super.onPostExecute(list);
                if (CollectBookPresenter.this.view != null) {
                    CollectBookPresenter.this.view.showBooks(list, filter);
                }
            }
        });
    }

    public void loadCollectBooks() {
        loadCollectBooksFiltered(null);
    }

    /**
     * Returns ShelfManager's first chapter id for the book, as it comes.
     */
    public static String getLocalPath(String collectId) {
        return ShelfManager.getFirstChapterId(collectId);
    }

    /**
     * Passes along ShelfManager's result from the synced delete.
     */
    public static boolean deleteBooks(String[] collectIds) {
        return ShelfManager.deleteBooksSynced(collectIds);
    }

    /**
     * Same ids, but goes through ShelfManager's plain delete and returns nothing.
     */
    public static void removeBooks(String[] collectIds) {
        ShelfManager.deleteBooks(collectIds);
    }

    /**
     * Returns at once in mode D or mode E. Otherwise it collects book ids from two stored
     * preference strings; the keys it reads depend on the feature switch. Each id not yet marked
     * done is either marked done because it is already on the shelf, or fetched and added, then
     * marked. It then clears the sync flags and, when a separate preference flag is set, deletes
     * ShelfManager's recent books.
     */
    public static void syncReadingData(boolean forceSync) {
        // Decoded before the mode check, but only read in the block at the end.
        String clearFlagKey = decodeString(152, 181, 6747);
        if (ConfigManager.getInstance().isModeD() || ConfigManager.getInstance().isModeE()) {
            return;
        }
        boolean storedTrue = ShareHelper.isFeatureSwitchOn();
        FileUtils.initialize(AppContext.getContext());
        String storedIds;
        if (storedTrue) {
            storedIds = PrefsUtil.getString(decodeString(181, 210, 7789), "");
        } else {
            storedIds = PrefsUtil.getString(decodeString(210, 240, 7428), "");
        }
        String separator = decodeString(240, 241, 7831);
        // bookIds starts empty, so the first stored list is taken as is. The second is joined with
        // the separator only when something came before it. Example: stored "x" and "y" give "x" +
        // separator + "y".
        String bookIds = "";
        if (!TextUtils.isEmpty(storedIds)) {
            if (!TextUtils.isEmpty(bookIds)) {
                bookIds = bookIds + separator;
            }
            bookIds = bookIds + storedIds;
        }
        if (storedTrue) {
            storedIds = PrefsUtil.getString(decodeString(241, 284, 1300), "");
        } else {
            storedIds = PrefsUtil.getString(decodeString(284, 328, 72), "");
        }
        if (!TextUtils.isEmpty(storedIds)) {
            if (!TextUtils.isEmpty(bookIds)) {
                bookIds = bookIds + separator;
            }
            bookIds = bookIds + storedIds;
        }
        if (bookIds != null && !TextUtils.isEmpty(bookIds)) {
            // String.split treats the separator as a regular expression and drops trailing empty
            // pieces.
            String[] split = bookIds.split(separator);
            if (split.length > 0) {
                try {
                    for (String bookId : split) {
                        // Each id has its own done flag, keyed by a fixed prefix plus the id. Ids
                        // already flagged are skipped on every later call.
                        String doneKey = decodeString(328, 352, 6557) + bookId;
                        if (!PrefsUtil.getBoolean(doneKey, false)) {
                            if (ShelfManager.findCollectBookById(bookId) != null) {
                                PrefsUtil.putBoolean(doneKey, true);
                            } else {
                                // When the book info cannot be loaded, the id stays unflagged and
                                // is tried again on the next call.
                                Book bookInfo = ShelfManager.getBookInfo(bookId);
                                if (bookInfo != null) {
                                    ShelfManager.addBookToShelfOptions(bookInfo, false, false);
                                    PrefsUtil.putBoolean(doneKey, true);
                                    ResourceUtil.notifyDataChanged(true);
                                }
                            }
                        }
                    }
                    // An exception earlier in the loop skips the auto-login attempt.
                    // clearSyncFlags still runs, because it sits outside this try.
                    AccountManager.getInstance().tryAutoLogin();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                clearSyncFlags();
            }
        }
        try {
            // When the flag is set, every book from findRecentCollectBooks is deleted through the
            // synced delete. Any exception is ignored. The finally block removes the flag in all
            // cases, so it takes effect at most once.
            if (PrefsUtil.getBoolean(clearFlagKey, false)) {
                List<CollectBook> recentCollectBooks = ShelfManager.findRecentCollectBooks();
                if (recentCollectBooks != null && recentCollectBooks.size() > 0) {
                    String[] collectIds = new String[recentCollectBooks.size()];
                    int i = 0;
                    while (i < recentCollectBooks.size()) {
                        collectIds[i] = recentCollectBooks.get(i).getCollectId();
                        i++;
                    }
                    ShelfManager.deleteBooksSynced(collectIds);
                    ResourceUtil.notifyDataChanged(true);
                }
            }
        } catch (Exception e) {
        } finally {
            PrefsUtil.remove(clearFlagKey);
        }
    }

    /**
     * Does nothing unless shareText contains a fixed prefix. String.replace removes every copy of
     * the prefix, and the rest is parsed as JSON. All exceptions are dropped silently, including
     * malformed JSON and failed lookups.
     */
    public static void importSharedBook(final String shareText) {
        new CallbackTask<JSONObject>().execute(new BackgroundTask<JSONObject>() {
            private final short[] stringData = {-19295, -19278, -19293, -19280, -19289, -19220, -19210, -21102, -21089, -23063,
                    -23053, -23052, -23057, -23056, -22951, -22954, -22950, -22958, -17089, -17109, -17110, -17098,
                    -17103, -17108, -22520, -22526, -22513, -21027, -21026, -21039, -21026, -21041, -21027, -21030,
                    -21045, -21039, -21030, -21041, -21047, -21032, -21045, -21028, -21039, -21065, -21039, -21051,
                    -21045, -21033};

            @Override
            public JSONObject doInBackground() {
                try {
                    String prefix = decodeString(0, 7, -19243);
                    if (!TextUtils.isEmpty(shareText) && shareText.contains(prefix)) {
                        String json = shareText.replace(prefix, "");
                        if (!TextUtils.isEmpty(json)) {
                            JSONObject jsonObject = new JSONObject(json);
                            String bookId = jsonObject.optString(decodeString(7, 9, -20997));
                            // optBoolean defaults to true, so a share without this field still
                            // refreshes the time.
                            boolean refreshTime = jsonObject.optBoolean(decodeString(9, 14, -23168), true);
                            String searchKey = jsonObject.optString(decodeString(14, 18, -22985));
                            String searchExtra = jsonObject.optString(decodeString(18, 24, -17058));
                            String groupTitle = jsonObject.optString(decodeString(24, 27, -22421));
                            if (TextUtils.isEmpty(bookId)) {
                                // When the id field is empty, ShelfManager looks the id up from
                                // two other fields. An empty result ends the import.
                                bookId = ShelfManager.fetchBookText(searchKey, searchExtra);
                            }
                            if (!TextUtils.isEmpty(bookId)) {
                                CollectBook collectBook = ShelfManager.findCollectBookById(bookId);
                                // A book missing from the shelf is fetched and added, then queried
                                // again. If the add did not happen, the second lookup is null and
                                // nothing further runs.
                                if (collectBook == null) {
                                    Book bookInfo = ShelfManager.getBookInfo(bookId);
                                    if (bookInfo != null) {
                                        ShelfManager.addBookToShelf(bookInfo, true);
                                    }
                                    collectBook = ShelfManager.findCollectBookById(bookId);
                                }
                                if (collectBook != null) {
                                    if (refreshTime) {
                                        // Passes the current epoch milliseconds, as a string, to
                                        // updateLastChapterName for this id.
                                        ShelfManager.updateLastChapterName(bookId, String.valueOf(System.currentTimeMillis()));
                                    }
                                    ResourceUtil.notifyDataChanged(true);
                                    // The group title is set only on the in-memory object, which
                                    // then becomes the payload of the dispatched event. It is not
                                    // written to the database.
                                    collectBook.setGroupTitle(groupTitle);
                                    EventDispatcher.post(decodeString(27, 48, -21106), collectBook);
                                    ResourceUtil.refreshShelf();
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                }
                return super.doInBackground();
            }

            private String decodeString(int start, int end, int key) {
                char[] chars = new char[end - start];
                for (int j = 0; j < end - start; j++) {
                    chars[j] = (char) (stringData[start + j] ^ key);
                }
                return new String(chars);
            }
        });
    }

    /**
     * The cloud merge needs a logged-in account. refreshCollectBooks runs in every case.
     */
    public static void syncAllData(boolean mergeOnly) {
        if (AccountManager.getInstance().isLoggedIn()) {
            syncBooksFromCloud(mergeOnly);
        }
        refreshCollectBooks();
    }

    /**
     * Marks the shelf dirty and removes two preference entries. It runs after stored ids have been
     * processed.
     */
    public static void clearSyncFlags() {
        ResourceUtil.setShelfDirty(true);
        PrefsUtil.remove(decodeString(352, 395, 5218));
        PrefsUtil.remove(decodeString(395, 439, 187));
    }

    /**
     * Posts to the login URL and turns the response's array into Book objects. It returns early on
     * a null response, a missing array, an empty list or a parse exception. mergeOnly only stamps
     * the user name on existing rows and saves new rows together. Otherwise existing rows get
     * their metadata refreshed and missing books are added one by one. Both paths then store each
     * book's cloud list.
     */
    public static void syncBooksFromCloud(boolean mergeOnly) {
        Map<String, String> params = new HashMap<>();
        // The sync sends the flag the reload clears (it read another flag, which nothing cleared).
        if (ConfigHelper.isSyncEnabled()) {
            params.put(decodeString(439, 444, 11596), decodeString(444, 446, 12168));
        }
        List<Book> books;
        try {
            JSONObject response = ApiClient.post(UrlBuilder.getLoginUrl(), params);
            if (response == null) {
                return;
            }
            JSONArray array = response.optJSONArray(decodeString(446, 450, 4534));
            if (array == null) {
                return;
            }
            books = GsonHelper.toListBook(array);
            if (books == null || books.size() <= 0) {
                return;
            }
            // The shelf is marked dirty only after a non-empty book list has arrived.
            if (!ResourceUtil.isShelfDirty()) {
                ResourceUtil.setShelfDirty(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        String userColumn = decodeString(450, 459, 6563);
        String idCondition = decodeString(459, 472, 5215);
        if (mergeOnly) {
            try {
                // Collects rows for books not yet stored so they are written in one saveAll call,
                // which may be empty. Null books are skipped.
                List newBooks = new ArrayList<>();
                for (Book book : books) {
                    if (book != null) {
                        CollectBook existing = LitePal.where(idCondition, book.getId()).findFirst(CollectBook.class);
                        if (existing != null) {
                            ContentValues contentValues = new ContentValues();
                            contentValues.put(userColumn, AccountManager.getInstance().getUserName());
                            // An existing row's other columns are left alone in merge mode; only
                            // the user column changes.
                            LitePal.updateAll(CollectBook.class, contentValues, idCondition, book.getId());
                        } else {
                            // The builder takes (count, user, icon, type): an empty icon keeps the book's cover (the
                            // first chapter id was passed as the icon).
                            newBooks.add(ResourceUtil.buildCollectBook(book, 1, AccountManager.getInstance().getUserName(), "", ""));
                        }
                    }
                }
                LitePal.saveAll(newBooks);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                for (Book book : books) {
                    CollectBook collectBook = ShelfManager.findCollectBookById(book.getId());
                    if (collectBook != null) {
                        ContentValues contentValues = new ContentValues();
                        contentValues.put(decodeString(472, 476, 5744), book.getName());
                        contentValues.put(decodeString(476, 480, 11609), book.getImg());
                        contentValues.put(userColumn, AccountManager.getInstance().getUserName());
                        contentValues.put(decodeString(480, 494, 873), book.getUpdateTime());
                        // An add time of 0 is read as unset and replaced with the current epoch
                        // milliseconds, stored as a Long. A non-zero add time is kept.
                        if (collectBook.getAddTime() == 0L) {
                            contentValues.put(decodeString(494, 501, 5819), Long.valueOf(System.currentTimeMillis()));
                        }
                        try {
                            // A null stored last chapter id counts as different from a non-null one.
                            if (!TextUtils.equals(collectBook.getLastCapterId(), book.getLastChapterId())) {
                                contentValues.put(decodeString(501, 513, 4512), book.getLastChapterId());
                                contentValues.put(decodeString(513, 527, 5102), book.getLastChapter());
                                // The name, image, user and update-time columns are written on
                                // every pass. The three chapter-related columns are added only
                                // when the chapter ids differ.
                                contentValues.put(decodeString(527, 532, 1668), Boolean.TRUE);
                            }
                            LitePal.updateAll(CollectBook.class, contentValues, idCondition, book.getId());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Books the server lists but the shelf lacks are added through
                        // ShelfManager's quiet add.
                        ShelfManager.addBookQuietly(book);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            for (Book book : books) {
                // Runs after both branches. Only a non-empty cloud list is stored, as Gson JSON
                // keyed by book id. Exceptions here are ignored.
                if (book != null && book.getCloudList() != null && book.getCloudList().size() > 0) {
                    ConfigLoader.saveOrRemoveKeyedValue(book.getId(), new Gson().toJson(book.getCloudList()));
                }
            }
        } catch (Exception e) {
        }
    }

    // Each string is stored as a slice of STRING_DATA, XOR-ed with a per-string key.
    private static String decodeString(int start, int end, int key) {
        // The result length is end minus start: a call with start 0 and end 4 yields four chars,
        // each being STRING_DATA at that index XOR the key, cast to char. Indexes past the table's
        // end would throw.
        char[] chars = new char[end - start];
        for (int j = 0; j < end - start; j++) {
            chars[j] = (char) (STRING_DATA[start + j] ^ key);
        }
        return new String(chars);
    }
}
