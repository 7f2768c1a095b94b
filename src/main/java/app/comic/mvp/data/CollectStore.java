package app.comic.mvp.data;

import android.text.TextUtils;

import com.milalor.data.bean.ComicBean;
import com.milalor.data.bean.ComicCollectBean;
import com.nornenix.ebook.app.bean.Book;

import org.litepal.LitePal;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.account.AccountManager;
import app.net.util.NetworkUtils;
import app.net.util.ResourceUtil;
import app.net.util.toast.ToastUtil;
import app.shelf.collect.ShelfManager;
import muguayuedu.xsapps.cn.R;

/**
 * The comic shelf's store: ComicCollectBean rows in LitePal, newest stuck comics first, and the
 * comics' details, which the server serves through the same book API as the novels.
 */
public class CollectStore {
    /**
     * Stuck comics come first, newest stick time on top, then the most recently saved.
     */
    private static final String ORDER = "sticktime desc, savetime desc";
    /**
     * Five days: 5 × 24 × 60 × 60 × 1000 = 432,000,000 ms.
     */
    private static final long RECENT_MS = 5L * 24 * 60 * 60 * 1000;
    /** Comics whose details were refreshed in this run. */
    private static final Set<String> refreshed = new HashSet<>();

    public static String normalizeCollectId(String id) {
        // Null becomes an empty id; other ids lose surrounding whitespace.
        return id == null ? "" : id.trim();
    }

    public static List<ComicCollectBean> getAllCollects() {
        return LitePal.order(ORDER).find(ComicCollectBean.class);
    }

    public static List<ComicCollectBean> getCollectsByGroup(String groupId) {
        return LitePal.where("groupid = ?", groupId).order(ORDER).find(ComicCollectBean.class);
    }

    public static ComicCollectBean findCollectBean(String collectId) {
        return LitePal.where("collectid = ?", collectId).findFirst(ComicCollectBean.class);
    }

    /** The id of the collected comic with this name (and author, when one is given), or "". */
    public static String findCollectId(String name, String author) {
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        // Without an author, the first comic with the name matches, whatever its author.
        ComicCollectBean bean = TextUtils.isEmpty(author)
                ? LitePal.where("name = ?", name).findFirst(ComicCollectBean.class)
                : LitePal.where("name = ? and author = ?", name, author).findFirst(ComicCollectBean.class);
        return bean == null ? "" : bean.getCollectId();
    }

    /** The comic's details, from the cache when there. */
    public static ComicBean findComicBean(String comicId) {
        return toComic(ShelfManager.getBookInfo(comicId));
    }

    /** The comic's details; cacheFirst reads a cached answer before asking the server. */
    public static ComicBean fetchRemoteComic(String comicId, boolean cacheFirst) {
        return toComic(ShelfManager.loadBookInfo(comicId, cacheFirst));
    }

    private static ComicBean toComic(Book book) {
        return book == null ? null : NetworkUtils.toComicBean(book);
    }

    /** From which remote comic on a details refresh reads cached answers first. */
    public static int getCheckLimit() {
        return ShelfManager.getCollectLimit();
    }

    public static void addComicBean(ComicBean comic, boolean sync) {
        saveComicBean(comic, sync, true);
    }

    public static void insertCollect(ComicBean comic) {
        saveComicBean(comic, false, false);
    }

    /**
     * Puts the comic on the shelf once, for the signed-in user; showToast tells the user. The comic
     * shelf has no server add call, so sync asks for nothing more.
     */
    public static synchronized void saveComicBean(ComicBean comic, boolean sync, boolean showToast) {
        // Synchronized with the lookup, so concurrent calls here for one comic add one row. A null
        // comic, an empty id or one already on the shelf is skipped silently; sync is never read.
        if (comic == null || TextUtils.isEmpty(comic.getId()) || findCollectBean(comic.getId()) != null) {
            return;
        }
        ComicCollectBean bean = ResourceUtil.buildCollectBean(comic, 1, AccountManager.getInstance().getUserName(), "", "");
        bean.setAddTime(System.currentTimeMillis());
        // The toast shows only when the row was actually saved.
        if (bean.save() && showToast) {
            ToastUtil.show(R.string.comic_added);
        }
    }

    public static void updateStickTime(String collectId, String stickTime) {
        android.content.ContentValues values = new android.content.ContentValues();
        values.put("sticktime", stickTime);
        // stickTime is stored as given. The shelf order puts higher sticktime values first.
        LitePal.updateAll(ComicCollectBean.class, values, "collectid = ?", collectId);
    }

    public static boolean deleteCollectsByIds(String[] collectIds) {
        if (collectIds == null) {
            return false;
        }
        for (String id : collectIds) {
            // Ids with no row are skipped silently. The result is true for any non-null array,
            // even when nothing was deleted.
            LitePal.deleteAll(ComicCollectBean.class, "collectid = ?", id);
        }
        return true;
    }

    /** The comics put on the shelf in the last five days. */
    public static List<ComicCollectBean> getCollectsForSync() {
        // The cut-off is now minus five days in epoch ms: now 1,000,432,000,000 gives
        // 1,000,000,000,000.
        return LitePal.where("savetime > ?", String.valueOf(System.currentTimeMillis() - RECENT_MS))
                .find(ComicCollectBean.class);
    }

    /** The comics whose details have not been refreshed in this run yet. */
    public static List<ComicCollectBean> getCollectsToRefresh() {
        List<ComicCollectBean> list = new ArrayList<>();
        for (ComicCollectBean bean : getAllCollects()) {
            // Leaves out comics that removeCollect marked during this run.
            if (!refreshed.contains(bean.getCollectId())) {
                list.add(bean);
            }
        }
        return list;
    }

    /** Takes the comic off the refresh queue of this run. */
    public static void removeCollect(String collectId) {
        // Only adds the id to the refreshed set; the shelf row is not touched.
        refreshed.add(collectId);
    }

    /** The comics whose read progress the update check sends. */
    public static List<ComicCollectBean> getCollectsForCheck() {
        return getAllCollects();
    }
}
