/*
 * Keeps a local bookshelf of CollectBook rows in LitePal, together with the related chapter,
 * bookmark, download-task and cache data. Adds go through saveBookToShelf or saveCollectBook,
 * which insert only when no row with the same collect id exists and then call
 * ResourceUtil.notifyDataChanged. For logged-in users an insert can trigger syncCollectBookAsync,
 * which runs syncCollectStatus off the main thread. deleteBooksSynced asks the server first and
 * removes local data through deleteBooksLocally only when the server reports success. Every SQL
 * clause, column name and request key comes from decode over the shared encodedChars table, so
 * each call's slice bounds and key must stay matched to that table.
 */
package app.shelf.collect;

import android.content.ContentValues;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.nornenix.ebook.app.bean.Book;
import com.nornenix.ebook.app.bean.BookMark;
import com.nornenix.ebook.app.bean.CacheBean;
import com.nornenix.ebook.app.bean.ChapterBean;
import com.nornenix.ebook.app.bean.CollectBook;
import com.nornenix.ebook.app.bean.TaskInfo;
import com.nornenix.ebook.app.utils.GsonHelper;
import com.jni.crypt.project.CryptDesManager;

import app.config.ConfigManager;
import app.bigdata.report.ThreadPoolManager;
import app.bigdata.report.UrlBuilder;
import app.bigdata.report.CacheStore;
import app.account.AccountManager;
import app.account.ConfigHelper;
import app.account.ConfigLoader;
import app.account.DownloadManager;
import app.shelf.ShelfTask;
import app.callback.DataCallback;
import app.net.ApiClient;
import app.cache.chapter.ChapterCache;
import app.net.util.ResourceUtil;
import app.net.util.TaskManager;
import app.net.util.CacheCleaner;
import app.net.util.PrefsUtil;
import app.net.util.date.DateUtils;
import app.net.util.toast.ToastUtil;
import app.widget.dialog.DialogUtils;
import app.widget.dialog.OnCancelAction;
import app.widget.dialog.ClickListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import muguayuedu.xsapps.cn.R;

import org.json.JSONObject;
import org.litepal.LitePal;

/**
 * 书架管理工具类。
 * <p>
 * 职责：书籍的收藏 / 移除 / 查询 / 数据转换。
 */
public class ShelfManager {


    /**
     * 删除收藏：已登录时先通知服务器，成功后再删除本地数据
     */
    public static boolean deleteBooksSynced(final String[] ids) {
        // When logged out it deletes locally and reports true with no request. When logged in,
        // local rows are kept unless the server confirms. A null array throws inside the try and
        // yields false.
        try {
            if (!AccountManager.getInstance().isLoggedIn()) {
                deleteBooksLocally(ids);
                return true;
            }
            int count = ids.length;
            String idStr = "";
            for (int index = 0; index < count; index++) {
                // A decoded string goes between consecutive ids but not after the last one, so ids
                // {a, b, c} give a, s, b, s, c with s the decoded string. An empty array leaves
                // idStr empty, and the request is still posted.
                idStr = idStr + ids[index] + (index != count - 1 ? decode(0, 1, 5171) : "");
            }
            Map<String, String> params = new HashMap<>();
            params.put(decode(1, 7, 288), decode(7, 21, 2194));
            params.put(decode(21, 28, 9142), idStr);
            JSONObject result = ApiClient.post(UrlBuilder.getSecondaryUrl(), params);
            // Success needs the decoded status field to equal 1. A missing field falls back to -1,
            // so it counts as failure and the method returns false with local data intact.
            if (result != null && result.optInt(decode(28, 34, 1871), -1) == 1) {
                // Sets the same ConfigHelper flag that syncCollectStatus sets after a successful
                // sync, before the local rows are removed.
                ConfigHelper.setFlag(true);
                deleteBooksLocally(ids);
                return true;
            }
            return false;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * 移除书籍（仅本地）
     */
    public static void deleteBooks(String[] ids) {
        // Never contacts the server, whatever the login state. A null array throws
        // NullPointerException to the caller, because deleteBooksLocally iterates it outside any
        // try.
        deleteBooksLocally(ids);
    }

    /**
     * 添加完整书籍到收藏（含图标和类型）
     */
    public static void addBook(Book book, String icon, String bookType, int count, boolean sync) {
        // Passes an empty reserved value and always shows the toast.
        saveBookToShelf(book, icon, "", bookType, count, sync, true);
    }

    /**
     * 转换并保存 Book 为 CollectBook
     */
    public static synchronized void saveBookToShelf(Book book, String icon, String reserved, String bookType, int count, boolean sync, boolean showToast) {
        // static synchronized locks on the class, the same lock saveCollectBook uses. This keeps
        // the find-then-save sequence below from interleaving between callers and inserting the
        // same collect id twice.
        try {
            // The argument order here (count, reserved, icon, bookType) differs from this method's
            // own parameter order.
            CollectBook cb = ResourceUtil.buildCollectBook(book, count, reserved, icon, bookType);
            // 如果已下载，按章节表更新 max
            if (ChapterCache.hasBookFlag(book.getId())) {
                // For a book flagged in ChapterCache, max is replaced by the number of ChapterBean
                // rows that match the decoded clause, with the book id and a second decoded value
                // as its arguments.
                int max = LitePal.where(decode(34, 58, 2782), book.getId(), decode(58, 77, 3443)).count(ChapterBean.class);
                cb.setMax(max);
            }
            // Has its own catch so that a failed lookup or save still reaches notifyDataChanged
            // below.
            try {
                CollectBook exists = findCollectBookById(book.getId());
                // A book already on the shelf is left untouched: addTime is not refreshed, and
                // there is no toast and no sync.
                if (exists == null) {
                    cb.setAddTime(System.currentTimeMillis());
                    // The toast and the server sync happen only when LitePal reports that the
                    // insert succeeded.
                    if (cb.save()) {
                        if (showToast) {
                            ToastUtil.show(ResourceUtil.getString(R.string.e));
                        }
                        if (sync) {
                            syncCollectBookAsync(cb.getCollectId());
                        }
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // Runs whether a row was inserted, already existed or failed to save, so listeners
            // refresh in every case that gets past the entity build.
            ResourceUtil.notifyDataChanged(true);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 加入收藏 — Book 对象的便捷版本（显示 toast，默认阅读位置）
     */
    public static void addBookToShelf(Book book, boolean sync) {
        // Uses count 1 and empty icon, reserved and type values, and always shows the toast.
        saveBookToShelf(book, "", "", "", 1, sync, true);
    }

    /**
     * 加入收藏 — Book 对象 + 控制是否显示 toast
     */
    public static void addBookToShelfOptions(Book book, boolean sync, boolean showToast) {
        // Same defaults as addBookToShelf, but the caller chooses whether the toast appears.
        saveBookToShelf(book, "", "", "", 1, sync, showToast);
    }

    /**
     * 加入收藏 — CollectBook 对象版本（已有 CollectBook 实体，直接保存）
     */
    public static synchronized void saveCollectBook(CollectBook cb) {
        // Inserts only when no row has this collect id, and then stamps addTime with the current
        // time. The result of save() is ignored, and there is no toast or sync here.
        try {
            CollectBook exists = findCollectBookById(cb.getCollectId());
            if (exists == null) {
                cb.setAddTime(System.currentTimeMillis());
                cb.save();
            }
            ResourceUtil.notifyDataChanged(true);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 创建新的 CollectBook 实体（填充默认值后直接保存）
     */
    public static CollectBook createCollectBook(String collectId, String name, String icon, int count) {
        // oname starts as the raw name, so the whole name is kept if trimming below is skipped or
        // fails.
        String oname = name;
        CollectBook book = new CollectBook();
        try {
            book.setCollectId(collectId);
            try {
                if (!TextUtils.isEmpty(name)) {
                    // Cuts the name at the last occurrence of a decoded marker. If the marker is
                    // absent, lastIndexOf returns -1 and substring throws, which the catch
                    // absorbs, leaving the full name. A null or empty name skips the cut.
                    oname = name.substring(0, name.lastIndexOf(decode(77, 78, 3504)));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            book.setName(oname);
            book.setReadChapterId("");
            book.setReadChapterName("");
            // New entries start on page 1 with no read chapter recorded.
            book.setReadPage(1);
            book.setIcon(icon);
            book.setLastCapterName("");
            book.setLastCapterId("");
            book.setFirstChapterId(decode(78, 79, 3159));
            book.setLastUpdateTime(DateUtils.getNowString());
            book.setSaveTime(String.valueOf(System.currentTimeMillis()));
            book.setNew(false);
            book.setAuthor("");
            book.setStickTime("");
            book.setDesc("");
            book.setBookType(decode(79, 83, 3007));
            book.setLoginName("");
            // The count argument is stored as the file type.
            book.setFileType(count);
            // Goes through saveCollectBook, so an existing collect id is not duplicated. In that
            // case the returned object is this new unsaved instance, not the stored row.
            saveCollectBook(book);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return book;
    }

    /**
     * 静默加入收藏（带当前用户名，不提示、不同步）
     */
    public static void addBookQuietly(Book book) {
        // Puts the current user name into the reserved slot, uses count 0, and turns off both sync
        // and toast.
        saveBookToShelf(book, "", AccountManager.getInstance().getUserName(), "", 0, false, false);
    }

    /**
     * 重置收藏书籍的阅读位置
     */
    public static void clearReadChapterIds() {
        // Blanks one decoded column on every row matching the decoded condition. The array holds
        // the where clause first and then its single argument, as LitePal's updateAll expects.
        ContentValues cv = new ContentValues();
        cv.put(decode(83, 92, 3155), "");
        String[] where = {decode(92, 105, 6431), decode(105, 106, 8387)};
        LitePal.updateAll(CollectBook.class, cv, where);
    }

    /**
     * 更新当前阅读章节名称
     */
    public static void updateReadChapterName(String collectId, String chapterName) {
        // Changes only rows whose decoded key column equals collectId. No match means no change.
        ContentValues cv = new ContentValues();
        cv.put(decode(106, 120, 7405), chapterName);
        LitePal.updateAll(CollectBook.class, cv, decode(120, 133, 8860), collectId);
    }

    /**
     * 更新最新章节名称
     */
    public static void updateLastChapterName(String collectId, String chapterName) {
        // Same pattern as updateReadChapterName, but it writes a different decoded column.
        ContentValues cv = new ContentValues();
        cv.put(decode(133, 142, 606), chapterName);
        LitePal.updateAll(CollectBook.class, cv, decode(142, 155, 7467), collectId);
    }

    /**
     * 同步收藏状态到服务器，成功后更新本地记录的用户名
     */
    public static void syncCollectStatus(final String collectId) {
        // The request runs on the calling thread, which is why syncCollectBookAsync moves
        // main-thread calls to the pool. The same clause serves both the lookup and the update
        // below.
        String selectClause = decode(155, 168, 603);
        Map<String, String> params = new HashMap<>();
        params.put(decode(168, 174, 5114), decode(174, 185, 2630));
        params.put(decode(185, 191, 2870), collectId);
        // A null response leaves local data unchanged.
        JSONObject result = ApiClient.post(UrlBuilder.getSiteUrl(), params);
        if (result != null) {
            try {
                // Login is checked again after the request returns. If the user has logged out in
                // the meantime, the row is not stamped.
                if (AccountManager.getInstance().isLoggedIn()) {
                    // If the decoded nested object is missing, optJSONObject returns null. The
                    // exception that follows is caught below, and nothing local changes.
                    String account = result.optJSONObject(decode(191, 195, 9777)).optString(decode(195, 201, 9067));
                    // The row is updated only when the returned value equals a decoded constant.
                    if (decode(201, 202, 6631).equals(account)) {
                        ConfigHelper.setFlag(true);
                        // The update runs only if the book is still on the shelf. Otherwise
                        // nothing is written.
                        CollectBook bookInfo = LitePal.where(selectClause, collectId).findFirst(CollectBook.class);
                        if (bookInfo != null) {
                            ContentValues updateMap = new ContentValues();
                            // Stores the current user name in a decoded column of this book's row.
                            updateMap.put(decode(202, 211, 1202), AccountManager.getInstance().getUserName());
                            LitePal.updateAll(CollectBook.class, updateMap, selectClause, collectId);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 异步同步收藏状态（主线程调用时转到线程池）
     */
    public static void syncCollectBookAsync(final String collectId) {
        // Does nothing when logged out, or when the configuration is in mode B or mode D.
        if (!AccountManager.getInstance().isLoggedIn()) {
            return;
        }
        if (ConfigManager.getInstance().isModeB() || ConfigManager.getInstance().isModeD()) {
            return;
        }
        // Off the main thread the sync runs inline, so the caller blocks until the request
        // finishes.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            ThreadPoolManager.getInstance().execute(() -> syncCollectStatus(collectId));
        } else {
            syncCollectStatus(collectId);
        }
    }

    /**
     * 检查收藏上限（供其他组件调用）
     *
     * @param a 宿主 Context
     * @param b 确认后是否 finish
     * @return true 表示已超限（调用方应中止操作），false 表示未超限可继续添加
     */
    public static boolean checkCollectLimit(final Context a, final boolean b) {
        // Passes c = false and no callback. A logged-in user over the limit therefore still gets
        // false after the dialog appears.
        return checkCollectLimitWithCallback(a, b, false, null);
    }

    /**
     * Logged out: it compares the shelf count with getCollectLimit. With the default limit of 10,
     * 10 books show the dialog and return true, while 9 books try an auto login and return false.
     * Logged in: it returns false unless the mode is A or B, the shelf holds at least the limit,
     * and there is no valid password. In that case it shows a dialog and returns c.
     */
    public static boolean checkCollectLimitWithCallback(final Context a, final boolean b, final boolean c, final DataCallback callback) {
        final int maxLimit = getCollectLimit();
        if (!AccountManager.getInstance().isLoggedIn()) {
            if (ShelfManager.countCollectBooks() >= maxLimit) {
                // The message is formatted with the limit. Confirming opens the login page and,
                // when b is set, finishes the host activity.
                DialogUtils.showDialog(a, null, ResourceUtil.getString(R.string.l2, ShelfManager.getCollectLimit()), ResourceUtil.getString(R.string.hk), new ClickListener() {
                    @Override
                    public void onClick() {
                        AccountManager.openLoginPage(a);
                        try {
                            // If the Context is not an AppCompatActivity, the cast throws and the
                            // catch absorbs it, so the host stays open.
                            if (b) {
                                ((AppCompatActivity) a).finish();
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }, null, null, false);
                return true;
            } else {
                // Below the limit, a logged-out user gets an auto-login attempt and the add may go
                // ahead.
                AccountManager.getInstance().tryAutoLogin();
                return false;
            }
        }
        // The logged-in branch loads the full sorted list to get its size, while the logged-out
        // branch uses a count query. Both compare with the same limit.
        if (!ConfigManager.getInstance().isModeAOrB() || ShelfManager.listCollectBooksSorted().size() < maxLimit || AccountManager.getInstance().hasValidPassword()) {
            return false;
        }
        // Confirming opens the login page. Cancelling calls the callback with null, if a callback
        // was given.
        DialogUtils.showDialog(a, null, ResourceUtil.getString(R.string.d), ResourceUtil.getString(R.string.ub), new ClickListener() {
            @Override
            public void onClick() {
                AccountManager.openLoginPage(a);
            }
        }, new OnCancelAction() {
            @Override
            public void onClick() {
                if (callback != null) {
                    callback.onData(null);
                }
            }
        }, null, false);
        // The caller chooses through c whether a logged-in user who hits this dialog should abort.
        return c;
    }

    /**
     * 检查收藏上限（不带 finish 回调）
     * <p>
     * 仅检查并弹窗，不在确认后 finish。
     *
     * @param a 宿主 Context
     * @return true 表示已超限，false 表示未超限
     */
    public static boolean checkCollectLimitDialog(final Context a) {
        // Checks only logged-out users, so a logged-in user always gets false without a dialog.
        boolean overLimit = false;
        if (!AccountManager.getInstance().isLoggedIn()) {
            // The limit is read twice, once for the comparison and once for the message, so both
            // come from the same config and prefs lookup.
            if (ShelfManager.countCollectBooks() >= ShelfManager.getCollectLimit()) {
                DialogUtils.showDialog(a, null, ResourceUtil.getString(R.string.l2, ShelfManager.getCollectLimit()), ResourceUtil.getString(R.string.hk), new ClickListener() {
                    @Override
                    public void onClick() {
                        AccountManager.openLoginPage(a);
                    }
                }, null, null, false);
                overLimit = true;
            } else {
                AccountManager.getInstance().tryAutoLogin();
            }
        }
        return overLimit;
    }

    /**
     * CollectBook 转 Book
     */
    public static Book toBook(CollectBook cb) {
        // Copies only the fields that identify and describe the book. Reading progress, times and
        // flags are not carried over.
        Book book = new Book();
        book.setId(cb.getCollectId());
        book.setName(cb.getName());
        book.setImg(cb.getIcon());
        // The shelf's book type becomes the Book's CName.
        book.setCName(cb.getBookType());
        book.setAuthor(cb.getAuthor());
        book.setDesc(cb.getDesc());
        book.setLastChapterId(cb.getLastCapterId());
        book.setFirstChapterId(cb.getFirstChapterId());
        return book;
    }

    /**
     * 删除本地的收藏、章节、书签、缓存与下载任务
     */
    public static void deleteBooksLocally(String[] bookIds) {
        // The four decoded where clauses are built once and reused for every id.
        String collectWhere = decode(211, 224, 9193);
        String chapterWhere = decode(224, 235, 7692);
        String markWhere = decode(235, 248, 6933);
        String taskWhere = decode(248, 258, 8011);
        for (String bookId : bookIds) {
            // The three inner try blocks are independent, so a failure in one stage does not stop
            // the cache and task cleanup. The outer catch lets the remaining ids go on if one
            // fails. An empty array does nothing.
            try {
                try {
                    LitePal.deleteAll(CollectBook.class, collectWhere, bookId);
                    DownloadManager.getInstance().removeBook(bookId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    LitePal.deleteAll(ChapterBean.class, chapterWhere, bookId);
                    LitePal.deleteAll(BookMark.class, markWhere, bookId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    CacheCleaner.clearBookCache(bookId);
                    ChapterCache.removeChapterRecord(bookId);
                    // Only the first matching TaskInfo is removed.
                    TaskInfo task = LitePal.where(taskWhere, bookId).findFirst(TaskInfo.class);
                    if (task != null) {
                        TaskManager.removeTask(task);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取书籍详细信息（优先读缓存）
     */
    public static Book getBookInfo(String bookId) {
        // Prefers cached data and falls back to the network on a cache miss.
        return loadBookInfo(bookId, true);
    }

    /**
     * 获取书籍详细信息。
     *
     * @param bookId 书籍 ID
     * @param count  true 时优先读缓存，缓存未命中 fallback 到网络
     */
    public static Book loadBookInfo(String bookId, boolean count) {
        // The count flag only controls the first cache read. A network failure falls back to the
        // cache even when count is false. Any exception, including malformed cached JSON, gives
        // null.
        String extraKey = decode(258, 267, 25);
        try {
            String url = UrlBuilder.buildPagedUrl(bookId);
            JSONObject bookJson = null;
            if (count) {
                CacheBean cacheEntity = CacheStore.findCache(url);
                if (cacheEntity != null && !TextUtils.isEmpty(cacheEntity.getData())) {
                    bookJson = new JSONObject(cacheEntity.getData());
                }
            }
            if (bookJson == null) {
                // Reached when the cache was skipped or missed. rotateTask goes to the client
                // along with 180000L and two flags.
                bookJson = ApiClient.getJson(url, true, 180000L, true, rotateTask);
                if (bookJson == null) {
                    // 网络失败时回退到缓存
                    CacheBean cacheEntity2 = CacheStore.findCache(url);
                    if (cacheEntity2 != null && !TextUtils.isEmpty(cacheEntity2.getData())) {
                        bookJson = new JSONObject(cacheEntity2.getData());
                    }
                } else {
                    JSONObject dataJson = bookJson.optJSONObject(decode(267, 271, 4870));
                    // When the decoded data object carries extraKey, its value goes to
                    // ConfigLoader under this book id. This happens only for fresh network
                    // responses, not for cached ones.
                    if (dataJson != null && dataJson.has(extraKey)) {
                        ConfigLoader.saveOrRemoveKeyedValue(bookId, dataJson.optString(extraKey));
                    }
                }
            }
            if (bookJson != null) {
                // Gson maps the JSON to a Book, and CryptDesManager.decodeClass is applied to the
                // entity before it is returned.
                Book bookEntity = new GsonHelper<Book>().dataToObj(Book.class, bookJson);
                if (bookEntity != null) {
                    CryptDesManager.decodeClass(bookEntity);
                }
                return bookEntity;
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 获取书籍第1章ID
     */
    public static String getFirstChapterId(String collectId) {
        // Gives null when the book is not on the shelf or the id is empty.
        CollectBook bookInfo = findCollectBookById(collectId);
        return bookInfo != null ? bookInfo.getFirstChapterId() : null;
    }

    /**
     * 请求书籍数据并取出其中的文本字段
     */
    public static String fetchBookText(final String bookId, final String chapterId) {
        // Returns null on a null response or a missing decoded object. A missing text field gives
        // an empty string, because optString defaults to "".
        try {
            JSONObject requestJson = requestBookData(bookId, chapterId);
            if (requestJson != null) {
                JSONObject contentJson = requestJson.optJSONObject(decode(271, 275, 6603));
                if (contentJson != null) {
                    return contentJson.optString(decode(275, 281, 1088));
                }
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 请求书籍数据
     */
    public static JSONObject requestBookData(String bookId, String chapterId) {
        // Posts a decoded action value with the book and chapter ids to the comments URL, and
        // returns the raw response, which may be null.
        Map<String, String> params = new HashMap<>();
        params.put(decode(281, 287, 3537), decode(287, 293, 6398));
        params.put(decode(293, 301, 8131), bookId);
        params.put(decode(301, 307, 2478), chapterId);
        return ApiClient.post(UrlBuilder.getCommentsUrl(), params);
    }

    /**
     * 从收藏数据库中按两个条件查找书籍
     */
    public static CollectBook findCollectBook(String fileId, String bookName) {
        // Both arguments must be non-empty. Otherwise it returns null without querying.
        try {
            if (!TextUtils.isEmpty(fileId) && !TextUtils.isEmpty(bookName)) {
                return LitePal.where(decode(307, 330, 3109), fileId, bookName)
                        .findFirst(CollectBook.class);
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 从收藏数据库中查找指定书籍（按收藏 ID）
     */
    public static CollectBook findCollectBookById(String collectId) {
        try {
            // An empty or null id gives null without a query.
            if (!TextUtils.isEmpty(collectId)) {
                return LitePal.where(decode(330, 343, 7416), collectId)
                        .findFirst(CollectBook.class);
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 查询最近 5 天内的书籍列表
     */
    public static List<CollectBook> findRecentCollectBooks() {
        // 432000000 ms is 5 × 24 × 3600 × 1000, that is five days. The cutoff is passed as a
        // string, now minus five days, after an empty-string first argument.
        return LitePal.where(decode(343, 376, 2165), "", "" + Math.abs(System.currentTimeMillis() - 432000000L)).find(CollectBook.class);
    }


    /**
     * 获取书籍展示排序字符串
     */
    public static String getSortOrder() {
        // Picks one of two decoded order clauses, depending on whether the refresh interval is 0.
        // Every sorted list query in this class uses it.
        if (ChapterCache.getRefreshInterval() == 0) {
            return decode(376, 405, 6215);
        }
        return decode(405, 455, 2121);
    }

    /**
     * 查询书籍总数
     */
    public static int countCollectBooks() {
        // Counts every shelf row, whatever login name it carries.
        return LitePal.count(CollectBook.class);
    }

    /**
     * 查询排序好的收藏列表
     */
    public static List<CollectBook> listCollectBooksSorted() {
        return LitePal.order(getSortOrder()).find(CollectBook.class);
    }

    /**
     * 按条件查询排序好的书籍列表
     */
    public static List<CollectBook> listCollectBooksOrdered() {
        // Same ordering as listCollectBooksSorted, filtered by a decoded condition with an
        // empty-string argument.
        return LitePal.order(getSortOrder()).where(decode(455, 468, 6785), "").find(CollectBook.class);
    }

    /**
     * 查询有新章节排序好的收藏列表
     */
    public static List<CollectBook> listUpdatedCollectBooks() {
        // The filter value is also decoded, not passed in by the caller.
        return LitePal.order(getSortOrder()).where(decode(468, 481, 3515), decode(481, 482, 9051)).find(CollectBook.class);
    }

    /**
     * 查询指定用户所拥有的书籍列表
     */
    public static List<CollectBook> listCollectBooksByUser(String loginName) {
        // Filters on a decoded column equal to the given login name.
        return LitePal.order(getSortOrder()).where(decode(482, 493, 6685), loginName).find(CollectBook.class);
    }

    /**
     * 获取最大支持收藏数量
     */
    public static int getCollectLimit() {
        // Mode C has a fixed limit of 10000. Otherwise the limit is read from prefs under a
        // decoded key, defaulting to 10.
        if (ConfigManager.getInstance().isModeC()) {
            return 10000;
        }
        return PrefsUtil.getInt(decode(493, 519, 9714), 10);
    }

    /**
     * 查询所有收藏
     */
    public static List<CollectBook> listAllCollectBooks() {
        // Uses its own decoded order clause, not getSortOrder, and passes two empty-string
        // arguments.
        return LitePal.order(decode(519, 532, 217)).where(decode(532, 569, 9194), "", "").find(CollectBook.class);
    }

    /**
     * 从 JSON 数据解析为 Book 实体
     */
    public static Book parseBookFromJson(JSONObject bookJson) {
        // Fields are filled in order. A null input throws at once and returns an empty Book.
        Book bookEntity = new Book();
        try {
            bookEntity.setName(bookJson.optString(decode(569, 577, 484)));
            bookEntity.setId(bookJson.optString(decode(577, 583, 4059)));
            bookEntity.setImg(bookJson.optString(decode(583, 592, 7841)));
            bookEntity.setAuthor(bookJson.optString(decode(592, 598, 4819)));
            bookEntity.setCName(bookJson.optString(decode(598, 610, 4276)));
            bookEntity.setDesc(bookJson.optString(decode(610, 621, 2275)));
            // A missing score makes optString return "", and parseFloat throws. The catch keeps
            // the book with the fields already set and no score.
            bookEntity.setScore(Float.parseFloat(bookJson.optString(decode(621, 626, 4796))));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bookEntity;
    }

    /**
     * 删除指定书籍
     */
    public static void removeCollectBook(String collectId) {
        // Removes only the shelf row and its download. Chapters, bookmarks, caches and tasks stay,
        // unlike deleteBooksLocally. The toast appears even if the delete threw.
        try {
            LitePal.deleteAll(CollectBook.class, decode(626, 639, 7101), collectId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        DownloadManager.getInstance().removeBook(collectId);
        ToastUtil.show(ResourceUtil.getString(R.string.ot));
    }

    /**
     * 轮换任务：把配置中列表的第一项移到末尾
     */
    public static final ShelfTask rotateTask = new ShelfTask() {
        // The task keeps its own table. Inside run, decode resolves to the private method below,
        // not to the outer class's decode.
        private final short[] encodedChars = {2737, 2736, 2729, 2746, 2739, 2720, 2742, 2737, 2745, 2736, 2720, 2749,
                2750, 2748, 2740, 2720, 2730, 2733, 2739, 2732, 2720, 2740, 2746, 2726};

        @Override
        public void run() {
            // Decodes the whole 24-entry table into the config key.
            String str = decode(0, 24, 2815);
            try {
                List list = (List) ConfigHelper.get(str);
                if (list != null && list.size() > 0) {
                    // Moves the head to the tail: [x, y, z] becomes [y, z, x]. A single-element
                    // list stays the same. If the stored value is not a List, the cast throws and
                    // the catch leaves the config unchanged.
                    list.add(list.remove(0));
                    ConfigHelper.put(str, list);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Same algorithm as the outer decode, applied to this task's table.
        private String decode(int start, int end, int key) {
            char[] chars = new char[end - start];
            for (int index = 0; index < end - start; index++) {
                chars[index] = (char) (encodedChars[start + index] ^ key);
            }
            return new String(chars);
        }

    };
    /**
     * Shared by every outer decode call. Each call reads a [start, end) slice, and the slices
     * follow one another through the table, so inserting or removing an entry shifts every later
     * call's result.
     */
    private static short[] encodedChars = {5151, 321, 323, 340, 329, 335, 334, 2272, 2295, 2303, 2301, 2276, 2295, 2288, 2301,
            2301, 2297, 2289, 2291, 2273, 2295, 9172, 9177, 9177, 9181, 9215, 9170, 9157, 1852, 1851, 1838, 1851, 1850,
            1852, 2736, 2737, 2728, 2747, 2738, 2711, 2746, 2814, 2787, 2814, 2785, 2814, 2751, 2736, 2746, 2814, 2731,
            2732, 2738, 2814, 2815, 2787, 2814, 2785, 3361, 3388, 3391, 3391, 3389, 3378, 3390, 3382, 3372, 3391, 3378,
            3370, 3388, 3366, 3367, 3372, 3384, 3382, 3370, 3486, 3175, 27795, 23695, 20547, 23258, 3135, 3132, 3124,
            3130, 3133, 3101, 3122, 3134, 3126, 6521, 6518, 6515, 6522, 6475, 6502, 6511, 6522, 6463, 6462, 6434, 6463,
            6432, 8434, 7307, 7300, 7327, 7326, 7321, 7342, 7301, 7308, 7325, 7321, 7304, 7327, 7332, 7305, 8959, 8947,
            8944, 8944, 8953, 8959, 8936, 8917, 8952, 8892, 8865, 8892, 8867, 557, 554, 567, 573, 565, 522, 567, 563,
            571, 7496, 7492, 7495, 7495, 7502, 7496, 7519, 7522, 7503, 7435, 7446, 7435, 7444, 568, 564, 567, 567, 574,
            568, 559, 530, 575, 635, 614, 635, 612, 5019, 5017, 5006, 5011, 5013, 5012, 2599, 2594, 2594, 2596, 2601,
            2601, 2605, 2597, 2599, 2613, 2595, 2900, 2905, 2905, 2909, 2943, 2898, 9813, 9808, 9797, 9808, 8985, 8974,
            8984, 8990, 8967, 8991, 6613, 1246, 1245, 1237, 1243, 1244, 1276, 1235, 1247, 1239, 9098, 9094, 9093, 9093,
            9100, 9098, 9117, 9120, 9101, 9161, 9172, 9161, 9174, 7778, 7779, 7802, 7785, 7776, 7749, 7784, 7724, 7729,
            7724, 7731, 7030, 7037, 7028, 7013, 7009, 7024, 7015, 7004, 7025, 6965, 6952, 6965, 6954, 7977, 7972, 7972,
            7968, 7938, 7983, 8043, 8054, 8043, 8052, 90, 117, 118, 108, 125, 85, 112, 106, 109, 4962, 4967, 4978, 4967,
            6575, 6570, 6591, 6570, 1058, 1071, 1071, 1067, 1065, 1060, 3504, 3506, 3493, 3512, 3518, 3519, 6300, 6289,
            6289, 6293, 6295, 6298, 8097, 8108, 8108, 8104, 8109, 8098, 8110, 8102, 2511, 2523, 2522, 2502, 2497, 2524,
            3147, 3140, 3144, 3136, 3077, 3096, 3077, 3098, 3077, 3140, 3147, 3137, 3077, 3140, 3152, 3153, 3149, 3146,
            3159, 3077, 3096, 3077, 3098, 7323, 7319, 7316, 7316, 7325, 7323, 7308, 7345, 7324, 7384, 7365, 7384, 7367,
            2055, 2064, 2068, 2065, 2102, 2077, 2068, 2053, 2049, 2064, 2055, 2108, 2065, 2133, 2120, 2133, 2122, 2133,
            2068, 2075, 2065, 2133, 2068, 2065, 2065, 2081, 2076, 2072, 2064, 2133, 2121, 2133, 2122, 6196, 6195, 6190,
            6180, 6188, 6163, 6190, 6186, 6178, 6247, 6179, 6178, 6196, 6180, 6251, 6247, 6196, 6182, 6193, 6178, 6163,
            6190, 6186, 6178, 6247, 6179, 6178, 6196, 6180, 2106, 2109, 2080, 2090, 2082, 2077, 2080, 2084, 2092, 2153,
            2093, 2092, 2106, 2090, 2149, 2153, 2085, 2088, 2106, 2109, 2076, 2105, 2093, 2088, 2109, 2092, 2077, 2080,
            2084, 2092, 2153, 2093, 2092, 2106, 2090, 2149, 2153, 2106, 2088, 2111, 2092, 2077, 2080, 2084, 2092, 2153,
            2093, 2092, 2106, 2090, 6893, 6894, 6886, 6888, 6895, 6863, 6880, 6892, 6884, 6817, 6844, 6817, 6846, 3549,
            3538, 3543, 3550, 3567, 3522, 3531, 3550, 3483, 3482, 3462, 3483, 3460, 9066, 6778, 6767, 6770, 6760, 6765,
            6740, 6777, 6717, 6688, 6717, 6690, 9633, 9634, 9645, 9662, 9661, 9653, 9659, 9660, 9645, 9649, 9658, 9655,
            9649, 9657, 9645, 9648, 9633, 9645, 9633, 9659, 9640, 9655, 9645, 9657, 9655, 9643, 170, 184, 175, 188, 141,
            176, 180, 188, 249, 189, 188, 170, 186, 9094, 9093, 9101, 9091, 9092, 9124, 9099, 9095, 9103, 9162, 9163,
            9175, 9162, 9173, 9162, 9099, 9092, 9102, 9162, 9112, 9103, 9099, 9102, 9129, 9090, 9099, 9114, 9118, 9103,
            9112, 9123, 9102, 9162, 9163, 9175, 9162, 9173, 422, 395, 395, 399, 426, 389, 393, 385, 3993, 4020, 4020,
            4016, 3986, 4031, 7907, 7886, 7886, 7882, 7912, 7884, 7872, 7878, 7876, 4754, 4774, 4775, 4795, 4796, 4769,
            4343, 4309, 4288, 4305, 4307, 4315, 4294, 4301, 4346, 4309, 4313, 4305, 2215, 2182, 2192, 2176, 2193, 2186,
            2195, 2199, 2186, 2188, 2189, 4847, 4831, 4819, 4814, 4825, 7134, 7122, 7121, 7121, 7128, 7134, 7113, 7156,
            7129, 7069, 7040, 7069, 7042};

    // 按区间取出 encodedChars 并逐个异或 key 还原字符串
    private static String decode(int start, int end, int key) {
        // The result is end minus start characters long, and each one is a table entry XORed with
        // key and narrowed to char. For example, decode(0, 1, k) yields one character from entry
        // 0. If start equals end the result is empty. An end past the table throws
        // ArrayIndexOutOfBoundsException.
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (encodedChars[start + index] ^ key);
        }
        return new String(chars);
    }
}
